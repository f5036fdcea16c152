/*
 * Shows an about screen with a top bar (a title and a back button that finishes the activity) and
 * a version label. initData fills views that the matching binding class assigns, so it has to run
 * after binding.
 */
package com.video.tomp.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;
import com.video.tomp.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");

        topBar.addLeftBackImageButton()
                .setOnClickListener(this::onBackClick);
        // The version is a fixed literal, so it must be edited by hand to match a release.
        tvVersion.setText("V1.0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }
}
