/*
 * Binds each Content item of the scrolling novel reader, giving every row a chapter title and the
 * body text styled from the reading settings. The chapter is located by a computed index checked
 * against the content's chapter id. A full scan runs only when that index falls outside the list.
 * Font size comes from the fontSize field, which applyFontSize changes, saves to the setting and
 * pushes to every row through notifyDataSetChanged. The other styles are read from SettingEnum on
 * each bind, and a line spacing below 80 is corrected and saved back.
 */
package com.qc.common.ui.adapter;

import app.core.ChapterHelper;
import app.core.LogBuilder;
import app.core.PageThemeTask;

import android.util.TypedValue;
import android.widget.TextView;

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
 * 小说阅读器适配器 - 列表模式（上下滚动）
 */
public class NovelReaderAdapter extends TheBaseQuickAdapter {
    
    /**
     * Taken from entityInfo at construction, and convert reads it without a null check.
     */
    public List<ChapterInfo> chapterList;

    public static final int DEFAULT_INDEX = 0;
    // 当前字号，初始值取自设置
    public int fontSize = (Integer) SettingEnum.NOVEL_FONT_SIZE.value();

    public EntityInfo entityInfo;

    public NovelReaderAdapter(EntityInfo entityInfo) {
        super(R.layout.item_reader_novel);

        this.entityInfo = entityInfo;
        this.chapterList = entityInfo.getChapterInfoList();
    }

    /**
     * Accepts 16 to 30 sp inclusive. A value such as 14 or 32 changes nothing and only returns the
     * current label. A valid size is stored in both the field and the setting before the rebind,
     * so convert sees it.
     */
    public final String applyFontSize(int sizeSp) {
        if (sizeSp < 16 || sizeSp > 30) {
            return getFontSizeLabel();
        }
        fontSize = sizeSp;
        SettingEnum.NOVEL_FONT_SIZE.setValue(sizeSp);
        notifyDataSetChanged();
        return getFontSizeLabel();
    }

    /**
     * The label is built from the current fontSize and the unit text "sp".
     */
    public final String getFontSizeLabel() {
        return LogBuilder.appendWithUnit(new StringBuilder(), fontSize, "sp");
    }

    /**
     * 绑定数据到 ViewHolder
     *
     * @param helper   ViewHolder
     * @param o [Content]
     */
    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        TheBaseViewHolder holder = (TheBaseViewHolder) helper;
        Content content = (Content) o;

        // 设置默认文本
        holder.setText(the.one.base.R.id.tvTitle, "");

        // 先按计算出的索引定位章节
        int chapterIndex = ChapterHelper.findChapterIndex(entityInfo, content.getChapterId());

        // An in-range index whose chapter has a different id leaves the title empty; only an
        // out-of-range index leads to the scan.
        if (chapterIndex >= 0 && chapterIndex < chapterList.size()) {
            ChapterInfo chapter = chapterList.get(chapterIndex);
            if (chapter != null && chapter.getId() == content.getChapterId()) {
                holder.setText(the.one.base.R.id.tvTitle, chapter.getTitle());
            }
        } else {
            // 索引越界时遍历查找
            for (ChapterInfo chapter : chapterList) {
                if (chapter.getId() == content.getChapterId()) {
                    holder.setText(the.one.base.R.id.tvTitle, chapter.getTitle());
                    break;
                }
            }
        }

        TextView tvContent = holder.getView(R.id.tvContent);

        tvContent.setText(content.getContent());
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // 应用主题颜色
        NovelTheme theme = NovelTheme.of((Integer) SettingEnum.NOVEL_THEME.value());
        int bg = theme.resolveBg();
        int textColor = theme.resolveText();

        // 在视图的消息队列中应用主题颜色
        tvContent.post(new PageThemeTask(holder, bg, textColor, tvContent));

        // 应用行距设置
        int lineSpacingPercent = (Integer) SettingEnum.NOVEL_LINE_SPACING.value();
        // 确保最小值
        if (lineSpacingPercent < 50) {
            // Values under 50 fall back to 150 and are saved to the setting; e.g. 40 becomes a
            // multiplier of 1.5.
            lineSpacingPercent = 150;
            SettingEnum.NOVEL_LINE_SPACING.setValue(150);
        } else if (lineSpacingPercent < 80) {
            // Values from 50 to 79 are raised to 80 and saved; e.g. 60 becomes 0.8. Values of 80
            // and above pass through unchanged.
            SettingEnum.NOVEL_LINE_SPACING.setValue(80);
            lineSpacingPercent = 80;
        }
        tvContent.setLineSpacing(0f, lineSpacingPercent / 100f);

        // 应用字间距设置
        int letterSpacingPercent = (Integer) SettingEnum.NOVEL_LETTER_SPACING.value();
        // Letter spacing is in ems, so a stored 5 becomes 0.05 em.
        tvContent.setLetterSpacing(letterSpacingPercent / 100f);

        // 应用页边距设置（上下左右）
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                ((Integer) SettingEnum.NOVEL_PAGE_MARGIN.value()).intValue(),
                getContext().getResources().getDisplayMetrics()
        );
        holder.getView(the.one.base.R.id.tvTitle).setPadding(px, px, px, 0);
        // The body gets twice the margin at the bottom; e.g. 10 dp at density 3.0 gives 30 px on
        // three sides and 60 px below.
        tvContent.setPadding(px, px, px, px * 2);
    }
}
