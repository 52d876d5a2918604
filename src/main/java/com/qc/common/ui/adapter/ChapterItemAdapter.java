package com.qc.common.ui.adapter;

import app.core.AppConfig;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.adapter.TheBaseQuickAdapter;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Entity;

/**
 * Chapter list of the detail screen. The chapter being read is drawn in the theme colour, and
 * chapters that are not free carry a tag.
 */
public class ChapterItemAdapter extends TheBaseQuickAdapter {
    public static final int NORMAL_TEXT_COLOR = 0xFF333333;

    public Entity entity;

    public ChapterItemAdapter() {
        super(R.layout.item_reader_list);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        ChapterInfo item = (ChapterInfo) o;
        helper.setText(the.one.base.R.id.tvTitle, item.getTitle());
        boolean current = entity != null && entity.getInfo() != null
                && entity.getInfo().getCurChapterId() == item.getId();
        helper.setTextColor(the.one.base.R.id.tvTitle, current ? AppConfig.themeColor : NORMAL_TEXT_COLOR);
        helper.setGone(R.id.roundLayout, item.getStatus() == 0);
    }
}
