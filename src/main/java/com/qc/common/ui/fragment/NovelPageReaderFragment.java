/*
 * Splits novel chapters into fixed-height pages and shows them in a horizontal RecyclerView that
 * snaps one page at a time. Each chapter that arrives through showAdOnLoad is kept in
 * pendingChapters, laid out with a StaticLayout, and cut into page Content items. Those items
 * replace the raw chapter JSON before it reaches the superclass. When the list's height drifts
 * from the height used for pagination, a delayed check calls refreshAdapter, which re-paginates
 * every kept chapter and returns to the same chapter and page. Taps on the outer thirds of the
 * screen and the volume keys move one page, or switch chapter at either end.
 */
package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.FailureRunnable;
import app.core.LayoutChangeListener;
import app.core.MultiActionRunnable;
import app.core.PageLayout;
import app.core.TaskRunnable2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.adapter.NovelPageAdapter;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import the.one.base.Interface.IPageInfo;

import xin.mycomic.common.model.Content;

/// 小说 PageLayout 文字分页阅读
public class NovelPageReaderFragment extends NovelReaderFragment {
    public static final int INITIAL_INDEX = 0;

    public NovelPageAdapter pageAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * One entry per paginated chapter. Its order matches the page order in contents right after
     * refreshAdapter rebuilds it, and refreshAdapter relies on that order to turn a chapter and
     * page back into a global position.
     */
    public final ArrayList<ChapterLayout> chapterLayouts = new ArrayList<>();
    /**
     * Raw chapter lists in load order, each non-empty. They are the only source refreshAdapter
     * re-paginates from, and they are cleared on a first load or a head refresh.
     */
    public final ArrayList<List<Content>> pendingChapters = new ArrayList<>();

    // ── 布局高度变化检测 ──────────────────────────────────────────
    public final Handler handler = new Handler(Looper.getMainLooper());
    public FailureRunnable scrollCheckTask;
    /**
     * RecyclerView height used by the last paginate call; it stays 0 until then, so both height
     * checks skip.
     */
    public int pageHeight;

    // ──────────────────────────────────────────────────────────────
    // 生命周期
    // ──────────────────────────────────────────────────────────────
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so getAdapter returns it from now on; before this it falls back to
        // novelAdapter.
        pageAdapter = new NovelPageAdapter(entityInfo);
    }

    @Override
    public final void onDestroy() {
        // Removes a pending height check so it cannot run after the fragment is destroyed.
        if (scrollCheckTask != null) {
            handler.removeCallbacks(scrollCheckTask);
            scrollCheckTask = null;
        }
        super.onDestroy();
    }

    // ──────────────────────────────────────────────────────────────
    // 视图初始化
    // ──────────────────────────────────────────────────────────────
    @Override
    public final void initViews(View view) {
        super.initViews(view);
        goneView(view.findViewById(R.id.llAutoOpen), view.findViewById(R.id.llAuto));
    }

    @Override
    public final BaseQuickAdapter getAdapter() {
        return pageAdapter != null ? pageAdapter : novelAdapter;
    }

    @Override
    public final void initRecycleView(RecyclerView view, int position, BaseQuickAdapter adapter) {
        // The manager is kept in a field because updateCurrentPosition reads visible positions
        // from it.
        layoutManager = new LinearLayoutManager(_mActivity, RecyclerView.HORIZONTAL, false);
        view.setLayoutManager(layoutManager);

        if (getOnScrollListener() != null) view.addOnScrollListener(getOnScrollListener());

        view.setAdapter(adapter);
        // Snapping makes each swipe settle on exactly one full-height page.
        new PagerSnapHelper().attachToRecyclerView(view);

        view.addOnLayoutChangeListener(new LayoutChangeListener(this, view));
    }

    @Override
    public final void setPageInfo(IPageInfo pageInfo) {
        super.setPageInfo(pageInfo);
        setPullLayoutEnabled(false);
    }

    // ──────────────────────────────────────────────────────────────
    // 布局高度变化检测
    // ──────────────────────────────────────────────────────────────

    /**
     * 布局高度与分页时的页高相差超过 2dp 时，延迟 500ms 再检查是否需要重新分页
     */
    public static void handleScrollDelta(NovelPageReaderFragment fragment, RecyclerView rv, int start, int end) {
        int height = end - start;
        int pageHeight = fragment.pageHeight;
        // Both heights must be positive and differ by more than 2dp; at density 3, dpToPx2(2) is
        // (int)(6 + 0.5) = 6px.
        if (pageHeight > 0 && height > 0 && Math.abs(height - pageHeight) > fragment.dpToPx2(2)) {
            // Debounces: each qualifying change cancels the earlier check, so only the last one
            // within 500ms runs.
            if (fragment.scrollCheckTask != null) fragment.handler.removeCallbacks(fragment.scrollCheckTask);
            fragment.scrollCheckTask = new FailureRunnable(fragment, rv, 5);
            fragment.handler.postDelayed(fragment.scrollCheckTask, 500);
        }
    }

    /**
     * 延迟检查：当前高度仍与分页时的页高不一致则重新分页
     */
    public static void onScrollSettled(NovelPageReaderFragment fragment, RecyclerView rv) {
        // Clears the reference first so onDestroy does not try to remove a task that has already
        // run.
        fragment.scrollCheckTask = null;
        int actualHeight = rv.getHeight();
        // Re-reads the live height so a change that settled back within 2dp does not cause a
        // re-pagination.
        if (actualHeight > 0 && Math.abs(actualHeight - fragment.pageHeight) > fragment.dpToPx2(2)) {
            fragment.refreshAdapter();
        }
    }

    // ──────────────────────────────────────────────────────────────
    // Adapter 刷新
    // ──────────────────────────────────────────────────────────────
    @Override
    public final void refreshAdapter() {
        if (pageAdapter == null || pendingChapters.isEmpty()) return;
        // Syncs currentIndex with the visible page before that page's chapter and index are read.
        updateCurrentPosition();

        // 1. 记录精确的阅读进度（chapterId + cur）
        int lastChapterId = -1, lastCur = 0;
        if (!contents.isEmpty()) {
            // Clamps currentIndex in case it points past the end of the old list.
            Content last = contents.get(Math.min(currentIndex, contents.size() - 1));
            lastChapterId = last.getChapterId();
            lastCur = last.getCur();
        }

        // Cleared so the paginate calls below append layouts in pendingChapters order, matching
        // allPages.
        chapterLayouts.clear();

        // 2. 重新构建分页
        List<Content> allPages = new ArrayList<>();
        for (List<Content> chapter : pendingChapters) {
            allPages.addAll(paginate(chapter));
        }
        contents = allPages;

        // 3. 用新 List 替换数据
        pageAdapter.setNewInstance(new ArrayList<>(allPages));

        // 4. 按章节id和页序号找回目标位置
        int targetIndex = 0;
        int globalIndex = 0;
        for (ChapterLayout layout : chapterLayouts) {
            if (layout.chapterId == lastChapterId) {
                // 重新分页后页数可能变少，防止越界
                int targetCur = Math.min(lastCur, Math.max(0, layout.pages.size() - 1));
                targetIndex = globalIndex + targetCur;
                break;
            }
            globalIndex += layout.pages.size();
        }

        final int finalTargetIndex = targetIndex;

        // 5. 跳转到目标页
        recycleView.post(() -> {
            recycleView.scrollToPosition(Math.max(0, finalTargetIndex));
        });
    }

    @Override
    public final void reloadAdapter() {
        if (pageAdapter != null) pageAdapter.notifyDataSetChanged();
    }

    /** 当前页顶部在整章中的纵向位置，加上顶部标题区域偏移 */
    @Override
    public final int getItemScreenY() {
        // Returns the page's top in whole-chapter coordinates plus the title offset; showAdOnLoad
        // turns such a value back into a page.
        if (contents.isEmpty() || chapterLayouts.isEmpty()) return 0;
        updateCurrentPosition();
        Content current = contents.get(Math.min(currentIndex, contents.size() - 1));
        for (ChapterLayout layout : chapterLayouts) {
            if (layout.chapterId == current.getChapterId()) {
                int y = 0;
                int[] pageTops = layout.pageLayout.pageTops;
                if (pageTops.length != 0) {
                    // The page index is clamped into range, so a cur from a stale layout still
                    // picks a valid top.
                    y = pageTops[Math.max(0, Math.min(current.getCur(), pageTops.length - 1))];
                }
                return getTopOffset() + y;
            }
        }
        return 0;
    }

    /**
     * 把当前 LinearLayoutManager 的可见位置
     * 回写到 contents（全局页列表）的 currentIndex 索引。
     */
    public final void updateCurrentPosition() {
        if (layoutManager == null || contents.isEmpty()) return;
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        // During a swipe, no page may be completely visible, so the first partly visible page is
        // used instead.
        if (pos == RecyclerView.NO_POSITION) pos = layoutManager.findFirstVisibleItemPosition();
        // Positions beyond contents are ignored while the adapter and list are out of step.
        if (pos == RecyclerView.NO_POSITION || pos >= contents.size()) return;
        if (currentIndex != pos) {
            currentIndex = pos;
        }
        Content c = contents.get(currentIndex);
        showContentInfo(c);
        if (!isSeeking) {     // 非拖动阶段才同步 SeekBar
            seekBar.setProgress(c.getCur());
        }
    }

    // ──────────────────────────────────────────────────────────────
    // PageLayout 集成
    // ──────────────────────────────────────────────────────────────

    /**
     * 一章的分页结果：章节id、排版信息与页内容列表
     */
    public static final class ChapterLayout {
        public final int chapterId;
        public final PageLayout pageLayout;
        public final List<Content> pages;

        public ChapterLayout(int chapterId, PageLayout pageLayout, List<Content> pages) {
            this.chapterId = chapterId;
            this.pageLayout = pageLayout;
            this.pages = pages;
        }
    }

    /**
     * Precondition: chapters is non-empty, because the chapter id comes from its first item. Both
     * callers only pass non-empty lists.
     */
    public final List<Content> paginate(List<Content> chapters) {
        int chapterId = chapters.get(0).getChapterId();
        PageLayout pageLayout = new PageLayout(_mActivity);

        int marginPx = dpToPx2((Integer) SettingEnum.NOVEL_PAGE_MARGIN.value());
        // Falls back to the screen height before the RecyclerView has been laid out.
        int h = recycleView != null && recycleView.getHeight() > 0 ? recycleView.getHeight() : screenHeight;
        int w = screenWidth - marginPx * 2;
        int pageH = h - marginPx * 2;
        pageHeight = h; // 保存页高供 scrollCheckTask 判断

        // 第一页需要扣掉顶部标题区域的高度
        int firstPageH = pageH - getTopOffset();
        // If the title area is taller than the page, the first page uses the full page height.
        if (firstPageH <= 0) firstPageH = pageH; // fallback

        // 文字画笔：字号、字间距与行间距来自设置
        pageLayout.paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        float fontSize = (Integer) SettingEnum.NOVEL_FONT_SIZE.value();
        pageLayout.paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize,
                pageLayout.context.getResources().getDisplayMetrics()));
        int letterSpacing = (Integer) SettingEnum.NOVEL_LETTER_SPACING.value();
        // The setting is a percentage that becomes ems, so 5 gives 0.05.
        pageLayout.paint.setLetterSpacing(letterSpacing / 100.0f);
        int lineSpacing = (Integer) SettingEnum.NOVEL_LINE_SPACING.value();
        // Settings below 80 are replaced with 150. For example, 120 gives a 1.2 line multiplier
        // and 50 gives 1.5.
        pageLayout.lineSpacing = (lineSpacing < 80 ? 150 : lineSpacing) / 100.0f;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<Integer> anchorStarts = new ArrayList<>();

        for (int i = 0; i < chapters.size(); i++) {
            CharSequence chunk = chapters.get(i).getContent() != null
                    ? chapters.get(i).getContent() : "";
            // Records where each item's text starts before it is appended, so anchorTops can
            // locate each item's first line.
            anchorStarts.add(builder.length());
            builder.append(chunk);
            if (i < chapters.size() - 1) builder.append("\n");
        }
        pageLayout.text = builder;
        StaticLayout staticLayout = StaticLayout.Builder.obtain(builder, 0, builder.length(), pageLayout.paint, w)
                .setLineSpacing(0.0f, pageLayout.lineSpacing)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
        int totalLines = staticLayout.getLineCount();

        pageLayout.anchorTops = new int[anchorStarts.size()];
        for (int i = 0; i < anchorStarts.size(); i++) {
            int anchorStart = anchorStarts.get(i);
            int startLine = staticLayout.getLineForOffset(anchorStart);
            // Line tops are in text coordinates; adding marginPx moves them into the same page
            // coordinates as startY.
            pageLayout.anchorTops[i] = (int) Math.ceil(staticLayout.getLineTop(startLine)) + marginPx;
        }

        pageLayout.spans = new ArrayList<>();
        int charOffset = 0;
        int prevStartLine = 0;
        int startChar = 0;
        int startY = marginPx;

        for (int line = 0; line < totalLines; line++) {
            // Height used if this line joined the current page, measured from that page's top.
            int usedH = (int) (staticLayout.getLineBottom(line) + marginPx - startY);
            // charOffset counts the pages already closed, so only the first page uses the shorter
            // firstPageH.
            int targetH = charOffset == 0 ? firstPageH : pageH;
            // The line > prevStartLine test keeps at least one line on every page, even if a
            // single line is taller than the page.
            if (usedH > targetH && line > prevStartLine) {
                int endChar = staticLayout.getLineEnd(line - 1);
                pageLayout.spans.add(new PageLayout.PageSpan(startChar, endChar, startY));

                startChar = staticLayout.getLineStart(line);
                // The next page starts at the top of the line that overflowed.
                startY = (int) Math.ceil(staticLayout.getLineTop(line)) + marginPx;
                prevStartLine = line;
                charOffset++;
            }
        }
        // The last page runs from the final page start to the end of the text.
        int endChar = staticLayout.getLineEnd(totalLines - 1);
        pageLayout.spans.add(new PageLayout.PageSpan(startChar, endChar, startY));
        Math.ceil(staticLayout.getLineBottom(totalLines - 1));

        // 记录各页顶部像素值，供按位置查页使用
        pageLayout.pageTops = new int[pageLayout.spans.size()];
        for (int i = 0; i < pageLayout.spans.size(); i++) {
            pageLayout.pageTops[i] = ((PageLayout.PageSpan) pageLayout.spans.get(i)).top;
        }

        // Each page item is given the full RecyclerView height, not pageH.
        pageAdapter.itemHeight = h;

        // 构建 Content 页列表
        List<Content> pages = buildPageContents(chapterId, pageLayout);

        ChapterLayout chapterLayout = new ChapterLayout(chapterId, pageLayout, pages);
        // Re-paginating a chapter already present replaces its layout in place, so the list keeps
        // one entry per chapter id.
        for (int i = 0; i < chapterLayouts.size(); i++) {
            if (chapterLayouts.get(i).chapterId == chapterId) {
                chapterLayouts.set(i, chapterLayout);
                return pages; // 重新分页返回更新后的 pages
            }
        }
        chapterLayouts.add(chapterLayout);
        return pages;
    }

    /**
     * Builds one Content per page, holding that page's text slice, its index as cur and the page
     * count as total.
     */
    private List<Content> buildPageContents(int chapterId, PageLayout layout) {
        // 按分页区间截取每页文字
        CharSequence fullText = layout.text != null ? layout.text : "";
        List<PageLayout.PageSpan> spans = layout.spans;
        List<Content> result = new ArrayList<>(spans.size());
        for (int i = 0; i < spans.size(); i++) {
            PageLayout.PageSpan span = spans.get(i);
            Content page = new Content(chapterId);
            // 直接截切本页文字
            page.setContent(fullText.subSequence(span.start, Math.min(span.end, fullText.length())).toString());
            page.setCur(i);
            page.setTotal(spans.size());
            result.add(page);
        }
        return result;
    }

    /**
     * 每次加载后只对新加载的章节分页，并把分页结果交给 super 处理
     * <pre>
     * ┌─────────────────────────────────────────────────────────────┐
     * │  pendingChapters: [第1章, 第2章, 第3章]                     │
     * │  分页时机:                                                  │
     * │    第N次 加载  → pendingChapters 加入第N章  → 重建第N章页景│
     * │    第N+1次加载  → pendingChapters 加入第N+1章→ 重建第N+1章页景│
     * │  每次只重建这一章,不去碰已分完的旧章节                       │
     * └─────────────────────────────────────────────────────────────┘
     * </pre>
     *
     * @param json 章节数据，分页后以分页结果传给 super
     */
    @Override
    public final void showAdOnLoad(String adJson, String json, String savedJson,
            Request request) {
        List<Content> pages = null;

        // 记住加载前阅读位置
        int isFirstBeforeCall = entityInfo.getChapterNum();
        // Captured before the super call, so the page-jump decision below uses the state at entry.
        boolean isFirstBefore = isFirst;

        // 解析新章节并分页
        if (adJson == null && json != null) {
            List<Content> loaded = AppUtils.parseJsonList(json, Content.class);
            if (!loaded.isEmpty()) {
                // 首次加载或下拉刷新时清空已缓存的章节
                if (isFirst || isHeadFresh) {
                    chapterLayouts.clear();
                    pendingChapters.clear();
                }
                pendingChapters.add(loaded);
                pages = paginate(loaded);
                json = AppUtils.toJsonString(pages);
            }
        }

        super.showAdOnLoad(adJson, json, savedJson, request);

        // On a first load with a positive stored value, the value read from
        // entityInfo.getChapterNum() is treated as a vertical position in the first chapter. This
        // undoes getItemScreenY.
        if (isFirstBefore && isFirstBeforeCall > 0 && !chapterLayouts.isEmpty()) {
            // 根据上次阅读位置找到第一章中对应的页
            PageLayout pl = chapterLayouts.get(0).pageLayout;
            // The title offset is removed so the value compares with pageTops.
            int targetY = Math.max(0, isFirstBeforeCall - getTopOffset());

            int targetPage = 0;
            if (pl.pageTops.length != 0) {
                for (int i = 0; i < pl.pageTops.length; i++) {
                    // Picks the last page whose top is at or above targetY. For example, with
                    // pageTops of 16, 1900 and 3800 and a targetY of 2500, it picks page 1.
                    if (pl.pageTops[i] <= targetY) {
                        targetPage = i;
                    } else {
                        break;
                    }
                }
            }
            final int finalTargetPage = targetPage;
            recycleView.post(() -> layoutManager.scrollToPositionWithOffset(finalTargetPage, 0));
        }
    }

    /** 顶部标题区域高度：26dp × 1.35 再加页边距 */
    public final int getTopOffset() {
        // At density 3, 3 × 26 × 1.35 = 105.3 becomes 105px; a 16dp margin adds 48px, giving 153.
        return (int) (getResources().getDisplayMetrics().density * 26f * 1.35f)
                + dpToPx2((Integer) SettingEnum.NOVEL_PAGE_MARGIN.value());
    }

    // ──────────────────────────────────────────────────────────────
    // 其他覆写
    // ──────────────────────────────────────────────────────────────
    @Override
    public final boolean onTapNavigate(int position) {
        // With a width of 1080, taps below 360 go back, taps above 720 go forward, and only the
        // middle third returns true.
        int third = screenWidth / 3;
        if (touchX < third) {
            if (isPositionValid(position - 1)) {
                recycleView.scrollToPosition(position - 1);
                recycleView.post(new MultiActionRunnable(this, 14));
            } else {
                // At the first page, the tap switches to the previous chapter instead.
                prevChapterView.performClick();
            }
            return false;
        }
        if (touchX > third * 2) {
            if (isPositionValid(position + 1)) {
                recycleView.scrollToPosition(position + 1);
                recycleView.post(new MultiActionRunnable(this, 14));
            } else {
                nextChapterView.performClick();
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onVolumeKeyDown(int source) {
        // Uses currentIndex rather than a tapped position, and returns true for both volume keys
        // so they are consumed.
        if (source == KeyEvent.KEYCODE_VOLUME_UP) {
            if (isPositionValid(currentIndex - 1)) {
                recycleView.scrollToPosition(currentIndex - 1);
                recycleView.post(new MultiActionRunnable(this, 14));
            } else {
                prevChapterView.performClick();
            }
            return true;
        }

        if (source == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (isPositionValid(currentIndex + 1)) {
                recycleView.scrollToPosition(currentIndex + 1);
                recycleView.post(new TaskRunnable2(this, 13));
            } else {
                nextChapterView.performClick();
            }
            return true;
        }
        return false;
    }

    // ──────────────────────────────────────────────────────────────
    // Util
    // ──────────────────────────────────────────────────────────────
    private int dpToPx2(float dp) {
        // Adds 0.5 before truncation to round to the nearest pixel.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
