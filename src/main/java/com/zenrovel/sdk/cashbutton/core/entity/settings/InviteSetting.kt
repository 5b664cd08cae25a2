/*
 * Invite settings that need a daily limit, with inviting off unless useInvite is passed.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class InviteSetting(
    val dailyLimit: Int,
    val useInvite: Boolean = false
)
