/*
 * Base service that keeps itself running and tracks which notification it is showing.
 * updateNotification asks the subclass for a notification and passes it to showNotification. That
 * method promotes the service to the foreground on the first non-null notification and afterwards
 * only posts notifications under a new positive id.
 */
package com.gartetix.overlay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OverlayBaseService extends Service {
    protected boolean isForeground = false;
    protected boolean currentNotificationFlag = false;
    protected int currentNotificationId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns null here, so unless a subclass overrides it the service never enters the
     * foreground.
     */
    protected Notification buildNotification(int notificationId) {
        return null;
    }

    public void updateNotification(int notificationId, boolean b) {
        Notification notification = buildNotification(notificationId);
        showNotification(notificationId, notification, b);
    }


    public void showNotification(int id, Notification notification, boolean b) {
        if (!isForeground && notification != null) {
            isForeground = true;
            currentNotificationId = id;
            currentNotificationFlag = b;
            super.startForeground(id, notification);
        } else if (currentNotificationId != id && id > 0 && notification != null) {
            currentNotificationId = id;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(id, notification);
        }
    }


    public void stopForegroundNotification(int notificationId, boolean removeNotification) {
        isForeground = false;
        super.stopForeground(removeNotification);
    }
}
