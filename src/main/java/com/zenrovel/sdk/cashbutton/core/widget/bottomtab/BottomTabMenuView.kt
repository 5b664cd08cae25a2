/*
 * Draws a five-tab bottom menu, keeps at most one tab highlighted, and shows a "new" badge per tab
 * driven by flags in PrefRepository.IsNew. Construction inflates the layout, registers this view
 * as the click listener for each tab container, then paints the badges and the initial highlight.
 * A click clears that tab's flag and badge, updates currentTab, whose setter repaints icons and
 * label colors, and finally notifies callback. Setting currentTab from outside only repaints the
 * highlight; it neither touches badges nor calls callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Acts as its own OnClickListener, so onClick tells the tabs apart by the clicked container's id.
 */
internal class BottomTabMenuView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Told about a click only after currentTab has been updated; while null, clicks still change
     * the highlight and clear badges but nobody is notified.
     */
    var callback: IBottomTabCallback? = null

    /**
     * Starts at NONE, which highlights no tab. The setter repaints only on a real change, so
     * clicking the already selected tab skips the repaint while onClick still calls callback.
     */
    var currentTab: BottomTabMenuType = BottomTabMenuType.NONE
        set(value) {
            if (field != value) {
                field = value
                this.bindTabMenuStatus(selectTab = field)
            }
        }

    /**
     * Label color for every unselected tab; the value below is used for the selected one.
     */
    @ColorInt
    private val tabTextColorOff = Color.parseColor("#757575")

    @ColorInt
    private val tabTextColorOn = Color.parseColor("#212121")

    init {
        // Inflation must come first: the lookups below search the inflated children, and a missing
        // id gives null, which throws as soon as setOnClickListener is called on it.
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_bottom_menu, this)

        // All five containers share this one listener, and onClick matches on these same ids.
        this.findViewById<LinearLayout>(R.id.avt_cp_cbml_ly_tab_menu_offerwall).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.avt_cp_cbml_ly_tab_menu_news_pick).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.avt_cp_cbml_ly_tab_menu_pick).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.avt_cp_cbml_ly_tab_menu_inventory).setOnClickListener(this)
        this.findViewById<LinearLayout>(R.id.avt_cp_cbml_ly_tab_menu_more).setOnClickListener(this)

        // With currentTab still NONE, the second call only resets every icon and label to its off
        // state.
        this.bindTabOnMark()
        this.bindTabMenuStatus(selectTab = currentTab)
    }

    // shows the "new" badge on every tab that has not been opened yet
    fun bindTabOnMark() {
        // A badge is VISIBLE only while its flag is true; GONE also removes it from the layout, so
        // it takes no space.
        this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_offerwall_new).visibility = when (PrefRepository.IsNew.offerwall) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_news_pick_new).visibility = when (PrefRepository.IsNew.newsPick) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_use_new).visibility = when (PrefRepository.IsNew.pick) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_inventory_new).visibility = when (PrefRepository.IsNew.inventory) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Same rule as the four badges above, written as an exhaustive true/false when.
        this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_more_new).apply {
            visibility = when (PrefRepository.IsNew.more) {
                true -> VISIBLE
                false -> GONE
            }
        }
    }

    /**
     * Resets all five tabs to off first, then turns on only the one matching selectTab; without
     * the reset the previously selected tab would stay highlighted. NONE, or any value not listed,
     * falls to else and leaves every tab off. Example: going from NEWS to MORE paints all five
     * off, then only MORE's icon and label on.
     */
    private fun bindTabMenuStatus(selectTab: BottomTabMenuType) {
        this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_offerwall).apply {
            setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_off)
        }
        this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_offerwall).apply {
            setTextColor(this@BottomTabMenuView.tabTextColorOff)
        }
        this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_news_pick).apply {
            setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_off)
        }
        this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_news_pick).apply {
            setTextColor(this@BottomTabMenuView.tabTextColorOff)
        }
        this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_use).apply {
            setImageResource(R.drawable.avtcb_vd_tab_menu_use_off)
        }
        this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_use).apply {
            setTextColor(this@BottomTabMenuView.tabTextColorOff)
        }
        this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_inventory).apply {
            setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_off)
        }
        this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_inventory).apply {
            setTextColor(this@BottomTabMenuView.tabTextColorOff)
        }
        this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_more).apply {
            setImageResource(R.drawable.avtcb_vd_tab_menu_more_off)
        }
        this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_more).apply {
            setTextColor(this@BottomTabMenuView.tabTextColorOff)
        }
        when (selectTab) {
            BottomTabMenuType.OFFERWALL -> {
                this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_offerwall).setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_on)
                this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_offerwall).setTextColor(this@BottomTabMenuView.tabTextColorOn)
            }

            BottomTabMenuType.NEWS -> {
                this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_news_pick).setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_on)
                this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_news_pick).setTextColor(this@BottomTabMenuView.tabTextColorOn)
            }

            BottomTabMenuType.PICK -> {
                this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_use).setImageResource(R.drawable.avtcb_vd_tab_menu_use_on)
                this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_use).setTextColor(this@BottomTabMenuView.tabTextColorOn)
            }

            BottomTabMenuType.INVENTORY -> {
                this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_inventory).setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_on)
                this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_inventory).setTextColor(this@BottomTabMenuView.tabTextColorOn)
            }

            BottomTabMenuType.MORE -> {
                this.findViewById<ImageView>(R.id.avt_cp_cbml_iv_tab_menu_more).setImageResource(R.drawable.avtcb_vd_tab_menu_more_on)
                this.findViewById<TextView>(R.id.avt_cp_cbml_tv_tab_menu_more).setTextColor(this@BottomTabMenuView.tabTextColorOn)
            }

            else -> {}
        }
    }

    /**
     * A null v or an unrelated id matches no branch, so nothing happens. In each branch the order
     * is: clear the stored flag and hide the badge if it was set, assign currentTab, then call
     * callback, so the listener already sees the new tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_cbml_ly_tab_menu_offerwall -> {
                // The flag is written only while true, so later clicks skip the preference write;
                // the badge is hidden directly instead of rerunning bindTabOnMark.
                if (PrefRepository.IsNew.offerwall) {
                    PrefRepository.IsNew.offerwall = false
                    this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_offerwall_new).apply {
                        visibility = View.GONE
                    }
                }
                // Assigning the property rather than the field is what runs the setter and
                // repaints the highlight.
                this.currentTab = BottomTabMenuType.OFFERWALL
                // Called on every click, including a click on the tab that is already selected.
                this.callback?.onSelected(selectTab = BottomTabMenuType.OFFERWALL)
            }

            R.id.avt_cp_cbml_ly_tab_menu_news_pick -> {
                if (PrefRepository.IsNew.newsPick) {
                    PrefRepository.IsNew.newsPick = false
                    this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_news_pick_new).apply {
                        visibility = View.GONE
                    }
                }
                this.currentTab = BottomTabMenuType.NEWS
                this.callback?.onSelected(selectTab = BottomTabMenuType.NEWS)
            }

            // This container's branch uses the use_new badge id, matching the ids that
            // bindTabOnMark and bindTabMenuStatus use for the PICK tab.
            R.id.avt_cp_cbml_ly_tab_menu_pick -> {
                if (PrefRepository.IsNew.pick) {
                    PrefRepository.IsNew.pick = false
                    this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_use_new).apply {
                        visibility = View.GONE
                    }
                }
                this.currentTab = BottomTabMenuType.PICK
                this.callback?.onSelected(selectTab = BottomTabMenuType.PICK)
            }

            R.id.avt_cp_cbml_ly_tab_menu_inventory -> {
                if (PrefRepository.IsNew.inventory) {
                    PrefRepository.IsNew.inventory = false
                    this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_inventory_new).apply {
                        visibility = View.GONE
                    }
                }
                this.currentTab = BottomTabMenuType.INVENTORY
                this.callback?.onSelected(selectTab = BottomTabMenuType.INVENTORY)
            }

            R.id.avt_cp_cbml_ly_tab_menu_more -> {
                if (PrefRepository.IsNew.more) {
                    PrefRepository.IsNew.more = false
                    this.findViewById<View>(R.id.avt_cp_cbml_vw_tab_menu_more_new).apply {
                        visibility = View.GONE
                    }
                }
                // Same sequence as the other four branches: flag and badge, then currentTab, then
                // callback.
                this.currentTab = BottomTabMenuType.MORE
                this.callback?.onSelected(selectTab = BottomTabMenuType.MORE)
            }
        }
    }
}
