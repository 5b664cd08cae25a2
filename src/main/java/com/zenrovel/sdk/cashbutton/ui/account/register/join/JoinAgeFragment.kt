/*
 * Collects a four-digit birth year during account registration and hands it to the hosting
 * AccountRegisterActivity. Each edit of the year field runs onTextChanged, which checks the
 * trimmed text against AppConstants.Account.ageRange, stores a passing value in birthYear and
 * enables the next button. The keyboard's done action clicks that button only while it is enabled.
 * moveToNext rechecks the stored year, passes it to the activity and moves to the email step,
 * while the back image returns to the gender step. The loading dialog is created in onCreate and
 * dismissed on stop and on destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

class JoinAgeFragment : AppBaseFragment(), TextWatcher, TextView.OnEditorActionListener {

    /**
     * Set in onCreate by casting the host activity, so this fragment must be attached to an
     * AccountRegisterActivity or the cast throws.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the last four-digit value that passed the range check; later failing edits leave it
     * unchanged and only disable the button.
     */
    private var birthYear = ""
    /**
     * Built in onViewCreated, shown under the field and reused as the dialog text in moveToNext.
     */
    private var messageRangeDescription = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_join_age_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the two placeholders of the limit string with the range bounds, first as the lower
        // bound and second as the upper bound.
        messageRangeDescription = String.format(
            getString(R.string.zenrovel_string_birth_year_limit),
            AppConstants.Account.ageRange.first.toString(),
            AppConstants.Account.ageRange.second.toString()
        )
        requireView().findViewById<TextView>(R.id.avt_cp_ajaf_tv_age_range).text = messageRangeDescription

        requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).setOnEditorActionListener(this)
        requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).addTextChangedListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_ajaf_button_next).setOnClickListener { moveToNext() }
        requireView().findViewById<ImageView>(R.id.avt_cp_ajaf_iv_action_back).setOnClickListener {
            parentActivity.moveJoinGender(false)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val button = requireView().findViewById<Button>(R.id.avt_cp_ajaf_button_next)
            if (button.isEnabled) {
                // Uses performClick so the done key runs the same moveToNext path as a tap.
                requireView().findViewById<Button>(R.id.avt_cp_ajaf_button_next).performClick()
            }
        }
        // Returning false lets the default editor action handling run as well.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only text of exactly four characters after trimming is checked; shorter or longer text
        // falls to the else branch and disables the button. If the range were 1950 to 2010, "1988"
        // would enable next, while "198" or "2020" would disable it.
        val value = s.toString().trim { it <= ' ' }
        var checked = false
        if (value.length == 4) {
            try {
                val birthValue = value.toInt()
                if (AppConstants.Account.ageRange.first <= birthValue && AppConstants.Account.ageRange.second >= birthValue) {
                    checked = true
                    birthYear = value
                }
            } catch (e: Exception) {
                requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).setText("")
                requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).requestFocus()
                requireView().findViewById<TextView>(R.id.avt_cp_ajaf_tv_age_range).setTextColor(Color.parseColor("#FF213D"))
            }
        }
        // The checked flag sets the button state, the underline color and the range text color
        // together.
        if (checked) {
            requireView().findViewById<Button>(R.id.avt_cp_ajaf_button_next).isEnabled = true
            requireView().findViewById<View>(R.id.avt_cp_ajaf_line_verify).setBackgroundColor(Color.parseColor("#212121"))
            requireView().findViewById<TextView>(R.id.avt_cp_ajaf_tv_age_range).setTextColor(Color.parseColor("#757575"))
        } else {
            requireView().findViewById<Button>(R.id.avt_cp_ajaf_button_next).isEnabled = false
            requireView().findViewById<View>(R.id.avt_cp_ajaf_line_verify).setBackgroundColor(Color.parseColor("#FF213D"))
            requireView().findViewById<TextView>(R.id.avt_cp_ajaf_tv_age_range).setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun moveToNext() {
        // Reached through the next button, which onTextChanged enables only after storing an
        // in-range digit string in birthYear; the inclusive range is checked again here before the
        // year is passed on.
        if (birthYear.toInt() >= AppConstants.Account.ageRange.first && birthYear.toInt() <= AppConstants.Account.ageRange.second) {
            parentActivity.updateBirthYear(birthYear)
            parentActivity.moveJoinEmail(true)
            return
        } else {
            // An out-of-range year shows the range message; confirming it clears the field and
            // puts focus back on it.
            MessageDialogHelper.confirm(parentActivity, messageRangeDescription) {
                requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).setText("")
                requireView().findViewById<EditText>(R.id.avt_cp_ajaf_et_age).requestFocus()
            }.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // The dismiss call is wrapped so that a failure is logged instead of being thrown out of
        // the lifecycle callback.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinAgeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinAgeFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Dismisses again on destroy, logging any failure the same way as onStop.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinAgeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinAgeFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        const val NAME = "JoinAgeFragment"
        const val CODE = "00000"

        /**
         * Plain factory; the fragment is created with no arguments bundle.
         */
        fun createInstance(): JoinAgeFragment {
            return JoinAgeFragment()
        }
    }
}
