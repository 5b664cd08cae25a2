/*
 * Gates account-bound actions for guest users. verifyAccount reads the provider type from
 * PrefRepository, and non-guests run the callback at once. Guests instead see a dialog offering to
 * create an account, whose create button opens AccountRegisterActivity, and the callback is not
 * run when that dialog is shown. Acquiring cash is the one guest case that can pass, when the
 * balance is not a whole multiple of 1000.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity

internal object VerifyAccountLinkHelper {

    fun verifyAccount(activity: Activity, actionType: VerifyAccountActionType, callback: () -> Unit = {}) {
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> {
                when (actionType) {
                    VerifyAccountActionType.ACQUIRE_CASH -> {
                        // guests are asked to link an account whenever the balance is a multiple of 1000
                        if (AppDataStore.Cash.balance.rem(1000) == 0) {
                            showLinkDialog(activity, actionType)
                        } else {
                            callback.invoke()
                        }
                    }
                    else -> showLinkDialog(activity, actionType)
                }
            }
            else -> callback.invoke()
        }
    }

    /**
     * The cancel action is empty, so declining just closes the dialog and the caller's callback
     * stays unrun.
     */
    private fun showLinkDialog(activity: Activity, actionType: VerifyAccountActionType) {
        MessageDialogHelper.determine(
            activity,
            makeDialogMessage(activity, actionType),
            R.string.zenrovel_string_button_create,
            R.string.zenrovel_string_button_cancel,
            { AccountRegisterActivity.start(activity, false) }, { }
        ).show()
    }

    private fun makeDialogMessage(activity: Activity, actionType: VerifyAccountActionType): String {
        // This is a when expression over the enum with no else branch, so adding a
        // VerifyAccountActionType constant fails to compile until it gets a message here.
        return when (actionType) {
            VerifyAccountActionType.PICK -> activity.getString(R.string.zenrovel_string_verify_account_action_pick)
            VerifyAccountActionType.PURCHASE -> activity.getString(R.string.zenrovel_string_verify_account_action_purchase)
            VerifyAccountActionType.BARCODE -> activity.getString(R.string.zenrovel_string_verify_account_action_barcode)
            VerifyAccountActionType.BANKING -> activity.getString(R.string.zenrovel_string_verify_account_action_banking)
            VerifyAccountActionType.CONTACT_REWARD -> activity.getString(R.string.zenrovel_string_verify_account_action_contact_reward)
            VerifyAccountActionType.INVITE_FRIEND -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_friend)
            VerifyAccountActionType.INPUT_INVITE_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_input_code)
            VerifyAccountActionType.COPY_INVITE_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_copy_invite_code)
            // Integer division cuts the balance down to whole thousands, so 2999 gives 2000. When
            // reached from verifyAccount, the balance is already a multiple of 1000 and shows
            // unchanged.
            VerifyAccountActionType.ACQUIRE_CASH -> String.format(
                activity.getString(R.string.zenrovel_string_verify_account_action_acquire_1000_cash),
                (AppDataStore.Cash.balance / 1000) * 1000
            )
        }
    }
}
