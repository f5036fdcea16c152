/*
 * Binds MediaModel items into a three-column grid of video cells. Each cell shows a Glide
 * thumbnail loaded from the item's path, the name, a formatted duration and an optional tip. The
 * cell image height is worked out once from the screen width and reused for every later bind.
 */
package com.video.tomp.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.tomp.R;
import com.video.tomp.entity.MediaModel;
import com.video.tomp.util.DensityUtil;
import com.video.tomp.util.MediaSelector;

import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class CompressVideoAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private int imageHeight = 0;

    public CompressVideoAdapter(List<MediaModel> data) {
        super(R.layout.item_compress_videos, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // Computed on the first bind because it needs a context, and zero means not yet known. For
        // example, if dp2px returns 195 on a 1080-pixel-wide screen, the height is (1080 - 195) /
        // 3 = 295.
        if (imageHeight == 0) {
            // 这里是3列
            int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
            int space = DensityUtil.dp2px(getContext(), 65.0F);
            imageHeight = (screenWidth - space) / 3;
        }

        ImageView iv = holder.getView(R.id.iv_item1);
        // Set before Glide loads, so the placeholder and the final image both fill the computed
        // height.
        iv.getLayoutParams().height = imageHeight;
        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.img_default)
                .into(iv);

        holder.setText(R.id.tv_item1, item.getName());
        holder.setText(R.id.tv_item2, MediaSelector.formatDuration(item.getDuration()));

        // Visibility is set in both branches because rows are recycled and may still show an
        // earlier item's tip.
        if (TextUtils.isEmpty(item.getTip())) {
            holder.setVisible(R.id.tv_item3, false);
        } else {
            holder.setVisible(R.id.tv_item3, true);
            holder.setText(R.id.tv_item3, item.getTip());
        }

    }
}
