package com.zenvitec.adnadloader.adfit

import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.zenvitec.adnadloader.SdkRenderer

/**
 * An AdFit native ad, ready to be drawn through its binder.
 */
class AdFitRenderer(val binder: AdFitNativeAdBinder) : SdkRenderer
