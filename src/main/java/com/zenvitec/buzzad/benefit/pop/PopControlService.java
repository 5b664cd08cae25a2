/*
 * Runs the floating Pop overlay as a foreground service for the one unit id stored as enabled in
 * preferences. onCreate loads that id, starts the periodic restart scheduler and listens on RxBus
 * for requests to refresh the notification. onStartCommand then checks overlay permission and the
 * unit's PopConfig, enters the foreground with a notification built by the subclass, creates the
 * hover view controller and an unlock receiver, and shows the pop. A failed readiness check or
 * foreground notification opts the user out of Pop and stops the service. onDestroy releases the
 * controller, the receiver and the subscriptions.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.domain.model.PopParams;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.SideDock;
import io.mattcarroll.hover.window.WindowViewController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class PopControlService extends Service {
    public static final String TAG = "PopControlService";
    protected static final String NOTIFICATION_CHANNEL_ID = "BuzzAdBenefitPop";
    protected static final String NOTIFICATION_CHANNEL_NAME = "BuzzAdBenefitPop";

    /**
     * Read from preferences in initService, so it holds the initial empty value only until
     * onCreate runs; config lookups, the receiver and the hover view all use it.
     */
    private String unitId = "";
    /**
     * Last PopParams delivered by a start intent; null until an intent carries one, and handed to
     * the hover controller only when that controller is first built.
     */
    private PopParams popParams = null;
    /**
     * Created by the first start that reaches initHoverViewController, reused by later starts, and
     * released and cleared in onDestroy.
     */
    private PopHoverViewController hoverViewController;
    private RestartPeriodicScheduler restartScheduler;
    /**
     * Set by onStartCommand; onTaskRemoved uses it to tell a service that was created but never
     * started.
     */
    private Boolean serviceStarted = false;
    /**
     * Holds the RxBus subscription so onDestroy can end it in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DataStore dataStore;
    public static final String EXTRA_POP_PARAMS = "com.zenvitec.buzzad.benefit.pop.PopControlService.POP";
    /**
     * Registered lazily by initPopReceiver, once per service instance, and unregistered in
     * onDestroy.
     */
    protected PopReceiver popReceiver;

    /**
     * Each PopControlServiceShowNotification posted on RxBus rebuilds the foreground notification;
     * errors from the stream go to logError.
     */
    private void subscribeShowNotification() {
        Disposable disposable = RxBus.INSTANCE.register(PopControlServiceShowNotification.class)
                .subscribe(this::onShowNotificationEvent, PopControlService::logError);
        disposables.add(disposable);
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so this belongs
     * only in teardown.
     */
    private void disposeSubscriptions() {
        disposables.dispose();
    }

    /**
     * Placeholder foreground notification with empty text and the fixed id 5000, used on the
     * failure path; from Android O the builder must name a channel that exists, before O no
     * channel is needed.
     */
    void showForegroundNotification() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setContentTitle("")
                .setContentText("")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false);

        Notification notification = builder.build();
        startForeground(5000, notification);
    }

    /**
     * Listens for ACTION_USER_PRESENT, sent when the user unlocks the device, and returns the
     * receiver so the caller can keep it and unregister it later.
     */
    PopReceiver registerPopReceiver(String unitId) {
        PopReceiver popReceiver = new PopReceiver(this, unitId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(popReceiver, intentFilter);

        return popReceiver;
    }

    /**
     * Returns true when Pop can't run; checks run in the order overlay permission, non-empty unit
     * id, then a PopConfig for that unit, and the first failure is logged and decides the result.
     */
    boolean isServiceNotReady(String unitId) {
        if(!hasOverlayPermission()) {
            Log.e(TAG, "isServiceNotReady() permission has not granted");
            return true;
        }

        if(unitId == null || unitId.isEmpty()) {
            Log.e(TAG, "isServiceNotReady() unitId is empty");
            return true;
        }

        if(getPopConfig(unitId) == null) {
            Log.e(TAG, "isServiceNotReady() invalid popConfig");
            return true;
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        BuzzLog.d(TAG, "onCreate");
        super.onCreate();
        // Runs before any onStartCommand, so unitId and dataStore are set by the time start
        // commands arrive.
        initService();
    }

    @Override
    public void onDestroy() {
        BuzzLog.d(TAG, "onDestroy");
        super.onDestroy();

        // Each resource is released only if it exists, because a start that fails early leaves the
        // controller and receiver null.
        if(hoverViewController != null) {
            BuzzLog.d(TAG, "onDestroy hoverView.close()");
            hoverViewController.release();
            hoverViewController = null;
        }

        if (popReceiver != null) {
            unregisterReceiver(popReceiver);
        }

        disposeSubscriptions();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        // Marked before the checks, so even a failed start counts as started for onTaskRemoved.
        serviceStarted = true;

        BuzzLog.d(TAG, "onStartCommand() flags = " + flags + ", startId = " + startId);

        // On a failed check the user is opted out, and START_NOT_STICKY keeps the system from
        // recreating the service.
        if(isServiceNotReady(unitId)) {
            Log.e(TAG, "onStartCommand() service is not ready. fail to start service");
            disablePopAndStop();
            return START_NOT_STICKY;
        }
        // The foreground is entered before any other setup, since a service launched with
        // startForegroundService has to call startForeground soon after starting.
        if(!startForegroundWithConfig(getPopConfig(unitId), unitId)) {
            Log.e(TAG, "onStartCommand() unable to start Pop foreground service");
            disablePopAndStop();
            return START_NOT_STICKY;
        }

        // Params are read before the controller that receives them is built, and the controller
        // must exist before showPop uses it.
        initPopParams(intent);
        initHoverViewController();
        initPopReceiver();

        // START_STICKY lets the system recreate a killed service; such a restart arrives with a
        // null intent, so the setup above is redone but no pop is shown.
        if(intent != null) {
            showPop(intent);
        } else {
            BuzzLog.w(TAG, "onStartCommand() Service restarted without intent. unable to showPop");
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (getEnabledPopUnitId() == null) {
            return;
        }

        final Context context = this.getApplicationContext();

        if (!serviceStarted) {
            BuzzLog.d(TAG, "onTaskRemoved but service is not started");
            final PopConfig popConfig = getPopConfig(unitId);
            if (popConfig == null) {
                BuzzLog.e(TAG, "Can't startPopControlService. PopConfig is invalid");
                return;
            }
            Intent restartServiceIntent = new Intent(context, popConfig.getPopControlServiceClass());

            BuzzLog.e(TAG, "restartPopControlService!");
            ContextCompat.startForegroundService(context, restartServiceIntent);
        } else {
            BuzzLog.d(TAG, "onTaskRemoved and service is started");
        }
    }

    /**
     * The preference store must exist before getEnabledPopUnitId reads the unit id from it.
     */
    void initService() {
        dataStore = createPreferenceStore();
        unitId = getEnabledPopUnitId();
        startRestartScheduler();
        subscribeShowNotification();
    }

    public void initPopReceiver() {
        if (popReceiver == null) {
            popReceiver = registerPopReceiver(unitId);
        }
    }

    /**
     * An intent without the extra, or with a Parcelable of another type, leaves the earlier
     * popParams in place.
     */
    public void initPopParams(Intent intent) {
        if (intent != null) {
            Parcelable extra = intent.getParcelableExtra(PopControlService.EXTRA_POP_PARAMS);
            if (extra instanceof PopParams) {
                popParams = (PopParams) extra;
            }
        }
    }

    /**
     * Returns null when the unit has no PopConfig, which isServiceNotReady treats as not ready.
     */
    PopConfig getPopConfig(String unitId) {
        return BuzzAdBenefitBase.getInstance()
                .getConfig()
                .getUnitConfig(unitId, PopConfig.class);
    }

    /**
     * The scheduler object is kept across calls, and start is called on the application context
     * each time.
     */
    void startRestartScheduler() {
        if(restartScheduler == null) {
            restartScheduler = new RestartPeriodicScheduler();
        }
        restartScheduler.start(getApplicationContext());
    }

    /**
     * NotificationChannel needs API 26, so callers guard this with an SDK check; the channel is
     * created once and later calls find it by id, and low importance with no badge keeps the
     * ongoing notification quiet.
     */
    protected void createNotificationChannelIfNeeded() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel notificationChannel
                    = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Service를 foreground로 시작할 때 쓸 알림을 만든다.
     */
    protected abstract Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig);

    /**
     * popConfig에 지정된 설정으로 Service를 foreground로 시작
     * @return 알림을 만들어 foreground로 시작한 경우 true, 알림을 만들 수 없는 경우 false
     */
    boolean startForegroundWithConfig(PopConfig popConfig, String unitId) {
        // popConfig must be non-null, which onStartCommand ensures through isServiceNotReady; the
        // notification id comes from the config so updateForegroundNotification can later replace
        // this notification under the same id.
        PopNotificationConfig popNotificationConfig = popConfig.getPopNotificationConfig(this);
        Notification notification = buildForegroundNotification(unitId, popNotificationConfig);
        if(notification == null) {
            return false;
        } else {
            startForeground(popNotificationConfig.getNotificationId(), notification);
            return true;
        }
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this action,
     * and FLAG_IMMUTABLE keeps the holder from changing the unit id extra.
     */
    public PendingIntent getPopPendingIntent(String unitId, Context context) {
        Intent intent = new Intent(context, PopNotificationReceiver.class);
        intent.setAction("com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED");
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.EXTRA_UNIT_ID", unitId);
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opts the user out in the data store, then enters and leaves the foreground before stopSelf,
     * because a service started with startForegroundService must call startForeground even when it
     * quits at once; stopForeground(true) also removes that placeholder notification.
     */
    void disablePopAndStop() {
        BuzzAdPopOptInManager buzzAdPopOptManager = new BuzzAdPopOptInManager(dataStore);
        buzzAdPopOptManager.disablePop();
        showForegroundNotification();
        stopForeground(true);
        stopSelf();
    }

    /**
     * Readiness is checked again because permission can be revoked between starts;
     * hoverViewController must already have been built by initHoverViewController.
     */
    public void showPop(Intent intent) {
        if(isServiceNotReady(unitId)) {
            BuzzLog.e(TAG, "service is not ready. fail to show pop");
            disablePopAndStop();
            return;
        }
        hoverViewController.showPop();
    }

    /**
     * Reads the id saved under the "enabled-pop-unit" key; onTaskRemoved treats null as no Pop
     * enabled.
     */
    String getEnabledPopUnitId() {
        return dataStore.get("enabled-pop-unit", String.class);
    }

    /**
     * Built on each call, so the tracker carries the unit id stored at that moment.
     */
    private OverlayPermissionUseCase createOverlayPermissionUseCase() {
        PopEventTracker popEventTracker = new PopEventTracker(getEnabledPopUnitId(), new AttributeMapBuilderImpl());
        return new OverlayPermissionUseCase(popEventTracker);
    }

    public boolean hasOverlayPermission() {
        OverlayPermissionUseCase overlayPermissionUseCase = createOverlayPermissionUseCase();
        return overlayPermissionUseCase.hasPermission(this);
    }

    PreferenceStore createPreferenceStore() {
        return new PreferenceStore(this, BuzzAdBenefitBase.getInstance().getCore().getAppId());
    }

    /**
     * Posting under the same id as the running foreground notification replaces it in place
     * instead of adding a second one.
     */
    private void updateForegroundNotification(PopNotificationConfig popNotificationConfig) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification notification = buildForegroundNotification(unitId, popNotificationConfig);
        notificationManager.notify(popNotificationConfig.getNotificationId(), notification);
    }

    /**
     * The controller is built once per service; a null HoverView, caused by a missing window
     * manager, stops the service.
     */
    public void initHoverViewController() {
        if (hoverViewController == null) {
            HoverView hoverView = buildHoverView(unitId);

            if (hoverView == null) {
                BuzzLog.e(TAG, "unable to build HoverView. unable to start Pop foreground service");
                disablePopAndStop();
                return;
            }

            hoverViewController = new PopHoverViewController(getApplicationContext(), unitId, popParams, false, hoverView);
        } else {
            BuzzLog.d(TAG, "popHoverViewController is already exist");
        }
    }

    HoverView buildHoverView(String unitId) {
        BuzzLog.d(TAG, "buildHoverView()");

        // PopConfig is not null-checked here. The callers run isServiceNotReady first.
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        // The config's side becomes the library's numeric side, so a RIGHT config yields side 1
        // and LEFT yields 0, while the vertical percentage passes through unchanged.
        SidePosition popConfigSidePosition = popConfig.getInitialSidePosition();

        // 1: 오른쪽, 0: 왼쪽
        SideDock.SidePosition sidePosition = new SideDock.SidePosition(SidePosition.Side.RIGHT.equals(popConfigSidePosition.getSide()) ? 1 : 0, popConfigSidePosition.getVerticalPercentage());

        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        // getSystemService can return null here, and callers treat a null HoverView as a failed
        // start.
        if (windowManager == null) {
            BuzzLog.d(TAG, "buildHoverView() can't get Window Manager.");
            return null;
        }

        WindowViewController windowViewController = new WindowViewController(windowManager);
        return HoverView.createForWindow(this, windowViewController, sidePosition);
    }

    /**
     * The config is reloaded on each event, so a changed PopNotificationConfig shows without
     * restarting the service.
     */
    private void onShowNotificationEvent(PopControlServiceShowNotification showNotificationEvent) throws Exception {
        PopConfig popConfig = getPopConfig(unitId);
        PopNotificationConfig popNotificationConfig = popConfig.getPopNotificationConfig(this);
        updateForegroundNotification(popNotificationConfig);
    }

    private static void logError(Throwable throwable) throws Exception {
        BuzzLog.e(TAG, throwable);
    }
}
