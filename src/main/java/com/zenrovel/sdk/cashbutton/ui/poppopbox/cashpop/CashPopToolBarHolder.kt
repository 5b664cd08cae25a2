/*
 * Supplies the pop toolbar: getView inflates a custom toolbar layout, loads a logo into its header
 * image, and wires an inquiry button to showInquiry. The logo source and the inquiry unit id both
 * come from AppConstants settings.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class CashPopToolBarHolder : DefaultPopToolbarHolder(), FeedToolbarHolder {

    companion object {
        const val NAME = "CashPopToolBarHolder"
    }

    override fun getView(activity: Activity, unitId: String): View {
        val inflater = activity.layoutInflater
        // A null root applies no parent layout params, and the view comes back detached.
        val toolBar = inflater.inflate(R.layout.avtcb_ly_component_cashpop_custom_toolbar, null)
        // The cast requires the layout's root element to be a ViewGroup.
        loadingLogo(activity, toolBar as ViewGroup)
        toolBar.findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry).setOnClickListener {
            // The inquiry uses the pop unit id from AppConstants, not the unitId passed to
            // getView.
            showInquiry(activity, AppConstants.Setting.Advertise.network.zenvitec.popUnitID)
        }
        return toolBar
    }

    private fun loadingLogo(activity: Activity, root: ViewGroup) {
        LogTracer.i { "CashPopToolBarHolder --> loadingLogo : ${AppConstants.Setting.PopPopBox.cashPopLogo}" }
        val toolbarLogo = root.findViewById<ImageView>(R.id.avt_cp_ccct_cashpop_iv_toolbar_header)
        // Glide ties the load to the activity's lifecycle; if loading the configured logo fails,
        // the bundled default logo drawable is shown instead.
        Glide.with(activity)
            .load(AppConstants.Setting.PopPopBox.cashPopLogo)
            .error(R.drawable.avtcb_ic_cashpop_logo_default)
            .into(toolbarLogo)
    }

}
