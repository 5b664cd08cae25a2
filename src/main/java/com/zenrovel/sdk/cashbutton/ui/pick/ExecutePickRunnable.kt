package com.zenrovel.sdk.cashbutton.ui.pick

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick

/**
 * The pick (or purchase) of PickViewActivity's item: the server draws and takes the cash; a draw
 * then spins the strip to its result, a purchase shows it after a moment.
 */
internal class ExecutePickRunnable(private val activity: PickViewActivity) : Runnable {
    override fun run() {
        ApiItemPick.postPick(activity.pickItemID, object : IEnvelopeCallback<ResPick> {
            override fun onSuccess(success: ResPick) {
                activity.loadingDialog.dismiss()
                AppDataStore.Cash.updateValue(success.balance)
                activity.isWin = success.isWin
                activity.viewBindPickStatus(PickViewActivity.PickStatus.ING)
                if (!activity.absolute) activity.executePickResult()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                activity.loadingDialog.dismiss()
                failure.showDialog(activity) { activity.viewBindPickStatus(PickViewActivity.PickStatus.READY) }
            }
        })
    }
}
