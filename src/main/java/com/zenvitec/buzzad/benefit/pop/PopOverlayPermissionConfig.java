/*
 * Describes the overlay-permission dialog for a pop. A Builder takes the pop's name as a string
 * resource, plus an optional settings intent and request code. build copies these into a config
 * whose fields never change afterwards. The title, button and message getters return fixed string
 * resources, so configs differ only in the pop name, the intent and the request code. One getter
 * returns resolved text rather than a resource ID, and it goes through the SDK's core context to
 * get it.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Intent;

import androidx.annotation.StringRes;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;

/**
 * Texts, settings screen and callbacks of the dialog that asks for the overlay permission. The
 * message is formatted with the pop's name and then the app's name.
 */
public class PopOverlayPermissionConfig {
    private final int popName;
    private final Intent settingsIntent;
    private final int requestCode;

    private PopOverlayPermissionConfig(Builder builder) {
        this.popName = builder.popName;
        this.settingsIntent = builder.settingsIntent;
        this.requestCode = builder.requestCode;
    }

    @StringRes
    public int getTitle() {
        return R.string.bz_pop_overlay_permission_dialog_title;
    }

    @StringRes
    public int getPositiveButtonText() {
        return R.string.bz_pop_overlay_permission_dialog_positive_button;
    }

    @StringRes
    public int getNegativeButtonText() {
        return R.string.bz_pop_overlay_permission_dialog_negative_button;
    }

    /**
     * Resolved on each call through the SDK singleton's context, so it works only once the SDK is
     * set up; getText keeps any styling the resource carries.
     */
    public CharSequence getMessageAllowPermission() {
        return BuzzAdBenefitBase.getInstance().getCore().getContext()
                .getText(R.string.bz_pop_overlay_permission_dialog_message_allow_permission);
    }

    @StringRes
    public int getPopName() {
        return popName;
    }

    @StringRes
    public int getMessage() {
        return R.string.bz_pop_overlay_permission_dialog_message;
    }

    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public OnContinueListener getOnContinueListener() {
        return null;
    }

    public OnCancelListener getOnCancelListener() {
        return null;
    }

    public interface OnContinueListener {
        void onContinue();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static class Builder {
        private final int popName;
        private Intent settingsIntent;
        private int requestCode;

        /**
         * The pop name is the one required value; without the other builder calls the intent stays
         * null and the request code stays 0.
         */
        public Builder(@StringRes int popName) {
            this.popName = popName;
        }

        public Builder settingsIntent(Intent settingsIntent) {
            this.settingsIntent = settingsIntent;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PopOverlayPermissionConfig build() {
            return new PopOverlayPermissionConfig(this);
        }
    }
}
