// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_cash_ticket_acquire_activity by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_cash_ticket_acquire_activity

import com.zenrovel.sdk.cashbutton.R

/**
 * Each access calls findViewById again, unlike the Kotlin Android Extensions plugin, which caches
 * the views it finds on an Activity after the first lookup.
 */
internal val android.app.Activity.avt_cp_ctaa_button_acquire: android.widget.Button get() = findViewById(R.id.avt_cp_ctaa_button_acquire)
internal val android.app.Activity.avt_cp_ctaa_iv_cash_ticket_piece: android.widget.ImageView get() = findViewById(R.id.avt_cp_ctaa_iv_cash_ticket_piece)
internal val android.app.Activity.avt_cp_ctaa_iv_page_close: android.widget.ImageView get() = findViewById(R.id.avt_cp_ctaa_iv_page_close)
internal val android.app.Activity.avt_cp_ctaa_iv_popup_ads_close: android.widget.ImageView get() = findViewById(R.id.avt_cp_ctaa_iv_popup_ads_close)
internal val android.app.Activity.avt_cp_ctaa_iv_popup_ads_close_position: android.widget.ImageView get() = findViewById(R.id.avt_cp_ctaa_iv_popup_ads_close_position)
internal val android.app.Activity.avt_cp_ctaa_linearBannerView: com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView get() = findViewById(R.id.avt_cp_ctaa_linearBannerView)
internal val android.app.Activity.avt_cp_ctaa_ly_cash_ticket_acquire: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_ctaa_ly_cash_ticket_acquire)
internal val android.app.Activity.avt_cp_ctaa_ly_loading_container: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_ctaa_ly_loading_container)
internal val android.app.Activity.avt_cp_ctaa_ly_popup_ads_container: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_ctaa_ly_popup_ads_container)
internal val android.app.Activity.avt_cp_ctaa_ly_popup_ads_content: android.widget.FrameLayout get() = findViewById(R.id.avt_cp_ctaa_ly_popup_ads_content)
internal val android.app.Activity.avt_cp_ctaa_tv_cash_ticket_acquire_tips: android.widget.TextView get() = findViewById(R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips)
internal val android.app.Activity.avt_cp_ctaa_tv_cash_ticket_tips: android.widget.TextView get() = findViewById(R.id.avt_cp_ctaa_tv_cash_ticket_tips)
internal val android.app.Activity.avt_cp_ctaa_tv_loading_tips: android.widget.TextView get() = findViewById(R.id.avt_cp_ctaa_tv_loading_tips)
internal val android.app.Activity.avt_cp_ctaa_tv_loading_wait: android.widget.TextView get() = findViewById(R.id.avt_cp_ctaa_tv_loading_wait)
internal val android.app.Activity.avt_cp_ctaa_vw_popup_ads_content_position: android.view.View get() = findViewById(R.id.avt_cp_ctaa_vw_popup_ads_content_position)
