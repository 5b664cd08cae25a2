/*
 * Shows the "more" tab of the main screen: account area, menu rows that open other screens, an
 * offerwall restore button and switches for notification and cash pop services. onViewCreated
 * binds the account area and installs the switch listeners through viewBaseProfileBind, then makes
 * this fragment the click handler for the menu rows, which onClick dispatches by view id. There
 * are two switch sets: the generic notification bar pair, or three Haru switches when the app is
 * the Haru weather app. Switch state is read from PrefRepository, and the switches drive
 * CashNotifyService and ZenviTecBenefitHelper. checkOverLayPermissionForPop leaves a landing flag
 * on parentActivity, and onResume reads it to resync the cash pop switch after the user returns
 * from the permission screen.
 */
package com.zenrovel.sdk.cashbutton.ui.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.terms.TermsListActivity

internal class MoreMainFragment : MainBaseFragment(), View.OnClickListener {

    enum class HaruNotificationSettingStatus {
        USE_CASH, USE_CASH_NOTIFY, USE_CASH_POP, NONE
    }

    private var haruNotificationReceiverStatus = HaruNotificationSettingStatus.NONE

    /**
     * In-memory copy of PrefRepository.OfferWall.hiddenItems, reloaded on every resume. Whether it
     * is empty decides the restore button background and which toast a tap on the button shows.
     */
    private var hiddenItems: Array<String> = arrayOf()


    companion object {
        const val NAME = "MoreMainFragment"
        const val CODE = "00000"

        // Builds a fresh fragment with no arguments set. The apply block is empty.
        fun createInstance() = MoreMainFragment().apply {
        }
    }

    /**
     * Rebinds the account area and its switches. Any exception is logged and dropped, including
     * the IllegalStateException requireView throws when the fragment has no view.
     */
    override fun receiveProfileUpdate() {
        try {
            viewBaseProfileBind()
        } catch (e: Exception) {
            LogTracer.e { "MoreMainFragment -> receiveProfileUpdate -> Exception { ${e.message}" }
        }
    }

    /**
     * The header is looked up as nullable, so a missing header is skipped. requireView still needs
     * the fragment to have a view.
     */
    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderBaseView?>(R.id.avt_cp_mmf_header)?.refreshBalance()
    }

    override fun onResume() {
        super.onResume()

        // The landing flag is set by checkOverLayPermissionForPop when the user was sent to the
        // overlay permission screen. On return the cash pop switch is set to the real permission
        // state. If this changes the switch, its listener fires and re-runs the enable or disable
        // path.
        if (parentActivity.isLandingCheckPermission() && !parentActivity.isFinishing) {
            LogTracer.i { "MoreMainFragment -> onResume -> isLandingPermissionSetting : ${parentActivity.isLandingCheckPermission()} hasPermission : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)}" }
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)
        }
        // Re-read on each resume so the restore button colour matches the stored list before the
        // user taps it.
        hiddenItems = PrefRepository.OfferWall.hiddenItems
        hiddendOfferwallRestoreButtonConditionCheck()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The layout is inflated without a parent, and the fragment returns it as its root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.avtcb_ly_main_more_fragment, null)

    /**
     * viewBaseProfileBind runs first, so the switch listeners are installed before onResume can
     * assign any switch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBaseProfileBind()
        // The version label is a fixed literal and is not read from package info.
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_version_name).text = "V1.4.6.42"
        // The guest name and the guest authenticate rows both lead to the same registration screen
        // in onClick.
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_guest_name).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_account_guest_authenticate)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_notice).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_terms).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_license).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_faq).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_reward).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_suggestion).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_linked_my_profile).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_cash_button).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_mmf_bt_hide_offerwall_restore).setOnClickListener(this)
        // Closing from the header is handed to the parent activity, not handled by this fragment.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_mmf_header).actionClose { parentActivity.actionClose() }
    }

    /**
     * A null view or an id not listed here does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_mmf_tv_notice -> {
                NoticeListActivity.start(parentActivity)
            }

            R.id.avt_cp_mmf_tv_terms -> {
                TermsListActivity.start(parentActivity)
            }

            R.id.avt_cp_mmf_tv_license -> {
                LicenseActivity.start(parentActivity)
            }

            R.id.avt_cp_mmf_tv_faq -> {
                FaqActivity.start(parentActivity)
            }

            R.id.avt_cp_mmf_tv_contact_reward -> {
                ContactListActivity.start(parentActivity)
            }

            R.id.avt_cp_mmf_tv_linked_my_profile -> {
                ProfileActivity.start(parentActivity, WindowStyleParcel(WindowStyleType.NORMAL))
            }

            // Both guest rows start registration with false as the second argument.
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> {
                AccountRegisterActivity.start(parentActivity, false)
            }

            R.id.avt_cp_mmf_tv_account_guest_name -> {
                AccountRegisterActivity.start(parentActivity, false)
            }

            R.id.avt_cp_mmf_tv_suggestion -> {
                ChannelTalkHelper.open(parentActivity)
            }

            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                // Opens the contact link from a string resource with an implicit ACTION_VIEW
                // intent. Android throws ActivityNotFoundException if no installed app can handle
                // it.
                val intent = Intent(Intent.ACTION_VIEW)
                val url = Uri.parse(getString(R.string.zenrovel_link_cash_button_contact))
                intent.data = url
                startActivity(intent)
            }

            R.id.avt_cp_mmf_bt_hide_offerwall_restore -> {
                // Example: with three hidden ids, the stored list becomes empty, the button turns
                // from the 0091ea shape to the ced4db shape, parentActivity.refreshOfferwallList
                // is set to true and the restored toast shows. A second tap takes the else branch
                // and shows the nothing-to-restore toast.
                if (hiddenItems.size > 0) {
                    hiddenItems = arrayOf()
                    PrefRepository.OfferWall.hiddenItems = hiddenItems
                    hiddendOfferwallRestoreButtonConditionCheck()
                    parentActivity.refreshOfferwallList = true
                    parentActivity.showToast(R.string.zenrovel_string_offerwall_hide_restore_toast)
                } else {
                    parentActivity.showToast(R.string.zenrovel_string_offerwall_hide_restore_nothing_toast)
                }
            }
        }
    }

    /**
     * Only the background changes. The button stays clickable in both states, so onClick still
     * checks emptiness itself.
     */
    private fun hiddendOfferwallRestoreButtonConditionCheck() {
        // 제외된 오퍼월 아이템이 있다면 복구 버튼의 활성화
        requireView().findViewById<Button>(R.id.avt_cp_mmf_bt_hide_offerwall_restore).setBackgroundResource(
            when (hiddenItems.size > 0) {
                // A non-empty list gets the 0091ea shape and an empty list gets the ced4db shape.
                true -> R.drawable.avtcb_shp_rt_0091ea_r4
                else -> R.drawable.avtcb_shp_rt_ced4db_r4
            }
        )
    }

    private fun viewBaseProfileBind() {
        // GUEST shows the guest block and RECOVERY shows the member block with the stored
        // nickname. Any other provider type leaves both blocks as they already are.
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(true)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(false)
            }

            UserProviderType.RECOVERY -> {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(false)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(true)
                requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_member_nickname).apply {
                    text = PrefRepository.Account.nickname
                }
            }

            else -> {
            }
        }
        // The cash pop row is shown only when the PopPopBox setting is on. Its switch is still
        // bound below in both notification modes.
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_cashpop_service)
            .toVisible(AppConstants.Setting.PopPopBox.usePopPopBox)

        // Exactly one binder runs. Each shows its own rows, hides the other mode's rows and
        // replaces the listeners on the switches it binds.
        if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
            viewBindNotificationForHaruWeather()
        } else {
            viewBindNotification()
        }
    }

    /**
     * This path is for the generic app. On a repeat call from receiveProfileUpdate, the previous
     * listener is still attached when isChecked is assigned, so a changed preference fires it
     * once.
     */
    private fun viewBindNotification() {
        LogTracer.i { "MoreMainFragment -> viewBindNotification()" }

        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(true)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(false)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(false)

        // The switch starts from the stored preference. The listener below writes no preference
        // itself; it only starts or stops the service.
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked =
            PrefRepository.Account.allowNotificationBar
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service)
            .setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    // If cash pop is also on, turning notifications off needs confirmation.
                    // Confirm stops the service and unchecks the cash pop switch, which runs that
                    // switch's unchecked branch and so stopCashPop. Cancel re-checks this switch,
                    // which fires this listener with true and calls CashNotifyService.start.
                    if (PrefRepository.Account.allowCashPopNotificationBar) {
                        MessageDialogHelper.determine(
                            activity = parentActivity,
                            message = getString(R.string.zenrovel_string_cashpop_service_trun_off_message),
                            positiveResId = R.string.zenrovel_string_button_confirm,
                            negativeResId = R.string.zenrovel_string_button_cancel,
                            positiveClicked = {
                                CashNotifyService.stop(parentActivity)
                                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                                    false
                            },
                            negativeClicked = {
                                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked =
                                    true
                            }
                        ).show()
                    } else {
                        // With cash pop off, the service is stopped at once with no dialog.
                        CashNotifyService.stop(parentActivity)
                    }
                } else {
                    CashNotifyService.start(parentActivity)
                }
            }

        // Restored from allowCashPopNotificationBar before the listener is replaced.
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
            PrefRepository.Account.allowCashPopNotificationBar
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service)
            .setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    // The block runs as a callback from NotifyHelper. First the notify switch is
                    // brought back in line with the stored preference. That assignment may fire
                    // the notify switch listener and start or stop the service.
                    NotifyHelper.checkAllowNotificationToCashPop(parentActivity) {
                        // check, uncheck notify
                        if (requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked != PrefRepository.Account.allowNotificationBar) {
                            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked =
                                PrefRepository.Account.allowNotificationBar
                        }
                        // Cash pop needs the notification bar. With it allowed, the flow moves on
                        // to the overlay permission. Otherwise the switch is unchecked, which
                        // fires the unchecked branch and so stopCashPop.
                        if (PrefRepository.Account.allowNotificationBar) {
                            checkOverLayPermissionForPop()
                        } else {
                            // 알림이 허용되지 않았다면 캐시팝 스위치를 끈다.
                            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                                false
                        }
                    }
                } else {
                    // Turning the switch off stops cash pop directly, with no permission or
                    // notification check.
                    LogTracer.i { "MoreMainFragment -> checkPermissionCashPop !checked" }
                    ZenviTecBenefitHelper.stopCashPop(parentActivity)
                }
            }
    }

    /**
     * Pushes the three stored values into their switches. Each assignment that changes a switch
     * fires whichever listener the active binder installed, so the matching enable or disable path
     * runs again.
     */
    override fun receiveHaruNotificationSetting() {
        super.receiveHaruNotificationSetting()
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked =
            PrefRepository.NotificationBar.useCash
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service).isChecked =
            PrefRepository.NotificationBar.useCashNotify
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
            PrefRepository.Account.allowCashPopNotificationBar
    }

    /**
     * HaruWeather Notification handler
     */
    private fun viewBindNotificationForHaruWeather() {
        // Haru mode shows both Haru rows and hides the generic notification row.
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(true)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(true)
        requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(false)

        LogTracer.i { "MoreMainFragment -> viewBindNotificationForHaruWeather: -> ${PrefRepository.NotificationBar.useCash} / ${PrefRepository.NotificationBar.useCashNotify}" }

        // When the Haru notification setting is off, all three preferences are forced off and a
        // balance update is sent before the switches read them, so every switch below starts
        // unchecked.
        if (!AppConstants.Setting.NotificationBar.useHaruNotification) {
            PrefRepository.NotificationBar.useCash = false
            PrefRepository.NotificationBar.useCashNotify = false
            PrefRepository.Account.allowCashPopNotificationBar = false
            Flower.updatedReceivableBalance()
        }

        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked =
            PrefRepository.NotificationBar.useCash
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service)
            // haru 서비스 설정, 캐시 로컬바에 대한 알림 설정
            .setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToUseCash(parentActivity) {
                    // Each change is first checked by NotifyHelper. Example: turning the switch on
                    // with the setting off sets it back to false. That fires the listener again
                    // with false and goes through the check once more; the value is already false,
                    // so nothing fires after that.
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked =
                            isChecked
                        // useCash is written only in this branch, and the balance update follows
                        // each write.
                        PrefRepository.NotificationBar.useCash = isChecked
                        Flower.updatedReceivableBalance()
                    } else {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked =
                            false
                    }
                }
            }

        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service).isChecked =
            PrefRepository.NotificationBar.useCashNotify
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service)
            // haru 서비스 설정, 캐시 최대치 알림 설정
            .setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToUseCashNotify(parentActivity) {
                    // Same pattern for the full-cash notice: useCashNotify is stored only when the
                    // Haru setting is on, otherwise the switch is forced off.
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service).isChecked =
                            isChecked
                        PrefRepository.NotificationBar.useCashNotify = isChecked
                        Flower.updatedReceivableBalance()
                    } else {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_cash_full_notify_service).isChecked =
                            false
                    }
                }
            }

        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
            PrefRepository.Account.allowCashPopNotificationBar
        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service)
            // haru 서비스 설정, 캐시 팝 알림 설정
            .setOnCheckedChangeListener { _, isChecked ->
                NotifyHelper.checkHaruAllowNotificationToCashPop(parentActivity) {
                    // When the setting is on, checking the switch goes on to the overlay
                    // permission flow and unchecking stops cash pop. allowCashPopNotificationBar
                    // is not written here.
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                            isChecked
                        if (isChecked) {
                            checkOverLayPermissionForPop()
                        } else {
                            ZenviTecBenefitHelper.stopCashPop(parentActivity)
                        }
                    } else {
                        requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                            false
                    }
                }
            }
    }

    /**
     * Shared by both binders and by the cash pop switch listeners. The helper reports whether
     * overlay permission is held and whether the user was sent to the settings screen.
     */
    internal fun checkOverLayPermissionForPop() {
        ZenviTecBenefitHelper.checkPermissionCashPop(parentActivity) { hasPermission, isLandingPermissionSetting ->
            LogTracer.i { "MoreMainFragment -> checkPermissionCashPop -> isLandingPermissionSetting : $isLandingPermissionSetting hasPermission : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(parentActivity)} == $hasPermission" }

            // Stored so onResume knows to resync the switch when the user comes back from
            // settings.
            parentActivity.setLandingCheckPermission(isLandingPermissionSetting)
            // This may uncheck the switch and fire its listener. In the generic mode that calls
            // stopCashPop.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked =
                hasPermission

            // In the Haru app, granted permission also checks the Haru notify switch. Its listener
            // then sends the change through NotifyHelper and, if the setting is on, stores useCash
            // as true.
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp && hasPermission) {
                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked = true
            }
            // Cash pop is started or stopped only when the user was not sent to settings. If they
            // were, onResume sets the switch and the listener re-enters this method. If the helper
            // then reports permission without landing, startCashPop runs.
            if (!isLandingPermissionSetting) {
                if (hasPermission) {
                    ZenviTecBenefitHelper.startCashPop(parentActivity)
                } else {
                    ZenviTecBenefitHelper.stopCashPop(parentActivity)
                }
            }
        }
    }
}
