/*
 * Lists ChapterInfo titles, giving the chapter at selectedPosition the selected text and
 * background colours and resetting all others. setSelectedPosition stores the index and rebinds
 * every row, which clears the old highlight. Each row also has a tag view that is hidden when the
 * chapter status is 0 and shown otherwise.
 */
package com.qc.common.ui.adapter;

import app.core.ApiClient;

import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

import xin.mycomic.common.model.ChapterInfo;

public class ReaderListAdapter extends TheBaseQuickAdapter {
    /**
     * An index into the data list; assigning it directly skips the rebind that setSelectedPosition
     * performs.
     */
    public int selectedPosition = 0;

    public ReaderListAdapter(@Nullable List data) {
        super(R.layout.item_reader_list, data);
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        ChapterInfo item = (ChapterInfo) o;
        holder.setText(the.one.base.R.id.tvTitle, item.getTitle());

        QMUIRoundLinearLayout linearLayout = (QMUIRoundLinearLayout) holder.getView(R.id.linearLayout);
        // The background must be a QMUIRoundButtonDrawable, or this cast fails.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) linearLayout.getBackground();

        if (selectedPosition == getItemPosition(item)) {// 设置选中状态
            holder.setTextColor(the.one.base.R.id.tvTitle, ApiClient.SELECTED_TEXT_COLOR);
            drawable.setColor(ColorStateList.valueOf(ApiClient.SELECTED_BG_COLOR));
        } else {// 恢复默认
            holder.setTextColor(the.one.base.R.id.tvTitle, ApiClient.NORMAL_TEXT_COLOR);
            // Clearing the fill matters because rows are recycled and may still show an earlier
            // highlight.
            drawable.setColor(null);
        }

        QMUIRoundLinearLayout tv = (QMUIRoundLinearLayout) holder.getView(R.id.roundLayout);

        // 根据章节状态显示/隐藏标签
        if (item.getStatus() == 0) {
            goneView(tv);
        } else {
            showView(tv);
        }
    }
}
