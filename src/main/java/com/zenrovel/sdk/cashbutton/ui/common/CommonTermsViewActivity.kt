/*
 * Shows one terms document in a web view, chosen by the id in a TermsParcel extra. onCreate looks
 * that id up in TermsEntity.createTermsList and either loads the entry's linkUrl or shows an error
 * toast and closes. While the page loads, a loading dialog stays up for a fixed two seconds. A
 * scroll callback on the ScrollWebView drives a progress bar that tracks how far the user has
 * scrolled through the text.
 */
package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class CommonTermsViewActivity : AppBaseActivity() {

    companion object {
        const val CODE: String = "00000"
        const val NAME = "CommonTermsViewActivity"
        fun start(activity: Activity, parcel: TermsParcel) {
            // The parcel goes under the same "parcel:terms" key that onCreate reads.
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of this
            // screen instead of stacking a second copy.
            val intent = Intent(activity, CommonTermsViewActivity::class.java).apply {
                putExtra("parcel:terms", parcel)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_common_terms_view_activity)

        val parcel = this.extraParcel<TermsParcel>("parcel:terms")
        val id = parcel?.id ?: ""

        // A missing parcel or an unknown id leaves termsEntity null, so the error branch runs and
        // the screen finishes after the toast.
        val termsEntity = TermsEntity.createTermsList(this).firstOrNull { it.id == id }
        if (termsEntity != null) {
            findViewById<ImageView>(R.id.avt_cp_ctva_iv_close).setOnClickListener {
                this@CommonTermsViewActivity.finish()
            }
            requestTerms(termsEntity.linkUrl)
        } else {
            this@CommonTermsViewActivity.showToast(R.string.zenrovel_string_message_error_common) {
                this@CommonTermsViewActivity.finish()
            }
        }
    }

    private fun requestTerms(linkUrl: String) {
        this.loadingDialog.show()
        findViewById<ScrollWebView>(R.id.avt_cp_ctva_wv_terms_view).loadUrl(linkUrl)
        findViewById<ScrollWebView>(R.id.avt_cp_ctva_wv_terms_view).setScrollCallback(this.callbackScroll)
        // The dialog is dismissed after a fixed 2000 ms, whether or not the page has finished
        // loading.
        findViewById<ScrollWebView>(R.id.avt_cp_ctva_wv_terms_view).postDelayed({
            this.loadingDialog.dismiss()
        }, 2000)
    }

    /**
     * This is initialised when the activity is constructed, so it is already set when onCreate
     * calls requestTerms, even though it is declared below.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int) {
                webView?.let {
                    // Max is the scrollable distance. For example, a range of 5000 and an extent
                    // of 1000 give a max of 4000, so an offset of 2000 fills the bar halfway.
                    findViewById<ProgressBar>(R.id.avt_cp_ctva_progress_loader).max = scrollRange - scrollExtent
                    findViewById<ProgressBar>(R.id.avt_cp_ctva_progress_loader).progress = offSetY
                }
                    }
            }
}
