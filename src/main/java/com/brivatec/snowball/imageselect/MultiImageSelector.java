/*
 * Collects picker options through chained setters and turns them into the intent extras that
 * MultiImageSelectorActivity reads.
 */
package com.brivatec.snowball.imageselect;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the picture picker for a result: the chosen file paths come back in the
 * "select_result" string-list extra.
 */
public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private boolean showCamera = false;
    /**
     * Upper bound on picked images, sent only after multi() was called; count() alone has no
     * effect.
     */
    private int maxCount = 9;
    private boolean multi = false;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * requestCode comes back to the caller's onActivityResult together with the paths.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        // Single mode sends 1, which also keeps the picker from offering multiple selection.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? maxCount : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
