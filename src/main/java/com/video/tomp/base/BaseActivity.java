/*
 * Base screen that sets the layout, binds views with ButterKnife and then runs the subclass setup
 * hooks, with slide transitions on open and close. It also manages two QMUI tip dialogs: a short
 * failure tip and a blocking loading dialog. Both are cancelled when the activity is destroyed.
 */
package com.video.tomp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.b_2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.video.tomp.R;

public abstract class BaseActivity extends b_2 {

    /**
     * Both this field and context point at this activity once onCreate runs, for use by
     * subclasses.
     */
    protected Activity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected void initViews() {
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void showTip(View view, String text) {
        // Only one tip is kept, so an earlier one still showing is closed first.
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(text);
        tipDialog = builder.create();
        tipDialog.show();
        // Hide the tip again after one second
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismisses whichever tip is current when the delay ends, which may be a newer one
                // than the tip this call created.
                dismissTipDialog();
            }
        }, 1000);
    }


    public void dismissLoadingDialog() {
        // The reference is kept after dismiss, so onDestroy still cancels it later.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading(String text) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(text);
        loadingDialog = builder.create();
        // Not cancelable, so the back key can't close it; only dismissLoadingDialog or onDestroy
        // does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the back animations replace the default closing transition.
        overridePendingTransition(R.anim.back_enter,
                R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Sets the slide-in animations used when this activity opens.
        overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
        // Order matters here. The content view must exist before ButterKnife binds, and initViews
        // runs before initData so data setup can use the prepared views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled and cleared so no dialog outlives the window it was shown in.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
