/*
 * Shows category names as strings and highlights the one at selectedPosition. The highlight sets
 * the text colour and fills the row's round background drawable. Nothing here refreshes rows, so
 * callers that change selectedPosition must notify the adapter themselves.
 */
package com.qc.common.ui.adapter;

import app.core.ApiClient;

import android.content.res.ColorStateList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

// 左侧分类列表适配器
public class RankLeftAdapter extends TheBaseQuickAdapter {
    /**
     * An index into the data list; 0 selects the first entry at the start.
     */
    public int selectedPosition = 0;

    public RankLeftAdapter(@Nullable List data) {
        super(R.layout.item_rank_left, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        String item = (String) o;
        holder.setText(R.id.textView, item);
        QMUIRoundLinearLayout linearLayout = holder.getView(R.id.linearLayout);
        // The row background must be a QMUIRoundButtonDrawable, or this cast fails.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) linearLayout.getBackground();

        // getItemPosition finds the string by equality, so two equal names both get the position
        // of the first.
        if (selectedPosition == getItemPosition(item)) {// 设置选中状态
            holder.setTextColor(R.id.textView, ApiClient.SELECTED_TEXT_COLOR);
            drawable.setColor(ColorStateList.valueOf(ApiClient.SELECTED_BG_COLOR));
        } else {// 恢复默认
            holder.setTextColor(R.id.textView, ApiClient.NORMAL_TEXT_COLOR);
            // A null colour clears any fill left behind when a recycled row was previously
            // selected.
            drawable.setColor(null);
        }
    }
}
