/*
 * Shows product videos as list rows, each with a title, duration text, a file size formatted by
 * FileUtils and a Glide image loaded from the item's path. The constructor passes no data, so rows
 * appear only once a list is given to the adapter.
 */
package com.video.tomp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.tomp.R;
import com.video.tomp.entity.ProductVideoInfo;
import com.video.tomp.util.FileUtils;
import com.video.tomp.util.MediaSelector;

public class ProductAdapter extends BaseQuickAdapter<ProductVideoInfo, BaseViewHolder> {

    public ProductAdapter() {
        super(R.layout.item_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductVideoInfo item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.tv_duration, MediaSelector.formatDuration(item.getDuration()));
        holder.setText(R.id.tvSize, FileUtils.formatSize(item.getSize()));
        // No placeholder is set, so the image stays empty until Glide finishes loading.
        Glide.with(getContext())
                .load(item.getPath())
                .into((ImageView) holder.getView(R.id.iv));
    }
}
