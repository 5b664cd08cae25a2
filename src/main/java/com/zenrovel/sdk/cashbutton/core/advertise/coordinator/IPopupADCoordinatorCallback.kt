package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

interface IPopupADCoordinatorCallback {
    fun onSuccess(view: View, isExcludedNetwork: Boolean)
    fun onFailure(isBlocked: Boolean)
}
