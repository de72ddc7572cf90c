// Stand-in for the ZBar camera scanner view (a scanner SDK class the app carried under its own
// package; no registry serves it): a plain frame with no camera. startCamera/stopCamera only
// track state; a decoded code reaches the handler through handleResult, as the real view does.
package com.brivatec.snowball.zxing.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean previewing;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        previewing = false;
    }

    public void resumeCameraPreview(ResultHandler handler) {
        resultHandler = handler;
        previewing = true;
    }

    /** Hands a decoded code to the handler while the preview runs. */
    public void handleResult(Result result) {
        if (previewing && resultHandler != null) {
            previewing = false;
            resultHandler.handleResult(result);
        }
    }
}
