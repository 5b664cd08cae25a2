/*
 * Wraps a plain Dialog with a loading layout, a transparent background and no dimming. The Dialog
 * is built once when the wrapper is created, and the same instance is reused across every show and
 * dismiss call.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Window
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R

class LoadingDialog(private val activity: Activity) {
    /**
     * Before Lollipop, the title bar is requested off. The activity is recorded as the owner.
     */
    private var dialog: Dialog = Dialog(activity).run {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        this.setContentView(R.layout.avtcb_ly_component_loading_dialog)
        this.ownerActivity = activity
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return@run this
    }

    /**
     * The cancelable flag controls only touch-outside cancelling and defaults to false.
     */
    fun show(cancelable: Boolean = false) {
        this.dialog.setCanceledOnTouchOutside(cancelable)
        this.dialog.show()
    }

    fun dismiss() {
        this.dialog.dismiss()
    }
}
