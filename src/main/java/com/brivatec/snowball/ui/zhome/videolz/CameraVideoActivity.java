/*
 * Shows a full-screen, portrait camera that takes a photo or records a video, then opens
 * PublishV2Activity with the file path and closes itself. onCreate sets up the JCameraView and its
 * listeners, onStart applies immersive system UI flags, and onResume and onPause pass the
 * lifecycle on to the view. Photos are sent with type "102" and videos with type "103". Videos
 * also carry the three static strings held on this class.
 */
package com.brivatec.snowball.ui.zhome.videolz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.project.snowballs.snowballs.R;
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;
import com.tencent.qcloud.tim.uikit.component.video.listener.ClickListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.ErrorListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.JCameraListener;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

/**
 * 相机界面
 */

public class CameraVideoActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and dereferenced in onResume and onPause; Android runs onCreate before
     * either of those, so it is never null there.
     */
    private JCameraView jCameraView;

    /**
     * These are static, so every instance shares them and they keep their value across launches
     * until reassigned. They are read only in recordSuccess and are null if nothing has assigned
     * them.
     */
    public static String videoContent;
    public static String videoClass;
    public static String videoClassId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_camera);

        jCameraView = findViewById(R.id.jcameraview);

        // A missing "video" extra defaults to false, which leaves the view's own tip text in
        // place.
        if (getIntent().getBooleanExtra("video",false)){
            jCameraView.setTipContent("长按录像");
        }

        jCameraView.setFeatures(259);
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // The error path returns result code 103 with an empty intent to whoever started
                // this activity, then closes the screen.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission only shows a toast; the activity stays open.
                Toast.makeText(CameraVideoActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap("JCamera", bitmap);
                // The bitmap is saved through FileUtil under the name "JCamera", and the returned
                // path is passed on as the "path" extra.
                Intent intent = new Intent(CameraVideoActivity.this, PublishV2Activity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", "102");
                startActivity(intent);

                // Finishing after startActivity takes the camera off the back stack, so leaving
                // the publish screen does not return here.
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame, long duration) {
                //获取视频路径
                Intent intent = new Intent(CameraVideoActivity.this, PublishV2Activity.class);
                // The video extras use the same keys as the photo branch, so the receiver tells
                // the two apart only by "type".
                intent.putExtra("path", url);
                intent.putExtra("type", "103");
                intent.putExtra("videoClass",videoClass);
                intent.putExtra("videoClassId",videoClassId);
                intent.putExtra("videoContent",videoContent);
                startActivity(intent);

                finish();
            }
        });
        // The left button closes the screen without setting a result.
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraVideoActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onStart() {
        // This runs on every start, so the flags are applied again each time the screen becomes
        // visible after another screen.
        super.onStart();
        //全屏显示
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟按键(导航栏)
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded together with onPause below, so the camera view follows the activity's
        // foreground state.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

}
