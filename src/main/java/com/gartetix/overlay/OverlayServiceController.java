/*
 * Background service that owns the two edge overlays and an optional foreground notification.
 * onCreate stores the running service in a static field and builds one left and one right
 * controller from it. The static stopOverlay and refreshOverlays act on that stored instance, so
 * they do nothing useful before onCreate has run or after onDestroy. buildNotification returns a
 * notification only when the show_noti_icon preference is on and records the choice through
 * App.setVisible.
 */
package com.gartetix.overlay;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.gartetix.R;
import com.gartetix.activity.MainActivity;
import com.gartetix.application.App;
import com.gartetix.utils.Permissions;
import com.gartetix.utils.Prefs;

public class OverlayServiceController extends OverlayBaseService {

    /**
     * Static so the static refresh and stop helpers can reach the controllers without a service
     * reference.
     */
    private static OverlayLeftController leftController;
    private static OverlayRightController rightController;
    public static OverlayServiceController instance;
    private static ActivityManager activityManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the controllers are built, since both receive it as their service.
        instance = this;
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        leftController = new OverlayLeftController(instance, activityManager);
        rightController = new OverlayRightController(instance, activityManager);
    }

    /**
     * Removes both overlay views when the service ends; either controller may still be null, hence
     * the checks. The service and both controllers are cleared, so stopOverlay and refreshOverlays
     * do nothing while the service is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        if (leftController != null) {
            leftController.destroyView();
            leftController = null;
        }
        if (rightController != null) {
            rightController.destroyView();
            rightController = null;
        }
    }

    public static void stopOverlay() {
        if (instance != null) {
            instance.stopSelf();
        }
    }

    /**
     * Destroys each old view before building its replacement so two views do not stack; a
     * controller that was never created stays null and is not built here.
     */
    public static void refreshOverlays() {
        if (leftController != null) {
            leftController.destroyView();
            leftController = new OverlayLeftController(instance, activityManager);
        }
        if (rightController != null) {
            rightController.destroyView();
            rightController = new OverlayRightController(instance, activityManager);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected Notification buildNotification(int notificationId) {

        // With the preference off, null is returned, and OverlayBaseService.showNotification then
        // neither enters the foreground nor posts anything.
        boolean icon = Prefs.getBoolean("show_noti_icon", false);
        Notification notification = null;
        if (icon) {
            int color = getResources().getColor(R.color.app_background);
            // Lollipop and later get the background colour and a different small icon.
            if (Permissions.isLollipopOrLater()) {
                notification = new Notification.
                        Builder(this)
                        .setContentTitle(getString(R.string.title_notification))
                        .setContentText("subject")
                        .setSmallIcon(R.drawable.ic_reload_black_64)
                        .setContentIntent(createContentIntent())
                        .setColor(color)
                        .build();
            } else {
                notification = new Notification.
                        Builder(this)
                        .setContentTitle(getString(R.string.title_notification))
                        .setContentText("subject")
                        .setSmallIcon(R.drawable.ic_noti)
                        .setContentIntent(createContentIntent())
                        .build();
            }
            App.getInstance().setVisible(true);
        } else {
            App.getInstance().setVisible(false);
        }
        return notification;
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every call yields the same pending intent to
     * MainActivity, updated in place rather than duplicated.
     */
    private PendingIntent createContentIntent() {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        return PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
