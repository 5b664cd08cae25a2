/*
 * Runs the gender step of account registration inside an AccountRegisterActivity host. Tapping the
 * male or female frame restyles both options, records the choice in the gender field and enables
 * the next button. The next button hands the stored value to the host through updateGender and
 * then calls moveJoinAge(true). The back arrow calls moveJoinNickname(false) without touching the
 * choice. The host reference and loading dialog are set up in onCreate, and the dialog is
 * dismissed in onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinGenderFragment : AppBaseFragment(), View.OnClickListener {

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Stays NONE until a gender frame is tapped; no branch resets it, so once chosen it only
     * switches between MALE and FEMALE.
     */
    private var gender: UserGenderType = UserGenderType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casts the host directly, so attaching this fragment to any other activity throws
        // ClassCastException here before any view exists.
        this@JoinGenderFragment.parentActivity = this@JoinGenderFragment.lifecycleActivity as AccountRegisterActivity
        // Built on the host activity; the code here only ever dismisses it, in onStop and
        // onDestroy.
        this@JoinGenderFragment.loadingDialog = LoadingDialog(activity = this@JoinGenderFragment.parentActivity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.avtcb_ly_account_join_gender_fragment, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The two frames and the next button share this class's onClick, which tells them apart by
        // view id; the back arrow gets its own lambda instead.
        this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setOnClickListener(this@JoinGenderFragment)
        this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setOnClickListener(this@JoinGenderFragment)
        this@JoinGenderFragment.requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).setOnClickListener(this@JoinGenderFragment)

        this@JoinGenderFragment.requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_action_back).setOnClickListener {
            // Passes false here, while the forward move in onClick passes true.
            this@JoinGenderFragment.parentActivity.moveJoinNickname(false)
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.avt_cp_ajgf_ly_gender_male -> {
                // Each branch sets the tapped option to the filled circle, white text and on icon,
                // and the other option to the grey circle, grey text and off icon, so exactly one
                // option looks selected.
                this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this@JoinGenderFragment.requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_male).setImageResource(R.drawable.avtcb_vd_male_on)
                this@JoinGenderFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_male).setTextColor(Color.parseColor("#FFFFFF"))

                this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@JoinGenderFragment.requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_female).setImageResource(R.drawable.avtcb_vd_male_off)
                this@JoinGenderFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_female).setTextColor(Color.parseColor("#99A6B6"))
                this@JoinGenderFragment.gender = UserGenderType.MALE

                // Enabled on every selection and never disabled again here, because gender can no
                // longer return to NONE.
                this@JoinGenderFragment.requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).isEnabled = true
            }
            R.id.avt_cp_ajgf_ly_gender_female -> {
                this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this@JoinGenderFragment.requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_male).setImageResource(R.drawable.avtcb_vd_male_off)
                this@JoinGenderFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_male).setTextColor(Color.parseColor("#99A6B6"))

                this@JoinGenderFragment.requireView().findViewById<FrameLayout>(R.id.avt_cp_ajgf_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this@JoinGenderFragment.requireView().findViewById<ImageView>(R.id.avt_cp_ajgf_iv_gender_female).setImageResource(R.drawable.avtcb_vd_male_on)
                this@JoinGenderFragment.requireView().findViewById<TextView>(R.id.avt_cp_ajgf_tv_gender_female).setTextColor(Color.parseColor("#FFFFFF"))
                this@JoinGenderFragment.gender = UserGenderType.FEMALE

                this@JoinGenderFragment.requireView().findViewById<Button>(R.id.avt_cp_ajgf_button_next).isEnabled = true
            }
            R.id.avt_cp_ajgf_button_next -> {
                // The button stays clickable in any case, so this check blocks navigation while
                // gender is still NONE and shows a confirm dialog instead.
                if (this@JoinGenderFragment.gender != UserGenderType.NONE) {
                    // Stores the gender in the host before moving on, so the next step can rely on
                    // it already being set.
                    this@JoinGenderFragment.parentActivity.updateGender(this@JoinGenderFragment.gender)
                    this@JoinGenderFragment.parentActivity.moveJoinAge(true)
                } else {
                    // 선택된 성별이 없습니다.
                    MessageDialogHelper.confirm(this@JoinGenderFragment.parentActivity, R.string.zenrovel_string_please_select_a_gender).show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Errors from dismissing are logged and swallowed, so stopping the fragment never fails
        // because of the dialog.
        try {
            this@JoinGenderFragment.loadingDialog.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinGenderFragment -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dialog is dismissed again here even after onStop; any exception from this second
            // call is logged the same way.
            this@JoinGenderFragment.loadingDialog.dismiss()
            LogTracer.i { "JoinGenderFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinGenderFragment -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments bundle; all state starts from its field
         * defaults.
         */
        fun createInstance(): JoinGenderFragment =
            JoinGenderFragment()

        const val NAME = "JoinGenderFragment"
        const val CODE = "00000"
    }

}
