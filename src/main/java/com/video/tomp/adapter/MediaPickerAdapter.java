/*
 * Binds media into a three-column picker grid and tracks which items the user has selected. A tap
 * on a row adds the item to the shared selection list or removes it, with additions capped by
 * maxSelectCount. It then reports the new count to the listener and redraws that row, whose badge
 * drawable level shows the selected state.
 */
package com.video.tomp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.video.tomp.R;
import com.video.tomp.entity.MediaModel;
import com.video.tomp.util.DensityUtil;
import com.video.tomp.util.MediaSelector;

import java.util.ArrayList;
import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    /**
     * Held by reference, so the caller's list and getSelectedList see every change the adapter
     * makes.
     */
    private final ArrayList<MediaModel> selectedList;
    /**
     * Only blocks new additions; lowering it doesn't remove items already selected.
     */
    private int maxSelectCount = 9;
    private int imageHeight = 0;
    private SelectListener selectListener;

    public interface SelectListener {
        void onLimitExceeded();

        void onSelectChanged(int count);
    }

    public MediaPickerAdapter(List<MediaModel> data, ArrayList<MediaModel> selectedList) {
        super(R.layout.item_picker_media, data);
        if (selectedList != null) {
            this.selectedList = selectedList;
        } else {
            this.selectedList = new ArrayList<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        // Same cached three-column height as the compress grid, but with 24dp taken off the screen
        // width; zero means not yet computed.
        if (imageHeight == 0) {
            // 这里是3列
            int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
            int space = DensityUtil.dp2px(getContext(), 24.0F);
            imageHeight = (screenWidth - space) / 3;
        }

        ImageView iv = holder.getView(R.id.iv_item1);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.height = imageHeight;

        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.iv_audio_large)
                .into(iv);

        ImageView view = holder.getView(R.id.iv_item2);
        // Level 2 marks a selected item and level 1 an unselected one, set on every bind because
        // the view is recycled. contains relies on MediaModel's equality.
        if (selectedList.contains(item)) {
            view.getDrawable().setLevel(2);
        } else {
            view.getDrawable().setLevel(1);
        }

        // A zero duration hides the label instead of showing a formatted zero.
        if (item.getDuration() == 0) {
            holder.setVisible(R.id.tv_item1, false);
        } else {
            holder.setVisible(R.id.tv_item1, true);
            holder.setText(R.id.tv_item1, MediaSelector.formatDuration(item.getDuration()));
        }

        // Re-attached on each bind, so the lambda captures the item now shown in this row.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(MediaModel item, View view) {
        // Tapping a selected item always removes it, even when the list is at the cap.
        if (selectedList.contains(item)) {
            selectedList.remove(item);
        } else {
            if (selectedList.size() >= maxSelectCount) {
                // At the cap with a listener set, the limit is reported and the method returns
                // without notifying a count or redrawing.
                if (selectListener != null) {
                    selectListener.onLimitExceeded();
                    return;
                }
            } else {
                selectedList.add(item);
            }
        }

        if (selectListener != null) {
            selectListener.onSelectChanged(selectedList.size());
        }
        // Looks the row up by item so that only this cell rebinds and its badge level updates.
        int position = getItemPosition(item);
        notifyItemChanged(position);
    }

    public ArrayList<MediaModel> getSelectedList() {
        return selectedList;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }
}
