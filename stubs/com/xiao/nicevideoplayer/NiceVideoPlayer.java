package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer's player view (the library is not served): a SurfaceView over
 * android.media.MediaPlayer with its controller laid on top; full screen moves the view over the
 * activity's content.
 */
public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surface;
    private MediaPlayer player;
    private String url;
    private boolean surfaceReady;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalParams;
    private int normalIndex;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Every type plays through MediaPlayer here. */
    public void setPlayerType(int playerType) {
    }

    /**
     * Headers are ignored here; NiceVideoPlayer hands them to the media player together with the
     * URL.
     */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        controller.player = this;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Prepares the file set up and plays it once prepared; a file that can't be opened is not played. */
    public void start() {
        // The library starts only from its idle state; this stub releases and restarts any current
        // playback.
        release();
        player = new MediaPlayer();
        NiceVideoPlayerManager.instance().current = this;
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            release();
            return;
        }
        if (surfaceReady) {
            player.setDisplay(surface.getHolder());
        }
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isIdle() {
        return player == null;
    }

    public boolean isFullScreen() {
        return normalParent != null;
    }

    public void enterFullScreen() {
        if (normalParent == null) {
            normalParent = (ViewGroup) getParent();
            normalParams = getLayoutParams();
            normalIndex = normalParent.indexOfChild(this);
            normalParent.removeView(this);
            // Only the view moves here; the library also hides the action bar and turns the screen
            // to landscape.
            content().addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public boolean exitFullScreen() {
        if (normalParent == null) {
            return false;
        }
        content().removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        return true;
    }

    private ViewGroup content() {
        return ((Activity) getContext()).findViewById(android.R.id.content);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
