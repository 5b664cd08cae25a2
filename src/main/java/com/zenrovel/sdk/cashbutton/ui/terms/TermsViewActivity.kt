/*
 * Shows one terms document in a ScrollWebView, picked by the id carried in the "parcel:terms"
 * extra. onCreate looks that id up in TermsEntity.createTermsList. When it matches, the back
 * action is wired and requestTerms loads the entry's linkUrl. When it doesn't, a common error
 * toast is shown and the activity finishes. While the page scrolls, callbackScroll turns the
 * scroll position into progress on a bar, so the bar tracks how far the reader has gone.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class TermsViewActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * The bar's max is the furthest reachable offset, scrollRange minus scrollExtent. For example,
     * with a range of 3000 and an extent of 1000 the max is 2000, so an offset of 500 fills a
     * quarter. Calls with a null webView are ignored.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int) {
            if (webView != null) {
                this@TermsViewActivity.findViewById<ProgressBar>(R.id.avt_cp_tva_progress_loader).apply {
                    this.max = scrollRange - scrollExtent
                    this.progress = offSetY
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_terms_view_activity)
        // A missing extra or parcel gives a fallback id rather than null, so the lookup below
        // still runs.
        val termsId = this.extraParcel<TermsParcel>("parcel:terms")?.id ?: ""
        // find returns the first entry whose id matches, or null, which leads to the error branch.
        val termsEntity = TermsEntity.createTermsList(this).find { termsId == it.id }
        if (termsEntity != null) {
            // header init.
            this.findViewById<HeaderSmallView>(R.id.avt_cp_tva_header).actionBack {
                finish()
            }
            // content view init.
            this.requestTerms(termsEntity.linkUrl)
        } else {
            // finish is passed as the toast's callback, so the activity closes through the toast
            // path rather than right away.
            this.showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    // region [method] for Loader
    private fun requestTerms(linkUrl: String?) {
        this.loadingDialog.show()
        val webView = this.findViewById<ScrollWebView>(R.id.avt_cp_tva_wv_view)
        webView.loadUrl(linkUrl)
        webView.setScrollCallback(callbackScroll)
        // The loading dialog is dismissed on a fixed 2000 ms timer posted to the web view, whether
        // or not the page has finished loading.
        webView.postDelayed({
            this.loadingDialog.dismiss()
        }, 2000)
    }
    // endregion

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsViewActivity"

        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, TermsViewActivity::class.java)
                .apply {
                    // The key must match the one read by extraParcel in onCreate, or the lookup
                    // there falls into the error branch.
                    this.putExtra("parcel:terms", parcel)
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
