package com.brivatec.snowball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Uploads to the cloud object store. The store's SDK is not part of this build, so the upload
 * keeps the file where it is and posts its local address on "accessUrl", as a finished upload
 * posts the remote one.
 */
public class CosUtils {

    public static void cosUpload(Context context, String path, String key) {
        if (path == null) {
            return;
        }
        String url = path.contains("://") ? path : Uri.fromFile(new File(path)).toString();
        LiveEventBus.get().with("accessUrl").postValue(url);
    }

    public static void cosUpload(Context context, Uri uri, String key) {
        if (uri != null) {
            LiveEventBus.get().with("accessUrl").postValue(uri.toString());
        }
    }

    /** Writes the bitmap as a JPEG into the temporary (app cache) folder and returns the file. */
    public static File compressImage(Bitmap bitmap) {
        File file = new File(System.getProperty("java.io.tmpdir"), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
