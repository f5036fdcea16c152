/*
 * Injects the feedback screen's top bar and routes clicks on the submit view to
 * FeedbackActivity.onClick.
 */
package com.video.tomp.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        // findRequiredView fails at bind time if the submit id is missing. ButterKnife's
        // debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, which guards onClick against double taps.
        Utils.findRequiredView(source, R.id.submit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {

                target.onClick(source);

            }
        });
    }

    @Override
    public void unbind() {
    }
}
