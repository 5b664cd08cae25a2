/*
 * Decides whether the app still needs permission to draw over other apps and, if so, either sends
 * the user straight to the system settings screen or first explains the request in a dialog. Both
 * public request methods go through isPermissionRequired, which also skips activities that are
 * finishing and releases before Android M. The dialog body is built from
 * PopOverlayPermissionConfig, the positive choice is handed to SettingsMonitorManager together
 * with an OverlaySettingsMonitor, and the user's choice is forwarded to the config's continue or
 * cancel listener. Each dialog show, OK click and cancel is reported through the injected
 * PopEventTracker.
 */
package com.zenvitec.buzzad.benefit.pop.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.core.utils.AppUtils
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitorManager

import io.mattcarroll.hover.overlay.OverlayPermission

import javax.inject.Inject

class OverlayPermissionUseCase @Inject constructor(
    private val eventTracker: PopEventTracker
) {

    /**
     * Runs the hover library's check without the finishing and API-level conditions that the
     * request methods add.
     */
    fun hasPermission(context: Context) =
        OverlayPermission.hasRuntimePermissionToDrawOverlay(context)

    fun requestPermissionIfNeeded(activity: Activity, requestCode: Int) {
        if (isPermissionRequired(activity)) {
            val intent = OverlayPermission.createIntentToRequestOverlayPermission(activity)
            // The result comes back to the activity's onActivityResult under requestCode; nothing
            // is started when no request is required.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun requestPermissionWithDialog(
        activity: Activity,
        popOverlayPermissionConfig: PopOverlayPermissionConfig
    ) {
        if (isPermissionRequired(activity)) {
            showPermissionDialog(activity, popOverlayPermissionConfig)
        }
    }

    /**
     * All three conditions must hold; below API 23 the overlay permission is granted at install,
     * so on API 22 this returns false and neither request method acts.
     */
    private fun isPermissionRequired(activity: Activity): Boolean =
        !hasPermission(activity) && !activity.isFinishing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun showPermissionDialog(
        activity: Activity,
        permissionConfig: PopOverlayPermissionConfig
    ) {
        // Checked again so that no dialog window is built or shown for an activity that is going
        // away.
        if (activity.isFinishing) return

        val view = createDialogView(activity, permissionConfig)
        val overlayPermissionDialog = AlertDialog.Builder(activity)
            .setTitle(permissionConfig.title)
            .setView(view)
            .setPositiveButton(permissionConfig.positiveButtonText) { dialog, which ->
                trackOkClick()
                // When reached through requestPermissionWithDialog this is already true, because
                // isPermissionRequired checked it; onContinueListener runs in either case, after
                // the settings screen has been opened.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the settings screen from permissionConfig.settingsIntent and passes
                    // along an OverlaySettingsMonitor tied to this activity's class and the
                    // config's requestCode.
                    SettingsMonitorManager().openSettingsActivity(
                        OverlaySettingsMonitor(
                            activity,
                            activity.javaClass,
                            permissionConfig.requestCode
                        ),
                        activity,
                        permissionConfig.settingsIntent
                    )
                    dialog.dismiss()
                }
                permissionConfig.onContinueListener?.onContinue()
            }
            .setNegativeButton(permissionConfig.negativeButtonText) { dialog, which ->
                trackCancelClick()
                dialog.dismiss()
                permissionConfig.onCancelListener?.onCancel()
            }
            .setCancelable(true)
            .setOnCancelListener {
                trackCancelClick()
                permissionConfig.onCancelListener?.onCancel()
            }
            .create()

        overlayPermissionDialog.show()
        trackDialogShow()
        // getButton only returns the button after show() has created the dialog's views, so this
        // recolouring must stay after show.
        overlayPermissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.bz_pop_overlay_permission_cancel
                )
            )
    }

    /**
     * The message resource is formatted with two arguments: first the resolved pop name, then the
     * application's label.
     */
    private fun createDialogView(activity: Activity, permissionSettings: PopOverlayPermissionConfig): View {
        val view = activity.layoutInflater.inflate(R.layout.bz_view_pop_overlay_permission_dialog, null)
        val textMessageAllowPermission: TextView = view.findViewById(R.id.textMessageAllowPermission)
        val textMessageView: TextView = view.findViewById(R.id.textMessage)
        textMessageAllowPermission.text = permissionSettings.messageAllowPermission

        // popName holds a string resource id, so it is resolved here before it is used as a format
        // argument.
        val popName = activity.getString(permissionSettings.popName)
        val applicationName = AppUtils.getApplicationName(activity)
        val messageText = activity.getString(permissionSettings.message, popName, applicationName)
        textMessageView.text = messageText

        return view
    }

    private fun trackCancelClick() {
        eventTracker.trackEvent(
            PopEventTracker.EventType.DIALOG_CLICK,
            PopEventTracker.EventName.OVERLAY_PERMISSION_CANCEL
        )
    }

    private fun trackOkClick() {
        eventTracker.trackEvent(
            PopEventTracker.EventType.DIALOG_CLICK,
            PopEventTracker.EventName.OVERLAY_PERMISSION_OK
        )
    }

    /**
     * Uses the DIALOG_SHOW type, while the OK and cancel events both use DIALOG_CLICK.
     */
    private fun trackDialogShow() {
        eventTracker.trackEvent(
            PopEventTracker.EventType.DIALOG_SHOW,
            PopEventTracker.EventName.OVERLAY_PERMISSION
        )
    }
}
