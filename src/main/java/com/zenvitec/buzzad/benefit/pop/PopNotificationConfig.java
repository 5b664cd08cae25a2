/*
 * Holds the id of the pop service's foreground notification, set through Builder. PopConfig builds
 * a default one when the host gave none.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

/**
 * Settings of the pop service's foreground notification.
 */
public class PopNotificationConfig {
    private final int notificationId;

    private PopNotificationConfig(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public static class Builder {
        /**
         * This id is used when the host sets none.
         */
        private int notificationId = 5001;

        public Builder(Context context) {
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public PopNotificationConfig build() {
            return new PopNotificationConfig(notificationId);
        }
    }
}
