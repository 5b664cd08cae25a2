package com.zenvitec.buzzad.benefit.privacy;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad service's consent manager: asks the user once, in a plain dialog, to let the
 * ad service use their data, and keeps the answer.
 */
public class PrivacyPolicyManager {
    private final PrivacyPolicyUseCase privacyPolicyUseCase;

    public PrivacyPolicyManager(PrivacyPolicyUseCase privacyPolicyUseCase) {
        this.privacyPolicyUseCase = privacyPolicyUseCase;
    }

    public boolean isConsentGranted() {
        return privacyPolicyUseCase.isAccepted();
    }

    public void grantConsent() {
        privacyPolicyUseCase.accept();
    }

    public void showConsentUI(Activity activity, ConsentListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Allow the ad service to use your data for rewards?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    grantConsent();
                    listener.onConsentResult(true);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onConsentResult(false))
                .setCancelable(false)
                .show();
    }

    public interface ConsentListener {
        void onConsentResult(boolean consent);
    }
}
