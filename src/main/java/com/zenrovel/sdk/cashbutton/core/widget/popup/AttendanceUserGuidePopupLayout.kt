/*
 * Shows an overlay popup that promotes the attendance mission. On construction it inflates itself
 * hidden and inserts itself into parentView. show() waits for the delay, then asks the server
 * whether to display; if so, it loads the image, fades in and binds its clicks. hide() fades out,
 * removes the view from its parent and passes callback a flag saying whether the caller should
 * perform the cash button action. Where failure or a server refusal ends the flow, the guide show
 * date is recorded and callback(false) is invoked.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.bumptech.glide.Glide

class AttendanceUserGuidePopupLayout(
    context: Context,
    private var parentView: ViewGroup,
    val callback: (isNeedButtonAction: Boolean) -> Unit = {},
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    var testCount = 0
    // Filled from the server response; while it is empty, tapping the content image does nothing.
    var noticeID = ""
    // Set to true only when inflation and insertion both succeeded; show() checks it before doing
    // anything.
    var isInitialize = false

    init {
        try {
            LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_attendance_guide_popup, this)
            visibility = GONE
            findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_close).setOnClickListener(this)
            // With n children the index is n-1, so the popup goes just before the last existing
            // child. With no children the index is -1, which addView treats as appending at the
            // end.
            parentView.addView(this, (if (parentView.childCount < 0) 0 else parentView.childCount - 1))
            findViewById<CashButtonView>(R.id.avt_cagp_cashbutton).requestRefresh()
            isInitialize = true
        } catch (e: OutOfMemoryError) {
            LogTracer.e { "AttendanceUserGuidePopupLayout --> OutOfMemoryError" }
            AttendanceMissionHelper.setGuideShowDate()
            isInitialize = false
            callback.invoke(false)
        }

    }


    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {

                R.id.avt_cp_cagp_iv_attendance_close -> {
                    this.hide()
                }
            }
        }
    }

    fun show(delay: Long = 0) {
        LogTracer.i { "AttendanceUserGuidePopupLayout --> avt_cp_base_attendance_guide_popup.show($delay) --> ${AttendanceMissionHelper.hasGuidePopup} isInitialize: $isInitialize" }

        if (AttendanceMissionHelper.hasGuidePopup && isInitialize) {

            // The server request is sent only after the delay, through this view's postDelayed.
            postDelayed({
                ApiMission.getMissionUserPopup(object : IEnvelopeCallback<ResMission> {
                    override fun onSuccess(success: ResMission) {
                        // If the context is not an Activity or the activity is finishing, the
                        // result is dropped. In that case no date is recorded and no callback
                        // runs.
                        if (context is Activity && !(context as Activity).isFinishing) {
                            LogTracer.i { "AttendanceUserGuidePopupLayout --> getMissionUserPopup.show($success)" }
                            if (success.show) {
                                // When show is true but the image URL is empty, the popup stays
                                // hidden and neither the date nor the callback is touched.
                                if (success.popupImgUrl.isNotEmpty()) {
                                    Glide.with(this@AttendanceUserGuidePopupLayout).load(success.popupImgUrl)
                                        .into(findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents_event_item))
                                    noticeID = success.noticeID
                                    with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeIn() }
                                    // bindView also records the guide show date, but only on this
                                    // displayed path.
                                    bindView()
                                }
                            } else {
                                AttendanceMissionHelper.setGuideShowDate()
                                callback.invoke(false)
                            }

                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "AttendanceUserGuidePopupLayout --> ApiMission.getMissionUserPopup() --> ${failure.serverMessage}" }
                        AttendanceMissionHelper.setGuideShowDate()
                        callback.invoke(false)
                    }
                })
            }, delay)
        }
    }

    fun hide(needButtonAction: Boolean = false) {
        // Acts only while the popup is visible, so calling hide() on a popup that was never shown
        // never invokes the callback.
        if (visibility == View.VISIBLE) {
            with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeOut(callback = object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    // Exceptions while hiding or removing the view are swallowed, so the callback
                    // below still fires.
                    try {
                        this@AttendanceUserGuidePopupLayout.toVisible(isVisible = false)
                        this@AttendanceUserGuidePopupLayout.parentView.removeView(this@AttendanceUserGuidePopupLayout)
                    } catch (e: Exception) {
                    }
                    callback.invoke(needButtonAction)
                }
            }) }
        }
    }

    private fun bindView() {
        AttendanceMissionHelper.setGuideShowDate()
        findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                // Opens the notice only when a notice ID was received and the context is an
                // Activity. It then hides with needButtonAction false.
                if (noticeID.isNotEmpty() && context is Activity) {
                    NoticeViewActivity.start(context as Activity, NoticeParcel(noticeID))
                    hide()
                }
            }
        })
        findViewById<CashButtonView>(R.id.avt_cagp_cashbutton).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                // Hiding with true tells the caller, through callback, to carry out the cash
                // button action once the fade-out ends.
                hide(needButtonAction = true)
            }
        })
    }

    companion object {
        const val NAME = "AttendanceUserGuidePopupLayout"
    }
}
