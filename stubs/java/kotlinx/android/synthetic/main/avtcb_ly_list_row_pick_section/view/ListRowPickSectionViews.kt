// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_list_row_pick_section by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_list_row_pick_section.view

import com.zenrovel.sdk.cashbutton.R

internal val android.view.View.avt_cp_lrpsl_tv_name: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpsl_tv_name)
