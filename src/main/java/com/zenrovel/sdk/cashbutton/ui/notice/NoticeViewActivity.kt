/*
 * Shows one notice, fetched by ID, on a screen with a title, a date and an HTML body. Callers open
 * it through start, which puts a NoticeViewParcel under the "parcel:notice" extra. onCreate reads
 * that same key and either requests the notice or, with no parcel, shows an error toast and then
 * finishes. requestNotice shows the loading dialog for the network call and dismisses it on both
 * outcomes, then fills the views or shows the failure dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class NoticeViewActivity : AppBaseActivity() {
    companion object {
        fun start(activity: Activity, parcel: NoticeParcel) {
            val intent = Intent(activity, NoticeViewActivity::class.java)
            intent.putExtra("parcel:notice", parcel)
            // With CLEAR_TOP, an instance already in the task is brought forward and the
            // activities above it are cleared, so repeated opens do not stack copies.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(
                intent = intent,
                transition = ActivityTransitionType.NONE.value,
                close = false
            )
        }

        const val NAME = "NoticeViewActivity"
        const val CODE = "00100"
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_notice_view_activity)

        // The key must match the one written in start; a null result takes the error branch, where
        // the toast's callback closes the screen.
        val extra = extraParcel<NoticeParcel>("parcel:notice")
        if (extra != null) {
            requestNotice(noticeID = extra.noticeID)
        } else {
            showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
        // Set after either branch, so the back action also works while the request is still
        // running.
        this.findViewById<HeaderSmallView>(R.id.avt_cp_nva_header).actionBack { finish() }

    }

    private fun requestNotice(noticeID: String) {
        // Each callback below dismisses it first, before touching any view.
        loadingDialog.show()
        ApiSupport.getNotice(
            noticeID = noticeID,
            callback = object : IEnvelopeCallback<ResNotice> {
                override fun onSuccess(success: ResNotice) {
                    loadingDialog.dismiss()
                    this@NoticeViewActivity.findViewById<TextView>(R.id.avt_cp_nva_tv_title).text =
                        success.subject
                    this@NoticeViewActivity.findViewById<TextView>(R.id.avt_cp_nva_tv_datetime).text =
                        success.noticeDateTime?.toString("yyyy.MM.dd")

                    // The body is passed as a format argument into this string resource, which
                    // wraps it into the page loaded below.
                    val html = getString(R.string.zenrovel_string_notice_detail_html, success.body)
                    // Loaded as data with no base URL, so the page is read as UTF-8 HTML instead
                    // of being fetched from a site.
                    this@NoticeViewActivity.findViewById<WebView>(R.id.avt_cp_nva_wb_content)
                        .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // the dialog only informs; closing it leaves the screen open
                    failure.showDialog(activity = this@NoticeViewActivity) {}
                }
            }
        )
    }

}
