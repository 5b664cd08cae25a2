/*
 * Immutable holder of the reward notification's small icon, built through Builder and read back as
 * a Serializable Intent extra by PushNotificationReceiver.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.notification.R;

import java.io.Serializable;

/**
 * The look of the reward notification: its small icon. Like PushDialogConfig, it holds a resource
 * id.
 */
public class RewardNotificationConfig implements Serializable {
    /**
     * Fixed so a serialized instance still reads after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    private final int smallIcon;

    RewardNotificationConfig(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public static class Builder {
        /**
         * Used when smallIcon is never called; it is the same logo the scheduled push shows.
         */
        private int smallIcon = R.drawable.benefit_notiplus_dialog_image_logo;

        public Builder smallIcon(int resId) {
            this.smallIcon = resId;
            return this;
        }

        public RewardNotificationConfig build() {
            return new RewardNotificationConfig(smallIcon);
        }
    }
}
