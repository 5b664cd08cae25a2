package com.zenrovel.sdk.cashbutton.ui.license

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The open-source licences of the libraries the SDK uses.
 */
internal class LicenseActivity : AppBaseActivity() {
    companion object {
        const val NAME = "LicenseActivity"

        fun start(activity: Activity) {
            activity.start(Intent(activity, LicenseActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }, ActivityTransitionType.NONE.value, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_license_activity)
        findViewById<HeaderSmallView>(R.id.avt_cp_la_header).actionBack { finish() }
    }
}
