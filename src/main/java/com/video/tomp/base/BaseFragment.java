/*
 * Base fragment that inflates its layout, binds it with ButterKnife and runs initViews. It also
 * runs lazyLoad once in its lifetime, on the first call of Y. Subclasses supply the layout id and
 * override either hook.
 */
package com.video.tomp.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.c_2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends c_2 {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * True until lazyLoad has run and never set back, so later calls of Y skip the hook.
     */
    private boolean pendingInit = true;


    protected abstract int getLayoutId();


    protected void initViews() {
    }

    @Override
    protected View N() {
        View view = LayoutInflater.from(getActivity())
                .inflate(getLayoutId(), null);
        // Binding happens before initViews so the hook sees bound fields.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    // Called only once, the first time the view is created
    protected void lazyLoad() {
    }

    @Override
    protected void Y(View parent) {
        super.Y(parent);
        if (pendingInit) {
            lazyLoad();
            pendingInit = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and clears any dialog still referenced when the fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
