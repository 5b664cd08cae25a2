/*
 * Reports at runtime which ad network SDKs are usable by combining an API-level allow-list with
 * attempts to resolve each SDK's classes. The companion's init builds
 * POSSIBLE_SDK_FOR_BUILD_VERSION once, when the class is first used. Every has…Integrated method
 * reads that shared set, then touches a mediation BuildConfig and one SDK view or entry class. A
 * missing SDK shows up as a Throwable, which is logged and makes the answer false. The methods
 * keep no state of their own, so they can be called in any order and as often as needed.
 */
package com.zenvitec.adnadloader

import android.os.Build
import com.zenvitec.lib.BuzzLog
import com.zenvitec.mediation.adfit.BuildConfig
import com.zenvitec.mediation.five.BuildConfig as FiveBuildConfig
import com.zenvitec.mediation.igaworks.BuildConfig as IgaworksBuildConfig
import com.zenvitec.mediation.outbrain.BuildConfig as OutbrainBuildConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.igaworks.ssp.part.banner.IgawBannerAd
import com.igaworks.ssp.part.nativead.IgawNativeAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.outbrain.OBSDK.Outbrain

class SdkIntegrationChecker {

    /**
     * Returns true only when ADFIT_NATIVE is in the allowed set and both the adfit BuildConfig and
     * BannerAdView resolve; any failure leaves the default false.
     */
    fun hasAdFitBannerIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = BuildConfig::class.java
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE) && Class.forName(buildConfigClass.name) != null && Class.forName(BannerAdView::class.java.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            // Throwable rather than Exception is caught because a class that is absent at runtime
            // is reported as an Error (NoClassDefFoundError), not an Exception.
            BuzzLog.d(TAG, "ADFIT is not integrated.")
        }
        return isIntegrated
    }

    fun hasAdFitIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = BuildConfig::class.java
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE) && Class.forName(buildConfigClass.name) != null && Class.forName(AdFitNativeAdView::class.java.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            BuzzLog.d(TAG, "ADFIT_NATIVE is not integrated.")
        }
        return isIntegrated
    }

    fun hasFiveBannerIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = FiveBuildConfig::class.java
            // Both class literals are resolved before the set is checked, so a missing SDK ends in
            // the catch even where FIVE is excluded; either way the result is false.
            val fiveAdCustomLayoutClass = FiveAdCustomLayout::class.java
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(FIVE_BANNER) && Class.forName(buildConfigClass.name) != null && Class.forName(fiveAdCustomLayoutClass.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            BuzzLog.d(TAG, "FIVE is not integrated.")
        }
        return isIntegrated
    }

    fun hasIgaworksBannerIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = IgaworksBuildConfig::class.java
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_BANNER) && Class.forName(buildConfigClass.name) != null && Class.forName(IgawBannerAd::class.java.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            BuzzLog.d(TAG, "IGAW_BANNER is not integrated.")
        }
        return isIntegrated
    }

    fun hasIgaworksNativeIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = IgaworksBuildConfig::class.java
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_NATIVE_BANNER) && Class.forName(buildConfigClass.name) != null && Class.forName(IgawNativeAd::class.java.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            BuzzLog.d(TAG, "IGAW_NATIVE is not integrated.")
        }
        return isIntegrated
    }

    fun hasOutbrainIntegrated(): Boolean {
        var isIntegrated = false
        try {
            val buildConfigClass = OutbrainBuildConfig::class.java
            val outbrainClass = Outbrain::class.java
            // Example: on an API 15 device the set lacks OUTBRAIN, so this returns false even when
            // the Outbrain classes are present.
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(OUTBRAIN_NATIVE) && Class.forName(buildConfigClass.name) != null && Class.forName(outbrainClass.name) != null) {
                isIntegrated = true
            }
        } catch (error: Throwable) {
            BuzzLog.d(TAG, "OUTBRAIN is not integrated.")
        }
        return isIntegrated
    }

    companion object {
        private val TAG = "SdkIntegrationChecker"
        const val IGAWORKS_NATIVE_BANNER = "IGAW_NATIVE"
        const val IGAWORKS_BANNER = "IGAW_BANNER"
        const val ADFIT_BANNER = "ADFIT"
        const val ADFIT_NATIVE = "ADFIT_NATIVE"
        /**
         * Exposed as a Set but backed by the LinkedHashSet built in init, so insertion order is
         * kept.
         */
        val POSSIBLE_SDK_FOR_BUILD_VERSION: Set<String>
        const val FIVE_BANNER = "FIVE"
        const val OUTBRAIN_NATIVE = "OUTBRAIN"

        /**
         * Example: on API 15 the set becomes ADFIT_NATIVE, ADFIT, FIVE, IGAW_NATIVE, IGAW_BANNER,
         * because OUTBRAIN needs 16. Both IGAW entries are added at every API level.
         */
        init {
            val possibleSdks = LinkedHashSet<String>()
            if (Build.VERSION.SDK_INT >= 14) {
                possibleSdks.add(ADFIT_NATIVE)
                possibleSdks.add(ADFIT_BANNER)
            }
            if (Build.VERSION.SDK_INT >= 16) {
                possibleSdks.add(OUTBRAIN_NATIVE)
            }
            if (Build.VERSION.SDK_INT >= 15) {
                possibleSdks.add(FIVE_BANNER)
            }
            possibleSdks.add(IGAWORKS_NATIVE_BANNER)
            possibleSdks.add(IGAWORKS_BANNER)
            POSSIBLE_SDK_FOR_BUILD_VERSION = possibleSdks
        }
    }
}
