package com.qc.common.ui.adapter;


import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wuyou.wyk88.zmrj.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.widge.TheCheckBox;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Entity;

/**
 * Chapters of an entity to pick for download. A click on a row selects or deselects it; the
 * ids of the selected chapters are kept in selectedIds (selectedItems is the same set).
 */
public class DownloadAdapter extends TheBaseQuickAdapter {
    public final Entity entity;
    public final List<ChapterInfo> chapterList;
    public final HashSet<Integer> selectedIds = new HashSet<>();
    public final Set<Integer> selectedItems = selectedIds;

    public DownloadAdapter(Entity entity, List<ChapterInfo> chapterList) {
        super(R.layout.item_download, chapterList);
        this.entity = entity;
        this.chapterList = chapterList;
    }

    public final void toggle(int position) {
        int id = chapterList.get(position).getId();
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        notifyItemChanged(position);
    }

    public final void selectAll() {
        for (ChapterInfo chapter : chapterList) {
            selectedIds.add(chapter.getId());
        }
        notifyDataSetChanged();
    }

    @Override
    public final void convert(BaseViewHolder helper, Object o) {
        ChapterInfo item = (ChapterInfo) o;
        helper.setText(the.one.base.R.id.tvTitle, item.getTitle());
        TheCheckBox checkBox = helper.getView(R.id.cbDownload);
        // The mark drawn at the row's end while it is selected.
        checkBox.checkDrawableId = R.drawable.ic_baseline_check_circle_24;
        checkBox.setCheck(selectedIds.contains(item.getId()));
        helper.itemView.setOnClickListener(v -> toggle(helper.getAdapterPosition()));
    }
}
