package com.brivatec.snowball.utils;

import android.graphics.Bitmap;

public class PicUtil {
    /** Downloads an image (null on failure); call off the main thread. */
    public static Bitmap returnBitMap(String url) {
        return url == null ? null : Util.returnBitmap(url);
    }
}
