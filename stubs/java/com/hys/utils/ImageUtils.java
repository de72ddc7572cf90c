// Stand-in for com.hys.utils ImageUtils (served by no registry): decoding a picture file scaled
// down to fit a size, sampling a bitmap down, and saving a bitmap to a file.
package com.hys.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    /** The picture at filePath, decoded at the largest power-of-two reduction that still covers maxWidth x maxHeight. */
    public static Bitmap compressScaleByWH(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** The bitmap reduced by sampleSize in each direction. */
    public static Bitmap compressBySampleSize(Bitmap src, int sampleSize, boolean recycle) {
        if (src == null || sampleSize <= 0) return null;
        Bitmap result = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / sampleSize),
                Math.max(1, src.getHeight() / sampleSize), true);
        if (recycle && result != src) src.recycle();
        return result;
    }

    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        if (src == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            boolean saved = src.compress(format, 100, out);
            if (recycle) src.recycle();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
