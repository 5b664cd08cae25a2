/*
 * Runs a multi-page sign-up flow and a separate account recovery flow inside one activity by
 * swapping a single content fragment for each page. Each move method records the current page in
 * joinPosition or recoveryPosition, zeroes the other counter and replaces the fragment. No page
 * goes on the fragment back stack, so onBackPressed reads those two counters to choose the
 * previous page. Values entered along the way can only be written through the update methods and
 * are wiped by moveLobby; closeActivity either finishes or hands off to MainActivity with a chosen
 * bottom tab.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinAgeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinCompleteFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinEmailFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinGenderFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinNicknameFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.join.JoinTermsFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryPhoneVerifyCodeFragment
import com.zenrovel.sdk.cashbutton.ui.account.register.recovery.RecoveryPhoneVerifyFragment
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

class AccountRegisterActivity : AppBaseActivity() {

    companion object {
        const val NAME = "AccountRegisterActivity"
        const val CODE = "00100"

        /**
         * Opens this screen with no transition animation. FLAG_ACTIVITY_CLEAR_TOP means that if an
         * instance is already in the task, the activities above it are removed instead of a second
         * copy being stacked. close is passed straight to the start extension.
         */
        fun start(activity: Activity, close: Boolean = false) {
            val intent = Intent(activity, AccountRegisterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }

    /**
     * Which join page is showing: 1 phone verify, 2 verify code, 3 terms, 4 nickname, 5 gender, 6
     * age, 7 email, 8 complete. It is 0 outside the join flow.
     */
    private var joinPosition: Int = 0
    /**
     * Which recovery page is showing: 1 recovery code, 2 phone verify, 3 verify code, or 0 outside
     * recovery. At most one counter is non-zero, because every move method zeroes the other.
     */
    private var recoveryPosition: Int = 0

    /**
     * Both flows use this value, so resetJoin and resetRecovery each clear it.
     */
    var phoneNumber: String = ""
        private set

    /**
     * Like phoneNumber, this is shared by both flows and cleared by both resets.
     */
    var verificationID: String = ""
        private set

    var nickname: String = ""
        private set

    var genderType: UserGenderType = UserGenderType.NONE
        private set

    var birthYear: String = ""
        private set

    var email: String = ""
        private set

    /**
     * Only resetRecovery clears this; resetJoin leaves it alone.
     */
    var recoveryCode: String = ""
        private set

    // *****************************************************************************************************************
    // LifeCycle
    // *****************************************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_account_register_activity)

        // This runs on every creation, including recreation, so the flow restarts at the lobby
        // with all values empty. No direction is passed, so the first page appears without a
        // slide.
        moveLobby()
    }

    /**
     * Back steps one page earlier in whichever flow is active. Example: on the verify code page
     * (joinPosition 2), back shows phone verify and sets joinPosition to 1. A second back returns
     * to the lobby with both counters at 0, and a third uses the default handling.
     */
    override fun onBackPressed() {
        if (joinPosition > 0) {
            when (joinPosition) {
                1 -> {
                    moveLobby(false)
                    return
                }
                2 -> {
                    moveJoinPhoneVerity(false)
                    return
                }
                3 -> {
                    // Back from terms does not return to the code page. It asks whether to cancel
                    // the join and closes only on the positive button; otherwise the terms page
                    // stays with position 3.
                    MessageDialogHelper.determine(this, R.string.zenrovel_string_account_join_cancel_message, positiveClicked = {
                        closeActivity()
                    }).show()
                    return
                }
                4 -> {
                    moveJoinTerms(false)
                    return
                }
                // There is no return here. moveJoinNickname sets joinPosition to 4, so the checks
                // below and the final fallback all fail and nothing else runs.
                5 -> moveJoinNickname(false)
            }
            // These checks read joinPosition after any move above, and their ascending order keeps
            // steps from chaining. From 7, moveJoinAge sets the counter to 6, but the test for 6
            // has already run, so exactly one page back is taken.
            if (joinPosition == 6) moveJoinGender(false)
            if (joinPosition == 7) moveJoinAge(false)
            // On the complete page, back uses the default handling instead of returning to the
            // email page.
            if (joinPosition == 8) {
                super.onBackPressed()
                return
            }
        }
        // This is reached only with joinPosition at 0, because every join case above either
        // returned or left a non-zero joinPosition.
        if (recoveryPosition > 0) {
            when (recoveryPosition) {
                1 -> {
                    moveLobby(false)
                    return
                }
                2 -> {
                    moveRecovery(false)
                    return
                }
                3 -> {
                    moveRecoveryPhoneVerify(false)
                    return
                }
            }
        }

        // The default handling runs only on the lobby. After a step back above, one counter is
        // non-zero, so this is skipped.
        if (joinPosition == 0 && recoveryPosition == 0) {
            super.onBackPressed()
        }
    }

    // *****************************************************************************************************************
    // Fragment Control
    // *****************************************************************************************************************

    private fun transactionFragment(targetFragment: Fragment, isForward: Boolean? = null) {
        // A null direction skips custom animations, as for the first lobby page. True slides the
        // new page in from the right and false from the left, matching forward and back moves.
        val transaction = supportFragmentManager.beginTransaction()
        if (isForward != null) {
            if (isForward) {
                transaction.setCustomAnimations(
                    R.anim.avtcb_tst_slide_from_right,
                    R.anim.avtcb_tst_slide_to_left
                )
            } else {
                transaction.setCustomAnimations(
                    R.anim.avtcb_tst_slide_from_left,
                    R.anim.avtcb_tst_slide_to_right
                )
            }
        }

        // replace without addToBackStack keeps one page in the container, which is why back
        // navigation relies on the position counters. commitAllowingStateLoss lets the swap run
        // even after state has been saved, though such a change may not be restored.
        transaction.replace(R.id.avt_cp_ara_ly_content_view, targetFragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * A null or NONE tab just finishes this activity. Any other tab opens MainActivity with that
     * tab in a MainParcel and passes true as the close argument.
     */
    fun closeActivity(bottomTabMenuType: BottomTabMenuType? = null) {
        when (val type = (bottomTabMenuType ?: BottomTabMenuType.NONE)) {
            BottomTabMenuType.NONE -> finish()
            else -> MainActivity.start(this, MainParcel(type), true)
        }
    }

    // *****************************************************************************************************************
    // JOIN - RESET
    // *****************************************************************************************************************

    private fun resetJoin() {
        // Clears the join inputs but not recoveryCode.
        this.phoneNumber = ""
        this.verificationID = ""
        this.nickname = ""
        this.genderType = UserGenderType.NONE
        this.birthYear = ""
        this.email = ""
    }

    // *****************************************************************************************************************
    // JOIN - UPDATE
    // *****************************************************************************************************************

    fun updatePhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    fun updateVerificationID(verificationID: String) {
        this.verificationID = verificationID
    }

    fun updateNickname(nickname: String) {
        this.nickname = nickname
    }

    fun updateGender(genderType: UserGenderType) {
        this.genderType = genderType
    }

    fun updateBirthYear(birthYear: String) {
        this.birthYear = birthYear
    }

    fun updateEmail(email: String) {
        this.email = email
    }

    // *****************************************************************************************************************
    // Recovery - UPDATE
    // *****************************************************************************************************************

    fun updateRecoveryCode(recoveryCode: String) {
        this.recoveryCode = recoveryCode
    }

    // *****************************************************************************************************************
    // Recovery - RESET
    // *****************************************************************************************************************

    fun resetRecovery() {
        // Unlike resetJoin this is public, and it clears the two shared values plus recoveryCode.
        this.phoneNumber = ""
        this.verificationID = ""
        this.recoveryCode = ""
    }

    // *****************************************************************************************************************
    // PAGE - Common
    // *****************************************************************************************************************

    fun moveLobby(isForward: Boolean? = null) {
        // Both resets run, so returning to the lobby drops every stored value from either flow.
        // Both counters are then 0, so the next back press takes the default path.
        resetJoin()
        resetRecovery()

        this.joinPosition = 0
        this.recoveryPosition = 0

        transactionFragment(AccountRegisterFragment.createInstance(), isForward)
    }

    // *****************************************************************************************************************
    // JOIN - PAGE
    // *****************************************************************************************************************

    fun moveJoinPhoneVerity(isForward: Boolean) {
        // This is the first join page; back from here returns to the lobby.
        this.joinPosition = 1
        this.recoveryPosition = 0

        transactionFragment(JoinPhoneVerifyFragment.createInstance(), isForward)
    }

    fun moveJoinPhoneVerifyCode(isForward: Boolean) {
        this.joinPosition = 2
        this.recoveryPosition = 0

        transactionFragment(JoinPhoneVerifyCodeFragment.createInstance(), isForward)
    }

    fun moveJoinTerms(isForward: Boolean) {
        this.joinPosition = 3
        this.recoveryPosition = 0

        transactionFragment(JoinTermsFragment.createInstance(), isForward)
    }

    fun moveJoinNickname(isForward: Boolean) {
        this.joinPosition = 4
        this.recoveryPosition = 0

        transactionFragment(JoinNicknameFragment.createInstance(), isForward)
    }

    fun moveJoinGender(isForward: Boolean) {
        this.joinPosition = 5
        this.recoveryPosition = 0

        transactionFragment(JoinGenderFragment.createInstance(), isForward)
    }

    fun moveJoinAge(isForward: Boolean) {
        this.joinPosition = 6
        this.recoveryPosition = 0

        transactionFragment(JoinAgeFragment.createInstance(), isForward)
    }

    fun moveJoinEmail(isForward: Boolean) {
        this.joinPosition = 7
        this.recoveryPosition = 0

        transactionFragment(JoinEmailFragment.createInstance(), isForward)
    }

    fun moveJoinComplete() {
        // This move always animates forward, and no other method leads back onto this page.
        this.joinPosition = 8
        this.recoveryPosition = 0

        transactionFragment(JoinCompleteFragment.createInstance(), true)
    }

    // *****************************************************************************************************************
    // RECOVERY - PAGE
    // *****************************************************************************************************************

    fun moveRecovery(isForward: Boolean) {
        // Recovery pages set only recoveryPosition. joinPosition is zeroed so that onBackPressed
        // skips the join cases.
        this.joinPosition = 0
        this.recoveryPosition = 1
        transactionFragment(RecoveryCodeFragment.createInstance(), isForward)
    }

    fun moveRecoveryPhoneVerify(isForward: Boolean) {
        this.joinPosition = 0
        this.recoveryPosition = 2
        transactionFragment(RecoveryPhoneVerifyFragment.createInstance(), isForward)
    }

    fun moveRecoveryPhoneVerifyCode(isForward: Boolean) {
        this.joinPosition = 0
        this.recoveryPosition = 3
        transactionFragment(RecoveryPhoneVerifyCodeFragment.createInstance(), isForward)
    }
}
