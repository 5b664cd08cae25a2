/*
 * Lobby page of the register screen, whose three buttons hand control to the host
 * AccountRegisterActivity: close it, start the join flow at phone verification, or start the
 * recovery flow. The host and a LoadingDialog are captured in onCreate. The dialog is dismissed in
 * both onStop and onDestroy, and any error there is only logged.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

class AccountRegisterFragment : AppBaseFragment() {

    companion object {
        const val NAME = "AccountRegisterFragment"
        const val CODE = "00000"

        fun createInstance(): AccountRegisterFragment = AccountRegisterFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if any other activity hosts this fragment, so only
        // AccountRegisterActivity may add it.
        parentActivity = (lifecycleActivity) as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_register_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.avt_cp_arf_iv_action_close).setOnClickListener {
            // No tab is passed, so the host simply finishes.
            parentActivity.closeActivity()
        }

        requireView().findViewById<Button>(R.id.avt_cp_arf_button_join).setOnClickListener {
            // Sets joinPosition to 1 and slides the phone verify page in from the right.
            parentActivity.moveJoinPhoneVerity(true)
        }

        requireView().findViewById<Button>(R.id.avt_cp_arf_button_recovery).setOnClickListener {
            // Sets recoveryPosition to 1 and shows the recovery code page with a forward slide.
            parentActivity.moveRecovery(true)
        }
    }

    // *****************************************************************************************************************
    // LifeCycle Control
    // *****************************************************************************************************************

    override fun onStop() {
        super.onStop()
        // An exception from dismissing is caught and logged instead of being thrown out of onStop.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed here as well, with the same catch-and-log handling, so either
        // callback closes it.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
