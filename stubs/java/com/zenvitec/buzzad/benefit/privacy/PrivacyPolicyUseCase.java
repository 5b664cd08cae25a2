package com.zenvitec.buzzad.benefit.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad service's privacy policy state: whether the user accepted it.
 */
public class PrivacyPolicyUseCase {
    private final SharedPreferences preferences;

    public PrivacyPolicyUseCase(Context context) {
        preferences = context.getSharedPreferences("zenvitec-privacy-policy", Context.MODE_PRIVATE);
    }

    public boolean isAccepted() {
        return preferences.getBoolean("accepted", false);
    }

    void accept() {
        preferences.edit().putBoolean("accepted", true).apply();
    }
}
