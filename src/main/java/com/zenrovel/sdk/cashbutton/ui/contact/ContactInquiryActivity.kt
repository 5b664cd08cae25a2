/*
 * Lets the user send a reward inquiry for the advertisement described by a RewardInquiryParcel
 * extra. onCreate reads the parcel, wires the header, terms link and send button, then fetches a
 * prompt text that pre-fills the message field. Sending first asks PlatformDeviceManager for the
 * device ADID, then validates the name, phone and agreement. It then posts a ReqContactReward
 * built from the parcel and the form. On success the activity sets RESULT_OK and closes once the
 * confirmation dialog is confirmed, which callers using startForResult can detect through
 * REQUEST_CODE.
 */
package com.zenrovel.sdk.cashbutton.ui.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.verifyName
import com.zenrovel.sdk.cashbutton.core.extension.verifyPhoneNumber
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.CommonTermsViewActivity

internal class ContactInquiryActivity: AppBaseActivity(), View.OnClickListener {
    companion object {
        const val CODE: String = "00000"
        const val NAME = "ContactInquiryActivity"
        /**
         * startForResult passes this request code, and a caller matches it in its result handling
         * to learn whether the inquiry was sent.
         */
        const val REQUEST_CODE = 11002
        /**
         * Unlike startForResult, this returns no result to the caller, and close is passed
         * straight to the start extension.
         */
        fun start(activity: Activity, inquiryParcel: RewardInquiryParcel, close: Boolean = false) {
            val intent = Intent(activity, ContactInquiryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:reward-inquiry", inquiryParcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
        fun startForResult(activity: Activity, inquiryParcel: RewardInquiryParcel) {
            val intent = Intent(activity, ContactInquiryActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:reward-inquiry", inquiryParcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, null)
        }
    }

    /**
     * This is set only in onCreate. When the extra is missing, onCreate returns before any click
     * listener or request that reads it is set up, so it is never read uninitialised.
     */
    private lateinit var parcel: RewardInquiryParcel

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_contact_inquiry_activity)
        this.parcel = this.extraParcel<RewardInquiryParcel>("parcel:reward-inquiry") ?: run {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                this@ContactInquiryActivity.finish()
            }.show()
            // Returning here skips the view wiring and the network call. The dialog's confirm
            // action, which finishes the activity, is then the only way out.
            return
        }
        // ------------------------------------------------------------------------------
        findViewById<HeaderSmallView>(R.id.avt_cp_cia_header).updateTitleText(this.parcel.title)
        findViewById<HeaderSmallView>(R.id.avt_cp_cia_header).actionBack {
            finish()
        }
        findViewById<TextView>(R.id.avt_cp_cia_tv_term_agree).setOnClickListener(this)
        findViewById<Button>(R.id.avt_cp_cia_button_inquiry).setOnClickListener(this)
        // ------------------------------------------------------------------------------
        this.requestContactRequireMsg()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_cia_button_inquiry -> this.requestInquiry()
            R.id.avt_cp_cia_tv_term_agree -> this.showTermsView()
        }
    }

    // region [broker - open terms view]
    private fun showTermsView() {
        // The "privacy" id must match an entry from TermsEntity.createTermsList. Otherwise the
        // terms screen shows an error toast and closes itself.
        CommonTermsViewActivity.start(this, TermsParcel("privacy"))
    }
    // endregion [broker - open terms view]

    // region [contact reward info]
    private fun requestContactRequireMsg() {
        this.loadingDialog.show()
        // Fetches the prompt for this advertisement. On failure only the error dialog is shown, so
        // the message field is not filled by this call but the form stays usable.
        ApiSupport.getContactRewardInfo(this.parcel.advertiseID, object : IEnvelopeCallback<ResContactRewardInfo> {
            override fun onSuccess(success: ResContactRewardInfo) {
                this@ContactInquiryActivity.loadingDialog.dismiss()
                findViewById<EditText>(R.id.avt_cp_cia_et_content).setText(success.contactRequireMsg)
                // The scroll area holding the message is shown only for a non-empty prompt and
                // hidden otherwise.
                findViewById<ScrollView>(R.id.avt_cp_cia_ly_content).toVisible(success.contactRequireMsg.isNotEmpty())
            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@ContactInquiryActivity.loadingDialog.dismiss()
                failure.showDialog(this@ContactInquiryActivity)
            }
        })
    }
    // endregion [contact reward info]

    // region [contact reward send]
    private fun requestInquiry() {
        // Validation runs inside the ADID callback, so the ADID is requested even when the form
        // turns out to be invalid. The callback value is what gets sent as adID.
        PlatformDeviceManager.requestDeviceADID(this@ContactInquiryActivity) {
            if (verifyInquiry())
            {
                this@ContactInquiryActivity.loadingDialog.show()
                // Name and content are read from the fields at send time. The phone comes from
                // joinPhoneNumber, which verifyInquiry has just checked.
                val reqParams = ReqContactReward(
                    adID = it,
                    advertiseId = this@ContactInquiryActivity.parcel.advertiseID,
                    advertiseName = this@ContactInquiryActivity.parcel.title,
                    contactContent = findViewById<EditText>(R.id.avt_cp_cia_et_content).text.toString(),
                    contactId = this@ContactInquiryActivity.parcel.contactID,
                    contactStateType = this@ContactInquiryActivity.parcel.state,
                    phone = joinPhoneNumber,
                    userName = findViewById<EditText>(R.id.avt_cp_cia_et_name).text.toString()
                )

                ApiSupport.postContactReward(reqParams, object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        this@ContactInquiryActivity.loadingDialog.dismiss()
                        // The result is set before the dialog, so it is already in place when
                        // finish runs from the confirm action.
                        setResult(Activity.RESULT_OK)
                        MessageDialogHelper.confirm(this@ContactInquiryActivity,
                            getString(R.string.zenrovel_string_reward_inquiry_message_complete).toHtml) {
                            this@ContactInquiryActivity.finish()
                        }.show()
                    }

                    // On failure the activity stays open with the form intact, so the user can
                    // send again.
                    override fun onFailure(failure: EnvelopeFailure) {
                        this@ContactInquiryActivity.loadingDialog.dismiss()
                        failure.showDialog(this@ContactInquiryActivity)
                    }
                })
            }
        }
    }

    /**
     * Joins the three phone fields with no separator. For example, "010", "1234" and "5678" give
     * "01012345678", and empty fields add nothing.
     */
    val joinPhoneNumber : String
        get() {
            var  frontNum = findViewById<EditText>(R.id.avt_cp_cia_et_phone_num_front).text.toString()
            var  middleNum = findViewById<EditText>(R.id.avt_cp_cia_et_phone_num_middle).text.toString()
            var  backNum = findViewById<EditText>(R.id.avt_cp_cia_et_phone_num_back).text.toString()
            return frontNum+middleNum+backNum
        }

    /**
     * Checks the name, then the phone, then the service agreement box, showing a toast only for
     * the first failure and returning false. A null name text counts as invalid.
     */
    fun verifyInquiry(): Boolean {
        when {
            findViewById<EditText>(R.id.avt_cp_cia_et_name).text?.toString()?.verifyName != true -> {
                this.showToast(this.getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_available_name))
                return false
            }
            !joinPhoneNumber.verifyPhoneNumber -> {
                this.showToast(this.getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_available_phone_num))
                return false
            }
            !findViewById<CheckBox>(R.id.avt_cp_cia_cb_agree_service).isChecked -> {
                this.showToast(this.getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_agree_service))
                return false
            }
            else -> return true
        }
    }
}
