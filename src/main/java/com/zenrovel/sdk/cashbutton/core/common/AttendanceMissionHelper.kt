package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceMissionPopupDialog
import org.joda.time.DateTime

/**
 * The attendance mission: its popup, its guide (shown again after the setting's day interval) and
 * the reward of a finished step.
 */
internal object AttendanceMissionHelper {
    val hasGuidePopup: Boolean
        get() = AppConstants.Setting.Mission.guideSetting.attendance.show &&
            DateTime().millis >= PrefRepository.Tips.attendanceGuideShowDateTime + AppConstants.Setting.Mission.guideSetting.attendance.dayInterval * 24 * 60 * 60 * 1000L

    fun setGuideShowDate() {
        PrefRepository.Tips.attendanceGuideShowDateTime = DateTime().millis
    }

    fun show(activity: Activity) {
        ApiMission.getMissionUserPopup(object : IEnvelopeCallback<ResMission> {
            override fun onSuccess(success: ResMission) {
                AttendanceMissionPopupDialog(activity, success, object : AttendanceMissionPopupDialog.IPopupAction {
                    override fun onAction(actionType: AttendanceMissionPopupDialog.PopupActionType) = Unit
                }).show()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showDialog(activity)
            }
        })
    }

    fun requestGiveReward(activity: Activity, giveID: String, callback: IEnvelopeCallback<ResMission>) {
        ApiMission.postMissionReward(giveID, callback)
    }
}
