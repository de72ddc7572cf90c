/*
 * Renders text as a QR code bitmap with ZXing and can paint a logo over its centre; the highest
 * error-correction level keeps the code readable with its middle covered.
 */
package com.brivatec.snowball.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (through ZXing), optionally with a logo in the middle.
 */
public class EncodingUtils {

    /** A widthPix x heightPix QR code of content with logoBm (if any) at a fifth of its width, or null. */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        // Any failure, such as empty content or a size below 1, is printed and gives null.
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin is counted in modules; 1 keeps the white border thin.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major order: pixel (x, y) lands at y * widthPix + x, the layout that
                    // setPixels reads.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null && logoBm.getWidth() > 0 && logoBm.getHeight() > 0) {
                // Scale fits the logo to a fifth of the code's width: a 100 px logo on a 500 px
                // code gets 500 / 5 / 100 = 1.0.
                float scale = widthPix / 5f / logoBm.getWidth();
                Canvas canvas = new Canvas(bitmap);
                // Scaling about the centre keeps the logo, drawn centred at its own size, centred
                // after scaling.
                canvas.scale(scale, scale, widthPix / 2f, heightPix / 2f);
                canvas.drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
