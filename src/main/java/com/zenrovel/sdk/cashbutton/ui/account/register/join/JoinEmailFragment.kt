/*
 * Runs the email step of account registration inside AccountRegisterActivity. The fragment listens
 * to its own views for text changes, the keyboard's done action and clicks. Each text change
 * re-checks the trimmed input, enables or disables the next button and recolors the underline.
 * Next, pressed directly or through done, gives the trimmed email to the activity and asks it to
 * show the completion step. A loading dialog built in onCreate is dismissed on both stop and
 * destroy.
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
import com.zenrovel.sdk.cashbutton.core.extension.verifyEmail
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinEmailFragment : AppBaseFragment(),
    TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00000"
        /**
         * Used only as the prefix of this fragment's log messages.
         */
        const val NAME = "JoinEmailFragment"
        /**
         * Sets no arguments, and the fragment reads none.
         */
        fun createInstance(): JoinEmailFragment {
            val fragment = JoinEmailFragment()
            return fragment
        }
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException under any other host, so this fragment may only be
        // shown by AccountRegisterActivity.
        this.parentActivity = lifecycleActivity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(activity = this.parentActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.avtcb_ly_account_join_email_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled because no text change has run yet, so an empty field cannot be
        // submitted until onTextChanged accepts an address.
        this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = false
        this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).setOnClickListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).setOnEditorActionListener(this)
        this.requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).addTextChangedListener(this)
        // Back returns to the age step with isForward = false.
        this.requireView().findViewById<ImageView>(R.id.avt_cp_ajef_iv_action_back).setOnClickListener {
            this.parentActivity.moveJoinAge(isForward = false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajef_button_next -> {
                // The same trim rule as in onTextChanged (drop chars up to ' '), so the submitted
                // value is exactly the string that passed verifyEmail.
                val email = this.requireView().findViewById<EditText>(R.id.avt_cp_ajef_et_email).text.toString().trim { it <= ' ' }
                // The email is handed over before moveJoinComplete runs, so the activity already
                // holds it when the next step is shown.
                this.parentActivity.updateEmail(email = email)
                this.parentActivity.moveJoinComplete()
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // Done clicks only an enabled button, so the keyboard path cannot bypass
                // validation.
                if (this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled) {
                    this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).performClick()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The email counts as valid only after trimming, so leading or trailing spaces or control
        // characters never keep the button disabled; the trimmed text is what gets submitted on
        // click.
        if (s.toString().trim { it <= ' ' }.verifyEmail) {
            this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = true
            this.requireView().findViewById<View>(R.id.avt_cp_ajef_line_verify).setBackgroundColor(Color.parseColor("#212121"))
        } else {
            // Any failing input, including empty text, disables next again even if an earlier
            // change had enabled it.
            this.requireView().findViewById<Button>(R.id.avt_cp_ajef_button_next).isEnabled = false
            this.requireView().findViewById<View>(R.id.avt_cp_ajef_line_verify).setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onStop() {
        super.onStop()
        // Dismiss runs here and again in onDestroy; any exception from either call is logged
        // instead of thrown, so the lifecycle continues.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }
}
