/*
 * Holds one static Camera shared by all callers, together with the id it was last opened with.
 * openCamera always releases the previous camera before opening another one. startPreview,
 * stopPreview and takePicture do nothing while no camera is open. If the open fails, mCamera stays
 * null and the old id is kept. calculateCameraPreviewOrientation relies on the stored id, so the
 * result follows the camera that was last opened.
 */
package com.brivatec.snowball.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The one open camera of the app: opened by CameraSurfaceView, previewed and shot from the screen using it. */
public class CameraUtils {
    private static Camera mCamera;
    /**
     * Stays back-facing until an open succeeds with another id.
     */
    private static int mCameraID = Camera.CameraInfo.CAMERA_FACING_BACK;

    public static void openCamera(int cameraID, SurfaceHolder holder) {
        releaseCamera();
        try {
            mCamera = Camera.open(cameraID);
            mCameraID = cameraID;
            mCamera.setPreviewDisplay(holder);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
        }
    }

    public static void switchCamera(int cameraID, SurfaceHolder holder) {
        openCamera(cameraID, holder);
        // Reopening releases the old camera, so the preview has to be started again.
        startPreview();
    }

    public static void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public static void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public static void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release.
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field turns the other calls into no-ops until the next open.
            mCamera = null;
        }
    }

    public static void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback rawCallback,
                                   Camera.PictureCallback pictureCallback) {
        if (mCamera != null) {
            mCamera.takePicture(shutterCallback, rawCallback, pictureCallback);
        }
    }

    public static int getCameraID() {
        return mCameraID;
    }

    /** Degrees the preview (and a shot) must turn to stand upright on the activity's screen. */
    public static int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera's preview is mirrored, hence the flipped sign: with an orientation of
            // 270 and rotation 0, the result is (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera with orientation 90 on a display rotated by 90 gives (90 - 90 + 360) % 360
        // = 0.
        return (info.orientation - degrees + 360) % 360;
    }
}
