package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.view.View

interface IPopupADCallback {
    fun onLoadSuccess(view: View, currentNetwork: Int)
    fun onLoadFailed(isBlocked: Boolean)
}
