/*
 * Shows a feedback screen whose top bar has a back button. Its submit button, wired by the binding
 * class, shows a thank-you toast and closes the screen.
 */
package com.video.tomp.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;
import com.video.tomp.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("问题反馈");

        topBar.addLeftBackImageButton()
                .setOnClickListener(this::onBackClick);

    }

    @OnClick({R.id.submit})
    public void onClick(View view) {

        // No entered text is read or sent here; submitting only acknowledges the tap and then
        // finishes.
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();

        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
