/*
 * Shows one news article in a web view and grants a cash reward once the reader has both waited
 * out a ten-second countdown and scrolled far enough down the page. onCreate reads the parcel,
 * requestNewsContent fetches the article link, and loadUrl loads it; two seconds later the
 * countdown and tip bubble start, unless the news ID is already in the rewarded list. When the
 * countdown's fade-out ends, isTimeCompleted is set, and the scroll callback then calls
 * requestReward once the offset passes the threshold, with isScrollCompleted keeping it to one
 * call. Rewarded IDs are stored newest-first in PrefRepository, so later visits skip the timer.
 */
package com.zenrovel.sdk.cashbutton.ui.newspick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isVisible

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class NewsPickViewActivity : AppBaseActivity() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Fraction of the scrollable range the reader must reach; onCreate sets it to 0.01 times the
     * parcel value, so a value of 70 becomes 0.7.
     */
    private var scrollOffset: Float = 0.0F
    /**
     * Set when the reward request is sent, so later scroll events cannot send a second one.
     */
    private var isScrollCompleted: Boolean = false
    /**
     * Becomes true only when the countdown's fade-out animation ends; until then, scrolling alone
     * never triggers a reward.
     */
    internal var isTimeCompleted: Boolean = false

    /**
     * Ten seconds in 100 ms steps, giving roughly a hundred onTick calls.
     */
    private val millisInFuture = 10_000L
    private val countDownInterval = 100L
    private var countDownTimer: CountDownTimer? = null

    internal var newsID: String = ""
    internal var rewardCash: Int = 1
    /**
     * Read once when the activity is created; addReward changes this same list before writing it
     * back, so isRewarded sees the new ID without reloading.
     */
    private var rewarded: MutableList<String> = PrefRepository.NewsPick.rewarded

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_news_pick_view_activity)
        val webView = findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view)
        webView.settings.javaScriptEnabled = true
        findViewById<HeaderSmallView>(R.id.avt_cp_npva_header).actionBack { finish() }
        findViewById<ImageView>(R.id.avt_cp_npva_iv_bubble_close).setOnClickListener {
            findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips).toVisible(false)
            PrefRepository.Tips.showNewsPickTips = false
        }
        // If the parcel is missing, a common error toast is shown and the activity finishes once
        // the toast's callback runs.
        extraParcel<NewsPickViewParcel>("parcel:news-pick-view")?.run {
            this@NewsPickViewActivity.newsID = this.newsID
            this@NewsPickViewActivity.rewardCash = this.rewardCash
            scrollOffset = 0.01f * this.scrollOffeset
            // Already rewarded articles hide the progress frame, because they get no countdown.
            val showProgress = !isRewarded()
            findViewById<FrameLayout>(R.id.avt_cp_npva_ly_reward_progress).let {
                it.isVisible = when (showProgress) {
                    true -> true
                    else -> false
                }
            }
            requestNewsContent()
        } ?: run {
            showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    internal fun isRewarded(): Boolean {
        return rewarded.contains(newsID)
    }

    /**
     * Adds the ID at index 0, so the list stays ordered newest first and trimming keeps the most
     * recent entries.
     */
    internal fun addReward(newsID: String) {
        rewarded.add(0, newsID)
        // trims the stored history once it grows past 500 entries
        if (rewarded.size > 500) {
            // With 501 entries, only the 300 newest are written back.
            PrefRepository.NewsPick.rewarded = rewarded.subList(0, 300)
        } else {
            PrefRepository.NewsPick.rewarded = rewarded
        }
    }

    private fun requestNewsContent() {
        // The dialog is dismissed in onFailure or by the delayed block in loadUrl.
        loadingDialog.show()
        ApiNews.getNews(newsID, object : IEnvelopeCallback<ResNews> {
            override fun onSuccess(success: ResNews) {
                success.newsItem?.run {
                    loadUrl(link)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showToast(this@NewsPickViewActivity)
            }
        })
    }

    private fun loadUrl(url: String) {
        findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).loadUrl(url)
        // The scroll callback is attached after the load starts, so the progress bar and the
        // reward check follow this page.
        findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).setScrollCallback(callbackScroll)
        // After 2000 ms the dialog closes and, for an article not yet rewarded, the progress group
        // scales in; its end starts the countdown and the bubble. For rewarded articles no timer
        // runs, so isTimeCompleted stays false and no reward is requested.
        findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).postDelayed({
            loadingDialog.dismiss()
            if (!isRewarded()) {
                findViewById<FrameLayout>(R.id.avt_cp_npva_ly_reward_progress_animation_group).scaleIn {
                    animateProgress()
                    showBubbleTips()
                }
            }
        }, 2000)
    }

    internal fun animateProgress() {
        findViewById<CircleProgressView>(R.id.avt_cp_npva_reward_progress).setProgressMin(0f)
        // The maximum equals the countdown length in milliseconds, so elapsed milliseconds map
        // directly onto the circle.
        findViewById<CircleProgressView>(R.id.avt_cp_npva_reward_progress).setProgressMax((1 * millisInFuture).toFloat())
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // With millisUntilFinished at 7350, the elapsed time is 2650 ms and the label
                    // shows 7 + 1 = 8. The +1 keeps the label from showing 0 before onFinish.
                    val limitTick = millisInFuture - millisUntilFinished
                    val seconds = (millisUntilFinished / 1000).toInt() + 1
                    findViewById<CircleProgressView>(R.id.avt_cp_npva_reward_progress).updateSmoothProgressValue(limitTick)
                    findViewById<TextView>(R.id.avt_cp_npva_tv_reward_time_text).text = "$seconds"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // onFinish sets the label to 0 and fades the timer out; only the fade's end reveals
            // the cash info and unlocks the scroll check.
            override fun onFinish() {
                try {
                    findViewById<TextView>(R.id.avt_cp_npva_tv_reward_time_text).text = "0"
                    findViewById<FrameLayout>(R.id.avt_cp_npva_ly_reward_progress_animation_group).fadeOut(callback = object : AnimationEventCallback() {
                        override fun onAnimationEnd(animation: Animation?) {
                            isTimeCompleted = true
                            findViewById<FrameLayout>(R.id.avt_cp_npva_ly_reward_progress_animation_group).toVisible(false)
                            findViewById<LinearLayout>(R.id.avt_cp_npva_ly_reward_cash_info).fadeIn()
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun requestReward() {
        ApiNews.postNewsReward(newsID, object : IEnvelopeCallback<ResNews> {
            override fun onSuccess(success: ResNews) {
                LogTracer.i { "NewsPickMainFragment -> requestReward -> onSuccess" }
                // The cash balance is synchronised first; the bubble is hidden and the amount
                // toasted in its callback.
                AppDataStore.Cash.synchronization { _, _ ->
                    findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips).toVisible(false)
                    showToast("${rewardCash}캐시 적립되었습니다.")
                }
                // The ID is stored as soon as the server accepts, without waiting for the cash
                // sync.
                addReward(newsID)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { "NewsPickMainFragment -> requestReward -> onFailure $failure" }
                findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips).toVisible(false)
                // On failure the reward label and icon switch to their grey "off" look.
                findViewById<TextView>(R.id.avt_cp_npva_tv_reward_cash_text).setTextColor(Color.parseColor("#757575"))
                findViewById<ImageView>(R.id.avt_cp_npva_iv_reward_cash_icon).setImageResource(R.drawable.avtcb_vd_coin_off_16x16)
                // Only this server code, compared ignoring case, also records the ID, so later
                // visits skip the timer; other failures leave the article eligible.
                if (failure.serverCode.equals("err_not_already_reward", true)) {
                    addReward(newsID)
                }
                failure.showToast(this@NewsPickViewActivity)
            }
        })
    }

    internal fun showBubbleTips() {
        // The bubble appears only for articles not yet rewarded and only while the tips preference
        // is still on; the close button turns that preference off.
        if (!isRewarded() && PrefRepository.Tips.showNewsPickTips) {
            // Alpha starts at 0 before the view is made visible, so it does not flash at full
            // opacity before the animator runs.
            findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips).alpha = 0f
            findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips).toVisible(true)
            val fadeIn = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips), "alpha", 0f, 1f)
            val scaleX = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips), "scaleX", 0.8f, 1.2f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.avt_cp_npva_ly_bubble_tips), "scaleY", 0.8f, 1.2f, 1.0f)
            // Fade and scale run together for 250 ms after a 250 ms delay; the overshoot
            // exaggerates the 0.8 to 1.2 to 1.0 pulse.
            AnimatorSet().apply {
                duration = 250
                startDelay = 250
                interpolator = OvershootInterpolator()
                playTogether(fadeIn, scaleX, scaleY)
                start()
            }
        }
    }

    private val callbackScroll: ScrollWebView.IScrollComputeCallback = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(webView: WebView?, offSetY: Int, scrollRange: Int, scrollExtent: Int) {
            if (webView != null) {
                findViewById<ProgressBar>(R.id.avt_cp_npva_progress_loader).let {
                    // Range is the largest possible scroll position. With scrollRange 5000,
                    // scrollExtent 1000 and scrollOffset 0.7, the range is 4000 and the threshold
                    // is 2800, so the reward fires once offSetY reaches 2800 after the timer has
                    // finished.
                    val range = (scrollRange - scrollExtent)
                    it.max = range
                    it.progress = offSetY
                    val offeset = (range * scrollOffset).toInt()
                    if (isTimeCompleted && !isScrollCompleted && offeset <= offSetY) {
                        isScrollCompleted = true
                        findViewById<TextView>(R.id.avt_cp_npva_tv_reward_cash_text).setTextColor(Color.parseColor("#0091EA"))
                        findViewById<ImageView>(R.id.avt_cp_npva_iv_reward_cash_icon).setImageResource(R.drawable.avtcb_vd_coin_blue_16x16)
                        requestReward()
                    }
                }
            }
        }
    }

    /**
     * The web view is torn down and the timer cancelled before super.finish. Each step has its own
     * try, so a failure in one does not skip the other or the finish itself.
     */
    override fun finish() {
        try {
            findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).loadUrl("about:blank")
            findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).clearCache(true)
            findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).removeAllViews()
            findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).destroy()
        } catch (e: Exception) {
            LogTracer.e { "NewsPickViewActivity -> finish -> e:${e.message}" }
        }
        try {
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Exception) {
            LogTracer.e { "NewsPickViewActivity -> finish -> e:${e.message}" }
        }

        super.finish()
    }

    override fun onBackPressed() {
        // Back first walks the web view's history and leaves the screen only when no earlier page
        // remains.
        if (findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).canGoBack()) {
            findViewById<ScrollWebView>(R.id.avt_cp_npva_wv_view).goBack()
            return
        }
        super.onBackPressed()
    }

    companion object {
        const val NAME: String = "NewsPickViewActivity"
        const val CODE: String = "00000"
        /**
         * CLEAR_TOP reuses an existing instance in the task. The close flag is passed to the start
         * extension together with the NONE transition value.
         */
        fun start(activity: Activity, parcel: NewsPickViewParcel, close: Boolean = false) {
            val intent = Intent(activity, NewsPickViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:news-pick-view", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }
    }
}
