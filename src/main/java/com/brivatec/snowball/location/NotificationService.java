package com.brivatec.snowball.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the tracking service: keeps it in the foreground with the tracking notification.
 */
public abstract class NotificationService extends Service {

    public void applyNotiKeepMech() {
        startForeground(Utils.NOTIFY_ID, Utils.buildNotification(this, 0, 0));
    }

    public void unApplyNotiKeepMech() {
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
