// Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib, served by
// no registry): the cover picture (thumbImageView) with a play button over it; the button plays
// the video and the cover comes back when it stops.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public static final int SCREEN_LAYOUT_NORMAL = 0;

    public ImageView thumbImageView;
    public ImageView startButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            if (url != null) startVideo();
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onPlayingChanged(boolean isPlaying) {
        thumbImageView.setVisibility(isPlaying ? GONE : VISIBLE);
        startButton.setVisibility(isPlaying ? GONE : VISIBLE);
    }
}
