// Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib, served by no
// registry): a frame that keeps the URL given to setUp and, when started, plays it in a VideoView
// inside itself; only one player plays at a time, and releaseAllVideos() stops it.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

public abstract class JCVideoPlayer extends FrameLayout {
    /** Read by the full-screen mode of the original; this stand-in has none, so it only keeps it. */
    public static boolean ACTION_BAR_EXIST = true;

    private static JCVideoPlayer playing;

    protected String url;
    protected int screen;
    private VideoView videoView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets what to play; objects (the title) are not shown here. False when that URL is already set. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url != null && url.equals(this.url)) return false;
        release();
        this.url = url;
        this.screen = screen;
        return true;
    }

    public void startVideo() {
        releaseAllVideos();
        videoView = new VideoView(getContext());
        addView(videoView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> release());
        videoView.setVideoPath(url);
        videoView.start();
        playing = this;
        onPlayingChanged(true);
    }

    public static void releaseAllVideos() {
        if (playing != null) playing.release();
    }

    private void release() {
        if (videoView == null) return;
        videoView.stopPlayback();
        removeView(videoView);
        videoView = null;
        if (playing == this) playing = null;
        onPlayingChanged(false);
    }

    protected abstract void onPlayingChanged(boolean isPlaying);
}
