/*
 * Handles the popup response: on success it stores the returned popup items in
 * AppDataStore.AppPopups, and on success or failure it invokes the supplied callback once.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AppPopupsSynchronization(private val callback: () -> Unit) : IEnvelopeCallback<ResPopup> {
    override fun onSuccess(success: ResPopup) {
        AppDataStore.AppPopups.fillPopupNoticeItems(success.popupItems)
        this.callback()
    }

    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
    }
}
