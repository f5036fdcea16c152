/*
 * Previews a GIF whose path comes from the "path" extra that launch sets, and loads it with Glide
 * into an image view. The top bar's back button finishes the activity, and its right-hand share
 * button passes the same path to FileUtils.saveMedia.
 */
package com.video.tomp.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;
import com.video.tomp.base.BaseActivity;
import com.video.tomp.util.FileUtils;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.image_gif)
    ImageView image_gif;
    private String mediaPath;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    private void onShareClick(View view) {
        FileUtils.saveMedia(this, mediaPath);
    }

    public static void launch(Context context, String mediaPath) {
        Intent starter = new Intent(context, PreviewActivity.class);
        starter.putExtra("path", mediaPath);
        context.startActivity(starter);
    }


    @Override
    protected void initData() {
        topBar.setTitle("Gif预览");

        topBar.addLeftBackImageButton()
                .setOnClickListener(this::onBackClick);

        // The share listener reads mediaPath only when clicked, so setting the field a few lines
        // later is enough.
        topBar.addRightTextButton("分享", R.id.topbar_right_btn).setOnClickListener(this::onShareClick);


        mediaPath = getIntent().getStringExtra("path");

        // asGif makes Glide decode the source as an animated GIF; a missing extra leaves mediaPath
        // null.
        Glide.with(this)
                .asGif()
                .load(mediaPath)
                .into(image_gif);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_ui;
    }
}
