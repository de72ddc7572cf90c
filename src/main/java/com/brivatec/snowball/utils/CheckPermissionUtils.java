/*
 * Returns the permissions, out of two fixed ones (phone state and writing external storage), that
 * the context does not hold yet, as an array ready for a permission request.
 */
package com.brivatec.snowball.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the game centre needs that the app does not hold yet.
 */
public class CheckPermissionUtils {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty array means both are granted; the order follows PERMISSIONS.
        return missing.toArray(new String[0]);
    }
}
