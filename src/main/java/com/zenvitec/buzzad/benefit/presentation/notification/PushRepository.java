/*
 * Stores and reads the push settings in PreferenceStore under three keys: an on/off flag, the
 * chosen hours and the offered hours. Hours are kept as comma-separated text and turned back into
 * integer lists by parseHours. The offered hours are fetched once from the remote config through
 * fetchPushHoursOption; before that the built-in list is used.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.text.TextUtils;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.lib.config.ConfigParams;
import com.zenvitec.lib.config.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The push settings: whether the user turned push on, the hours to push at, and the hours the ad
 * service offers (fetched from its remote config, or the SDK's own when it sets none).
 */
public class PushRepository {
    private static final String KEY_PUSH_ENABLED = "push-enabled";
    private static final String KEY_PUSH_HOURS = "push-hours";
    private static final String KEY_PUSH_HOURS_OPTION = "push-hours-option";
    /**
     * Parses to 9, 12, 15, 18 and 21; used when the remote config has no value and before any
     * fetch.
     */
    private static final String DEFAULT_PUSH_HOURS_OPTION = "9,12,15,18,21";

    private final PreferenceStore preferenceStore;
    private final PushHourParser pushHourParser;

    public PushRepository(PreferenceStore preferenceStore, PushHourParser pushHourParser) {
        this.preferenceStore = preferenceStore;
        this.pushHourParser = pushHourParser;
    }

    public boolean needToFetch() {
        // True until a fetch stores an option; a failed fetch stores nothing, so it stays true.
        return preferenceStore.get(KEY_PUSH_HOURS_OPTION, String.class) == null;
    }

    public void fetchPushHoursOption(Activity activity, OnFetchResultListener listener) {
        RemoteConfig remoteConfig = new RemoteConfig(activity,
                new ConfigParams.Builder(BuzzAdBenefitBase.getInstance().getCore().getAppId(), BuzzAdBenefitCore.getBaseUrl()).build());
        // On success the stored option is the remote value, else the default; on failure only the
        // listener is told.
        remoteConfig.update().subscribe(() -> {
            preferenceStore.set(KEY_PUSH_HOURS_OPTION, remoteConfig.getString(KEY_PUSH_HOURS_OPTION, DEFAULT_PUSH_HOURS_OPTION));
            listener.onFetchSuccess();
        }, throwable -> listener.onFetchFail());
    }

    public List<Integer> getPushHoursOption() {
        String option = preferenceStore.get(KEY_PUSH_HOURS_OPTION, String.class);
        return parseHours(option != null ? option : DEFAULT_PUSH_HOURS_OPTION);
    }

    public void setPushEnabled(boolean enabled) {
        preferenceStore.set(KEY_PUSH_ENABLED, enabled);
    }

    public boolean isPushEnabled() {
        // An unset flag reads as null, which Boolean.TRUE.equals turns into false, so push stays
        // off until turned on.
        return Boolean.TRUE.equals(preferenceStore.get(KEY_PUSH_ENABLED, Boolean.class));
    }

    public void setPushHours(List<Integer> pushHours) {
        // A list of 9 and 21 is stored as "9,21"; an empty list as empty text, which parses back
        // to an empty list.
        preferenceStore.set(KEY_PUSH_HOURS, TextUtils.join(",", pushHours));
    }

    public List<Integer> getPushHours() {
        return parseHours(preferenceStore.get(KEY_PUSH_HOURS, String.class));
    }

    private static List<Integer> parseHours(String hours) {
        List<Integer> result = new ArrayList<>();
        if (!TextUtils.isEmpty(hours)) {
            for (String hour : hours.split(",")) {
                // Trims each part, so "9, 21" also parses; a part that is not a number throws
                // NumberFormatException, and duplicates are kept.
                result.add(Integer.parseInt(hour.trim()));
            }
        }
        return result;
    }

    public interface OnFetchResultListener {
        void onFetchSuccess();

        void onFetchFail();
    }
}
