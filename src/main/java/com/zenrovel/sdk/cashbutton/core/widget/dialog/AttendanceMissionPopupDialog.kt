/*
 * Shows a full-screen popup with an attendance mission's image, a description and a list of
 * per-day mission states, and lets the user claim the reward for each day. show() fills the views
 * before the window appears. The inner adapter keeps the current state list. Each row's button
 * decides by account provider type whether to ask a guest to register or to call
 * requestGiveReward. requestGiveReward shows a loading overlay and, on success, replaces the
 * adapter's list with the states returned by the server. Every dismiss reports DISMISS to the
 * IPopupAction callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.bumptech.glide.Glide
import kotlinx.android.extensions.LayoutContainer

/**
 * activity is used for strings, image loading and starting screens. resMission supplies the image
 * URL, the notice ID and the initial mission states.
 */
class AttendanceMissionPopupDialog(
    private val activity: Activity,
    private val resMission: ResMission,
    private val popupAction: IPopupAction
) : Dialog(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {
    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }

    enum class PopupActionType { DISMISS, LANDING }
    /**
     * Receives popup events from the dialog; dismiss() sends DISMISS after the window has closed.
     */
    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * One adapter instance lives for the dialog's lifetime, so both show() and reward responses
     * update the same list.
     */
    private val adapter = AttendanceMissionStateAdapter()

    init {
        setContentView(R.layout.avtcb_ly_component_attendance_popup_dialog)
        window?.apply {
            // copyFrom keeps the window's existing attributes, and only dim, size and animation
            // are overridden on top.
            attributes = WindowManager.LayoutParams().also {
                it.copyFrom(attributes)
                it.dimAmount = 0.8f
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                it.windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
        }
        // A back press or an outside touch cancels the dialog, and Dialog.cancel ends in
        // dismiss(), so those paths also report DISMISS.
        setCancelable(true)
    }

    override fun dismiss() {
        // super.dismiss runs first, so the window is already closing when the callback runs.
        super.dismiss()
        popupAction.onAction(PopupActionType.DISMISS)
    }

    override fun show() {
        // Views are bound on every show, which resets the list to resMission.missionStates and
        // drops states received from earlier reward responses.
        onPreDialogShow()
        super.show()
    }

    private fun onPreDialogShow() {
        findViewById<TextView>(R.id.avt_cp_capdl_tv_event_description).text =
            activity.getString(R.string.zenrovel_string_attendance_popup_detail_description).toHtml
        Glide.with(activity).load(resMission.popupImgUrl)
            .into(findViewById<ImageView>(R.id.avt_cp_capdl_iv_event_item))

        findViewById<ImageView>(R.id.avt_cp_capdl_iv_close)
            .setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.avt_cp_capdl_button_event_detail)
            .setOnClickListener(this)

        // The loading overlay starts hidden and is shown only while a reward request is in flight.
        findViewById<RelativeLayout>(R.id.avt_cp_capdl_ly_event_loading).toVisible(false)

        // The layout manager is set before the adapter is attached to the same RecyclerView.
        findViewById<RecyclerView>(R.id.avt_cp_capdl_rcv_event_list).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        findViewById<RecyclerView>(R.id.avt_cp_capdl_rcv_event_list).apply {
            adapter = this@AttendanceMissionPopupDialog.adapter
        }
        adapter.setData(resMission.missionStates)
    }

    /**
     * Only the close icon and the detail button are handled; any other id, or a null view, is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_capdl_iv_close -> {
                dismiss()
            }
            R.id.avt_cp_capdl_button_event_detail -> {
                // Keeps the full-screen dim and size, sets windowAnimations to -1, then opens the
                // notice screen. The dialog stays open and no action is reported.
                window?.apply {
                    attributes = WindowManager.LayoutParams().also {
                        it.copyFrom(attributes)
                        it.dimAmount = 0.8f
                        it.width = WindowManager.LayoutParams.MATCH_PARENT
                        it.height = WindowManager.LayoutParams.MATCH_PARENT
                        it.windowAnimations = -1
                    }
                }

                NoticeViewActivity.start(activity, NoticeParcel(resMission.noticeID))
            }
        }
    }

    //<editor-fold desc="function: : request give-reward">
    fun requestGiveReward(giveID: String) {
        LogTracer.i { "$NAME -> requestGiveReward -> $giveID" }
        // The overlay stays visible until one of the callbacks below hides it.
        findViewById<RelativeLayout>(R.id.avt_cp_capdl_ly_event_loading).toVisible(true)

        // Both callbacks hide the overlay. Only success changes the list.
        AttendanceMissionHelper.requestGiveReward(activity, giveID,
            object : IEnvelopeCallback<ResMission> {
                override fun onSuccess(success: ResMission) {
                    LogTracer.i { "$NAME -> requestGiveReward -> onSuccess" }
                    findViewById<RelativeLayout>(R.id.avt_cp_capdl_ly_event_loading).toVisible(
                        false
                    )
                    // The whole list is replaced, so a reward that was just given now shows the
                    // completed text and a disabled button.
                    adapter.setData(success.missionStates)

                }

                // On failure the list is left as it was; serverMessage is only logged.
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i { "$NAME -> requestGiveReward -> onFailure -> ${failure.serverMessage}" }
                    findViewById<RelativeLayout>(R.id.avt_cp_capdl_ly_event_loading).toVisible(
                        false
                    )
                }
            })
    }

    //</editor-fold>
    inner class AttendanceMissionStateAdapter : RecyclerView.Adapter<AttendanceMissionStateAdapter.AttendanceMissionViewHolder>() {
        /**
         * Empty until setData, so getItemCount is 0 before the first show.
         */
        private var missionStates = listOf<ResUserMissionStateEntity>()

        /**
         * Swaps the list reference and refreshes every row; no diff is computed.
         */
        fun setData(missionStates: List<ResUserMissionStateEntity>) {
            this.missionStates = missionStates
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceMissionViewHolder {
            return AttendanceMissionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_attendance, parent, false))
        }

        override fun getItemCount(): Int = missionStates.size

        override fun onBindViewHolder(holder: AttendanceMissionViewHolder, position: Int) =
            holder.bind(this.missionStates[position])

        inner class AttendanceMissionViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {
            fun bind(resUserMissionStateEntity: ResUserMissionStateEntity) {
                // For example, if isRewardGived is false, the action string is formatted with
                // itemName; if it is true, the completed string is used.
                val actionText = if (!resUserMissionStateEntity.isRewardGived) R.string.zenrovel_string_attendance_popup_mission_states_action
                else R.string.zenrovel_string_attendance_popup_mission_states_action_completed
                containerView.findViewById<AppCompatButton>(R.id.avt_cp_lra_button_action).text =
                    activity.getString(actionText, resUserMissionStateEntity.itemName)
                // The button is hidden when itemName is empty, even though its text is still set.
                containerView.findViewById<AppCompatButton>(R.id.avt_cp_lra_button_action)
                    .toVisible(resUserMissionStateEntity.itemName.isNotEmpty())
                // A given reward disables the button, so it cannot be claimed again from this row.
                containerView.findViewById<AppCompatButton>(R.id.avt_cp_lra_button_action).isEnabled =
                    !resUserMissionStateEntity.isRewardGived

                // The background is chosen by missionActionValue: "5" and "3" each have their own
                // drawable, and any other value uses the default.
                containerView.findViewById<AppCompatButton>(R.id.avt_cp_lra_button_action)
                    .setBackgroundResource(when(resUserMissionStateEntity.missionActionValue) {
                        "5" -> R.drawable.avtcb_slt_button_f06292_ced4db
                        "3" -> R.drawable.avtcb_slt_button_ff9100_ced4db
                        else -> R.drawable.avtcb_slt_button_0091ea_ced4db
                    })

                // The day label formats missionActionValue into its string, so the same value
                // drives both the label and the button style.
                containerView.findViewById<TextView>(R.id.avt_cp_lra_tv_day).text =
                    activity.getString(R.string.zenrovel_string_attendance_popup_mission_states_day, resUserMissionStateEntity.missionActionValue)
                containerView.findViewById<AppCompatButton>(R.id.avt_cp_lra_button_action)
                    .setOnClickListener {
                        // Clicks on rows that are not done do nothing; those rows are drawn at 0.3
                        // alpha below.
                        if (resUserMissionStateEntity.isDone) {
                            when (PrefRepository.Account.providerType) {
                                UserProviderType.GUEST -> {
                                    // A guest on a "5" row gets a confirm dialog instead of a
                                    // reward. Its positive button opens account registration, and
                                    // no reward request is sent. A guest on any other row requests
                                    // the reward directly.
                                    if (resUserMissionStateEntity.missionActionValue == "5") {
                                        MessageDialogHelper.determine(
                                            activity,
                                            activity.getString(R.string.zenrovel_string_verify_account_action_attendance_mission),
                                            R.string.zenrovel_string_button_account_code_issue,
                                            R.string.zenrovel_string_button_cancel,
                                            {
                                                AccountRegisterActivity.start(activity, false)
                                            }).show()
                                    } else {
                                        requestGiveReward(resUserMissionStateEntity.giveID)
                                    }
                                }
                                // RECOVERY accounts always request directly; every other provider
                                // type falls into the empty branch and nothing happens.
                                UserProviderType.RECOVERY -> requestGiveReward(resUserMissionStateEntity.giveID)
                                else -> {
                                }
                            }
                        }
                    }
                // Set on every bind, because recycled holders may carry the alpha from an earlier
                // row.
                containerView.alpha = if (resUserMissionStateEntity.isDone) 1.0f else 0.3f
            }
        }
    }
}
