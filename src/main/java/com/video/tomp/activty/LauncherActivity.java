/*
 * Runs a full-screen splash screen. Unless the intent shows that an existing task was only brought
 * to the front, it sets up Umeng analytics and, one second later, starts MainActivity and finishes
 * itself. The delayed jump is posted on a Handler and cancelled in onDestroy, and every finish
 * skips the transition animation.
 */
package com.video.tomp.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.video.tomp.MainActivity;
import com.video.tomp.R;
import com.video.tomp.base.BaseActivity;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * The Handler is created on the thread that constructs the activity, so the posted jump runs
     * on the main thread.
     */
    private final Handler mHandler = new Handler();

    private void startMainActivity() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so these calls come ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    private void initAnalytics() {
        //umeng统计
        UMConfigure.init(this, "YOUR_UMENG_APPKEY",
                getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置统计页面方式，此时触发场景类型会统计为AUTO类型
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    private void onDelayFinished() {
        startMainActivity();
    }

    private void scheduleDelayedJump() {
        // Posts the jump 1000 ms ahead; if the activity is destroyed first, onDestroy removes it.
        mHandler.postDelayed(() -> onDelayFinished(), 1000);
    }

    @Override
    protected void initData() {

        // Relaunching while the task already exists brings it forward with this flag. Finishing
        // here avoids showing the splash again and opening a second main screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        initAnalytics();
        scheduleDelayedJump();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation for every finish path, including the one in
        // startMainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending callback, so the delayed jump cannot fire after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }

        super.onDestroy();
    }
}
