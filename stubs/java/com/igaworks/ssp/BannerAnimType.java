package com.igaworks.ssp;

/** Stand-in for the SSP's banner animations (see IgawSSP). */
public enum BannerAnimType {
    NONE
}
