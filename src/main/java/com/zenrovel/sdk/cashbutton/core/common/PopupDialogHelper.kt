/*
 * Shows app popups one at a time from the shared queue in AppDataStore. Each request removes the
 * head item and shows it as a PopupDialog. Dismissing that dialog requests the next one, so the
 * queue drains in order until it is empty. A landing action hands the item's landing data to
 * LandingHelper.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.dialog.PopupDialog

internal object PopupDialogHelper {

    val hasAppPopups: Boolean
        get() = AppDataStore.AppPopups.popupQueues.size > 0

    /**
     * Does nothing when the queue is empty; a null from poll is also skipped, so nothing is shown
     * then.
     */
    fun requestPopups(activity: Activity) {
        if (hasAppPopups) {
            AppDataStore.AppPopups.popupQueues.poll()?.let { popupItem ->
                makeShowPopup(activity, popupItem)
            }
        }
    }

    private fun makeShowPopup(activity: Activity, popupItem: PopupItemEntity) {
        val showPopupItem = PopupItemEntity(
            popupItem.popupID, popupItem.title, popupItem.imageUrl, popupItem.landing, popupItem.landingDetail, popupItem.displayType
        )
        // The trailing lambda shows whatever dialog createDialog hands to it, skipping a null one.
        PopupDialog.createDialog(activity, showPopupItem, object : PopupDialog.IPopupAction {
            override fun onAction(actionType: PopupDialog.PopupActionType) {
                when (actionType) {
                    PopupDialog.PopupActionType.LANDING -> {
                        LandingHelper.requestLanding(showPopupItem.landing, showPopupItem.landingDetail)
                    }
                    PopupDialog.PopupActionType.DISMISS -> {
                        // show the next queued popup, if any
                        requestPopups(activity)
                    }
                    else -> Unit
                }
            }
        }, { it?.show() })
    }
}
