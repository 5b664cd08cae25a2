package com.zenvitec.adnadloader;

/**
 * A native ad that an ad network SDK loaded and will draw.
 */
public interface SdkRenderer {
}
