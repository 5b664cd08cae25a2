// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_list_row_roulette by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_list_row_roulette.view

import com.zenrovel.sdk.cashbutton.R

internal val android.view.View.avt_cp_lrrl_iv_icon: android.widget.ImageView get() = findViewById(R.id.avt_cp_lrrl_iv_icon)
internal val android.view.View.avt_cp_lrrl_tv_action_amount: android.widget.TextView get() = findViewById(R.id.avt_cp_lrrl_tv_action_amount)
internal val android.view.View.avt_cp_lrrl_tv_title: android.widget.TextView get() = findViewById(R.id.avt_cp_lrrl_tv_title)
