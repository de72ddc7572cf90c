/*
 * Static helpers for the tracking service, independent of each other apart from the shared
 * notification id. The notification text is rebuilt from the elapsed milliseconds and metres on
 * every refresh. The region test works on map coordinates, and the settings shortcuts fall back to
 * the app details screen when a maker's screen is missing.
 */
package com.brivatec.snowball.location;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.amap.api.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Helpers of the tracking service: its keep-alive notification, the SOS sound, the snow-zone
 * test and the vendor checks.
 */
public class Utils {
    /**
     * Shared with NotificationService's startForeground, so notify with this id replaces the
     * foreground notice in place instead of adding one.
     */
    public static final int NOTIFY_ID = 2001;
    private static final String CHANNEL_ID = "snowball_track";

    /** The tracking notification showing the run time and distance (metres). */
    public static Notification buildNotification(Context context, long totalTime, double distance) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; re-creating one with an existing id does
            // not duplicate it, so this runs on every refresh.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "轨迹记录", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // totalTime is in milliseconds: 3725000 gives 3725 s, shown as 01:02:05; a distance of
        // 1500 m shows as 1.50.
        long seconds = totalTime / 1000;
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("正在记录滑雪轨迹")
                .setContentText(String.format(Locale.CHINA, "用时 %02d:%02d:%02d  距离 %.2f公里",
                        seconds / 3600, seconds % 3600 / 60, seconds % 60, distance / 1000))
                .setOngoing(true)
                .build();
    }

    /** Refreshes the tracking notification; paused adds nothing but the same numbers. */
    public static void changeNotifyTime(Context context, long totalTime, double distance, boolean paused) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, buildNotification(context, totalTime, distance));
    }

    public static void playSosVoice(Context context) {
        // Plays the device's default notification sound once; when no ringtone is available
        // nothing plays.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /** Whether the point lies inside the polygon (ray casting). */
    public static boolean polygonCon(List<LatLng> polygon, LatLng point) {
        boolean inside = false;
        // j trails i, so each edge (i, j) is checked once, including the closing edge from the
        // last vertex to the first; an empty list gives false.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // The first test requires the edge to cross the point's latitude, so the two latitudes
            // differ and the division below never divides by zero.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public static boolean isVersion28() {
        // API 28 is Android 9.
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isHuawei() {
        // Matched case-insensitively; the second maker is recognised by brand, not by
        // manufacturer.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVIVO() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void goHuaweiSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        startOrAppDetails(activity, intent);
    }

    public static void goXiaomiSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        startOrAppDetails(activity, intent);
    }

    /**
     * A settings screen missing on the device throws here, and the app details screen opens
     * instead.
     */
    private static void startOrAppDetails(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
