// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_list_row_pick_content by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_list_row_pick_content.view

import com.zenrovel.sdk.cashbutton.R

internal val android.view.View.avt_cp_lrpcl_iv_image: android.widget.ImageView get() = findViewById(R.id.avt_cp_lrpcl_iv_image)
internal val android.view.View.avt_cp_lrpcl_tv_amount: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_amount)
internal val android.view.View.avt_cp_lrpcl_tv_category_name: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_category_name)
internal val android.view.View.avt_cp_lrpcl_tv_entry_count: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_entry_count)
internal val android.view.View.avt_cp_lrpcl_tv_name: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_name)
internal val android.view.View.avt_cp_lrpcl_tv_shop: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_shop)
internal val android.view.View.avt_cp_lrpcl_tv_winner: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_winner)
internal val android.view.View.avt_cp_lrpcl_tv_winner_datetime: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_winner_datetime)
internal val android.view.View.avt_cp_lrpcl_tv_winner_separator: android.widget.TextView get() = findViewById(R.id.avt_cp_lrpcl_tv_winner_separator)
internal val android.view.View.avt_cp_lrpcl_wrap_category: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_lrpcl_wrap_category)
internal val android.view.View.avt_cp_lrpcl_wrap_content: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_lrpcl_wrap_content)
internal val android.view.View.avt_cp_lrpcl_wrap_winner: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_lrpcl_wrap_winner)
