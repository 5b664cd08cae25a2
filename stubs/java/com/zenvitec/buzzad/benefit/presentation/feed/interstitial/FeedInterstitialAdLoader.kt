package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/**
 * Stand-in for the feed's interstitial ad loader (the stand-in service serves no interstitials).
 */
object FeedInterstitialAdLoader
