/*
 * Turns reward push notifications on and off for a user. Turning them on schedules a unique
 * periodic WorkManager job that runs the caller's worker class, starts a push service through
 * PushServiceUseCase, and stores the enabled flag and chosen hours in a PushRepository that is
 * created on first use. The dialog path runs privacy consent first, then an optional confirmation
 * dialog, then fetches the hour options when the repository needs them, and ends with an hour
 * checkbox dialog whose confirm button calls register. The constructor gets its dependencies from
 * a component looked up in the Injection provider map, so the injected fields hold values only
 * after that call. The job name ends with the app id, so isRegistered, cancelNotificationWork and
 * unregister all act on the same job.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponent;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushService;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * SDK 푸시 설정을 담당하는 클래스
 */
public class BuzzAdPush {
    private static final String TAG = "BuzzAdPush";
    /**
     * Created lazily by getRepository and then reused; the Context from the first call builds it,
     * and later Contexts are ignored.
     */
    private PushRepository repository = null;
    /**
     * Worker that WorkManager runs on the 15 minute schedule set in enqueuePeriodicWork.
     */
    private final Class<? extends NotificationWorker> workerClass;
    private final PushServiceUseCase serviceUseCase;
    private final PushDialogConfig dialogConfig;

    /**
     * These injected fields are null until getPushComponent().inject(this) runs in the
     * constructor.
     */
    @Inject Context context;
    @Inject PrivacyPolicyManager privacyPolicyManager;
    @AppId @Inject String appId;

    @Inject
    LaunchActivityLifecycleObserver lifecycleObserver;

    /**
     * BuzzAdPush 생성자
     * @param workerClass 푸시 스케줄 갱신을 담당할 클래스를 지정합니다. NotificationWorker를 상속받아야 합니다.
     * @param dialogConfig 푸시 설정화면의 디자인을 지정합니다.
     */
    public BuzzAdPush(Class<? extends NotificationWorker> workerClass, PushDialogConfig dialogConfig) {
        // Uses DefaultPushService as the service that manages the push schedule.
        this(DefaultPushService.class, workerClass, dialogConfig);
    }

    /**
     * BuzzAdPush 생성자
     * @param serviceClass 푸시 스케줄을 관리할 서비스 클래스를 지정합니다.
     * @param workerClass 푸시 스케줄 갱신을 담당할 클래스를 지정합니다. NotificationWorker를 상속받아야 합니다.
     * @param dialogConfig 푸시 설정화면의 디자인을 지정합니다.
     */
    public BuzzAdPush(Class<? extends PushService> serviceClass, Class<? extends NotificationWorker> workerClass, PushDialogConfig dialogConfig) {
        this.workerClass = workerClass;
        this.dialogConfig = dialogConfig;
        serviceUseCase = new PushServiceUseCase(serviceClass);
        // Injection has to come before the next lines, because context and lifecycleObserver are
        // still null until it runs.
        getPushComponent().inject(this);

        Application app = (Application) context.getApplicationContext();
        // The observer is registered on the Application, so it gets callbacks for every activity;
        // each new BuzzAdPush adds one more registration.
        app.registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    /**
     * Results of the dialog flows: onSuccess after the hours are confirmed or after an unregister
     * is confirmed; onCanceled when a dialog is declined, consent is refused, or the activity is
     * finishing.
     */
    @SuppressWarnings("WeakerAccess")
    public interface OnRegisterListener {
        void onSuccess();
        void onCanceled();
    }

    private void trackSettingStarted() {
        PushEventTracker eventTracker = new PushEventTracker();
        eventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.SETTING_STARTED);
    }

    /**
     * 리워드 알림 메시지를 보냅니다.
     * @param context context for getting package name and sending broadcast
     * @param config 리워드 알림 메시지와 이미지를 설정합니다.
     * @param reward reward point
     */
    public static void showRewardNotification(Context context, RewardNotificationConfig config, int reward) {
        // An explicit component targets PushNotificationReceiver in the caller's own package, and
        // the reward amount and the config go along as extras.
        Intent intent = new Intent("com.zenvitec.buzzad.benefit.presentation.notification.ACTION_SHOW_REWARD_NOTIFICATION");
        intent.putExtra("com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD", reward);
        intent.putExtra("com.zenvitec.buzzad.benefit.presentation.notification.EXTRA_REWARD_NOTIFICATION_CONFIG", config);
        intent.setComponent(new ComponentName(context.getPackageName(),
                PushNotificationReceiver.class.getName()));
        context.sendBroadcast(intent);
    }

    PushComponent getPushComponent() {
        // A PushComponentProvider must already be registered under the "BuzzAdBenefit" key before
        // any BuzzAdPush is constructed.
        PushComponentProvider provider = (PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        return provider.getPushComponent();
    }

    void enqueuePeriodicWork(Context context) {
        // Fifteen minutes is WorkManager's minimum periodic interval; REPLACE cancels an existing
        // job with the same name and starts its schedule over.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(workerClass, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(getWorkName(), ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * @deprecated use cancelNotificationWork(Context context) for removing specific work instead of removing all works.
     * @param context The Context used to get the WorkManager.
     */
    @Deprecated
    public static void cancelAllWork(Context context) {
        // dummy method
    }

    /**
     * Remove the notification work scheduled by current app.
     * @param context context
     */
    public void cancelNotificationWork(Context context) {
        // Cancels only the unique work named for this app id; other apps' work and the service
        // update work stay in place.
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Fetch pushHoursOption from server if it is needed
     */
    public void fetchPushHoursOptionIfNeeded(Activity activity, PushRepository.OnFetchResultListener callback) {
        // The repository decides whether a fetch happens and reports the result through callback.
        getRepository(activity).fetchPushHoursOption(activity, callback);
    }

    /**
     * @return Push push hours option list
     */
    public List<Integer> getPushHoursOption(Activity activity) {
        return getRepository(activity).getPushHoursOption();
    }

    public boolean isRegistered(Context context) {
        try {
            // Future.get blocks the calling thread until WorkManager answers the query.
            List<WorkInfo> workInfos = WorkManager.getInstance(context)
                    .getWorkInfosForUniqueWork(getWorkName()).get();

            if (workInfos != null && workInfos.size() > 0) {
                // Only the first WorkInfo is checked; registered means ENQUEUED or RUNNING, so a
                // cancelled, succeeded, failed or blocked job returns false.
                WorkInfo.State state = workInfos.get(0).getState();

                return state.equals(WorkInfo.State.ENQUEUED) || state.equals(WorkInfo.State.RUNNING);
            }
        } catch (InterruptedException | ExecutionException e) {
            BuzzLog.e(TAG, "Exception from isRegistered()", e);
            return false;
        }

        return false;
    }

    /**
     * needToConfirm true shows the step 1 confirmation dialog first; false goes straight to
     * fetching hours and the hour dialog. The setting-started event is tracked as soon as a dialog
     * is started, whatever the user then chooses.
     */
    public void proceedRegisterWithDialog(Activity activity, Boolean needToConfirm, OnRegisterListener listener) {
        PushRepository repository = getRepository(activity);
        if (needToConfirm) {
            showRegisterDialog(activity, listener, repository);
        } else {
            fetchHoursThenShowStep2(activity, listener, repository);
        }
        trackSettingStarted();
    }

    /**
     * 푸시용 워커를 등록합니다. Repository 내 setPushEnabled(true)
     * 동의 창이 없습니다.
     * @param activity
     */
    public void register(Activity activity) {
        // Runs in this order: track the event, store the enabled flag, schedule the worker, start
        // the service and its update work, then show the completion toast; no dialog and no
        // consent check are involved.
        trackEnabled();
        getRepository(activity).setPushEnabled(true);
        enqueuePeriodicWork(activity);
        startServiceAndUpdateWork(activity);
        showRegisterCompleteToast(activity);
    }

    /**
     * 동의, 설정창을 띄운 후 푸시용 워커를 등록합니다.
     */
    public void registerWithDialog(Activity activity, OnRegisterListener listener) {
        registerWithDialog(activity, true, listener);
    }

    /**
     * 푸시를 이용하고자하는 user에 한해 Push 갱신을 담당할 특정 백그라운드 태스크를 등록합니다.
     * 반드시 푸시를 이용하는 user에 대해서만 사용해야 합니다.
     *
     * @param context The Context to use
     */
    public void registerWorkerIfNeeded(Context context) {
        // Depends on the flag that register stored; the flag itself is left unchanged, so this is
        // fit for rescheduling on app start.
        if (getRepository(context).isPushEnabled()) {
            enqueuePeriodicWork(context);
            startServiceAndUpdateWork(context);
        }
    }

    /**
     * Replaces the stored hours with this list, which may be empty.
     */
    public void setPushHours(Activity activity, List<Integer> pushHours) {
        getRepository(activity).setPushHours(pushHours);
    }

    public void unregister(Activity activity) {
        // Cancels the worker, stops the service and its update work, then clears the flag so
        // registerWorkerIfNeeded stops rescheduling.
        WorkManager.getInstance(activity).cancelUniqueWork(getWorkName());
        stopServiceAndCancelWork(activity);
        getRepository(activity).setPushEnabled(false);
    }

    public void unregisterWithDialog(Activity activity, OnRegisterListener listener) {
        // no need to check consent
        showUnregisterDialog(activity, listener);
    }

    void stopServiceAndCancelWork(Context context) {
        serviceUseCase.stopService(context);
        serviceUseCase.cancelServiceUpdateWork(context);
    }

    /**
     * 동의 창을 거친 후 푸시용 워커를 등록합니다.
     * needToConfirm 값에 따라 동의, 설정창을 모두 띄운 후 등록하거나
     * 설정창을 하나만 띄운 후 등록합니다.
     *
     * @param activity
     * @param needToConfirm
     * @param listener
     */
    public void registerWithDialog(Activity activity, Boolean needToConfirm, OnRegisterListener listener) {
        // Without consent, the consent UI's answer decides whether the flow continues or the
        // listener gets onCanceled.
        if (!privacyPolicyManager.isConsentGranted()) {
            privacyPolicyManager.showConsentUI(activity, consent ->
                    proceedRegisterIfConsented(activity, needToConfirm, listener, consent));
        } else {
            proceedRegisterWithDialog(activity, needToConfirm, listener);
        }
    }

    void showRegisterDialog(Activity activity, OnRegisterListener listener, PushRepository repository) {
        // A finishing activity can't host a dialog, so the flow ends with onCanceled.
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_1, null);
        ((ImageView)view.findViewById(R.id.imageViewLogo)).setImageResource(dialogConfig.getImageRegisterLogo());

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.bz_notiplus_settings_dialog_register_step_1_confrim, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming step 1 goes on to the hour selection step.
                        fetchHoursThenShowStep2(activity, listener, repository);
                    }
                })
                .setNegativeButton(R.string.bz_notiplus_settings_dialog_register_step_1_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCanceled();
                    }
                })
                .setCancelable(false)
                .create();

        // getButton only returns the buttons after show(), so the colors are set after this call.
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorConfirm()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorCancel()));
    }

    private void proceedRegisterIfConsented(Activity activity, Boolean needToConfirm, OnRegisterListener listener, boolean consent) {
        if (consent) {
            proceedRegisterWithDialog(activity, needToConfirm, listener);
        } else {
            listener.onCanceled();
        }
    }
    
    private void trackEnabled() {
        PushEventTracker eventTracker = new PushEventTracker();
        eventTracker.trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED);
    }

    private String getWorkName() {
        // For example, an appId of "123" gives
        // "com.zenvitec.buzzad.benefit.presentation.notification.work123".
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + appId;
    }

    private void showRegisterCompleteToast(Activity activity) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: on March 5, MONTH is 2, so the string is
        // formatted with 3 and 5.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_register_complete,
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)), Toast.LENGTH_SHORT)
                .show();
    }

    PushRepository getRepository(Context context) {
        if (repository == null) {
            // The preference store is keyed by the app id from BuzzAdBenefitBase's core, not by
            // the injected appId field.
            repository = new PushRepository(
                    new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()),
                    new PushHourParser(context)
            );
        }

        return repository;
    }

    void fetchHoursThenShowStep2(Activity activity, OnRegisterListener listener, PushRepository repository) {
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        // The hour dialog opens after either a successful or a failed fetch; after a failure it
        // shows whatever options the repository already holds.
        if (repository.needToFetch()) {
            fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
                @Override
                public void onFetchSuccess() {
                    showHoursDialog(activity, listener);
                }

                @Override
                public void onFetchFail() {
                    showHoursDialog(activity, listener);
                }
            });
        } else {
            showHoursDialog(activity, listener);
        }
    }

    private void showUnregisterDialog(Activity activity, OnRegisterListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_unregister, null);
        ((ImageView)view.findViewById(R.id.imageViewLogo)).setImageResource(dialogConfig.getImageUnregisterLogo());

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.bz_notiplus_settings_dialog_unregister_confrim, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unregisters first, then reports success to the listener.
                        unregister(activity);
                        listener.onSuccess();
                    }
                })
                .setNegativeButton(R.string.bz_notiplus_settings_dialog_unregister_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCanceled();
                    }
                })
                .setCancelable(false)
                .create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorConfirm()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorCancel()));
    }

    void showHoursDialog(Activity activity, OnRegisterListener listener) {
        if (activity.isFinishing()) {
            listener.onCanceled();
            return;
        }

        View view = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, null);
        final ViewGroup v = view.findViewById(R.id.layoutNotiPlusCheckbox);
        final CheckBox allBox = v.findViewById(R.id.checkboxNotiPlusAll);
        // checkBoxes and hours are parallel lists: index i of each refers to the same option.
        final List<CheckBox> checkBoxes = new ArrayList<>();
        final List<Integer> hours = new ArrayList<>();
        final PushHourParser parser = new PushHourParser(activity);

        // The order of the options sets the order of the checkboxes in the dialog.
        List<Integer> pushHours = getPushHoursOption(activity);

        for (int i = 0; i < pushHours.size(); i++) {
            hours.add(pushHours.get(i));
            CheckBox checkBox = (CheckBox) activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, null);
            checkBox.setText(parser.convertHourToString(pushHours.get(i)));
            v.addView(checkBox);
            checkBoxes.add(checkBox);
        }

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(R.string.bz_notiplus_settings_dialog_register_step_2_confrim, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Gathers the checked hours in option order; for example, options [9, 12,
                        // 18] with the first and last boxes checked give [9, 18].
                        List<Integer> accumulatedHours = new ArrayList<>();

                        for (int i = 0; i < hours.size(); i++) {
                            if (checkBoxes.get(i).isChecked()) {
                                accumulatedHours.add(hours.get(i));
                            }
                        }

                        setPushHours(activity, accumulatedHours);
                        // The listener hears onSuccess before register schedules the work and
                        // shows the toast.
                        listener.onSuccess();
                        register(activity);
                    }
                })
                .setNegativeButton(R.string.bz_notiplus_settings_dialog_register_step_2_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCanceled();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();

        // The confirm button's enabled state changes only once a checkbox click calls
        // updateConfirmButton.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorConfirm()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, dialogConfig.getColorCancel()));
        // The "all" box sets every option to its own state; clicking a single option recomputes
        // the "all" box, so the two stay in step.
        allBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllChecked(allBox.isChecked(), checkBoxes);
                updateConfirmButton(activity, checkBoxes, dialog);
            }
        });

        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateAllCheckBox(allBox, checkBoxes);
                    updateConfirmButton(activity, checkBoxes, dialog);
                }
            });
        }
    }

    void startServiceAndUpdateWork(Context context) {
        // start service if service is not alive
        if (serviceUseCase.isServiceStartNeeded(context)) {
            serviceUseCase.startService(context);
        }

        // update service if needed
        serviceUseCase.enqueueServiceUpdateWork(context);
    }

    private void setAllChecked(Boolean checked, List<CheckBox> checkBoxes) {
        for(CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(checked);
        }
    }

    private void updateAllCheckBox(CheckBox allBox, List<CheckBox> checkBoxes) {
        // Starts as true, so an empty option list leaves the "all" box checked.
        boolean isAllChecked = true;

        for (CheckBox checkBox : checkBoxes) {
            if (!checkBox.isChecked()) {
                isAllChecked = false;
                break;
            }
        }
        allBox.setChecked(isAllChecked);
    }

    private void updateConfirmButton(Context context, List<CheckBox> checkBoxes, AlertDialog dialog) {
        // With nothing checked, the confirm button is disabled and drawn in the cancel color, so
        // an empty selection can't be confirmed after the first click.
        boolean isAnyChecked = false;

        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                isAnyChecked = true;
                break;
            }
        }

        if (isAnyChecked) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, dialogConfig.getColorConfirm()));
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, dialogConfig.getColorCancel()));
        }
    }
}
