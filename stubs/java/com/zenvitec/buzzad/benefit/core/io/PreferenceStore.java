package com.zenvitec.buzzad.benefit.core.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad service SDK's store in shared preferences, one file per app id. A value
 * read as a String comes back in its string form; read as another type it must be of that type.
 */
public class PreferenceStore implements DataStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String appId) {
        preferences = context.getSharedPreferences("zenvitec-benefit-" + appId, Context.MODE_PRIVATE);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        Object value = preferences.getAll().get(key);
        if (value != null && type == String.class) {
            return type.cast(String.valueOf(value));
        }
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Override
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
