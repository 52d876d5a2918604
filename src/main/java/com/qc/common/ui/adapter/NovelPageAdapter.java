/*
 * Binds one page of novel text per row for the paged reader. Each Content item goes into a body
 * view, and the title view is filled only for the first page of a chapter. The chapter title is
 * found by asking ChapterHelper for an index into the entity's chapter list. That index is used
 * only if the chapter there has the same id; otherwise the whole list is scanned. Font size, theme
 * colours, line spacing, letter spacing and margin are read from SettingEnum on every bind, so
 * notifying the adapter after a setting changes applies them again. When itemHeight is positive,
 * every row is forced to that height.
 */
package com.qc.common.ui.adapter;

import app.core.ChapterHelper;
import app.core.PageThemeTask;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qc.common.en.SettingEnum;
import com.qc.common.self.NovelTheme;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.EntityInfo;

/**
 * 小说阅读器适配器 - 多页模式（传统翻页）
 */
public class NovelPageAdapter extends TheBaseQuickAdapter {
    
    /**
     * Both are fixed at construction, and chapterList is the entity's own list, which convert
     * searches by chapter id.
     */
    public final EntityInfo entityInfo;
    public final List<ChapterInfo> chapterList;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Row height in pixels, set by the owner; 0 or less leaves each row's layout height as it is.
     */
    public int itemHeight;

    public NovelPageAdapter(EntityInfo entityInfo) {
        super(R.layout.item_reader_novel);
        this.entityInfo = entityInfo;

        this.chapterList = entityInfo.getChapterInfoList();
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        Content content = (Content) o;
        View itemView = holder.itemView;

        // 确定RecyclerView高度（处理防御null）
        if (itemHeight > 0) {
            ViewGroup.LayoutParams currentParams = itemView.getLayoutParams();
            if (currentParams == null) {
                // A view with no params gets new RecyclerView params: width -1, which is
                // MATCH_PARENT, plus the forced height.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, itemHeight));
            } else if (currentParams.height != itemHeight) {
                // Params are written back only when the height differs, so a rebind at the same
                // height does not request another layout.
                currentParams.height = itemHeight;
                itemView.setLayoutParams(currentParams);
            }
        }
        TextView tvTitle = holder.getView(the.one.base.R.id.tvTitle);
        TextView tvContent = holder.getView(R.id.tvContent);

        // 只有章节开始内容才显示标题
        if (content.getCur() == DEFAULT_INDEX) {
            tvTitle.setVisibility(View.VISIBLE);

            int chapterId = content.getChapterId();
            String chapterTitle = "";

            // With a null list, or no chapter carrying the id, the title stays the empty string.
            if (chapterList != null) {
                // 先按计算出的索引定位章节
                int searchZoneSize = ChapterHelper.findChapterIndex(entityInfo, chapterId);

                // The computed index counts only if it is in range, the chapter there is non-null
                // and its id matches; otherwise the first chapter in the list with the id wins.
                ChapterInfo currentChapter;
                // 验证该位置的章节是否匹配
                if (searchZoneSize >= 0 && searchZoneSize < chapterList.size()
                        && (currentChapter = chapterList.get(searchZoneSize)) != null
                        && currentChapter.getId() == chapterId)
                    chapterTitle = currentChapter.getTitle();
                else {
                    // 定位失败时遍历整个列表
                    for (ChapterInfo chapter : chapterList)
                        if (chapter.getId() == chapterId) {
                            chapterTitle = chapter.getTitle();
                            break;
                        }
                }
            }

            tvTitle.setText(chapterTitle);
        } else {
            // 非章节开始内容不显示标题
            tvTitle.setVisibility(View.GONE);
            // The text is cleared as well as hidden because a recycled row may still hold another
            // chapter's title.
            tvTitle.setText("");
        }

        tvContent.setText(content.getContent());
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                ((Integer) SettingEnum.NOVEL_FONT_SIZE.value()).intValue());

        NovelTheme theme = NovelTheme.of((Integer) SettingEnum.NOVEL_THEME.value());
        int bg = theme.resolveBg();
        int textColor = theme.resolveText();
        // Theme colours are applied by a task posted to tvContent's message queue, so they take
        // effect after this bind returns rather than at once.
        tvContent.post(new PageThemeTask(holder, bg, textColor, tvContent));

        // 应用行距设置
        int lineSpacingPercent = (Integer) SettingEnum.NOVEL_LINE_SPACING.value();
        // Stored values under 80 percent are replaced by 150 here without being saved; e.g. 70
        // gives a multiplier of 1.5, while 120 gives 1.2.
        if (lineSpacingPercent < 80) lineSpacingPercent = 150;
        tvContent.setLineSpacing(0f, lineSpacingPercent / 100f);

        // 应用字间距设置
        int letterSpacingPercent = (Integer) SettingEnum.NOVEL_LETTER_SPACING.value();
        // Letter spacing is measured in ems, so a stored 5 becomes 0.05 em.
        tvContent.setLetterSpacing(letterSpacingPercent / 100f);

        // The margin setting is in dp and is converted with the screen's display metrics; e.g. 16
        // dp at density 2.0 gives 32 px, and the int cast drops any fraction.
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                ((Integer) SettingEnum.NOVEL_PAGE_MARGIN.value()).intValue(),
                getContext().getResources().getDisplayMetrics()
        );
        // The title gets no bottom padding, so it sits directly above the body text.
        tvTitle.setPadding(px, px, px, 0);
        tvContent.setPadding(px, px, px, px);
    }
}
