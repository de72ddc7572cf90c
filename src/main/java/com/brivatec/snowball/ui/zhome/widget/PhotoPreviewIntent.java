/*
 * An Intent that always targets PhotoPreviewActivity, with setters for the photo path list and the
 * starting index. The flag is not stored as an extra. It is written to a static field on the
 * activity, so it takes effect when the intent is built, whether or not it is ever started.
 */
package com.brivatec.snowball.ui.zhome.widget;

import android.content.Context;
import android.content.Intent;

import com.brivatec.snowball.ui.zhome.activity.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent{

    public PhotoPreviewIntent(Context packageContext, int Flag) {
        super(packageContext, PhotoPreviewActivity.class);
        // Because the field is static, the most recently built intent decides the flag for the
        // next preview shown.
        PhotoPreviewActivity.Flag = Flag;
    }

    public void setPhotoPaths(ArrayList<String> paths){
        putStringArrayListExtra("extra_photos", paths);
    }

    public void setCurrentItem(int item){
        putExtra("extra_current_item", item);
    }
}
