/*
 * Turns a landing value into navigation. requestLanding does not navigate by itself: it maps the
 * raw string to an AppLandingType and passes it, with the detail, to Flower.landing.
 * executeLanding needs a live Activity and opens the screen for a type. Four types open
 * MainActivity on a bottom tab chosen through MainParcel. NOTICE and EXTERNAL_LINK read
 * landingDetail, and NONE only shows an error toast.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity

internal object LandingHelper {
    fun requestLanding(value: String, landingDetail: String) {
        // The raw value is resolved here, so executeLanding works only with the typed
        // AppLandingType.
        val appLandingType = AppLandingType.from(value = value)
        Flower.landing(appLandingType = appLandingType, actionLandingDetail = landingDetail)
    }

    /**
     * landingDetail defaults to empty. For NOTICE that opens the list, and for EXTERNAL_LINK it
     * makes the call do nothing.
     */
    fun executeLanding(activity: Activity, appLandingType: AppLandingType, landingDetail: String = "") {
        when (appLandingType) {
            AppLandingType.NONE -> {
                // The toast goes through the application context from CashButtonConfig, not the
                // given activity.
                CashButtonConfig.appContext.showToast(R.string.zenrovel_string_message_error_common)
            }
            AppLandingType.OFFERWALL -> {
                // These four branches differ only in the BottomTabMenuType placed in MainParcel,
                // which picks the tab MainActivity opens on.
                MainActivity.start(context = activity, parcel = MainParcel(bottomTabMenuType = BottomTabMenuType.OFFERWALL))
            }
            AppLandingType.NEWSPICK -> {
                MainActivity.start(context = activity, parcel = MainParcel(bottomTabMenuType = BottomTabMenuType.NEWS))
            }
            AppLandingType.ITEMPICK -> {
                MainActivity.start(context = activity, parcel = MainParcel(bottomTabMenuType = BottomTabMenuType.PICK))
            }
            AppLandingType.INVENTORY -> {
                MainActivity.start(context = activity, parcel = MainParcel(bottomTabMenuType = BottomTabMenuType.INVENTORY))
            }
            AppLandingType.NOTICE -> {
                // An empty detail opens the notice list. Any other value is wrapped in
                // NoticeParcel to open one notice.
                if (landingDetail.isEmpty()) {
                    NoticeListActivity.start(context = activity)
                } else {
                    NoticeViewActivity.start(activity, NoticeParcel(landingDetail))
                }
            }
            AppLandingType.EXTERNAL_LINK -> {
                // An empty link is skipped silently, with no toast and no navigation. Otherwise
                // the detail is parsed as a URI and sent as an ACTION_VIEW intent.
                if (landingDetail.isNotEmpty()) {
                    activity.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(landingDetail)
                    ))
                }
            }
        }
    }
}
