/*
 * Shows the end screen of the banking flow, which can only be left through its single button: back
 * presses are ignored, and the button reports RESULT_OK and opens the main screen on the offerwall
 * tab. While it is open, a cash-update action refreshes the balance in its small header.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

internal class BankingCompleteActivity : AppBaseActivity() {

    companion object {
        const val NAME = "BankingCompleteActivity"
        const val CODE = "00000"
        /**
         * FLAG_ACTIVITY_FORWARD_RESULT sends the result set here to the activity that started the
         * caller, not to the caller itself. close is passed straight through to the start
         * extension.
         */
        internal fun start(activity: Activity, close: Boolean = false) = activity.start<BankingCompleteActivity>(close = close) {
            this.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_banking_complete_activity)
        this.findViewById<Button>(R.id.avt_cp_bcf_button_move).setOnClickListener {
            this.setResult(Activity.RESULT_OK)
            MainActivity.start(context = this, parcel = MainParcel(bottomTabMenuType = BottomTabMenuType.OFFERWALL), close = true)
        }
    }

    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName = actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                // The nullable lookup with ?. skips the refresh when the header is not in the
                // current layout.
                this@BankingCompleteActivity.findViewById<HeaderSmallView?>(
                    R.id.avt_cp_bcf_header
                )?.refreshBalance()
            }
        }
    }
}
