/*
 * Handles a choice from a shelf item's long-press menu, where the index follows the order of the
 * page's menuItems: 0 shows details, 1 opens a source picker, 2 toggles tag 1, 3 opens a
 * multi-select tag dialog and 4 asks for delete confirmation. The page, entity and adapter held
 * here are handed to SourceSelectListener, TagSelectListener and DeleteConfirmListener;
 * SourceSelectListener and DeleteConfirmListener read them back through this object's fields.
 */
package com.qc.common.ui.fragment;

import app.core.ChapterHelper;
import app.core.ChoiceDialogUtil;
import app.core.DatabaseMaintenance;
import app.core.DialogActions;
import app.core.ShelfTask;
import app.core.SkinHelper;
import app.core.TagSelectListener;

import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

/**
 * 书架条目长按菜单的点击处理
 */
public final class ItemMenuListener implements DialogInterface.OnClickListener {
    public final ShelfItemFragment owner;
    public final Entity item;
    public final BaseQuickAdapter adapter;

    public ItemMenuListener(ShelfItemFragment shelfItemFragment, Entity entity, BaseQuickAdapter adapter) {
        this.owner = shelfItemFragment;
        this.item = entity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The menu is closed first for every index, including indexes outside 0–4, which do
        // nothing else.
        dialogInterface.dismiss();
        if (i == 0) {
            String msg = ChapterHelper.describe(item);
            QMUIDialogUtil.showSimpleDialog(owner.getContext(), "查看信息", msg).show();
        } else if (i == 1) {
            // The map built from the entity's info list backs the choice dialog, and is also
            // handed to SourceSelectListener to turn the picked label back into its key.
            Map<String, String> map = ChoiceDialogUtil.buildSourceMap(item.getInfoList());
            String current = ChoiceDialogUtil.currentSourceKey(item.getInfo());
            ChoiceDialogUtil.showChoiceDialog(owner.getContext(), map, current,
                    "切换源", new SourceSelectListener(this, map));
        } else if (i == 2) {
            // 切换「特别喜欢」标签，添加时移除其他两个标签
            if (item.hasTag(1)) {
                // Removing tag 1 leaves tags 2 and 3 as they are.
                item.removeTag(1);
                ToastUtil.show("已取消「特别喜欢」");
            } else {
                item.removeTag(2);
                item.removeTag(3);
                item.addTag(1);
                ToastUtil.show("已添加到「特别喜欢」\u2764\ufe0f");
            }
            // After saving, only the changed row is redrawn; indexOf is -1 when the entity is not
            // in the adapter's current data, for example when a tag filter hides it, and then no
            // notify is sent.
            DatabaseMaintenance.saveEntityByMode(item, 0);
            int indexOf = adapter.getData().indexOf(item);
            if (indexOf >= 0) {
                adapter.notifyItemChanged(indexOf);
            }
            View recycleView = owner.recycleView;
            if (recycleView != null) {
                // ShelfTask with argument 1 is posted to the view's message queue, so it runs on
                // the UI thread after this click; it is skipped when the view is gone.
                recycleView.post(new ShelfTask(owner, 1));
            }
        } else if (i == 3) {
            // 多选标签菜单
            String[] tagNames = {"特别喜欢", "正在追更", "已完结"};
            int[] tagValues = {1, 2, 3};

            // 构建已选中的索引
            List<Integer> selectedTags = item.getTagList();
            // Checked indexes follow the order of tagValues, not the entity's tag order: tags [3,
            // 1] give checkedList [0, 2].
            ArrayList<Integer> checkedList = new ArrayList<>();
            for (int j = 0; j < tagValues.length; j++) {
                if (selectedTags.contains(tagValues[j])) {
                    checkedList.add(j);
                }
            }
            int[] checkedItems = new int[checkedList.size()];
            for (int j = 0; j < checkedList.size(); j++) {
                checkedItems[j] = checkedList.get(j);
            }

            QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(owner._mActivity);
            builder.setTitle("选择标签");
            builder.addItems(tagNames, null);
            builder.setSkinManager(SkinHelper.getSkinManager(owner._mActivity));
            // 设置多选模式，checkedItems 为当前已选中的索引
            builder.setCheckedItems(checkedItems);
            builder.addAction("取消", DialogActions.DISMISS);
            builder.addAction("确定", new TagSelectListener(owner, builder, tagValues, item, adapter));
            builder.show();
        } else if (i == 4) {
            QMUIDialogUtil.showSimpleDialog(owner.getContext(), "删除数据", "是否删除该条数据？",
                    new DeleteConfirmListener(this)).show();
        }
    }
}
