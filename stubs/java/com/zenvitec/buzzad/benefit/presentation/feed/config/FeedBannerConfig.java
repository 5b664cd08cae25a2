package com.zenvitec.buzzad.benefit.presentation.feed.config;

/**
 * Stand-in for the feed's banner settings read from the ad service's remote config.
 */
public class FeedBannerConfig {
}
