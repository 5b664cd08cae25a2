/*
 * Shows one inventory voucher fetched by store ID, and lets the user reveal its barcode after
 * account verification and then mark it as used. start() launches the screen with a parcel.
 * onCreate reads that parcel into storeID and calls requestInventoryItem, whose success handler
 * hands the response to bindView for rendering. bindView wires the cover tap to
 * requestInventoryUseItem and the confirm button to requestInventoryUseCompleted; both set
 * RESULT_OK on success so the caller can refresh. storeID is shared state that every request
 * reads, so onCreate must set it before any request is made.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

internal class InventoryViewActivity : AppBaseActivity() {

    /**
     * Set once in onCreate from the parcel, and read by all three API calls. An empty value means
     * the parcel or its ID was missing, and onCreate stops there.
     */
    var storeID: String = ""
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * The header's back action routes here too, so both exits use supportFinishAfterTransition
     * rather than a plain finish.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_inventory_view_activity)

        // Uses the same extra key that start() writes. A missing parcel or a null title falls back
        // to the default title string resource.
        val title = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.title ?: getString(R.string.zenrovel_string_inventory_detail_title)
        storeID = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.storeID ?: ""

        findViewById<HeaderSmallView>(R.id.avt_cp_iva_header).updateTitleText(title)
        findViewById<HeaderSmallView>(R.id.avt_cp_iva_header).actionBack {
            onBackPressed()
        }
        // Without a store ID there is nothing to request, so a confirm dialog closes the screen.
        // The return keeps the request below from running.
        if (storeID.isEmpty()) {
            MessageDialogHelper.confirm(
                activity = this,
                message = getString(R.string.zenrovel_string_inventory_detail_id_is_null)
            ) {
                finish()
            }.show()
            return
        }

        // The loading dialog is shown before the request and dismissed by nextWork, which both
        // callbacks run.
        this@InventoryViewActivity.requestInventoryItem(
            prevWork = {
                loadingDialog.show()
            },
            nextWork = {
                loadingDialog.dismiss()
            }
        )
    }

    /**
     * prevWork runs synchronously before the request is sent. nextWork runs first in both
     * callbacks, before bindView or the error dialog. Both default to no-ops, so a caller passes
     * only the half it needs, as the reload after use does while its loading dialog is already
     * showing.
     */
    private fun requestInventoryItem(prevWork: () -> Unit = {}, nextWork: () -> Unit = {}) {
        prevWork()
        ApiInventory.getItem(storeId = storeID, callback = object : IEnvelopeCallback<ResInventoryItem> {
            override fun onSuccess(success: ResInventoryItem) {
                nextWork()
                this@InventoryViewActivity.bindView(entity = success)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                nextWork()
                // Any load failure shows the failure's dialog and finishes the activity from its
                // callback, so the screen is never left half bound.
                failure.showDialog(this@InventoryViewActivity) {
                    this@InventoryViewActivity.finish()
                }
            }
        })
    }

    /**
     * The use request is sent only inside the callback given to verifyAccount, so nothing reaches
     * the server unless that helper invokes it.
     */
    private fun requestInventoryUseItem() {
        VerifyAccountLinkHelper.verifyAccount(
            activity = this,
            actionType = VerifyAccountActionType.BARCODE,
            callback = {
                this@InventoryViewActivity.loadingDialog.show()
                ApiInventory.putItemUse(storeId = this@InventoryViewActivity.storeID, callback = object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        // RESULT_OK is set before the reload, so the caller still sees the change
                        // if the reload fails and finishes the screen.
                        this@InventoryViewActivity.setResult(Activity.RESULT_OK)
                        // No prevWork is passed because the loading dialog shown above is still
                        // open. nextWork closes it once the refreshed item arrives, and bindView
                        // then redraws the item in its new state.
                        this@InventoryViewActivity.requestInventoryItem(
                            nextWork = {
                                this@InventoryViewActivity.loadingDialog.dismiss()
                            }
                        )
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        this@InventoryViewActivity.loadingDialog.dismiss()
                        failure.showDialog(this@InventoryViewActivity) {
                            this@InventoryViewActivity.finish()
                        }
                    }
                })
            }
        )
    }

    /**
     * Marks the voucher complete. On success the screen returns RESULT_OK and closes without
     * reloading. On failure it shows the error and also closes.
     */
    private fun requestInventoryUseCompleted() {
        loadingDialog.show()
        ApiInventory.putItemUseComplete(storeId = storeID, callback = object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                this@InventoryViewActivity.loadingDialog.dismiss()
                this@InventoryViewActivity.setResult(Activity.RESULT_OK)
                this@InventoryViewActivity.finish()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@InventoryViewActivity.loadingDialog.dismiss()
                failure.showDialog(this@InventoryViewActivity) {
                    this@InventoryViewActivity.finish()
                }
            }
        })
    }

    /**
     * May run more than once, once on the first load and again after a use reload. Each branch
     * therefore sets its state explicitly, for example clearing the color filter. Every click
     * listener is reassigned, which replaces the one from the earlier bind.
     */
    private fun bindView(entity: ResInventoryItem) {
        glider.load(entity.imageUrl).into(findViewById<ImageView>(R.id.avt_cp_iva_iv_image))
        findViewById<TextView>(R.id.avt_cp_iva_tv_title).text = entity.name

        entity.voucherEntity?.let { voucherItem ->
            findViewById<TextView>(R.id.avt_cp_iva_tv_item_shop).text = voucherItem.usage
            findViewById<TextView>(R.id.avt_cp_iva_tv_detail_description).text = voucherItem.description
            findViewById<TextView>(R.id.avt_cp_iva_tv_detail_description).movementMethod = ScrollingMovementMethod()

            // Enabled only while voucherUsed is false. The not-revealed branch further down
            // disables the button again whatever this line set.
            findViewById<Button>(R.id.avt_cp_iva_button_confirm).isEnabled = !voucherItem.voucherUsed

            val alphaValue: Float
            // A used voucher is drawn grayscale: saturation 0 removes color, and alpha 0.2 dims
            // the image, the barcode views and the text.
            if (voucherItem.voucherUsed) {
                alphaValue = 0.2F
                val matrix = ColorMatrix().apply {
                    setSaturation(0f)
                }
                val filter: ColorFilter = ColorMatrixColorFilter(matrix)
                findViewById<ImageView>(R.id.avt_cp_iva_iv_image).colorFilter = filter
                findViewById<ImageView>(R.id.avt_cp_iva_iv_image).setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
            } else {
                alphaValue = 1F
                findViewById<ImageView>(R.id.avt_cp_iva_iv_image).colorFilter = null
                // The background alternates by the list position's parity, so position 4 gets t01
                // and position 5 gets t02. A missing parcel counts as position 0.
                when ((extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.adapterPosition ?: 0) % 2) {
                    0 -> findViewById<ImageView>(R.id.avt_cp_iva_iv_image).setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t01)
                    else -> findViewById<ImageView>(R.id.avt_cp_iva_iv_image).setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t02)
                }
            }
            findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha = alphaValue
            findViewById<ImageView>(R.id.avt_cp_iva_iv_barcode_big_open).alpha = alphaValue
            findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_pin_big_number).alpha = alphaValue
            findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_barcode).alpha = alphaValue
            findViewById<TextView>(R.id.avt_cp_iva_tv_title).alpha = alphaValue
            findViewById<TextView>(R.id.avt_cp_iva_tv_expire_datetime).alpha = alphaValue
            findViewById<TextView>(R.id.avt_cp_iva_tv_item_shop).alpha = alphaValue
        }

        // The expiry is formatted with a pattern from a string resource. If it is null, the text
        // view keeps whatever it already shows.
        entity.expireDateTime?.let { date ->
            findViewById<TextView>(R.id.avt_cp_iva_tv_expire_datetime).text = date.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern))
        }

        // When isUsed is true the barcode is revealed; otherwise a tappable cover hides it.
        if (entity.isUsed) {
            var pinNumber = ""
            var pinNumberSubString = ""

            findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_cover).visibleAnim(false)
            findViewById<ImageView>(R.id.avt_cp_iva_iv_barcode_open).visibleAnim(true)
            entity.voucherEntity?.pinNumber?.let { string ->
                pinNumber = string
                // pin is shown split into blocks of three digits plus the remainder
                val strFirst = string.take(3)
                // drop and take never throw on short input. For "123456789012" the blocks are 123,
                // 456, 789 and 012. For "12345" they are "123", "45", "" and "", giving "123   45"
                // followed by two empty separators.
                val strSecond = string.drop(3).take(3)
                val strThird = string.drop(6).take(3)
                val strFourth = string.drop(9)
                pinNumberSubString = strFirst + "   " + strSecond + "   " + strThird + "   " + strFourth
                // The barcode encodes the raw pin without the display spaces.
                this@InventoryViewActivity.createBarCode(pinNumber, findViewById(R.id.avt_cp_iva_iv_barcode_open))
                findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_pin_number).text = pinNumberSubString
            }

            // pinNumber and pinNumberSubString are captured locals and stay empty if the voucher
            // or its pin is null. The big barcode is drawn only after the fade-in ends, and the
            // draw is posted, so the overlay view is visible and measured when createBarCode reads
            // its size.
            findViewById<ImageView>(R.id.avt_cp_iva_iv_barcode_open).setOnClickListener {
                findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_pin_big_number).text = pinNumberSubString
                findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_big_barcode).visibleAnim(
                    visible = true,
                    animationListener = object : Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {}
                        override fun onAnimationEnd(p0: Animation?) {
                            findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_big_barcode).post {
                                this@InventoryViewActivity.createBarCode(pinNumber, findViewById(R.id.avt_cp_iva_iv_barcode_big_open))
                            }
                        }
                        override fun onAnimationRepeat(p0: Animation?) {}
                    }
                )
            }
        } else {
            // In the cover state the confirm button is always disabled. Tapping the cover changes
            // its text to the check message and starts verification, then the use request.
            findViewById<Button>(R.id.avt_cp_iva_button_confirm).isEnabled = false
            findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_cover).visibleAnim(true)
            findViewById<ImageView>(R.id.avt_cp_iva_iv_barcode_open).visibleAnim(false)

            findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_cover).text = getString(R.string.zenrovel_string_inventory_barcode_cover)
            findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_cover).setOnClickListener {
                findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_cover).text = getString(R.string.zenrovel_string_inventory_barcode_check)
                this@InventoryViewActivity.requestInventoryUseItem()
            }
        }
        // Tapping the enlarged-barcode overlay fades it out; visibleAnim sets it to GONE when the
        // fade ends.
        findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_big_barcode).setOnClickListener {
            findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_big_barcode).visibleAnim(false)
        }

        findViewById<Button>(R.id.avt_cp_iva_button_confirm).setOnClickListener {
            // When isUsed is true, a non-cancelable dialog makes the user choose explicitly.
            // Confirm dismisses the dialog before the completion request starts its loading
            // dialog.
            if (entity.isUsed) {
                MessageDialog.Companion.create(this).apply {
                    cancelable(false)
                    message(getString(R.string.zenrovel_string_inventory_voucher_use_complete_info))
                    positive(
                        textRes = R.string.zenrovel_string_button_confirm,
                        callback = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                                this@InventoryViewActivity.requestInventoryUseCompleted()
                            }
                        }
                    )
                    negative(
                        textRes = R.string.zenrovel_string_button_cancel,
                        callback = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                            }
                        }
                    )
                }.show()
            } else {
                showToast(getString(R.string.zenrovel_string_inventory_use_confirm_info))
            }
        }
    }

    /**
     * The work is posted so the view's width and height come from a finished layout. The CODE_128
     * encoder returns a bit matrix sized to the view. Each cell is copied into an ARGB bitmap as
     * black or white, which means width × height setPixel calls, for example 120,000 for a 600×200
     * view. A WriterException is only printed, and the image keeps its previous content.
     */
    fun createBarCode(barcodeStr: String, imageView: ImageView) {
        imageView.post {
            val width = imageView.width
            val height = imageView.height
            val writer = MultiFormatWriter()
            try {
                val bitMatrix = writer.encode(barcodeStr, BarcodeFormat.CODE_128, width, height)
                val bitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

                for (x in 0 until width) {
                    for (y in 0 until height) {
                        bitMap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                    }
                }
                imageView.setImageBitmap(bitMap)
            } catch (e: WriterException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fades in or out over 100 ms. The view's alpha is set to its final value and the view is made
     * VISIBLE before the animation starts, so a hide can visibly fade out. On end, a hidden view
     * becomes GONE, and then the caller's optional listener is notified; the start and repeat
     * events are forwarded to it as well.
     */
    private fun View.visibleAnim(visible: Boolean, animationListener: Animation.AnimationListener? = null) {
        val fromAlpha = if (visible) 0.0F else 1.0F
        val toAlpha = if (visible) 1.0F else 0.0F
        val animation = AlphaAnimation(fromAlpha, toAlpha).apply {
            duration = 100L
        }
        this.alpha = if (visible) 1.0F else 0.0F
        this.visibility = View.VISIBLE
        this.startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
                animationListener?.onAnimationRepeat(p0)
            }

            override fun onAnimationEnd(p0: Animation?) {
                this@visibleAnim.visibility = if (visible) View.VISIBLE else View.GONE
                animationListener?.onAnimationEnd(p0)
            }

            override fun onAnimationStart(p0: Animation?) {
                animationListener?.onAnimationStart(p0)
            }
        })
    }

    companion object {
        /**
         * Passed to startResult by start(), so the launching activity receives the RESULT_OK set
         * after a use or a completion under this code.
         */
        const val REQUEST_CODE = 20001
        const val NAME = "InventoryViewActivity"
        const val CODE = "00000"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP is added to the intent. The parcel is stored under the same key
         * that onCreate and bindView read back, and the launch uses no transition type.
         */
        fun start(activity: Activity, parcel: InventoryDetailParcel, options: Bundle? = null) {
            val launchIntent = Intent(activity, InventoryViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:inventory-view", parcel)
            }
            activity.startResult(launchIntent, REQUEST_CODE, ActivityTransitionType.NONE.value, options)
        }
    }
}
