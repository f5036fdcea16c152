/*
 * Assigns the about screen's two injected view fields from an inflated view tree.
 */
package com.video.tomp.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup finds a view by id and casts it. ButterKnife's required lookup throws, naming
     * the quoted field, if the id is absent or the view has another type.
     */
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
