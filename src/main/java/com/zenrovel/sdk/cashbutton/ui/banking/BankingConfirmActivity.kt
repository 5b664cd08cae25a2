/*
 * Lets the user pick a bank and an account number for the cash amount described by the incoming
 * parcel, checks the account holder with the server, and submits the transfer. onCreate copies the
 * parcel's won and cash into currentBankEntity, sets up a bottom sheet that starts hidden, and
 * requests the bank list. Tapping the bank or account field opens the sheet with one of its two
 * panels. The bank grid, the recent-account list and the account EditText all write into the
 * shared currentBankEntity, and closing the sheet through the state setter copies that entity back
 * into the summary views. The transfer button checks the balance, then the fields, then looks up
 * the account holder, shows a confirm popup and posts the transfer, whose success updates the
 * balance, saves the account as recent and opens the completion screen.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.itemdecoration.GridItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.BankingPopupDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.extensions.LayoutContainer

/**
 * Serves as the TextWatcher and editor-action listener for the account number EditText; both are
 * registered in onCreate.
 */
internal class BankingConfirmActivity : AppBaseActivity(), TextWatcher, TextView.OnEditorActionListener {
    /**
     * Two-valued view of the bottom sheet; the getter below maps every behavior state except fully
     * expanded, including dragging and settling, to HIDDEN.
     */
    enum class State {
        EXPANDED, HIDDEN
    }

    companion object {
        const val NAME = "BankingConfirmActivity"
        const val CODE = "00000"
        /**
         * Puts the parcel under the same "parcel:banking-list" key that onCreate reads back with
         * extraParcel, and launches with REQUEST_CODE so the caller can receive this activity's
         * result.
         */
        fun start(activity: Activity, parcel: BankingProductParcel, options: Bundle?) {
            val intent = Intent(activity, BankingConfirmActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:banking-list", parcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, options)
        }

        const val REQUEST_CODE = 30001
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Records whether setOnActionKeypad last asked to show the keyboard; the dim background layer
     * reads it to decide whether to wait before hiding the sheet.
     */
    private var onActionKeypad = false

    private var parcel: BankingProductParcel? = null
    /**
     * Acts only on a real change; switching from true to false blanks the account number, so a
     * number copied from a recent entry is not kept with a bank picked from the grid. Example:
     * pick a recent account, then tap a grid bank, and accountNumber becomes "", which the HIDDEN
     * setter then writes into the EditText and summary.
     */
    fun setSelectRecentlyAccount(value: Boolean) {
        if (this.isSelectRecentlyAccount != value) {
            this.isSelectRecentlyAccount = value
            if (value == false) this.currentBankEntity.accountNumber = ""
        }
    }

    /**
     * True while the bank and account in currentBankEntity were copied from a recent-account row
     * rather than chosen or typed.
     */
    private var isSelectRecentlyAccount: Boolean = false
    /**
     * The one working copy of the transfer; it is filled from the parcel, both adapters, the
     * EditText and the account-holder response, and is read by requestTransfer and
     * updateRecentlyAccount.
     */
    var currentBankEntity = BankingTransferEntity()
    private var bankListAdapter: BankListAdapter? = null
    private var recentlyListAdapter: RecentlyListAdapter? = null
    /**
     * Read once when the activity is constructed and handed to RecentlyListAdapter, whose clicks
     * set isSelected on these entries.
     */
    private val recentlyList = PrefRepository.BankTransfer.recentlies
    /**
     * The first argument, 3, matches the span count of the GridLayoutManager that onCreate gives
     * the bank list.
     */
    private val gridItemDecoration = GridItemDecoration(3, 8.toPX.toInt(), false, 0)
    private var verifyFieldMessage = ""
    /**
     * Returns the first missing-field message, with the bank checked before the account number;
     * when both are set it falls back to verifyFieldMessage, and an empty result lets the transfer
     * continue. Example: bank chosen but no account number returns the account-is-empty message.
     */
    private val verifyField: String
        get() {
            if (currentBankEntity.bankName.isEmpty()) {
                return getString(R.string.zenrovel_string_banking_transfer_bank_is_not_empty)
            }
            if (currentBankEntity.accountNumber.isEmpty()) {
                return getString(R.string.zenrovel_string_banking_transfer_account_is_not_empty)
            }
            return verifyFieldMessage
        }

    /**
     * Setting HIDDEN first copies bank name and account number from currentBankEntity into the
     * summary texts and the EditText and picks each field's border by emptiness, and only then
     * hides the sheet, so callers must update currentBankEntity before assigning HIDDEN. Writing
     * the EditText also fires onTextChanged, which re-evaluates the Next button.
     */
    var state: State
        get() {
            return when (bottomSheetBehavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> State.EXPANDED
                else -> State.HIDDEN
            }
        }
        set(value) {
            when (value) {
                State.EXPANDED -> bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                State.HIDDEN -> {
                    findViewById<TextView>(R.id.avt_cp_bca_tv_input_bank).text = currentBankEntity.bankName
                    findViewById<TextView>(R.id.avt_cp_bca_tv_input_bank_account).text =
                            currentBankEntity.accountNumber
                    findViewById<EditText>(R.id.avt_cp_bca_et_account_number)
                            .setText(currentBankEntity.accountNumber)
                    if (currentBankEntity.bankName.isEmpty()) {
                        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_bank)
                                .setBackgroundResource(R.drawable.avtcb_shp_storke_dfe4e9_rt_r4)
                    } else {
                        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_bank)
                                .setBackgroundResource(R.drawable.avtcb_shp_storke_000000_rt_r4)
                    }
                    if (currentBankEntity.accountNumber.isEmpty()) {
                        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_account)
                                .setBackgroundResource(R.drawable.avtcb_shp_storke_dfe4e9_rt_r4)
                    } else {
                        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_account)
                                .setBackgroundResource(R.drawable.avtcb_shp_storke_000000_rt_r4)
                    }
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }

    /**
     * The shortfall is required cash minus current balance; e.g. cash 5000 with balance 3200 gives
     * 1800, and the string receives won, cash and shortfall in that order, each run through
     * toLocale. Callers show it only when cash exceeds the balance, so the shortfall is positive.
     */
    private val cashMessage: String
        get() {
            val lack =
                currentBankEntity.cash - AppDataStore.Cash.balance
            val format = getString(R.string.zenrovel_string_banking_product_lack_of_cash_description)
            return String.format(
                format,
                currentBankEntity.won.toLocale,
                currentBankEntity.cash.toLocale,
                lack.toLocale
            )
        }

    /**
     * Showing targets the account EditText, with flag 1, which is
     * InputMethodManager.SHOW_IMPLICIT. Hiding uses whichever view currently holds focus and does
     * nothing when no view is focused.
     */
    fun setOnActionKeypad(value: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (value) {
            imm.showSoftInput(findViewById<EditText>(R.id.avt_cp_bca_et_account_number), 1)
        } else {
            val v = currentFocus
            if (v != null) {
                imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        if (onActionKeypad != value) {
            onActionKeypad = value
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.avtcb_ly_banking_confirm_activity)
        // If the extra is missing, parcel stays null, the let block below is skipped, and won and
        // cash keep whatever BankingTransferEntity starts with.
        parcel = extraParcel("parcel:banking-list")
        findViewById<HeaderBaseView>(R.id.avt_cp_bca_header).actionClose { this.supportFinishAfterTransition() }
        parcel?.let {
            glider.load(it.iconUrl).into(findViewById<ImageView>(R.id.avt_cp_bca_iv_icon))
            findViewById<ImageView>(R.id.avt_cp_bca_iv_icon).setBackgroundResource(it.iconBgResId)
            currentBankEntity.apply {
                won = it.won
                cash = it.cash
            }
            findViewById<TextView>(R.id.avt_cp_bca_tv_won).text = it.name
            findViewById<AppCompatTextView>(R.id.avt_cp_bca_tv_cash).apply {
                text = String.format(getString(R.string.zenrovel_string_banking_product_cash), it.cash)
            }
            findViewById<Button>(R.id.avt_cp_bca_button_transfer).text = String.format(
                getString(R.string.zenrovel_string_banking_transfer_amount), it.cash
            )
        }
        // bottomSheetBehavior is lateinit and both the getter and setter of state use it, so
        // nothing may read or assign state before this line.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<RelativeLayout>(R.id.avt_cp_bca_ly_bottom_sheet_container))
        // With dragging off, the sheet moves only through the state setter, the back key and the
        // dim layer.
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(BehaviorBottomSheet())
        findViewById<EditText>(R.id.avt_cp_bca_et_account_number).addTextChangedListener(this)
        findViewById<EditText>(R.id.avt_cp_bca_et_account_number).setOnEditorActionListener(this)
        bindViewClickEvent()
        recentlyListAdapter = RecentlyListAdapter(recentlyList)
        findViewById<RecyclerView>(R.id.avt_cp_bca_rcv_recently).apply {
            setHasFixedSize(true)
            adapter = recentlyListAdapter
        }
        // The recent-accounts section is hidden when no recent account is stored.
        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_recently).isVisible = recentlyList.isNotEmpty()
        // Dismissed by the nextWorker callback, which requestBankList runs on both success and
        // failure.
        loadingDialog.show()
        findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).setListHasFixedSize(true)
        findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).setListLayoutManager(GridLayoutManager(this, 3))
        findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).setListAddItemDecoration(gridItemDecoration)
        findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).status = ComplexListView.ComplexStatus.LOADING
        // Retry re-requests the bank list after the list has been put into the ERROR status by a
        // failed request.
        findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).actionRetry {
            requestBankList { loadingDialog.dismiss() }
        }
        requestBankList { loadingDialog.dismiss() }
    }

    private fun bindViewClickEvent() {
        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_bank).setOnClickListener {
            // Both field taps check the balance first; when cash exceeds the balance, only the
            // shortfall popup appears and the sheet stays closed. A balance equal to the cash
            // counts as enough.
            if (currentBankEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
                return@setOnClickListener
            } else {
                // The sheet holds two panels; the bank field shows the bank panel and hides the
                // account panel.
                findViewById<LinearLayout>(R.id.avt_cp_bca_ly_dialog_input_account).toVisible(false)
                findViewById<LinearLayout>(R.id.avt_cp_bca_ly_dialog_input_bank).toVisible(true)
                state = State.EXPANDED
            }
        }
        findViewById<LinearLayout>(R.id.avt_cp_bca_ly_input_account).setOnClickListener {
            if (currentBankEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
                return@setOnClickListener
            } else {
                findViewById<LinearLayout>(R.id.avt_cp_bca_ly_dialog_input_account).toVisible(true)
                findViewById<LinearLayout>(R.id.avt_cp_bca_ly_dialog_input_bank).toVisible(false)
                state = State.EXPANDED
                // Moves the cursor to the end of any existing number, focuses the field and raises
                // the keyboard so typing appends.
                findViewById<EditText>(R.id.avt_cp_bca_et_account_number)
                    .setSelection(findViewById<EditText>(R.id.avt_cp_bca_et_account_number).text.toString().length)
                findViewById<EditText>(R.id.avt_cp_bca_et_account_number).requestFocus()
                setOnActionKeypad(true)
            }
        }
        // If a recent account was chosen and the typed number no longer matches it, the recent
        // selection is dropped while its bank is kept by reselecting that bank code in the grid.
        // setSelectRecentlyAccount(false) blanks accountNumber, but the assignment below writes
        // the typed number back right after. selectItem still holds the old entry at this point
        // because deselect does not clear it.
        findViewById<Button>(R.id.avt_cp_bca_button_next).setOnClickListener {
            val accountNumber = findViewById<EditText>(R.id.avt_cp_bca_et_account_number).text.toString()
            if (isSelectRecentlyAccount) {
                val item = recentlyListAdapter?.selectItem
                if (item?.bankAccountNumber != accountNumber) {
                    setSelectRecentlyAccount(false)
                    val bankCode = recentlyListAdapter?.selectItem?.bankCode
                    bankCode?.let { bankListAdapter?.selectItem(it) }
                    recentlyListAdapter?.deselect()
                }
            }
            currentBankEntity.accountNumber = accountNumber
            findViewById<TextView>(R.id.avt_cp_bca_tv_input_bank_account).text = accountNumber
            setOnActionKeypad(false)
            // The keyboard is asked to hide first, and the sheet is hidden 300 ms later on the
            // main thread.
            Handler(mainLooper).postDelayed({ state = State.HIDDEN }, 300L)
        }
        // Tapping the dim layer outside the sheet closes it, with the same 300 ms delay only when
        // the keyboard was raised.
        findViewById<View>(R.id.avt_cp_bca_view_background_action_layer).setOnClickListener {
            if (onActionKeypad) {
                setOnActionKeypad(false)
                Handler(mainLooper).postDelayed({ state = State.HIDDEN }, 300L)
            } else {
                state = State.HIDDEN
            }
        }
        // The order is balance, then required fields, then the account-holder lookup; the transfer
        // popup appears only after that lookup succeeds.
        findViewById<Button>(R.id.avt_cp_bca_button_transfer).setOnClickWithDebounce {
            if (currentBankEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
                return@setOnClickWithDebounce
            } else {
                if (verifyField.isNotEmpty()) {
                    MessageDialogHelper.confirm(this, verifyField).show()
                } else {
                    requestAccountRealName()
                }
            }
        }
    }

    /**
     * Selection lives in each entry's isSelected flag plus the selectItem reference; deselect
     * clears the flags but leaves selectItem pointing at the last chosen entry.
     */
    inner class RecentlyListAdapter(val recentlyList: ArrayList<BankingRecentlyEntity>) :
        RecyclerView.Adapter<RecentlyListAdapter.ItemViewHolder>() {
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            LayoutContainer {

            override val containerView: View?
                get() = itemView

            /**
             * The click listener captures the position from bind time. A click clears every
             * selected row, selects this one and notifies only the rows that changed, then copies
             * bank and account fields, holder name included, into currentBankEntity. It also
             * clears the bank grid's selection, marks the recent selection and closes the sheet,
             * which puts the number into the EditText.
             */
            fun bindView(position: Int, entity: BankingRecentlyEntity) {
                itemView.run {
                    setOnClickListener {
                        val count = itemCount
                        repeat(count) {
                            if (recentlyList[it].isSelected) {
                                recentlyList[it].isSelected = false
                                notifyItemChanged(it)
                            }
                            if (it == position) {
                                recentlyList[it].isSelected = true
                                selectItem = recentlyList[it]
                                notifyItemChanged(it)
                            }
                        }
                        currentBankEntity.apply {
                            bankCode = entity.bankCode
                            bankName = entity.bankName
                            bankIcon = entity.bankIcon
                            accountName = entity.bankAccountName
                            this.accountNumber = entity.bankAccountNumber
                            imageUrl = entity.imageUrl
                        }
                        bankListAdapter?.deselect()
                        setSelectRecentlyAccount(true)
                        state = State.HIDDEN
                    }
                }
                itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).text = entity.bankAccountName
                itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number).text =
                    "${entity.bankName} ${entity.bankAccountNumber}"
                // Selected rows get the highlight text colour and the radio-on icon; other rows
                // get the default colour and radio-off.
                if (entity.isSelected) {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).setTextColor(Color.parseColor("#0091EA"))
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number)
                        .setTextColor(Color.parseColor("#0091EA"))
                    itemView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon)
                        .setBackgroundResource(R.drawable.avtcb_ic_banking_radio_on_icon)
                } else {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_name).setTextColor(Color.parseColor("#212121"))
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbra_tv_number)
                        .setTextColor(Color.parseColor("#212121"))
                    itemView.findViewById<ImageView>(R.id.avt_cp_lrbra_iv_icon)
                        .setBackgroundResource(R.drawable.avtcb_ic_banking_radio_off_icon)
                }
            }
        }

        var selectItem: BankingRecentlyEntity? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ItemViewHolder(inflater.inflate(R.layout.avtcb_ly_list_row_banking_recently_account, parent, false))
        }

        override fun getItemCount() = recentlyList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = recentlyList[position]
            holder.bindView(position, item)
        }

        fun deselect() {
            repeat(recentlyList.size) {
                if (recentlyList[it].isSelected) {
                    recentlyList[it].isSelected = false
                    notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * Follows the same selection pattern as the recent list, but a click copies only bank fields;
     * clearing the recent selection through setSelectRecentlyAccount(false) also blanks an account
     * number taken from a recent entry.
     */
    inner class BankListAdapter(val bankList: List<BankItemEntity>) :
        RecyclerView.Adapter<BankListAdapter.ItemViewHolder>() {
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            LayoutContainer {

            override val containerView: View?
                get() = itemView

            fun bindView(position: Int, entity: BankItemEntity) {
                itemView.run {
                    setOnClickListener {
                        val count = bankList.size
                        repeat(count) {
                            if (bankList[it].isSelected) {
                                bankList[it].isSelected = false
                                notifyItemChanged(it)
                            }
                            if (it == position) {
                                bankList[it].isSelected = true
                                notifyItemChanged(it)
                            }
                        }
                        currentBankEntity.apply {
                            bankCode = entity.bankCode
                            bankName = entity.name
                            bankIcon = entity.iconUrl
                            imageUrl = entity.imageUrl
                        }
                        recentlyListAdapter?.deselect()
                        setSelectRecentlyAccount(false)
                        state = State.HIDDEN
                    }
                }
                // Banks with an image URL show only the logo; those without show only the name
                // text.
                if (entity.imageUrl.isNotEmpty()) {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).visibility = View.GONE
                    itemView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo).visibility = View.VISIBLE
                    glider.load(entity.imageUrl).into(itemView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo))
                } else {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).visibility = View.VISIBLE
                    itemView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name).text = entity.name
                }
                itemView.findViewById<ImageView>(R.id.avt_cp_lrbb_view_is_select).setBackgroundResource(
                    if (entity.isSelected) {
                        R.drawable.avtcb_shp_ol_rect_0091ea
                    } else {
                        R.drawable.avtcb_shp_ol_rect_dfe4e9
                    }
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ItemViewHolder(inflater.inflate(R.layout.avtcb_ly_list_row_banking_bank, parent, false))
        }

        override fun getItemCount() = bankList.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = bankList[position]
            holder.bindView(position, item)
        }

        /**
         * Marks the first bank with a matching code as selected without clearing the others. It is
         * used after a recent entry was chosen, and that choice had already cleared the grid.
         */
        fun selectItem(bankCode: String) {
            val findValue = bankList.find { i -> i.bankCode == bankCode }
            findValue?.isSelected = true
            notifyItemChanged(bankList.indexOf(findValue))
        }

        fun deselect() {
            repeat(itemCount) {
                if (bankList[it].isSelected) {
                    bankList[it].isSelected = false
                    notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * The keyboard's Done key acts like Next only while Next is enabled, i.e. after more than 6
     * non-blank characters. Returning false leaves the event unconsumed, so the IME's default
     * handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (findViewById<Button>(R.id.avt_cp_bca_button_next).isEnabled) {
                    findViewById<Button>(R.id.avt_cp_bca_button_next).performClick()
                }
            }
        }
        return false
    }

    /**
     * Back first closes an expanded sheet and leaves the screen only when the sheet is not
     * expanded.
     */
    override fun onBackPressed() {
        if (state == State.EXPANDED) {
            state = State.HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    /**
     * A cash-update broadcast refreshes the header's balance; other action names get only the base
     * handling.
     */
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE ->
                findViewById<HeaderBaseView>(R.id.avt_cp_bca_header)?.refreshBalance()
            else -> {}
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * The trimmed length must exceed 6 to enable Next and turn the underline dark; otherwise the
     * underline is red and Next is disabled. Example: "123456" keeps Next disabled, "1234567"
     * enables it. trim { it <= ' ' } strips leading and trailing spaces and control characters.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 계좌번호 글자만큼 입력 되었는지 확인..
        if (s.toString().trim { it <= ' ' }.length > 6) {
            findViewById<View>(R.id.avt_cp_bca_line_verify)
                .setBackgroundColor(Color.parseColor("#212121"))
            findViewById<Button>(R.id.avt_cp_bca_button_next).isEnabled = true
        } else {
            findViewById<View>(R.id.avt_cp_bca_line_verify)
                .setBackgroundColor(Color.parseColor("#FF213D"))
            findViewById<Button>(R.id.avt_cp_bca_button_next).isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {}
    /**
     * nextWorker runs first in both outcomes. Success builds a new BankListAdapter from the
     * response and hands it to the list, replacing any earlier one. Failure sets the ERROR status
     * so the retry action can run.
     */
    private fun requestBankList(nextWorker: () -> Unit) {
        ApiBanking.getBanks(object : IEnvelopeCallback<ResBanksEntity> {
            override fun onSuccess(success: ResBanksEntity) {
                nextWorker()
                bankListAdapter = BankListAdapter(success.bankList)
                findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).setListAdapter(bankListAdapter)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                nextWorker()
                findViewById<ComplexListView>(R.id.avt_cp_bca_wrap_list).status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    /**
     * Sends the chosen bank code and account number. On success the server's bank code, account
     * number and holder name overwrite the local values, so the popup and transfer use them. A
     * failure only shows the error dialog and changes nothing.
     */
    private fun requestAccountRealName() {
        val requestData = ReqRealName(currentBankEntity.bankCode, currentBankEntity.accountNumber)
        loadingDialog.show()
        ApiBanking.getRealName(requestData, object : IEnvelopeCallback<ResRealNameEntity> {
            override fun onSuccess(success: ResRealNameEntity) {
                loadingDialog.dismiss()
                currentBankEntity.apply {
                    bankCode = success.bankCode
                    accountNumber = success.accountNumber
                    accountName = success.accountName
                }
                showTransferPopup()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@BankingConfirmActivity)
            }
        })
    }

    /**
     * Builds the request from the bank code, account number, holder name, won and cash. On success
     * the stored balance is replaced with the server's, the account is saved as recent, and the
     * completion screen opens. On failure currentBankEntity is left unchanged, so the user can try
     * again.
     */
    private fun requestTransfer() {
        loadingDialog.show()
        val reqTransfer = ReqTransfer(
            currentBankEntity.bankCode,
            currentBankEntity.accountNumber,
            currentBankEntity.accountName,
            currentBankEntity.won,
            currentBankEntity.cash
        )
        ApiBanking.postTransfer(reqTransfer, object : IEnvelopeCallback<ResTransferEntity> {
            override fun onSuccess(success: ResTransferEntity) {
                loadingDialog.dismiss()
                AppDataStore.Cash.updateValue(success.balance)
                updateRecentlyAccount()
                BankingCompleteActivity.start(this@BankingConfirmActivity, true)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@BankingConfirmActivity)
            }
        })
    }

    /**
     * Copies the six bank and account fields into a new recent entry, including the holder name
     * and number confirmed by requestAccountRealName.
     */
    private fun updateRecentlyAccount() {
        BankingRecentlyEntity(
            currentBankEntity.bankCode,
            currentBankEntity.bankName,
            currentBankEntity.bankIcon,
            currentBankEntity.imageUrl,
            currentBankEntity.accountName,
            currentBankEntity.accountNumber
        ).apply {
            PrefRepository.BankTransfer.addRecentlyAccount(this)
        }
    }

    /**
     * Confirm sets RESULT_OK and opens MainActivity on the OFFERWALL tab; cancel does nothing; the
     * dialog can be dismissed.
     */
    private fun showLackOfCashPopup() {
        BankingPopupDialog(this,
            cashMessage.toHtml,
            cancelText = getString(R.string.zenrovel_string_button_close),
            confirmText = getString(R.string.zenrovel_string_button_move_offerwall),
            popupAction = object : BankingPopupDialog.IPopupAction {
                override fun onAction() {
                    setResult(Activity.RESULT_OK)
                    MainActivity.start(
                        this@BankingConfirmActivity,
                        MainParcel(BottomTabMenuType.OFFERWALL),
                        true
                    )
                }

                override fun onCancel() {
                }
            }).apply {
            setCancelable(true)
            show()
        }
    }

    /**
     * If currentBankEntity fails isValid, a common error dialog appears and confirming it finishes
     * this activity. Otherwise the popup shows holder name and won as the title, the account
     * number as description, and the bank's image and name; confirming calls requestTransfer.
     */
    private fun showTransferPopup() {
        if (currentBankEntity.isValid.not()) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                this@BankingConfirmActivity.finish()
            }.show()
            return
        }
        val title = String.format(
            getString(R.string.zenrovel_string_banking_transfer_message),
            currentBankEntity.accountName,
            currentBankEntity.won
        ).toHtml
        val description = String.format(
            getString(R.string.zenrovel_string_banking_transfer_description),
            currentBankEntity.accountNumber
        )
        BankingPopupDialog(this,
            title,
            description,
            currentBankEntity.imageUrl,
            currentBankEntity.bankName,
            popupAction = object : BankingPopupDialog.IPopupAction {
                override fun onAction() {
                    requestTransfer()
                }

                override fun onCancel() {
                }
            }).show()
    }

    /**
     * Keeps the tap-catching action layer visible from the moment the sheet is fully expanded
     * until it is fully hidden, and fades the background layer while the sheet slides.
     */
    private inner class BehaviorBottomSheet : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                findViewById<View>(R.id.avt_cp_bca_view_background_action_layer).toVisible(true)
            }
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                findViewById<View>(R.id.avt_cp_bca_view_background_action_layer).toVisible(false)
            }
        }

        /**
         * slideOffset runs from -1 when hidden through 0 when collapsed to 1 when expanded, so
         * offset + 1 gives alpha 0 when hidden and e.g. 0.5 at -0.5. A NaN offset falls back to
         * alpha 1.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (slideOffset.isNaN()) {
                findViewById<View>(R.id.avt_cp_bca_view_background_layer).alpha = 1.0f
            } else {
                findViewById<View>(R.id.avt_cp_bca_view_background_layer).alpha = slideOffset + 1.0f
            }
        }
    }
}
