/*
 * Has no layout of its own: it launches the system content chooser for images once, then turns
 * whatever comes back into absolute file paths and finishes with them. The count extra decides
 * both whether multiple selection is offered and how many results are kept; the camera extra adds
 * an image-capture entry to the chooser.
 */
package com.brivatec.snowball.imageselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.brivatec.snowball.ui.widget.UriToPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picks pictures through the system's picker (and camera, when asked) and answers with their
 * file paths, at most the asked count.
 */
public class MultiImageSelectorActivity extends Activity {

    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the chooser is already open, so launching again would stack a second
        // one; its result still reaches onActivityResult.
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1) > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Stops at the limit: with max 9 and 12 items picked, the first 9 resolvable paths
                // are kept.
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(paths, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // A camera shot without an output file comes back as a bitmap: keep it as a file.
                File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                // try-with-resources closes the file; on any failure the shot is only logged and
                // no path is added.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    paths.add(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A cancelled picker, a non-OK result, or paths that all failed to resolve end as
        // RESULT_CANCELED with no data.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        // A null path is skipped, so one unreadable item does not drop the others.
        String path = UriToPathUtil.getImageAbsolutePath(this, uri);
        if (path != null) paths.add(path);
    }
}
