/*
 * Exercises the search screen end to end against the local servers: a keyword typed on
 * SearchFragment opens a SearchResultFragment whose presenter queries each source of the chosen
 * type, and the tests check the tabs, the ranked titles, the screen texts and the failure report.
 * Search history is checked both on screen and in SettingEnum.SEARCH_HISTORY, which each test
 * clears first because static settings survive between tests. openSearch must come first in every
 * UI test; search then types, clicks and waits through finish until the presenter's counters show
 * all sources answered. One test sorts plain Comic entities with ScoreComparator directly, without
 * the UI.
 */
package com.qc.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.SearchFragment;
import com.qc.common.ui.fragment.SearchResultFragment;
import com.qc.common.ui.presenter.SearchPresenter;
import com.wuyou.wyk88.zmrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.ScoreComparator;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.comic.Comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search from the home screen's ranking page, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    public final AppStart host = new AppStart();

    @Before
    public void servers() throws Exception {
        ApiServer.start();
        ContentServer.start();
        // The app's statics outlive a test; each test starts with no history.
        SettingEnum.SEARCH_HISTORY.setValue(new JSONArray());
    }

    @After
    public void stop() {
        ContentServer.stop();
        ApiServer.stop();
    }

    /** Starts the app, closes the notice and opens search with the ranking page's search icon. */
    public SearchFragment openSearch() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Five seconds of settling cover the app's start before the notice and the search icon are
        // looked for.
        host.settle(5000);
        if (host.find("确定") != null) host.step("click 确定");
        host.step("click icon");
        return top(SearchFragment.class);
    }

    /**
     * Returns the last added fragment of cls in depth-first order over the activity's fragments
     * and their children, or null when none is added.
     */
    public <T extends Fragment> T top(Class<T> cls) {
        List<Fragment> all = new ArrayList<>();
        collect(((FragmentActivity) host.current()).getSupportFragmentManager(), all);
        T found = null;
        for (Fragment f : all) if (cls.isInstance(f) && f.isAdded()) found = cls.cast(f);
        return found;
    }

    public void collect(FragmentManager fm, List<Fragment> out) {
        for (Fragment f : fm.getFragments()) {
            out.add(f);
            // Only added fragments are descended into, since a fragment not attached has no child
            // manager to ask.
            if (f.isAdded()) collect(f.getChildFragmentManager(), out);
        }
    }

    public static List<String> titles(List<Entity> list) {
        List<String> out = new ArrayList<>();
        for (Entity e : list) out.add(e.getTitle());
        return out;
    }

    /** Runs the looper until the result page's search has finished, at most ms. */
    public void finish(SearchResultFragment result, long ms) throws Exception {
        // Polls every 100 ms; the search counts as done when sources are expected, the presenter
        // is not busy and every expected source has finished.
        for (long t = 0; t < ms; t += 100) {
            if (result.presenter.expectedCount > 0 && !result.presenter.busy
                    && result.presenter.finishedCount >= result.presenter.expectedCount) break;
            host.settle(100);
        }
        // The extra 300 ms let the results be laid out after the last answer.
        host.settle(300);
    }

    /** Types the keyword, presses the search button and waits for the results. */
    public SearchResultFragment search(String keyword) throws Exception {
        host.step("type editText " + keyword);
        host.step("click 搜索");
        SearchResultFragment result = top(SearchResultFragment.class);
        assertNotNull("result page for " + keyword, result);
        finish(result, 10000);
        return result;
    }

    public List<String> screen() {
        List<String> out = new ArrayList<>();
        // Gathers the texts of every root view, dialogs included, in the order the host finds
        // them.
        for (View r : host.roots()) host.texts(r, out);
        return out;
    }

    @Test
    public void searchShowsRankedResultsPerTypeAndSource() throws Exception {
        openSearch();
        host.step("click 漫画");
        SearchResultFragment comics = search("少年");
        // Three tabs: the merged one and one per comic source.
        assertEquals(3, comics.pagerAdapter.titles.size());
        assertTrue(comics.pagerAdapter.titles.containsAll(List.of("智能合并", "本地漫画甲", "本地漫画乙")));
        // Best match first: titles starting with the keyword, the longer one first, then the one containing it.
        assertEquals(List.of("少年剑客", "少年与海", "龙之少年"), titles(comics.resultList));
        assertTrue(screen().containsAll(List.of("少年剑客", "少年与海", "龙之少年")));

        host.step("back");
        host.step("click 小说");
        SearchResultFragment novels = search("少年");
        assertEquals(List.of("智能合并", "本地小说"), novels.pagerAdapter.titles);
        assertEquals(List.of("少年游记"), titles(novels.resultList));
    }

    @Test
    public void searchHistoryIsStoredShownDeletedAndCleared() throws Exception {
        SearchFragment page = openSearch();
        host.step("click 漫画");
        search("星空");
        host.step("back");
        search("猫");
        host.step("back");
        // Stored oldest first, in the order the keywords were searched.
        assertEquals(List.of("星空", "猫"), SettingEnum.SEARCH_HISTORY.value());
        // Shown newest first.
        assertEquals(List.of("猫", "星空"), history(page));

        // A history entry searches again.
        host.step("click 星空");
        // A history entry opens the result page with its keyword.
        assertEquals("星空", top(SearchResultFragment.class).searchKeyword);
        host.settle(400);
        host.step("back");
        // Searching an existing entry again moves it to the front without adding a duplicate.
        assertEquals(List.of("星空", "猫"), history(page));

        deleteHistory(page, "星空");
        assertEquals(List.of("猫"), history(page));
        assertEquals(List.of("猫"), SettingEnum.SEARCH_HISTORY.value());
        deleteHistory(page, "猫");
        assertTrue(((JSONArray) SettingEnum.SEARCH_HISTORY.value()).isEmpty());
        // When the last entry goes, both the history title and the history layout are hidden.
        assertEquals(View.GONE, page.historyText.getVisibility());
        assertEquals(View.GONE, page.historyLayout.getVisibility());
    }

    public static List<String> history(SearchFragment page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < page.historyLayout.getChildCount(); i++) {
            // Each history row shows its keyword in roundButton; the list follows the layout's
            // order.
            out.add(((TextView) page.historyLayout.getChildAt(i).findViewById(R.id.roundButton)).getText().toString());
        }
        return out;
    }

    public void deleteHistory(SearchFragment page, String entry) throws Exception {
        // The row is found by its shown text; its imageButton deletes the entry.
        int i = history(page).indexOf(entry);
        page.historyLayout.getChildAt(i).findViewById(R.id.imageButton).performClick();
        host.settle(100);
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        SearchFragment page = openSearch();
        // A keyword of spaces only counts as empty: a toast appears, no result page opens and
        // nothing is stored.
        host.step("type editText    ");
        host.step("click 搜索");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(top(SearchResultFragment.class));
        assertTrue(((JSONArray) SettingEnum.SEARCH_HISTORY.value()).isEmpty());
        assertEquals(View.GONE, page.historyText.getVisibility());
    }

    @Test
    public void failingSourceIsReported() throws Exception {
        openSearch();
        host.step("click 小说");
        // The content server goes away: the novel source's request fails.
        ContentServer.stop();
        SearchResultFragment result = search("龙城");
        // The failed source is still listed by the presenter, but it gets no tab of its own,
        // leaving only the merged one.
        assertEquals(List.of("本地小说"), result.presenter.sourceNames);
        assertEquals(List.of("智能合并"), result.pagerAdapter.titles);
        String shown = String.join("\n", screen());
        // The report counts failed sources against all queried ones, 1 of 1 here, and names each
        // failed source.
        assertTrue(shown, shown.contains("失败数据源数：1/1"));
        assertTrue(shown, shown.contains("• 本地小说"));
    }

    @Test
    public void resultOpensItsChapterPage() throws Exception {
        openSearch();
        host.step("click 漫画");
        search("星空");
        host.step("click 星空物语");
        host.settle(2000);
        ChapterFragment chapters = top(ChapterFragment.class);
        assertNotNull(chapters);
        assertEquals("星空物语", chapters.entity.getTitle());
        // Both comic sources list it.
        assertEquals(2, chapters.entity.getInfoList().size());
    }

    /** The ranking rule: as written, in simplified characters, in pinyin and by its initials. */
    @Test
    public void scoreComparatorMatchesTraditionalAndPinyin() {
        SearchPresenter presenter = new SearchPresenter();
        List<Entity> list = new ArrayList<>(List.of(comic("银河列车"), comic("星空物語"), comic("夜空星")));
        // The comparator scores each title against the keyword through the presenter; equal scores
        // keep their order since List.sort is stable.
        list.sort(new ScoreComparator(presenter, "星空物语"));
        // The traditional title is the keyword's exact match; the others keep their order.
        assertEquals(List.of("星空物語", "银河列车", "夜空星"), titles(list));
        // Initials alone must still put the matching title first.
        list.sort(new ScoreComparator(presenter, "xkwy"));
        assertEquals("星空物語", list.get(0).getTitle());
        list.sort(new ScoreComparator(presenter, "yinhe"));
        assertEquals("银河列车", list.get(0).getTitle());
    }

    public static Entity comic(String title) {
        // Only the title is set; the comparator here needs nothing else.
        Comic comic = new Comic();
        comic.setTitle(title);
        return comic;
    }
}
