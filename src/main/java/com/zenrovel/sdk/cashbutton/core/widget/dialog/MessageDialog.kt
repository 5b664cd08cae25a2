/*
 * Builds a message dialog with a subject, a message and up to two buttons, set up by chaining
 * calls on the instance that create() returns. The constructor hides both buttons, so a button
 * appears only after one of its positive or negative methods runs. The subject and message views
 * are changed only when their own methods run. Button taps go through onClick to the stored
 * callback, and show is skipped while the owning activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import com.zenrovel.sdk.cashbutton.R

/**
 * The constructor is private, so instances come only from create(). The dialog starts
 * non-cancelable until cancelable(true) is called.
 */
class MessageDialog private constructor(private val activity: Activity) : Dialog(activity, R.style.Zenrovel_Widget_Dialog), View.OnClickListener {
    interface IDialogEvent {
        fun onCallback(dialog: DialogInterface)
    }

    /**
     * When null, tapping the button only dismisses the dialog. A callback that is set replaces
     * that default, so the callback must dismiss the dialog itself if it should close.
     */
    private var positiveEvent: IDialogEvent? = null
    private var negativeEvent: IDialogEvent? = null

    init {
        setContentView(R.layout.avtcb_ly_component_message_dialog)
        window?.apply {
            val dialogLayoutParams = WindowManager.LayoutParams()
            // Copying the current window attributes keeps the theme's other settings and changes
            // only the size: full width, with the height fitting the content.
            dialogLayoutParams.copyFrom(attributes)
            dialogLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = dialogLayoutParams
        }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).setOnClickListener(this)
        setCancelable(false)
    }

    override fun onClick(view: View?) {
        view ?: return
        if (view.id == R.id.avt_cp_cmdl_button_positive) {
            // onCallback returns Unit, which is non-null, so dismiss() runs only when no callback
            // is set.
            positiveEvent?.onCallback(this) ?: dismiss()
        }
        if (view.id == R.id.avt_cp_cmdl_button_negative) {
            negativeEvent?.onCallback(this) ?: dismiss()
        }
    }

    override fun show() {
        // While the activity is finishing the call is silently dropped, so the caller gets no
        // dialog and no error. dismiss below is skipped in the same case.
        if (activity.isFinishing.not()) {
            super.show()
        }
    }

    override fun dismiss() {
        if (activity.isFinishing.not()) {
            super.dismiss()
        }
    }

    fun cancelable(cancelable: Boolean): MessageDialog {
        setCancelable(cancelable)
        return this
    }

    fun positive(callback: IDialogEvent? = null): MessageDialog = this.apply {
        // A null callback keeps any earlier callback instead of clearing it. The button is made
        // visible either way.
        callback?.let { this.positiveEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * The label changes only when text is non-null, otherwise the layout's label stays. Passing
     * showButton false hides the button again even if an earlier call showed it.
     */
    fun positive(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog = this.apply {
        text?.let {
            findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).apply {
                this.text = it
            }
        }
        callback?.let { this.positiveEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).apply {
            visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * Works like the CharSequence overload but takes the label from a string resource. callback
     * has no default here, so it must be passed, even as null.
     */
    fun positive(showButton: Boolean = true, @StringRes textRes: Int? = null, callback: IDialogEvent?): MessageDialog = this.apply {
        textRes?.let {
            findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).apply {
                setText(it)
            }
        }
        callback?.let { this.positiveEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_positive).apply {
            visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * The negative methods mirror the positive ones but write negativeEvent and the negative
     * button.
     */
    fun negative(callback: IDialogEvent? = null): MessageDialog = this.apply {
        callback?.let { this.negativeEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).apply {
            visibility = View.VISIBLE
        }
    }

    fun negative(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog = this.apply {
        text?.let {
            findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).apply {
                this.text = it
            }
        }
        callback?.let { this.negativeEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).apply {
            visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }

    fun negative(showButton: Boolean = true, @StringRes textRes: Int? = null, callback: IDialogEvent? = null): MessageDialog = this.apply {
        textRes?.let {
            findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).apply {
                setText(it)
            }
        }
        callback?.let { this.negativeEvent = it }
        findViewById<AppCompatButton>(R.id.avt_cp_cmdl_button_negative).apply {
            visibility = if (showButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * Subject and message views are made visible only when set, so unused ones keep the visibility
     * the layout gives them.
     */
    fun subject(subject: CharSequence): MessageDialog = this.apply {
        findViewById<TextView>(R.id.avt_cp_cmdl_tv_subject).apply {
            text = subject
            visibility = View.VISIBLE
        }
    }

    fun subject(@StringRes subject: Int): MessageDialog = this.apply {
        findViewById<TextView>(R.id.avt_cp_cmdl_tv_subject).apply {
            setText(subject)
            visibility = View.VISIBLE
        }
    }

    fun message(message: CharSequence): MessageDialog = this.apply {
        findViewById<TextView>(R.id.avt_cp_cmdl_tv_message).apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    fun message(@StringRes textRes: Int): MessageDialog = this.apply {
        findViewById<TextView>(R.id.avt_cp_cmdl_tv_message).apply {
            setText(textRes)
            visibility = View.VISIBLE
        }
    }

    /**
     * Both setTitle overloads throw, so the dialog's own title is never used and heading text goes
     * in through subject instead.
     */
    override fun setTitle(title: CharSequence?) {
        throw Exception("deprecated")
    }

    override fun setTitle(@StringRes textRes: Int) {
        throw Exception("deprecated")
    }

    companion object {
        fun create(activity: Activity): MessageDialog {
            return MessageDialog(activity)
        }
    }
}
