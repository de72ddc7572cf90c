/*
 * Turns a bitmap through a Matrix rotation into a new bitmap.
 */
package com.brivatec.snowball.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtils {
    /** The bitmap turned by the given degrees. */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int degrees) {
        // Whole turns such as 360 or -720 return the same object unrotated, as does null.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
