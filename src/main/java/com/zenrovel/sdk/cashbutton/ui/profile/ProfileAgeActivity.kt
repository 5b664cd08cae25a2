/*
 * Lets the user edit a four-digit birth year, checks it against AppConstants.Account.ageRange
 * while they type, and sends it to the account API when they confirm. onCreate fills the field
 * from PrefRepository and registers the activity as the click, editor-action and text listener.
 * Every text change runs the range check, which turns the next button on or off and recolors the
 * underline and the range hint. The button, or Done on the keyboard while the button is enabled,
 * calls requestAccountUpdate. That method stores the year locally only after the server accepts
 * it, then closes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfileAgeActivity : AppBaseActivity(), TextWatcher,
    TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        /**
         * CODE has the same value as ProfileEmailActivity.CODE.
         */
        const val CODE = "00100"
        const val NAME = "ProfileAgeActivity"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an instance that already exists in the task back to the
         * front and removes the activities above it, instead of stacking a second copy.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileAgeActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value
            )
        }
    }

    /**
     * Set only when the input passes the range check, so it keeps the last valid year after the
     * text becomes invalid.
     */
    private var birthYear = ""

    private var messageRangeDescription: String = ""

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_profile_age_activity)

        findViewById<HeaderSmallView>(R.id.avt_cp_paa_header).actionBack { finish() }
        // Both bounds are converted with toInt(), the same conversion onTextChanged uses, so the
        // hint shows the same limits that are enforced.
        messageRangeDescription = String.format(
            getString(R.string.zenrovel_string_birth_year_limit),
            AppConstants.Account.ageRange.first.toInt().toString(),
            AppConstants.Account.ageRange.second.toInt().toString()
        )
        findViewById<TextView>(R.id.avt_cp_paa_tv_age_range).text = messageRangeDescription
        findViewById<EditText>(R.id.avt_cp_paa_et_age).setText(PrefRepository.Account.birthYear)
        findViewById<Button>(R.id.avt_cp_paa_button_next).setOnClickListener(this)
        findViewById<EditText>(R.id.avt_cp_paa_et_age).setOnEditorActionListener(this)
        findViewById<EditText>(R.id.avt_cp_paa_et_age).addTextChangedListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_paa_button_next -> this.requestAccountUpdate()
        }
    }

    /**
     * Done goes through performClick so it follows the same path as a tap, and only while
     * validation has the button enabled.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (findViewById<Button>(R.id.avt_cp_paa_button_next).isEnabled) {
                findViewById<Button>(R.id.avt_cp_paa_button_next).performClick()
            }
        }
        // Returning false leaves the event unconsumed, so the keyboard still does its default Done
        // handling.
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var verified = false
        // The predicate trims every character up to and including the space, which covers control
        // characters as well as blanks.
        val fullText = s.toString().trim { it <= ' ' }
        // Only exactly four characters are parsed. For example, "199" fails the length test and
        // leaves the input unverified without parsing.
        if (fullText.length == 4) {
            try {
                val birthYear = Integer.parseInt(fullText)
                // Both bounds are inclusive. With an example range of 1950 to 2005, "1950" passes
                // and "2006" fails.
                if (AppConstants.Account.ageRange.first.toInt() <= birthYear && AppConstants.Account.ageRange.second.toInt() >= birthYear) {
                    verified = true
                    this.birthYear = fullText
                }
            } catch (e: Exception) {
                // A four-character text that is not a number, such as "19a0", makes parseInt
                // throw. Clearing the field starts onTextChanged again with empty text, and that
                // pass takes the unverified branch below.
                findViewById<EditText>(R.id.avt_cp_paa_et_age).setText("")
                findViewById<EditText>(R.id.avt_cp_paa_et_age).requestFocus()
                findViewById<TextView>(R.id.avt_cp_paa_tv_age_range)
                    .setTextColor(Color.parseColor("#FF213D"))
            }
        }
        if (verified) {
            findViewById<Button>(R.id.avt_cp_paa_button_next).isEnabled = true
            findViewById<View>(R.id.avt_cp_paa_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
            findViewById<TextView>(R.id.avt_cp_paa_tv_age_range)
                .setTextColor(Color.parseColor("#757575"))
        } else {
            findViewById<Button>(R.id.avt_cp_paa_button_next).isEnabled = false
            findViewById<View>(R.id.avt_cp_paa_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
            findViewById<TextView>(R.id.avt_cp_paa_tv_age_range)
                .setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit

    /**
     * The text field is read again here rather than taken from the birthYear property, and it is
     * sent exactly as typed.
     */
    private fun requestAccountUpdate() {
        loadingDialog.show()
        val age = findViewById<EditText>(R.id.avt_cp_paa_et_age).text.toString()
        ApiAccount.putMe(
            reqUser = ReqUser(birthYear = age),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    // The preference changes only in the success callback, so a failed request
                    // leaves the stored year as it was.
                    PrefRepository.Account.birthYear = age
                    showToast("\ub098\uc774\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                    finish()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The lambda passed to showDialog moves focus back to the input field.
                    failure.showDialog(this@ProfileAgeActivity) {
                        findViewById<EditText>(R.id.avt_cp_paa_et_age).requestFocus()
                    }
                }
            }
        )
    }
}
