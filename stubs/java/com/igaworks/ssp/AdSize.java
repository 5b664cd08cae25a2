package com.igaworks.ssp;

/** Stand-in for the SSP's banner sizes (see IgawSSP). */
public enum AdSize {
    BANNER_320x50, BANNER_300x250
}
