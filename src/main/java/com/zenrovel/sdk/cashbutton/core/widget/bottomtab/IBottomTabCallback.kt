/*
 * Lets a bottom tab bar pass the chosen BottomTabMenuType to its listener.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

interface IBottomTabCallback {
    fun onSelected(selectTab: BottomTabMenuType)
}
