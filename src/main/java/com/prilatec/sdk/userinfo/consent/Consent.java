package com.prilatec.sdk.userinfo.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's GDPR consent for ads, kept in the app's preferences: whether the app runs where consent
 * is managed (the use area), and the user's answer.
 */
public class Consent {
    public enum GDPRConsentStatus { UNKNOWN, YES, NO }

    private final SharedPreferences prefs;

    public Consent(Context context) {
        // Both constructors use the same preferences file, so every Consent instance sees the same
        // answer.
        prefs = context.getSharedPreferences("prilatec_consent", Context.MODE_PRIVATE);
    }

    public Consent(Context context, boolean consentManaged) {
        this(context);
        // apply() writes to disk in the background, but reads through this prefs object see the
        // new value at once.
        prefs.edit().putBoolean("consentManaged", consentManaged).apply();
    }

    public void setGdprConsent(boolean consent) {
        // The answer is stored as 1 or 0, which leaves the -1 default to mean never answered.
        prefs.edit().putInt("gdprConsent", consent ? 1 : 0).apply();
    }

    public GDPRConsentStatus getGdprConsent() {
        switch (getGdprConsentForOtherPlatform()) {
            case 1:
                return GDPRConsentStatus.YES;
            case 0:
                return GDPRConsentStatus.NO;
            default:
                return GDPRConsentStatus.UNKNOWN;
        }
    }

    /** The answer as the Flutter side takes it: 1 yes, 0 no, -1 not given. */
    public int getGdprConsentForOtherPlatform() {
        return prefs.getInt("gdprConsent", -1);
    }

    /** Whether the networks may use the user's data: outside the use area, or with consent. */
    public boolean isInfoUse() {
        // consentManaged defaults to false, so until it is stored the user's data may be used
        // whatever the answer.
        return !prefs.getBoolean("consentManaged", false) || getGdprConsent() == GDPRConsentStatus.YES;
    }
}
