/*
 * Plays a single video. launch passes a title and a URL as extras; initData adds a back button,
 * and initPlayer sets up a NiceVideoPlayer with a controller showing the same title and then
 * starts playback. Back first leaves full screen, and onDestroy releases the player through the
 * library's shared manager.
 */
package com.video.tomp.activty;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;
import com.video.tomp.base.BaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private String videoUrl;

    public static void launch(Context context, String title, String videoUrl) {
        Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("url", videoUrl);
        context.startActivity(starter);
    }


    @Override
    protected void doOnBackPressed() {
        // In full screen, a back press only exits full screen; otherwise the base back handling
        // runs.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    @Override
    protected void initData() {
        // The URL is read before initPlayer, which hands it to setUp.
        videoUrl = getIntent().getStringExtra("url");

        topBar.addLeftBackImageButton()
                .setOnClickListener(view -> {
                    finish();
                });

        initPlayer();
    }

    private void initPlayer() {
        // A missing "title" extra gives null for both the top bar and the controller.
        String title = getIntent().getStringExtra("title");
        topBar.setTitle(title);

        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        // The controller is attached before start is called.
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the library's singleton manager before the base teardown
        // runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }
}
