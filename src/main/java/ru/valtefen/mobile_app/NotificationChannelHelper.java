/*
 * Static factory around the NotificationChannel constructor; the messaging service calls it inside
 * an API 26 check.
 */
package ru.valtefen.mobile_app;

import android.app.NotificationChannel;

public final class NotificationChannelHelper {

    /**
     * Create a new NotificationChannel
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }


    private NotificationChannelHelper() {
    }

}
