package app.core;

import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qc.common.ui.presenter.SourcePresenter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * Kind 0 (on the UI thread) asks before opening the reader at a chapter that is marked as not
 * free; kind 1 (on the presenter's worker) requests the content of a chapter, and the
 * result reaches the presenter's view as a "content" result.
 */
public final class ChapterOpenRunnable implements Runnable {
    public final Object owner;
    public final EntityInfo entityInfo;
    public final int chapterId;
    public final int kind;

    public ChapterOpenRunnable(Object owner, EntityInfo entityInfo, int chapterId, int kind) {
        this.owner = owner;
        this.entityInfo = entityInfo;
        this.chapterId = chapterId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChapterItemFragment fragment = (ChapterItemFragment) owner;
                new QMUIDialog.MessageDialogBuilder(fragment.getActivity())
                        .setTitle("提示")
                        .setMessage("该章节非免费章节，可能无法完整观看，是否继续？")
                        .addAction("取消", new DismissDialogListener())
                        .addAction("继续", new ChapterDeleteListener(fragment, entityInfo, chapterId))
                        .show();
                return;
            }
            default: {
                SourcePresenter presenter = (SourcePresenter) owner;
                if (entityInfo == null) {
                    presenter.onResult("数据无效", null, "content", null);
                    return;
                }
                ChapterInfo chapter = null;
                for (ChapterInfo info : entityInfo.getChapterInfoList()) {
                    if (info.getId() == chapterId) {
                        chapter = info;
                        break;
                    }
                }
                Source source = SourceRegistry.findSource(entityInfo.getSourceId());
                if (source == null) {
                    presenter.onResult("数据源无效", null, "content", null);
                } else if (chapter == null) {
                    presenter.onResult("章节不存在", null, "content", null);
                } else {
                    // The chapter id goes to the parse (loadPage's last argument), so the pages carry
                    // their chapter; load() passed 0 and every chapter's pages parsed as chapter 0.
                    presenter.loadPage(source.getContentRequest(chapter.getChapterUrl()), source, "content", chapterId);
                }
            }
        }
    }
}
