/*
 * Hosts the phone verification flow as one activity that swaps fragments in a single container.
 * currentIndex records the current step: 0 is number input and 1 is code entry. It also holds the
 * phone number and verification ID that PhoneNumberInputFragment sets after a code request
 * succeeds. onCreate starts on the input step without animation.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class VerifyPhoneNumberActivity : AppBaseActivity() {

    companion object {
        const val NAME = "VerifyPhoneNumberActivity"
        const val CODE = "00100"
        fun start(activity: Activity, close: Boolean = false) {
            activity.start(
                Intent(activity, VerifyPhoneNumberActivity::class.java).apply {
                    // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in
                    // the task instead of stacking a duplicate.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                close = close,
                transition = ActivityTransitionType.NONE.value
            )
        }
    }

    private var currentIndex = 0

    var phoneNumber = ""
        private set
    var verificationID = ""
        private set

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_account_verify_phone_number_activity)
        movePhoneNumber()
    }

    /**
     * Back is handled only on the input step. On the code step (index 1), back is swallowed and
     * does nothing.
     */
    override fun onBackPressed() {
        when (currentIndex) {
            0 -> super.onBackPressed()
        }
    }

    /**
     * When isForward is null, no animation is set. When it is true, the new screen slides in from
     * the right; when false, from the left. commitAllowingStateLoss lets the swap happen even
     * after the state has been saved, at the cost of losing that change on restore.
     */
    private fun transactionFragment(targetFragment: Fragment, isForward: Boolean? = null) {
        supportFragmentManager.beginTransaction().apply {
            isForward?.let {
                if (isForward) {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left)
                } else {
                    setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right)
                }
            }
            replace(R.id.avt_cp_avpna_ly_content_view, targetFragment)
            commitAllowingStateLoss()
        }
    }

    fun movePhoneNumber(isForward: Boolean? = null) {
        currentIndex = 0
        transactionFragment(PhoneNumberInputFragment.createInstance(), isForward)
    }

    fun movePhoneNumberCode(isForward: Boolean) {
        currentIndex = 1
        transactionFragment(PhoneNumberCodeFragment.createInstance(), isForward)
    }

}
