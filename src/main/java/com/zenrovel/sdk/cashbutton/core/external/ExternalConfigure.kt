/*
 * Gives host apps static entry points into the SDK: notification settings, stored preference
 * values, invite requests, referrer (campaign) reporting and opening the notice list. Settings
 * calls write to AppConstants or PrefRepository, and network calls pass results back through
 * no-op-defaulted lambdas. Referrer reporting is a two-step chain: requestCampaign asks
 * getReferrerCheck first and calls postReferrer only if the server reports needUpdate.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import org.json.JSONObject

@Suppress("unused")
object ExternalConfigure {

  const val PAGE_EXTERNAL_CASH_BUTTON_CLICK: String = "page_external_refresh_cash_button_click"
  const val PAGE_EXTERNAL_OFFERWALL: String = "page_external_offerwall"
  const val PAGE_EXTERNAL_INVITE_FRIEND: String = "page_external_invite_friend"
  const val PAGE_EXTERNAL_INVITE_REWARD: String = "page_external_invite_reward"
  const val PAGE_EXTERNAL_NOTIFICATION_ON: String = "page_external_notification_on"

  /**
   * Prefix for this object's log lines.
   */
  const val NAME: String = "external:broad-cast"

  /**
   * Read from the useCashNotify preference once, when the object is first initialized; later
   * preference writes, including those from migrationStatusBarSetting, do not update it.
   */
  var useCash: Boolean = PrefRepository.NotificationBar.useCashNotify

  @JvmStatic
  fun requestNotifyAction() {
    FlowEventDispatcher.requestNotifyAction()
  }

  @JvmStatic
  fun useNotification(context: Context, value: Boolean) {
    LogTracer.i { "$NAME -> useNotification : $value" }
    AppConstants.Setting.NotificationBar.useHaruNotification = value
    // Turning notifications off also stops the cash pop before the change is signalled to Flower.
    if (value.not()) {
      ZenviTecBenefitHelper.stopCashPop(context = context)
    }
    Flower.requestNotificationChange()
  }

  /**
   *  Stores the notification bar cash settings in preferences.
   */
  @JvmStatic
  fun migrationStatusBarSetting(useCash: Boolean = true, useCashNotify: Boolean = true) {
    PrefRepository.NotificationBar.useCash = useCash
    PrefRepository.NotificationBar.useCashNotify = useCashNotify
    // Logs each argument next to the value read back from preferences.
    LogTracer.i { "$NAME -> migrationStatusBarSetting : useCash:$useCash//${PrefRepository.NotificationBar.useCash},useCashNotify:$useCashNotify/${PrefRepository.NotificationBar.useCashNotify}" }
  }

  @JvmStatic
  fun requestInviting(appID: String, userID: String, success: () -> Unit = {}, failure: () -> Unit = {}) {
    ApiInvite.getInviting(appID, userID, object : IEnvelopeCallback<ResVoid> {
      override fun onSuccess(result: ResVoid) {
        success.invoke()
      }

      override fun onFailure(error: EnvelopeFailure) {
        failure.invoke()
      }
    })
  }

  @JvmStatic
  fun requestCampaign(referrerJson: JSONObject, successCallback: (String) -> Unit = {}, failure: (String) -> Unit = {}) {
    ApiApp.getReferrerCheck(object : IEnvelopeCallback<ResReferrer> {
      override fun onSuccess(result: ResReferrer) {
        // When needUpdate is false, neither callback runs, so the caller gets no reply for that
        // case.
        if (result.needUpdate) {
          postReferrer(referrerJson = referrerJson, success = successCallback, failure = failure)
        }
      }

      override fun onFailure(error: EnvelopeFailure) {
        // Failure messages name the step that failed, e.g. "getReferrerCheck : <message>", so
        // callers can tell the check from the post.
        failure.invoke("getReferrerCheck : ${error.toMessage}")
      }
    })
  }

  private fun postReferrer(referrerJson: JSONObject, success: (String) -> Unit = {}, failure: (String) -> Unit = {}) {
    ApiApp.postReferrer(referrerJson, object : IEnvelopeCallback<ResVoid> {
      override fun onSuccess(result: ResVoid) {
        // Success always reports the fixed text "success"; the empty response carries nothing
        // else.
        success.invoke("success")
      }

      override fun onFailure(error: EnvelopeFailure) {
        failure.invoke("postReferrer : ${error.toMessage}")
      }
    })
  }

  @JvmStatic
  fun landingNotice(activity: Activity) {
    NoticeListActivity.start(activity)
  }
}
