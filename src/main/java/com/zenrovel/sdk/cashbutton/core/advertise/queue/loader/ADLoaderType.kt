package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

enum class ADLoaderType {
    INTERSTITIAL, INTERSTITIAL_BACKFILL, INTERSTITIAL_NATIVE, INTERSTITIAL_VIDEO, REWARD_VIDEO
}
