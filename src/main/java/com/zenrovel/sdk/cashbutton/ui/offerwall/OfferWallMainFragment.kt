package com.zenrovel.sdk.cashbutton.ui.offerwall

import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

/**
 * The hub's offerwall tab (its visits are logged by EventLogger).
 */
class OfferWallMainFragment : MainBaseFragment()
