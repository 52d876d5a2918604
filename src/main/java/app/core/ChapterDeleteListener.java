/*
 * Handles a dialog action that opens a chapter: it stores the chosen chapter position on the
 * entity and then asks the chapter-list fragment to open the reader. The fragment, entity and
 * position are captured when the listener is built, so every click acts on those values.
 */
package app.core;

import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import xin.mycomic.common.model.EntityInfo;

public final class ChapterDeleteListener implements QMUIDialogAction.ActionListener {

    public final EntityInfo entity;
    public final int position;

    public final ChapterItemFragment fragment;

    public ChapterDeleteListener(ChapterItemFragment fragment, final EntityInfo entity, final int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }


    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        ChapterItemFragment fragment = this.fragment;
        EntityInfo entity = this.entity;
        int position = this.position;

        dialog.dismiss();
        // The current chapter is set before openReader runs, and only after the dialog has been
        // dismissed.
        ChapterHelper.setCurrentChapter(entity, position);
        fragment.openReader();
    }
}
