/*
 * Displays one in-house banner image picked from three drawables and opens a matching screen or
 * store page when tapped. load() chooses an index, sets the image and installs a fresh click
 * listener that branches on that same index, so the picture and its action always agree. show()
 * and dismiss() only toggle visibility and rely on load() having run first to give the view
 * content.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity

class HouseBannerView: FrameLayout {

    /**
     * BANKING : 뱅킹
     * INVITE : 친구초대
     * HARU : 하루스튜디오
     *
     */
    enum class HouseBannerType(val value: Int) {
        /**
         * Each value is both the index into backFillImageResIds and the branch key in the click
         * listener, so enum order and array order must stay aligned.
         */
        BANKING(0),
        INVITE(1),
        HARU(2)
    }

    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_banner_house, this)
    }

    companion object {
        const val NAME = "HouseBannerView"
    }

    /**
     * Order must match HouseBannerType values 0, 1 and 2.
     */
    private val backFillImageResIds = intArrayOf(R.drawable.avtcb_ir_banner_linear_back_fill_banking,
                                                 R.drawable.avtcb_ir_banner_linear_back_fill_invite,
                                                 R.drawable.avtcb_ir_banner_linear_back_fill_haru)

    fun load(bannerType: HouseBannerType = HouseBannerType.BANKING) {

        // Only HARU is randomised: a number from 0 to 99 taken modulo 3 can give any of the three
        // banners, with 0 slightly more likely (34 of 100 against 33 each). For example, 0.47
        // gives 47 % 3 = 2, which is HARU. BANKING and INVITE map straight to their own value.
        val typeIndex = if (bannerType == HouseBannerType.HARU ) ((Math.random() * 100).toInt() % (bannerType.value + 1)) else
                                bannerType.value

        LogTracer.i { "$NAME-> load : ${bannerType} -> ${typeIndex}" }
        this.findViewById<ImageView>(R.id.avt_cp_cbhl_house_banner).setImageResource(backFillImageResIds[typeIndex])

        // The listener captures this call's typeIndex, so every load() replaces what the previous
        // tap would have done.
        this.findViewById<ImageView>(R.id.avt_cp_cbhl_house_banner).setOnClickListener {
            val jobContext = context
            when(typeIndex) {
                HouseBannerType.BANKING.value -> {
                    // The banking and invite screens open only when the view's context is an
                    // Activity; otherwise the tap does nothing.
                    if (jobContext is Activity) {
                        BankingMainActivity.start(jobContext)
                    }
                }
                HouseBannerType.INVITE.value -> {
                    if (jobContext is Activity) {
                        InviteFriendMainActivity.start(jobContext)
                    }
                }
                HouseBannerType.HARU.value -> {
                    // The store link is built by formatting a string resource with a fixed package
                    // name.
                    val detailUrl = String.format(
                        context.getString(R.string.zenrovel_link_detail_playstore_inapp),
                        "com.zenrovel.aos.haru.studio.fourseason"
                    )
                    // With no app to open the link the tap does nothing.
                    Intent(Intent.ACTION_VIEW).apply {
                        this.data = Uri.parse(detailUrl)
                    }.also {
                        try {
                            context.startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
            }
        }
    }

    fun show() {
        this.toVisible(true)
    }

    fun dismiss() {
        this.toVisible(false)
    }
}
