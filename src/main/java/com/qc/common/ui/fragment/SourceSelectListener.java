/*
 * Handles a pick in the switch-source bottom sheet. The picked label is mapped back to its key in
 * the map from ItemMenuListener, and the key is split on # before being passed to
 * ChapterHelper.switchSource.
 */
package com.qc.common.ui.fragment;

import app.core.ChapterHelper;
import app.core.DatabaseMaintenance;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.Map;

import xin.mycomic.common.util.MapUtil;

/**
 * 切换数据源底部弹窗的选择回调
 */
public final class SourceSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final ItemMenuListener menuListener;
    public final Map map;

    public SourceSelectListener(ItemMenuListener menuListener, Map map) {
        this.menuListener = menuListener;
        this.map = map;
    }

    @Override
    public void onClick(QMUIBottomSheet qmuiBottomSheet, View itemView, int i, String s) {
        String key = (String) MapUtil.getKeyByValue(map, s);
        String[] sources = key.split("#");
        // Only a successful switch redraws the list and saves the entity; the sheet is dismissed
        // either way.
        if (ChapterHelper.switchSource(menuListener.item, sources)) {
            menuListener.adapter.notifyDataSetChanged();
            DatabaseMaintenance.saveEntityByMode(menuListener.item, 0);
        }
        qmuiBottomSheet.dismiss();
    }
}
