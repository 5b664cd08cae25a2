package com.zenrovel.sdk.cashbutton.ui.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * The notice list (a notice opens in NoticeViewActivity).
 */
class NoticeListActivity : AppBaseActivity() {
    companion object {
        fun start(context: Activity) {
            context.start(Intent(context, NoticeListActivity::class.java), ActivityTransitionType.NONE.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_notice_list_activity)
    }
}
