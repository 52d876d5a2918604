/*
 * Runs when the delete confirmation is accepted. It drops the long-pressed entity from the shelf
 * adapter, from the page's list and from ChapterHelper's list for its status and type, then
 * deletes it from the database. Finally it redraws the list, refreshes the tag counts and closes
 * the dialog.
 */
package com.qc.common.ui.fragment;

import app.core.ChapterHelper;
import app.core.DatabaseMaintenance;
import app.core.SourceRegistry;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

import xin.mycomic.common.model.Entity;

/**
 * 删除内容的确认回调
 */
public final class DeleteConfirmListener implements QMUIDialogAction.ActionListener {
    public final ItemMenuListener menuListener;

    public DeleteConfirmListener(ItemMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(QMUIDialog qmuiDialog, int i) {
        menuListener.owner.shelfAdapter.remove(menuListener.item);
        menuListener.owner.entities.remove(menuListener.item);
        Entity entity = menuListener.item;
        // The shared list is changed while holding the ChapterHelper class lock, which serialises
        // it with any other block that synchronises on that class.
        synchronized (ChapterHelper.class) {
            int type = SourceRegistry.typeOfClass(entity.getClass());
            List<Entity> thisList = ChapterHelper.getEntityList(entity.getStatus(), type);
            thisList.remove(entity);
        }
        DatabaseMaintenance.deleteEntity(menuListener.item);
        menuListener.adapter.notifyDataSetChanged();

        // 刷新标签栏（书籍数量变化）
        menuListener.owner.refreshTagBar();
        qmuiDialog.dismiss();
    }
}
