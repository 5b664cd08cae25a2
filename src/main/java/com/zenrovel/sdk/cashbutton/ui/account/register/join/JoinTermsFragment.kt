/*
 * Runs the terms-agreement step of account registration. It shows a service box, a privacy box and
 * a check-all box, and enables the Next button only while both the service and privacy boxes are
 * checked. Tapping a term label opens that term's text screen. Next hands control back to the host
 * activity, which moves on to the nickname step. A loading dialog is built in onCreate and
 * dismissed in both onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.CommonTermsViewActivity

class JoinTermsFragment : AppBaseFragment(), View.OnClickListener {
    companion object {
        const val NAME: String = "JoinTermsFragment"
        const val CODE: String = "00000"
        fun createInstance(): JoinTermsFragment {
            return JoinTermsFragment()
        }
    }

    /**
     * Set in onCreate by casting the host activity, so this fragment can only be hosted by
     * AccountRegisterActivity; any other host throws a ClassCastException there.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.avtcb_ly_account_join_terms_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Acts only when check-all becomes checked. Setting the two boxes fires their own
        // listeners, which then recompute check-all and the Next button. Unchecking check-all
        // leaves both boxes as they are.
        this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked = isChecked
                this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked = isChecked
            }
        }
        // Check-all and Next both follow the result of service AND privacy. For example, if
        // service is checked while privacy is unchecked, both are set false. Setting check-all
        // false here never clears privacy, because the check-all listener ignores false.
        this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).setOnCheckedChangeListener { compoundButton, isChecked ->
            this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).isChecked = (isChecked && this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked)
            this.requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).isEnabled = (isChecked && this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).isChecked)
        }
        // Mirror of the service listener with the two boxes swapped. Together these two listeners
        // keep check-all and Next equal to service AND privacy after every change.
        this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_privacy).setOnCheckedChangeListener { compoundButton, isChecked ->
            this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_check_all).isChecked = (isChecked && this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked)
            this.requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).isEnabled = (isChecked && this.requireView().findViewById<CheckBox>(R.id.avt_cp_ajtf_cb_terms_agree_service).isChecked)
        }
        // These two labels open the term text through onClick. They do not change any checkbox
        // state.
        this.requireView().findViewById<TextView>(R.id.avt_cp_ajtf_tv_term_agree_service).setOnClickListener(this)
        this.requireView().findViewById<TextView>(R.id.avt_cp_ajtf_tv_term_agree_privacy).setOnClickListener(this)
        this.requireView().findViewById<Button>(R.id.avt_cp_ajtf_button_next).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Reachable only while Next is enabled, which means both terms are checked. isForward
            // = true tells the host that this is forward navigation.
            R.id.avt_cp_ajtf_button_next -> this.parentActivity.moveJoinNickname(isForward = true)
            // The term screen is chosen only by the id string in TermsParcel: "service" here and
            // "privacy" on the next branch.
            R.id.avt_cp_ajtf_tv_term_agree_service -> CommonTermsViewActivity.start(activity = this.parentActivity, parcel = TermsParcel(id = "service"))
            R.id.avt_cp_ajtf_tv_term_agree_privacy -> CommonTermsViewActivity.start(activity = this.parentActivity, parcel = TermsParcel(id = "privacy"))
        }
    }

    override fun onStop() {
        super.onStop()
        // Any exception from dismiss is caught and logged, so stopping the fragment does not fail
        // because of the dialog.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinTermsFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed again on destroy under the same guard, covering a destroy that
        // is not preceded by a dismiss in onStop.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinTermsFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinTermsFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

}
