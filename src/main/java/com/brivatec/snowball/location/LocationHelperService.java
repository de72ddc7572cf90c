package com.brivatec.snowball.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion process service of the tracker; SnowApp stops it with the tracking service.
 */
public class LocationHelperService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
