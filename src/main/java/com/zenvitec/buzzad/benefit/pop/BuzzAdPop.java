/*
 * Manages the pop for one unit. It turns the user's opt-in on or off, preloads the feed through
 * FeedHandler, then asks ShowPopUseCase to show the pop, the pop with its feed open, or an in-app
 * pop inside a given ViewGroup. Static helpers work without an instance: they read the unit's
 * PopConfig from BuzzAdBenefitBase and check overlay permission, the opt-in flag and whether the
 * control service runs. Both constructors need the "BuzzAdBenefit" PopComponentProvider to be
 * registered and throw IllegalStateException otherwise. The shouldShowPop flag is shared between
 * the show calls and their asynchronous preload callbacks, so removePop can stop a show that is
 * still waiting on a preload.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.core.network.ApiException;
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowInAppPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionGrantEvent;
import com.zenvitec.buzzad.benefit.pop.eventbus.UpdateProgressPopIconParams;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popmenu.ProgressPopIconParams;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.dagger.base.qualifier.AppId;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;

import javax.inject.Inject;

public class BuzzAdPop {
    public static final String TAG = "BuzzAdPop";

    /**
     * migrateEnabledPopState reads this key. A stored value here with no "enabled-pop" flag makes
     * it write that flag as true.
     */
    public static final String PREF_KEY_POP_UNIT = "enabled-pop-unit";
    public static final String PREF_KEY_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";
    public static final String PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP = "pop-handler-last-preview-turn-on-timestamp";

    @AppId @Inject String appId;
    @Inject PopConfig popConfig;
    @Inject FeedHandler feedHandler;
    @Inject DataStore dataStore;
    @Inject CustomPreviewMessageUseCase customPreviewMessageUseCase;
    @Inject TutorialUseCase tutorialUseCase;
    @Inject BuzzAdPopOptInManager optInManager;
    @Inject PopEventTracker popEventTracker;

    private final ShowPopUseCase showPopUseCase;
    private final PopComponent popComponent;

    /**
     * Created lazily by showInAppPop from popComponent and reused by later calls until
     * removeInAppPop hides it and sets it back to null.
     */
    private BuzzAdInAppPopUseCase inAppPopUseCase = null;
    /**
     * Holds the PopPermissionGrantEvent subscriptions made by showInAppPop. clear() in
     * removeInAppPop ends them but leaves the container usable for later subscriptions.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    String unitId;
    /**
     * Set to true by each preload-and-show call and to false by removePop. The preload callbacks
     * check it, so if a preload finishes after removePop, its show is dropped. It is a boxed
     * Boolean, so each check unboxes it.
     */
    private Boolean shouldShowPop = true;

    /**
     * Constructor used by dependency injection. Its dependencies come from the graph, but it still
     * needs the provider map entry to build popComponent for this unit.
     */
    @Inject
    BuzzAdPop(
            Context context,
            @AppId String appId,
            PopConfig popConfig,
            DataStore dataStore,
            FeedHandler feedHandler,
            CustomPreviewMessageUseCase customPreviewMessageUseCase,
            TutorialUseCase tutorialUseCase,
            ShowPopUseCase showPopUseCase,
            BuzzAdPopOptInManager optInManager,
            PopEventTracker popEventTracker
    ) {
        // unitId comes from popConfig, so the unit the config names is the one used for the
        // component and for the native article store.
        this.unitId = popConfig.getUnitId();
        this.popConfig = popConfig;
        this.feedHandler = feedHandler;
        this.customPreviewMessageUseCase = customPreviewMessageUseCase;
        this.tutorialUseCase = tutorialUseCase;
        this.showPopUseCase = showPopUseCase;
        this.optInManager = optInManager;
        this.popEventTracker = popEventTracker;

        // Looks up the "BuzzAdBenefit" key. A missing entry fails construction with
        // IllegalStateException before initialize runs.
        PopComponentProvider popComponentProvider = (PopComponentProvider) com.zenvitec.dagger.base.Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (popComponentProvider != null) {
            popComponent = popComponentProvider.getPopComponent(context, this.unitId);
            // initialize uses customPreviewMessageUseCase, so it must run after that field is
            // assigned above.
            initialize();
        } else {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
    }

    /**
     * Resolves every dependency through the component for the given unitId instead of taking
     * dependencies as arguments.
     */
    public BuzzAdPop(Context context, String unitId) {
        // Only the application context is handed to the component, never the caller's own context.
        Context applicationContext = context.getApplicationContext();

        PopComponentProvider popComponentProvider = (PopComponentProvider) com.zenvitec.dagger.base.Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (popComponentProvider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }

        PopComponent popComponent = popComponentProvider.getPopComponent(applicationContext, unitId);
        // inject must come before the next line, because popConfig stays null until the component
        // fills the @Inject fields.
        popComponent.inject(this);

        // The unitId argument only selects the component. The stored unitId is the one in the
        // injected popConfig.
        this.unitId = this.popConfig.getUnitId();

        this.showPopUseCase = popComponent.showPopUseCase();
        this.popComponent = popComponent;
        initialize();
    }

    /**
     * Only flips the flag. A preload already in flight still completes, but its callbacks then
     * show nothing.
     */
    private void cancelPendingShow() {
        shouldShowPop = false;
    }

    private void resetFrequencyCappingAndUpdate() {
        customPreviewMessageUseCase.resetFrequencyCappingCountIfNeeded();
        customPreviewMessageUseCase.updateConfig();
    }

    /**
     * Each static permission helper builds a fresh OverlayPermissionUseCase. That calls
     * getPopUnitId, so these helpers throw IllegalStateException when no PopConfig is configured.
     */
    public static boolean hasPermission(Context context) {
        return createOverlayPermissionUseCase(context).hasPermission(context);
    }

    /**
     * Returns true only when the user opted in, overlay permission is granted, a PopConfig exists
     * for the unit and the service named by its control service class is running. If any of these
     * is missing, it returns false.
     */
    public static boolean isPopControlServiceRunning(Context context) {
        String unitId = getPopUnitId(context);
        PopConfig popConfig2 = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        if (isPopEnabledWithPermission(context) && popConfig2 != null) {
            return PlatformUtils.isServiceRunning(context, popConfig2.getPopControlServiceClass().getName());
        } else {
            return false;
        }
    }

    public static void requestPermission(Activity activity, int requestCode) {
        createOverlayPermissionUseCase(activity).requestPermissionIfNeeded(activity, requestCode);
    }

    public static void requestPermissionWithDialog(Activity activity, PopOverlayPermissionConfig config) {
        createOverlayPermissionUseCase(activity).requestPermissionWithDialog(activity, config);
    }

    /**
     * Builds a BuzzAdPop only for its constructor side effect of resetting frequency capping and
     * updating the preview config. It then shows the pop through the component that setUpPop
     * stored in BuzzAdPopInternal. An IllegalStateException from a missing PopConfig or an absent
     * provider is logged instead of thrown.
     */
    public static void restartPopIfNeeded(Context context) {
        try {
            String unitId = getPopUnitId(context);
            PopConfig popConfig2 = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
            if (isPopEnabledWithPermission(context) && popConfig2 != null) {
                new BuzzAdPop(context, unitId);
                BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
            }
        } catch (IllegalStateException e) {
            BuzzLog.e(TAG, e);
        }
    }

    public static void startPopControlServiceIfNeeded(Context context) {
        // isPopControlServiceRunning is evaluated twice: once here for the log and again for the
        // check below.
        BuzzLog.d(TAG, "startPopControlServiceIfNeeded isPopControlServiceRunning = " + isPopControlServiceRunning(context));
        if (!isPopControlServiceRunning(context)) {
            startPopControlService(context);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public static void updateProgressPopIconParams(ProgressPopIconParams progressPopParams) {
        // Published on the RxBus for whatever subscribes to UpdateProgressPopIconParams. Nothing
        // in this class listens for it.
        RxBus.INSTANCE.publish(new UpdateProgressPopIconParams(progressPopParams));
    }

    void initialize() {
        resetFrequencyCappingAndUpdate();
    }

    public boolean isPopEnabled() {
        return optInManager.isPopEnabled();
    }

    @Deprecated
    public void preloadAndShowFeed(Context context) {
        preloadAndShowFeed();
    }

    @Deprecated
    public void preloadAndShowPop(Context context) {
        preloadAndShowPop();
    }

    /**
     * With no in-app pop present, this only clears the subscriptions. Clearing also ends the
     * permission listeners that showInAppPop registered.
     */
    public void removeInAppPop() {
        if (inAppPopUseCase != null) {
            inAppPopUseCase.hide();
            inAppPopUseCase = null;
        }

        disposables.clear();
    }

    /**
     * The pending show is cancelled first, so a preload finishing now cannot reopen the pop after
     * the service is stopped and the opt-in is turned off.
     */
    public void removePop(Context context) {
        cancelPendingShow();
        // The intent names this instance's popConfig control service class, the same kind of
        // intent startPopControlService builds.
        context.stopService(createPopControlIntent(context, popConfig));
        disablePopIfEnabled();
    }

    public void showInAppPop(Activity activity, ViewGroup viewGroup) {
        showInAppPop(activity, viewGroup, null);
    }

    /**
     * Opens PopTutorialActivity with the tutorial URL and unit id when TutorialUseCase wants the
     * tutorial and the URL is non-empty. Otherwise it falls through to preloadAndShowPop, which
     * also enables the pop.
     */
    public void showTutorialPopup(Context context) {
        BuzzLog.d(TAG, "showTutorialPopup");
        final String tutorialUrl = tutorialUseCase.getTutorialUrl();
        if (tutorialUseCase.shouldShowTutorial() && !TextUtils.isEmpty(tutorialUrl)) {
            Intent intent = new Intent(context, PopTutorialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.zenvitec.buzzad.benefit.pop.tutorial.KEY_TUTORIAL_URL", tutorialUrl);
            intent.putExtra("com.zenvitec.buzzad.benefit.pop.tutorial.KEY_UNIT_ID", unitId);
            context.startActivity(intent);
        } else {
            BuzzLog.d(TAG, "No need to showTutorialPopup");
            preloadAndShowPop();
        }
    }

    /**
     * Runs in this order: migrate the stored opt-in, register the session-ready receiver, start
     * the control service if allowed, then store the unit's PopComponent in BuzzAdPopInternal for
     * static callers such as restartPopIfNeeded.
     */
    static void setUpPop(Context context, PopConfig popConfig) {
        migrateEnabledPopState(context);

        Context applicationContext = context.getApplicationContext();
        new BuzzAdPopSessionReadyReceiver(
                applicationContext,
                popConfig.getUnitId(),
                BuzzAdBenefitBase.getInstance().getCore().getUserProfile()
        ).register();
        startPopControlServiceIfNeeded(applicationContext);

        PopComponentProvider popComponentProvider = (PopComponentProvider) com.zenvitec.dagger.base.Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
        if (popComponentProvider != null) {
            PopComponent popComponent = popComponentProvider.getPopComponent(context, popConfig.getUnitId());
            BuzzAdPopInternal.setComponent(popComponent);
        } else {
            // Thrown only after the receiver registration and the service start above have already
            // run.
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }
    }

    /**
     * Reads the opt-in through a fresh PreferenceStore keyed by the core app id, so static callers
     * need no BuzzAdPop instance.
     */
    private static Boolean isPopEnabledWithPermission(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        return new BuzzAdPopOptInManager(preferenceStore).isPopEnabledAndHasPermission(context);
    }

    /**
     * Example: a store with a value under PREF_KEY_POP_UNIT and no "enabled-pop" gets
     * "enabled-pop" set to true. If "enabled-pop" already holds true or false, it is left as it
     * is.
     */
    private static void migrateEnabledPopState(Context context) {
        DataStore dataStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        if (dataStore.get(PREF_KEY_POP_UNIT, String.class) != null && dataStore.get("enabled-pop", Boolean.class) == null) {
            dataStore.set("enabled-pop", true);
        }
    }

    /**
     * Callback for preloadFeed. It receives either the ad and article counts FeedHandler reports
     * after a preload, or the AdError it reported.
     */
    public interface PopPreloadListener {

        void onPreloaded(int adsCount, int articlesCount);

        void onError(@NonNull AdError error);
    }

    void preloadFeed(final PopPreloadListener listener) {
        feedHandler.preload(new FeedHandler.FeedPreloadListener() {
            @Override
            public void onPreloaded() {
                // When a first article exists, it is saved under this unit, with null as the
                // middle argument, before the listener is called.
                NativeArticle firstArticle = feedHandler.getFirstNativeArticle();
                if (firstArticle != null) {
                    Injection.getNativeArticleStore().set(BuzzAdPop.this.unitId, null, firstArticle);
                }
                listener.onPreloaded(feedHandler.getAdsSize(), feedHandler.getArticlesSize());
            }

            @Override
            public void onError(@NonNull AdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Opts the user in if needed, then preloads and shows the pop with its feed opened. Any in-app
     * pop is removed before the pop appears.
     */
    public void preloadAndShowFeed() {
        enablePopIfDisabled();
        this.shouldShowPop = true;
        preloadFeed(new PopPreloadListener() {
            @Override
            public void onPreloaded(int adsCount, int articlesCount) {
                if (shouldShowPop) {
                    removeInAppPop();
                    showPopUseCase.showPopAndOpenFeed();
                }
            }

            @Override
            public void onError(@NonNull AdError error) {
                // WAITING_FOR_RESPONSE means a preload is already running, so this call only logs
                // a warning and shows nothing. Any other error still shows the pop and opens the
                // feed, even though the preload failed.
                if (error.getErrorType() == ApiException.ErrorType.WAITING_FOR_RESPONSE) {
                    BuzzLog.w(TAG, "Preload Error: Already preloading");
                } else {
                    if (shouldShowPop) {
                        removeInAppPop();
                        showPopUseCase.showPopAndOpenFeed();
                    }
                }
            }
        });
    }

    public void preloadAndShowPop() {
        preloadAndShowPop((ExtraShowPopParam) null);
    }

    /**
     * Each call builds a new IN_APP_POP entry point with a random session UUID. Its purpose unit
     * id comes from extraShowPopParam, or is null when no param is given. Each call also registers
     * one more permission-grant listener.
     */
    public void showInAppPop(Activity activity, ViewGroup viewGroup, ExtraShowPopParam extraShowPopParam) {
        if (inAppPopUseCase == null) {
            inAppPopUseCase = popComponent.buzzAdInAppPopUseCase();
        }

        ShowInAppPopParam param = new ShowInAppPopParam(
                inAppPopUseCase,
                activity,
                viewGroup,
                new EntryPoint(EntryPoint.Type.IN_APP_POP, extraShowPopParam != null ? extraShowPopParam.getPurposeUnitId() : null, new ParcelUuid(UUID.randomUUID())),
                extraShowPopParam
        );
        showPopUseCase.showInAppPop(param);

        disposables.add(RxBus.INSTANCE.register(PopPermissionGrantEvent.class)
                .subscribe(new Consumer<PopPermissionGrantEvent>() {
                    @Override
                    public void accept(PopPermissionGrantEvent popPermissionGrantEvent) throws Exception {
                        // The first grant event removes the in-app pop and every listener in
                        // disposables, including this one, before the permission is checked.
                        removeInAppPop();
                        if (hasPermission(activity)) {
                            if (popPermissionGrantEvent.getShowFeed()) {
                                // When the event asks for the feed, the show is posted to the main
                                // looper 500 ms later. Otherwise the pop is shown at once on the
                                // thread that delivered the event.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopUseCase.showPopAndOpenFeed();
                                    }
                                }, 500L);
                            } else {
                                showPopUseCase.showPop();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BuzzLog.e(TAG, throwable);
                    }
                }));
    }

    /**
     * Re-checks opt-in, permission and config before starting, then starts the service as a
     * foreground service through ContextCompat.
     */
    private static void startPopControlService(Context context) {
        String unitId = getPopUnitId(context);
        PopConfig popConfig2 = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(unitId, PopConfig.class);
        if (isPopEnabledWithPermission(context) && popConfig2 != null) {
            final Intent intent = new Intent(context, popConfig2.getPopControlServiceClass());
            BuzzLog.e(TAG, "restartPopControlService!");
            ContextCompat.startForegroundService(context, intent);
        } else {
            BuzzLog.e(TAG, "Can't startPopControlService. PopConfig is invalid");
        }
    }

    /**
     * Turns the pop off and tracks a DISABLE event only when it was on, so repeated calls record
     * one event per real change.
     */
    void disablePopIfEnabled() {
        if (isPopEnabled()) {
            optInManager.disablePop();
            popEventTracker.trackEvent(
                    PopEventTracker.EventType.DISABLE,
                    PopEventTracker.EventName.POP
            );
        }
    }

    @SuppressWarnings("unused")
    public void preloadAndShowPop(ExtraShowPopParam extraShowPopParam) {
        enablePopIfDisabled();
        this.shouldShowPop = true;

        // Built once before the preload, so the success and error paths show the pop with the same
        // entry point and session UUID.
        final EntryPoint entryPoint = new EntryPoint(EntryPoint.Type.POP, extraShowPopParam != null ? extraShowPopParam.getPurposeUnitId() : null, new ParcelUuid(UUID.randomUUID()));
        preloadFeed(new PopPreloadListener() {
            @Override
            public void onPreloaded(int adsCount, int articlesCount) {
                if (shouldShowPop) {
                    removeInAppPop();
                    showPopUseCase.showPop(new ShowPopParam(null, entryPoint, extraShowPopParam));
                }
            }

            @Override
            public void onError(@NonNull AdError error) {
                // Same rule as preloadAndShowFeed: a preload already running only logs a warning,
                // and any other error still shows the pop.
                if (error.getErrorType() == ApiException.ErrorType.WAITING_FOR_RESPONSE) {
                    BuzzLog.w(TAG, "Preload Error: Already preloading");
                } else {
                    if (shouldShowPop) {
                        removeInAppPop();
                        showPopUseCase.showPop(new ShowPopParam(null, entryPoint, extraShowPopParam));
                    }
                }
            }
        });
    }

    /**
     * The intent only names the service class. removePop passes it to stopService to stop the
     * control service.
     */
    Intent createPopControlIntent(Context context, PopConfig config) {
        return new Intent(context, config.getPopControlServiceClass());
    }

    // in static functions
    private static OverlayPermissionUseCase createOverlayPermissionUseCase(Context context) {
        PopEventTracker popEventTracker = new PopEventTracker(getPopUnitId(context), new AttributeMapBuilderImpl());
        return new OverlayPermissionUseCase(popEventTracker);
    }

    /**
     * Enables the opt-in and tracks an ENABLE event only when the pop was off, the counterpart of
     * disablePopIfEnabled.
     */
    private void enablePopIfDisabled() {
        if (!isPopEnabled()) {
            optInManager.enablePop();
            popEventTracker.trackEvent(
                    PopEventTracker.EventType.ENABLE,
                    PopEventTracker.EventName.POP
            );
        }
    }

    // in static functions
    private static String getPopUnitId(Context context) {
        // Any failure while reading the unit config, including a null PopConfig reaching
        // getUnitId, becomes an IllegalStateException with a setup hint.
        try {
            PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
            return popConfig.getUnitId();
        } catch (Throwable e) {
            throw new IllegalStateException("Please add PopConfig to BuzzAdBenefitConfig.");
        }
    }
}
