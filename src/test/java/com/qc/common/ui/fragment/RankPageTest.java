package com.qc.common.ui.fragment;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.qc.common.AppStart;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.util.AppUtil;
import com.wuyou.wyk88.zmrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.Entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The rank page as the home screen's 发现 tab shows it, against the content server's rankings. */
@RunWith(RobolectricTestRunner.class)
public class RankPageTest {

    public final AppStart host = new AppStart();

    @Before
    public void start() throws Exception {
        ApiServer.start();
        ContentServer.start();
        // The launcher's mark of today's start (MainActivity otherwise restarts the app from it).
        AppUtil.recordTodayTime("restart");
        // The registry as the start leaves it: loaded afresh, the stored choice of sources applied.
        SourceRegistry.reloadAll();
    }

    @After
    public void stop() {
        AppStart.enableAllSources();
        ContentServer.stop();
        ApiServer.stop();
    }

    /** The home screen, then its 发现 tab: the rank page on 漫画排行. */
    private void openRank() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.settle(500);
        host.step("click 发现");
        host.settle(1000);
    }

    private static List<String> titles(RankFragment rank) {
        List<String> titles = new ArrayList<>();
        for (Object o : rank.rightAdapter.getData()) titles.add(((Entity) o).getTitle());
        return titles;
    }

    @Test
    public void showsCategoriesAndFirstPage() throws Exception {
        openRank();
        RankFragment rank = host.shown(RankFragment.class);
        assertEquals(1001, rank.sourceId);
        assertEquals(Arrays.asList("人气榜", "新作榜"), rank.leftAdapter.getData());
        assertEquals(Arrays.asList("猫咪侦探社", "星空物语", "龙之少年"), titles(rank));
    }

    /** Swipes up over the rank list, each by its height. */
    private void swipe(int times) throws Exception {
        for (int i = 0; i < times; i++) host.step("scroll rvRankRight");
        host.settle(1000);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        openRank();
        RankFragment rank = host.shown(RankFragment.class);
        // Two swipes reach the end of page 1.
        swipe(2);
        assertEquals(Arrays.asList("猫咪侦探社", "星空物语", "龙之少年", "少年剑客", "机械之心", "海边的信"), titles(rank));
        // Page 3 is empty: the rank ends there and later swipes ask no more.
        swipe(5);
        swipe(1);
        assertEquals(LoadMoreStatus.End, rank.loadMoreHelper.loadMoreStatus);
        assertEquals(3, rank.page);
        assertEquals(6, rank.rightAdapter.getData().size());
    }

    @Test
    public void switchesCategory() throws Exception {
        openRank();
        host.step("click 新作榜");
        host.settle(1000);
        RankFragment rank = host.shown(RankFragment.class);
        assertEquals(1, rank.leftAdapter.selectedPosition);
        assertEquals(Arrays.asList("机械之心", "海边的信", "龙之少年"), titles(rank));
    }

    @Test
    public void switchesSource() throws Exception {
        openRank();
        host.step("click 影视排行");
        host.settle(1000);
        assertEquals(3001, host.shown(RankFragment.class).sourceId);
        host.step("click 本地影视乙");
        host.settle(1000);
        RankFragment rank = host.shown(RankFragment.class);
        assertEquals(3002, rank.sourceId);
        assertEquals(Arrays.asList("新片榜"), rank.leftAdapter.getData());
        assertEquals(Arrays.asList("山谷列车", "灯塔守望者"), titles(rank));
    }

    @Test
    public void sourceWithoutRankingsShowsTheEmptyRankPage() throws Exception {
        // 本地漫画甲 switched off on the source page: 本地漫画乙, without rankings, is the comic source left.
        SettingEnum.COMIC_SOURCE_CLOSE.setValue("1001");
        SourceRegistry.reloadAll();
        openRank();
        EmptyRankFragment empty = host.shown(EmptyRankFragment.class);
        assertNotNull("empty rank page shown", empty);
        assertEquals("本地漫画乙 暂无排行", ((TextView) empty.getView().findViewById(R.id.tvEmptyMessage)).getText().toString());
    }

    @Test
    public void pagesFollowSourcesSwitchedOnTheSourcePage() throws Exception {
        openRank();
        host.step("click 我的");
        host.step("click 数据源配置");
        host.step("click 【1001】本地漫画甲");
        host.step("back");
        host.step("click 发现");
        assertNotNull("empty rank page shown", host.shown(EmptyRankFragment.class));
        host.step("click 我的");
        host.step("click 数据源配置");
        host.step("click 【1001】本地漫画甲");
        host.step("back");
        host.step("click 发现");
        host.settle(1000);
        assertEquals(1001, host.shown(RankFragment.class).sourceId);
    }

    @Test
    public void pageLetGoByThePagerComesBackWithItsRank() throws Exception {
        openRank();
        host.step("click 新作榜");
        host.settle(1000);
        // From the third type tab the first page's view is let go, then rebuilt on return.
        host.step("click 影视排行");
        host.step("click 漫画排行");
        host.settle(1000);
        RankFragment rank = host.shown(RankFragment.class);
        assertEquals(Arrays.asList("人气榜", "新作榜"), rank.leftAdapter.getData());
        assertEquals(1, ((CompositeRankFragment) rank.getParentFragment()).fragments.size());
        assertEquals(Arrays.asList("机械之心", "海边的信", "龙之少年"), titles(rank));
    }

    @Test
    public void itemOpensItsChapterPage() throws Exception {
        openRank();
        host.step("click 星空物语");
        host.settle(500);
        ChapterFragment chapter = host.shown(ChapterFragment.class);
        assertNotNull("chapter page shown", chapter);
        assertEquals("星空物语", chapter.entity.getTitle());
        assertEquals(1001, chapter.entity.getSourceId());
    }
}
