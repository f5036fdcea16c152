package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's controller (not served): a title bar over the player; a tap
 * starts a player that was only set up, and switches a started one to full screen.
 */
public class TxVideoPlayerController extends TextView {

    NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setPadding(24, 16, 24, 16);
        // Any tap here starts playback or goes full screen; the library has separate buttons for
        // these.
        setOnClickListener(v -> {
            if (player.isIdle()) {
                player.start();
            } else {
                player.enterFullScreen();
            }
        });
    }

    public void setTitle(String title) {
        setText(title);
    }
}
