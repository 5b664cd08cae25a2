/*
 * Hosts a pager with the SDK's FeedFragment on page 0 and, only when
 * AppConstants.Setting.NewsPicks.use is set, a NewsPickMainFragment on page 1. onCreate builds the
 * FeedConfig that onViewCreated uses for a preload and that the adapter later hands to the feed
 * fragment, so onCreate must run first. The pager stays hidden behind the loading dialog until the
 * preload reports success, which shows page 0, or failure, which asks for page 1. Swiping is off,
 * so the feed and news buttons switch pages, and onResume may start the cash pop after a
 * half-second delay.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.core.widget.viewpager.SwipeLockableViewPager
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

class FeedMainFragment : MainBaseFragment(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "FeedMainFragment"
        fun createInstance(): FeedMainFragment {
            return FeedMainFragment()
        }
    }

    /**
     * Read by the adapter's getCount: 2 pages with news picks enabled, otherwise 1, so only the
     * feed page exists.
     */
    private fun getMaxPage() : Int {
        return if (AppConstants.Setting.NewsPicks.use) {
            2
        } else {
            1
        }
    }

    /**
     * Assigned in onCreate and read in onViewCreated and in the adapter's deferred init; a read
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var feedConfig: FeedConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Consent is granted before the config is built and before the preload in onViewCreated
        // uses it.
        ZenviTecBenefitHelper.grantConsent()
        //초기화
        feedConfig = ZenviTecBenefitHelper.getFeedConfig(parentActivity)
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java)
            .optInAndShowPopButtonHandlerClass(CustomOptInAndShowPopButtonHandler::class.java)
            .articlesEnabled(true)
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_feed_main_fragment, container, false)
    }

    var isOptInAndShowPopButtonClick = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header).actionClose {
            parentActivity.actionClose()
        }

        val feedFragment = FeedFragment()
        // Pages are managed by the activity's supportFragmentManager, and the one FeedFragment
        // built here is the instance the adapter always returns for page 0.
        val slidePagerAdapter = ScreenSlidePagerAdapter(parentActivity.supportFragmentManager, feedFragment)
        requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).adapter = slidePagerAdapter
        // With swiping off, page changes come only from setCurrentItem in onPreloaded, onError and
        // onClick.
        requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).setSwipePagingEnabled(false)
        requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            // Each selection enables only the button for the other page, so the current page's
            // button can't be clicked again; for example, position 0 disables the feed button,
            // enables the news button and shows the feed header and tips bubble, while position 1
            // hides both.
            override fun onPageSelected(position: Int) {
                slidePagerAdapter.refresh(position)
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).isEnabled = position == 1
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).isEnabled = position == 0
                requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_feed_header).toVisible(position == 0)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_ly_bubble_tips).toVisible(position == 0)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The pager stays hidden until a preload callback shows it, while the inquiry icon is
        // shown right away.
        requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).toVisible(false)
        requireView().findViewById<ImageView>(R.id.avt_cp_cfhl_feed_inquiry).toVisible(true)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.avt_cp_cfhl_feed_inquiry).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.avt_cp_cfhl__iv_bubble_notify_close).setOnClickListener(this)

        // Both callbacks dismiss this dialog, but only after their isAvailable() check passes;
        // when it fails they return before the dismiss.
        loadingDialog.show()
        FeedHandler(feedConfig).preload(object: FeedHandler.FeedPreloadListener {

                override fun onPreloaded() {
                    // The preload can finish after the view is gone, and requireView() would then
                    // throw IllegalStateException, so the callback stops here.
                    if (!isAvailable()) {
                        return
                    }
                    loadingDialog.dismiss()
                    requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).toVisible(true)
                    requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(0, false)
                    // The bubble fades in only while showFeedTips is still true; closing it in
                    // onClick sets the flag to false, so later loads skip it.
                    if (PrefRepository.Tips.showFeedTips) {
                        requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_ly_bubble_tips).fadeIn(400)
                    }
                }
                override fun onError(adError: AdError?) {
                    // The error is logged before the availability check, so it is recorded even
                    // when the view is already gone.
                    LogTracer.e {
                        "FeedMainFragment -> FeedHandler -> onError -> { ${adError?.errorType}  ${adError?.message}}"
                    }
                    if (!isAvailable()) {
                        return
                    }
                    loadingDialog.dismiss()
                    requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).toVisible(true)
                    // On failure the news page is requested; with news picks off the adapter has
                    // one page, and ViewPager clamps the index to the last page, 0.
                    requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(1, false)
                }
            })

        // Hiding the news button keeps the UI in step with getMaxPage's single page.
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).visibility = if (AppConstants.Setting.NewsPicks.use) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A confirm dialog warns when the activity reports isAlwaysFinishActivitiesEnabled.
        if (isAvailable() && parentActivity.isAlwaysFinishActivitiesEnabled) {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2).show()
        }
    }

    override fun onResume() {
        // The block runs on the main thread 500 ms after each resume. The cash pop starts only
        // when the overlay permission, pop enabled and landing-check flag are all true, and the
        // flag is cleared afterwards in every case, so another start needs it set again.
        Handler(Looper.getMainLooper()).postDelayed({
            LogTracer.i {
                "FeedMainFragment-> onResume(1) " + ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity) +
                " // " + ZenviTecBenefitHelper.isPopEnable(parentActivity) +
                " // " + parentActivity.isLandingCheckPermission()
            }
            if (ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity) && ZenviTecBenefitHelper.isPopEnable(parentActivity) && parentActivity.isLandingCheckPermission()) {
                ZenviTecBenefitHelper.startCashPop(parentActivity)
                // When isHaruWeatherApp is set, useCash is also turned on and Flower is told the
                // receivable balance changed.
                if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                    PrefRepository.NotificationBar.useCash = true
                    Flower.updatedReceivableBalance()
                }
            }
            parentActivity.setLandingCheckPermission(false)
        }, 500)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun receiveBalanceUpdate() {
        // Asks the header view to reload the balance it shows.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header)?.refreshBalance()
    }

    override fun receiveOnMark() {
        // Exceptions from updateMark are logged here and not passed to the caller.
        try {
            updateMark()
        } catch (e: Exception) {
             LogTracer.e {
                 "FeedMainFragment -> receiveOnMark -> Exception { " + e.message
            }
        }
    }

    /**
     * The reward text goes to the ticker only while it is visible, and nothing happens once the
     * activity is finishing; if the lookup or setText throws, the ticker gets "-" and the message
     * is logged.
     */
    fun feedTotalReward(reward: String) {
        LogTracer.e {
            "FeedMainFragment ->  feedTotalReward $reward"
        }
        if (parentActivity.isFinishing)
            return
        try {
            if (requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).visibility == View.VISIBLE) {
                requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).setText(reward)
            }
        } catch (e: Exception) {
            if (requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).visibility == View.VISIBLE) {
                requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).setText("-")
            }
            LogTracer.e {
                "FeedMainFragment ->  feedTotalReward -> Exception { " + e.message
            }
        }
    }

    private fun updateMark() {
    }

    /**
     * The inquiry icon opens the inquiry page, and the bubble close button stores showFeedTips =
     * false and hides the bubble. Any other id maps to a page: feed 0, news 1, anything else 0.
     * That page is shown with a smooth scroll.
     */
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            R.id.avt_cp_cfhl_feed_inquiry -> {
                ZenviTecBenefitHelper.showInquiryPage(view.context)
            }
            R.id.avt_cp_cfhl__iv_bubble_notify_close -> {
                PrefRepository.Tips.showFeedTips = false
                requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_ly_bubble_tips).toVisible(false)
            }
            else -> {
                val position: Int = when (view.id) {
                    R.id.avt_cp_cfhl_button_feed -> 0
                    R.id.avt_cp_cfhl_button_news -> 1
                    else -> 0
                }
                requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(position, true)
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach RESUMED. getItem always
     * returns the same two instances: the given FeedFragment and the NewsPickMainFragment made
     * with the adapter.
     */
    inner class ScreenSlidePagerAdapter(fm: FragmentManager, val feedFragment: FeedFragment): FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var initialized = false
        val newsPickFragment = NewsPickMainFragment()

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // the feed fragment is initialized once, after the pager has attached it
                    requireView().findViewById<SwipeLockableViewPager>(R.id.avt_cp_cfhl_vp_content).post {
                        if (!initialized) {
                            initialized = true
                            feedFragment.init(feedConfig)
                        }
                    }
                    feedFragment
                }
                else -> newsPickFragment
            }
        }

        /**
         * The count is read from getMaxPage, so it follows the news-picks setting as the pager
         * queries it.
         */
        override fun getCount(): Int = getMaxPage()

        fun refresh(position: Int) {
            // Only a selected news page is refreshed, and only while the fragment is available, so
            // page 0 selections leave the news page untouched.
            if (position == 1 && isAvailable()) {
                newsPickFragment.refresh()
            }
        }
    }

}
