/*
 * Handles the attendance box user response. On success it copies the availability and interstitial
 * flags into AppDataStore.AttendanceBox, invokes the callback, then calls setTimeChecker. On
 * failure it only invokes the callback and logs, and the stored flags are not written. Whatever
 * the callback does runs before setTimeChecker is called.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class AttendanceBoxSynchronization(private val callback: () -> Unit) : IEnvelopeCallback<ResAttendanceBoxUser> {

    override fun onSuccess(success: ResAttendanceBoxUser) {
        AppDataStore.AttendanceBox.available = success.isAvailable
        AppDataStore.AttendanceBox.showInterstitial = success.showInterstitial

        this.callback()
        AppDataStore.AttendanceBox.setTimeChecker()

        LogTracer.i { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onSuccess -> ${success.rawValue}" }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.e { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onFailure -> ${failure.rawValue}" }
    }
}
