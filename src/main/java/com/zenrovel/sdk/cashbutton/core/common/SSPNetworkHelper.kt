/*
 * Answers SSP ad-network questions. The two isBlocked overloads compare an error code with 9999,
 * one taking a raw int and one an SSPErrorCode, where null gives false. isExcludedNetwork decides
 * from the network number and placement whether to leave a network out, using setting flags from
 * AppConstants.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.igaworks.ssp.SSPErrorCode

internal object SSPNetworkHelper {
    fun isBlocked(sspErrorCode: Int) = sspErrorCode == 9999

    fun isBlocked(sspErrorCode: SSPErrorCode?): Boolean {
        return sspErrorCode?.errorCode == 9999
    }

    fun isExcludedNetwork(networkNo: Int, placementType: PopupADCoordinator.PlacementType): Boolean {
        // ADFIT is excluded for every placement, whatever the settings.
        if (networkNo == ADNetworkType.ADFIT.value) return true
        if (networkNo == ADNetworkType.MOBON.value) {
            // MOBON exclusion depends on a per-placement flag. The three box placements share one
            // flag.
            return when (placementType) {
                PopupADCoordinator.PlacementType.CASHBUTTON -> AppConstants.Setting.AppInfo.useExcludeADNetwork
                PopupADCoordinator.PlacementType.TICKET -> AppConstants.Setting.AppInfo.useExcludeTicketADNetwork
                PopupADCoordinator.PlacementType.POP_POP_BOX,
                PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
                PopupADCoordinator.PlacementType.CASH_BOX -> AppConstants.Setting.AppInfo.useExcludeBoxADNetwork
            }
        }
        // Any other network number is never excluded.
        return false
    }
}
