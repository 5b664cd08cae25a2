/*
 * Handles the pick-item request for PickViewActivity by writing straight into the activity. Both
 * outcomes first dismiss the activity's loading dialog. On success the callback stores the item's
 * amount and then switches the screen to READY. On failure it hands the error to showDialog, with
 * a callback that finishes the activity.
 */
package com.zenrovel.sdk.cashbutton.ui.pick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog

/** The item of PickViewActivity: its price, then the screen ready to pick; a failure closes it. */
internal class RequestPickItemCallback(private val activity: PickViewActivity) : IEnvelopeCallback<ResPickItem> {
    override fun onSuccess(success: ResPickItem) {
        activity.loadingDialog.dismiss()
        // The amount is stored before the READY status is bound, so anything that binding reads
        // already holds the new value.
        activity.pickAmount = success.pickItem.amount
        activity.viewBindPickStatus(PickViewActivity.PickStatus.READY)
    }

    override fun onFailure(failure: EnvelopeFailure) {
        activity.loadingDialog.dismiss()
        failure.showDialog(activity) { activity.finish() }
    }
}
