/*
 * Maps the dialog's checked indexes onto tagValues through a boolean array, then walks tagValues
 * once so each tag is added when checked and removed when not; for tagValues {3, 5, 8} with
 * indexes 0 and 2 checked, tags 3 and 8 are added and 5 is removed.
 */
package app.core;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

/**
 * Confirm action of the multi-choice tag dialog: the entity gets exactly the checked tags, is
 * stored, and the row and the tag bar are refreshed.
 */
public final class TagSelectListener implements QMUIDialogAction.ActionListener {
    public final ShelfItemFragment fragment;
    public final QMUIDialog.MultiCheckableDialogBuilder builder;
    public final int[] tagValues;
    public final Entity entity;
    public final BaseQuickAdapter adapter;

    public TagSelectListener(ShelfItemFragment fragment, QMUIDialog.MultiCheckableDialogBuilder builder, int[] tagValues, Entity entity, BaseQuickAdapter adapter) {
        this.fragment = fragment;
        this.builder = builder;
        this.tagValues = tagValues;
        this.entity = entity;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The checked indexes point into tagValues.
        boolean[] checked = new boolean[tagValues.length];
        for (int i : builder.getCheckedItemIndexes()) {
            // Indexes outside tagValues are skipped, so they can never overflow the checked array.
            if (i >= 0 && i < checked.length) {
                checked[i] = true;
            }
        }
        for (int i = 0; i < tagValues.length; i++) {
            if (checked[i]) {
                // The hasTag check keeps a tag that is already present from being added twice,
                // while removal runs for every unchecked tag.
                if (!entity.hasTag(tagValues[i])) {
                    entity.addTag(tagValues[i]);
                }
            } else {
                entity.removeTag(tagValues[i]);
            }
        }
        DatabaseMaintenance.saveEntityByMode(entity, 0);
        // A position of -1 means the entity is no longer in the adapter's data, so no row is
        // redrawn.
        int position = adapter.getData().indexOf(entity);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
        View recycleView = fragment.recycleView;
        // The ShelfTask is posted only while the fragment still has its list view.
        if (recycleView != null) {
            recycleView.post(new ShelfTask(fragment, 1));
        }
        ToastUtil.show("标签已更新");
    }
}
