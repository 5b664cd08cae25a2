/*
 * Holds the resource ids for the colors and logos used by BuzzAdPush's register and unregister
 * dialogs. Instances are immutable and are built through Builder, which starts from the SDK's own
 * resources; the class is Serializable, so it can be passed as a serialized value.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.notification.R;

import java.io.Serializable;

public class PushDialogConfig implements Serializable {
    /**
     * A fixed version id keeps serialized forms compatible as long as the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;
    private static final String TAG = "PushDialogConfig";
    /**
     * These are resource ids, not ARGB values or bitmaps; BuzzAdPush resolves them with
     * ContextCompat.getColor and setImageResource.
     */
    private final int colorConfirm;
    private final int colorCancel;
    private final int imageRegisterLogo;
    private final int imageUnregisterLogo;

    /**
     * The constructor is package-private, so code outside this package has to use Builder.
     */
    PushDialogConfig(int colorConfirm, int colorCancel, int imageRegisterLogo, int imageUnregisterLogo) {
        this.colorConfirm = colorConfirm;
        this.colorCancel = colorCancel;
        this.imageRegisterLogo = imageRegisterLogo;
        this.imageUnregisterLogo = imageUnregisterLogo;
    }

    public int getColorCancel() {
        return colorCancel;
    }

    public int getColorConfirm() {
        return colorConfirm;
    }

    public int getImageRegisterLogo() {
        return imageRegisterLogo;
    }

    public int getImageUnregisterLogo() {
        return imageUnregisterLogo;
    }

    public static class Builder {
        private int colorConfirm;
        private int colorCancel;
        private int imageRegisterLogo;
        private int imageUnregisterLogo;

        public Builder() {
            // These defaults stay in place until a setter overrides them; both logos default to
            // the same drawable.
            colorConfirm = R.color.benefit_notiplus_settings_dialog_confirm;
            colorCancel = R.color.benefit_notiplus_settings_dialog_cancel;
            imageRegisterLogo = R.drawable.benefit_notiplus_dialog_image_logo;
            imageUnregisterLogo = R.drawable.benefit_notiplus_dialog_image_logo;
        }

        public PushDialogConfig build() {
            return new PushDialogConfig(colorConfirm, colorCancel, imageRegisterLogo, imageUnregisterLogo);
        }

        /**
         * Each setter stores a resource id and returns the builder so calls can be chained.
         */
        public Builder colorCancel(int resId) {
            this.colorCancel = resId;
            return this;
        }

        public Builder colorConfirm(int resId) {
            this.colorConfirm = resId;
            return this;
        }

        public Builder imageRegisterLogo(int resId) {
            this.imageRegisterLogo = resId;
            return this;
        }

        public Builder imageUnregisterLogo(int resId) {
            this.imageUnregisterLogo = resId;
            return this;
        }
    }
}
