/*
 * Lets the user pick male or female and sends that choice to the account API. onCreate copies the
 * stored gender from PrefRepository into userGenderType. That property's setter turns the confirm
 * button on or off, and bindProfileGender repaints both choice tiles from the same value. Tapping
 * a tile changes the value and repaints. Tapping confirm runs requestAccountUpdate, which saves
 * the gender to preferences and closes the screen only after the server accepts it. Because the
 * setter looks up views, it must only be assigned after setContentView.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class ProfileGenderActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        const val NAME = "ProfileGenderActivity"
        const val CODE = "00100"

        /**
         * CLEAR_TOP means that if this activity already sits in the task, the activities above it
         * are removed instead of a second copy being stacked on top.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileGenderActivity::class.java)
                    .apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    },
                transition = ActivityTransitionType.NONE.value,
                close = false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    // the confirm button is only enabled once a gender is selected
    private var userGenderType: UserGenderType = UserGenderType.NONE
        set(value) {
            // The initial NONE comes from the initializer, which skips this setter. The button's
            // enabled state is therefore first set by the assignment in onCreate.
            field = value

            // findViewById returns null before the layout is inflated, so assigning this property
            // earlier than setContentView in onCreate would fail here.
            findViewById<Button>(R.id.avt_cp_pga_button_confirm).isEnabled =
                (field != UserGenderType.NONE)
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_profile_gender_activity)

        findViewById<HeaderSmallView>(R.id.avt_cp_pga_header).actionBack {
            this.finish()
        }

        // The setter must run before bindProfileGender, so that the tiles and the confirm button
        // both start from the saved value. For example, a saved NONE leaves both tiles grey and
        // the button disabled.
        this.userGenderType = PrefRepository.Account.gender
        bindProfileGender()

        findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_male).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_female).setOnClickListener(this)

        findViewById<Button>(R.id.avt_cp_pga_button_confirm).setOnClickListener(this)
    }

    /**
     * These getters call findViewById on every access and do not cache the view, so they are only
     * valid once the layout is set.
     */
    private val maleImageView: ImageView
        get() = findViewById(R.id.avt_cp_pga_iv_gender_male)

    private val maleTextView: TextView
        get() = findViewById(R.id.avt_cp_pga_tv_gender_male)

    private val femaleImageView: ImageView
        get() = findViewById(R.id.avt_cp_pga_iv_gender_female)

    private val femaleTextView: TextView
        get() = findViewById(R.id.avt_cp_pga_tv_gender_female)

    /**
     * Each branch restyles both tiles, so the previous selection never has to be cleared
     * separately. The chosen tile gets the filled circle and white text, and the other gets the
     * grey circle and muted text.
     */
    private fun bindProfileGender() {
        when (this.userGenderType) {
            UserGenderType.MALE -> {
                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this.maleImageView.setImageResource(R.drawable.avtcb_vd_male_on)
                this.maleTextView.setTextColor(Color.parseColor("#FFFFFF"))

                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this.femaleImageView.setImageResource(R.drawable.avtcb_vd_male_off)
                this.femaleTextView.setTextColor(Color.parseColor("#99A6B6"))
            }

            UserGenderType.FEMALE -> {
                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this.maleImageView.setImageResource(R.drawable.avtcb_vd_male_off)
                this.maleTextView.setTextColor(Color.parseColor("#99A6B6"))

                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_0091ea)
                this.femaleImageView.setImageResource(R.drawable.avtcb_vd_male_on)
                this.femaleTextView.setTextColor(Color.parseColor("#FFFFFF"))
            }

            // NONE paints both tiles as unselected. It is reached from the saved preference,
            // because the tile clicks only ever set MALE or FEMALE.
            UserGenderType.NONE -> {
                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_male).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this.maleImageView.setImageResource(R.drawable.avtcb_vd_male_off)
                this.maleTextView.setTextColor(Color.parseColor("#99A6B6"))

                findViewById<FrameLayout>(R.id.avt_cp_pga_ly_gender_female).setBackgroundResource(R.drawable.avtcb_shp_circle_ced4db)
                this.femaleImageView.setImageResource(R.drawable.avtcb_vd_male_off)
                this.femaleTextView.setTextColor(Color.parseColor("#99A6B6"))
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored. Tapping
        // the tile that is already selected just repaints the same state.
        when (view?.id) {
            R.id.avt_cp_pga_ly_gender_male -> {
                this.userGenderType = UserGenderType.MALE
                bindProfileGender()
            }
            R.id.avt_cp_pga_ly_gender_female -> {
                this.userGenderType = UserGenderType.FEMALE
                bindProfileGender()
            }

            R.id.avt_cp_pga_button_confirm -> {
                requestAccountUpdate()
            }
        }
    }

    private fun requestAccountUpdate() {
        // The dialog is dismissed in both callbacks, so every response path clears it.
        loadingDialog.show()
        ApiAccount.putMe(
            reqUser = ReqUser(gender = this.userGenderType),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    // Preferences are written only after the server confirms. A failed request
                    // leaves the stored gender unchanged, and the next onCreate restores the old
                    // value.
                    PrefRepository.Account.gender = userGenderType
                    this@ProfileGenderActivity.showToast("성별이 변경되었습니다.")
                    this@ProfileGenderActivity.finish()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The failure is shown through EnvelopeFailure.showDialog. The lambda passed
                    // to it closes this screen, and when it runs is up to that extension.
                    failure.showDialog(this@ProfileGenderActivity) {
                        finish()
                    }
                }
            }
        )
    }
}
