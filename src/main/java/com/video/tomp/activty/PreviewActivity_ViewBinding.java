/*
 * Assigns the preview screen's top bar and GIF image view from the inflated layout. Each lookup
 * throws with the quoted field description when its id is absent or the view has another type.
 */
package com.video.tomp.activty;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.video.tomp.R;

public class PreviewActivity_ViewBinding implements Unbinder {

    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.image_gif = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'image_gif'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
