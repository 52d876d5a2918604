/*
 * Drives the app under Robolectric through one AppStart host, with the API and content servers
 * started before each test and stopped after it. Each test first saves one search hit from source
 * 1001 as a shelf entity (startWithComicOnShelf), launches LauncherActivity and clicks the comic
 * on the shelf; openFromShelf then waits until the first chapter tab lists four chapters. Tests
 * act through host.step text commands and check fields of the shown fragments, the files under
 * Data.downloadKey and the record DownloadHelper loads. download and pick end in the same wait for
 * a finished download, so the checks after them see every picked chapter on disk.
 */
package com.qc.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.fragment.CacheComicFragment;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qc.common.ui.fragment.ComicReaderFragment;
import com.qc.common.ui.fragment.DownloadInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.qc.common.util.AppUtil;
import app.core.ChapterFileUtil;
import app.core.ChapterHelper;
import app.core.DatabaseMaintenance;
import app.core.DownloadHelper;
import app.core.EntityHelper;
import app.core.FileUtil;
import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import okhttp3.OkHttpClient;
import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The entity page: a comic found on the content server is put on the shelf through the
 * app's store, and the shelf opens it in ChapterFragment as a user's click does.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityPageTest {

    /**
     * Every step, wait and fragment lookup in the tests and helpers goes through this one host, so
     * they all act on the same launched activity.
     */
    public final AppStart host = new AppStart();

    @Before
    public void servers() throws Exception {
        // Downloads of an earlier test and cached source answers are removed.
        AppStart.freshApp();
        // Today's update check of the shelf counts as done: the page loads the chapters itself.
        AppUtil.recordTodayTime("shelf");
        // The first download path is deleted so that page files from an earlier test cannot pass
        // the file-length checks below.
        FileUtil.deleteFile(new File(Data.getDownloadPaths()[0]));
        DatabaseMaintenance.clearCacheData();
        // Both servers must be up before startWithComicOnShelf, which fetches the search answer
        // over HTTP.
        ApiServer.start();
        ContentServer.start();
    }

    @After
    public void stop() {
        // Runs after every test, including those that stopped ContentServer partway through.
        ContentServer.stop();
        ApiServer.stop();
    }

    @Test
    public void detailsAndChaptersSortEitherWay() throws Exception {
        // A null readTitle leaves no last-read chapter, which is why the read button shows 开始观看.
        ChapterFragment page = openFromShelf(null);
        assertEquals("星空物语", page.titleView.getText().toString());
        assertEquals("2024-05-12", page.updateTimeView.getText().toString());
        assertEquals("第4话 北方", page.updateChapterView.getText().toString());
        assertEquals("开始观看", page.readView.getText().toString());
        assertEquals(Arrays.asList("第1话 流星雨", "第2话 望远镜", "第3话 星图", "第4话 北方"), shownChapters(page));
        // A source's cached answer without the title comes back empty and changes nothing.
        int sources = page.entity.getInfoList().size();
        page.onParseResult(null, null, "search", null);
        assertEquals(sources, page.entity.getInfoList().size());
        // The latest-chapter line opens the latest chapter.
        host.step("click tvUpdateChapter");
        // currentChapter counts from 0: the latest chapter, 第4话, is index 3 of the four.
        assertEquals(3, shown(ComicReaderFragment.class).currentChapter);
        host.step("back");
        // The second top-bar button reverses the list; the check after it reads the order stored
        // on the entity's current info, not only the shown list.
        host.step("click topbar_right_button2");
        assertEquals(Arrays.asList("第4话 北方", "第3话 星图", "第2话 望远镜", "第1话 流星雨"), shownChapters(page));
        assertEquals(0, page.entity.getInfo().getOrder());
    }

    @Test
    public void detailFailureShowsRetryThatLoadsChapters() throws Exception {
        // Waits for the shelf but not for chapters, so the content server can be stopped before
        // the page asks for details.
        startWithComicOnShelf(null);
        ContentServer.stop();
        host.step("click 星空物语");
        ChapterFragment page = shown(ChapterFragment.class);
        // The 重试 view is what the page shows once the detail load has failed; the list stays empty
        // until then.
        waitFor(() -> host.find("重试") != null, 5000);
        assertTrue(shownChapters(page).isEmpty());
        // With the server back, the retry click alone must fetch all four chapters.
        ContentServer.start();
        host.step("click 重试");
        waitFor(() -> shownChapters(page).size() == 4, 5000);
    }

    @Test
    public void favouriteRemovesFromAndAddsToShelf() throws Exception {
        ChapterFragment page = openFromShelf(null);
        // The comic was saved with status 1 and opens as a favourite, so the first click drops it
        // from the shelf.
        host.step("click favLayout");
        assertEquals("未收藏", page.favoriteLabel.getText().toString());
        // refresh() runs before each getEntities(1, 1) check so that the list read matches what
        // the click stored.
        ChapterHelper.refresh();
        assertTrue(ChapterHelper.getEntities(1, 1).isEmpty());
        host.step("click favLayout");
        assertEquals("已收藏", page.favoriteLabel.getText().toString());
        // Read back from the database.
        ChapterHelper.refresh();
        assertEquals("星空物语", ChapterHelper.getEntities(1, 1).get(0).getTitle());
    }

    @Test
    public void continueOpensReaderAtLastReadChapter() throws Exception {
        // readTitle makes startWithComicOnShelf set curChapterId to 2, so the reader is expected
        // to open at index 2, the third chapter.
        ChapterFragment page = openFromShelf("第3话 星图");
        assertEquals("继续观看", page.readView.getText().toString());
        host.step("click llRead");
        ComicReaderFragment reader = shown(ComicReaderFragment.class);
        waitFor(() -> !reader.contents.isEmpty(), 5000);
        assertEquals(2, reader.currentChapter);
        assertEquals(2, reader.contents.get(0).getChapterId());
        assertEquals("第3话 星图", page.entity.getLastChapter());
        // At page 3 of 4 once the pages have loaded (their rows start with a placeholder height).
        waitFor(() -> ChapterFileUtil.getContentType(reader.contents.get(2).getUrl()) == ChapterFileUtil.CONTENT_LOADED, 5000);
        host.settle(300);
        assertEquals(2, ((LinearLayoutManager) reader.recycleView.getLayoutManager()).findFirstVisibleItemPosition());
        // After a reading-mode switch and the next chapter, 继续观看 names that chapter.
        if (host.find("确定") != null) host.step("click 确定");
        // The tap at (160, 100) is followed by clicks on menu entries, so it is what brings up the
        // reader's controls.
        host.step("tap 160 100");
        host.step("click 阅读方向");
        host.step("click 左右翻页");
        host.settle(1000);
        host.step("tap 160 100");
        host.step("click 下一章");
        host.settle(1000);
        host.step("back");
        // Moving on from 第3话 lands on 第4话, and the page names its first page, 01页.
        assertEquals("第4话 北方 - 01页", page.readNumView.getText().toString());
    }

    @Test
    public void downloadTwoChaptersSavesPagesWithProgress() throws Exception {
        openFromShelf(null);
        DownloadInfoFragment info = download();
        String dir = Data.downloadKey;
        // Chapter folders are numbered by list position from 0, so 第1话 is folder 0 and 第2话 folder
        // 1, each holding pages 1.jpg to 3.jpg.
        for (int chapter = 0; chapter < 2; chapter++) {
            for (int n = 1; n <= 3; n++) {
                assertTrue(new File(dir + "/" + chapter + "/" + n + ".jpg").length() > 0);
            }
        }
        assertEquals("已下载 2/2 章", info.mTopLayout.getSubTitleView().getText().toString());
        // Refreshes during the download leave each chapter listed once.
        assertEquals(2, info.adapter.getData().size());
    }

    @Test
    public void downloadAgainMergesWithSavedChapters() throws Exception {
        openFromShelf(null);
        download();
        host.step("back");
        // 清空 is clicked before picking, so pick toggles only the two named chapters; 第2话 is
        // already saved, which makes the merged list three chapters, not four.
        host.step("click 清空");
        DownloadInfoFragment info = pick("第2话 望远镜", "第3话 星图");
        assertEquals(Arrays.asList("第1话 流星雨", "第2话 望远镜", "第3话 星图"), titles(info.adapter.getData()));
        List<ChapterInfo> saved = DownloadHelper.load(Data.downloadKey).getChapterInfoList();
        // Saved ids match folder numbers, so the newly added 第3话 gets id 2 and its pages go to
        // folder 2.
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(saved.get(0).getId(), saved.get(1).getId(), saved.get(2).getId()));
        assertTrue(new File(Data.downloadKey + "/2/3.jpg").length() > 0);
    }

    @Test
    public void downloadListShowsEntityAndDeletesOneChapter() throws Exception {
        openFromShelf(null);
        download();
        host.step("back");
        host.step("click 下载管理");
        host.settle(500);
        host.step("click 【本地漫画甲】星空物语");
        // performLongClick returns true only when a long-click listener handled it, so this checks
        // that the chapter row has one.
        assertTrue(host.find("第2话 望远镜").performLongClick());
        host.settle(300);
        host.step("click 删除");
        DownloadInfoFragment info = shown(DownloadInfoFragment.class);
        assertEquals(Arrays.asList("第1话 流星雨"), titles(info.adapter.getData()));
        // Folder 1 holds 第2话, the chapter just deleted.
        assertFalse(new File(Data.downloadKey + "/1").exists());
        assertEquals(1, DownloadHelper.load(Data.downloadKey).getChapterInfoList().size());
    }

    @Test
    public void downloadedChapterReadsWithContentServerStopped() throws Exception {
        openFromShelf(null);
        download();
        // With the content server down, any page that loads can only come from the download
        // folder.
        ContentServer.stop();
        host.step("click 第2话 望远镜");
        CacheComicFragment reader = shown(CacheComicFragment.class);
        // Waits for the first page to have any content state other than CONTENT_NONE before
        // checking where it came from.
        waitFor(() -> !reader.contents.isEmpty() && ChapterFileUtil.getContentType(reader.contents.get(0).getUrl()) != ChapterFileUtil.CONTENT_NONE, 5000);
        assertEquals(3, reader.contents.size());
        for (Content c : reader.contents) {
            // Every page URL must point into folder 1, where 第2话 was saved.
            assertTrue(c.getUrl(), c.getUrl().startsWith(Data.downloadKey + "/1/"));
        }
        assertEquals(ChapterFileUtil.CONTENT_LOADED, ChapterFileUtil.getContentType(reader.contents.get(0).getUrl()));
    }

    /**
     * Puts the first comic the server finds for 星空物语 on the shelf (last read at readTitle, if
     * given), starts the app and clicks the comic on the shelf; waits for its chapters.
     */
    public ChapterFragment openFromShelf(String readTitle) throws Exception {
        startWithComicOnShelf(readTitle);
        host.step("click 星空物语");
        ChapterFragment page = shown(ChapterFragment.class);
        // Four chapters is the size of the comic's list; anything less means the chapter load has
        // not finished.
        waitFor(() -> shownChapters(page).size() == 4, 5000);
        return page;
    }

    public void startWithComicOnShelf(String readTitle) throws Exception {
        // Source 1001 is the one the content server answers; its search request and parser produce
        // the EntityInfo below.
        Source source = SourceRegistry.findSource(1001);
        String json = new OkHttpClient().newCall(source.getSearchRequest("星空物语")).execute().body().string();
        // Only the first hit of the search is used.
        EntityInfo info = source.getInfoList(json).get(0);
        if (readTitle != null) {
            // Chapter id 2 is the third chapter, matching the 第3话 title the tests pass in.
            info.setCurChapterId(2);
            info.setCurChapterTitle(readTitle);
            info.setChapterNum(2);
        }
        Entity entity = SourceRegistry.createEntity(info);
        // Status 1 is what puts the saved entity on the shelf, where the next click finds it.
        entity.setStatus(1);
        ChapterHelper.saveEntity(entity);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Five seconds lets the launcher reach the shelf before any click.
        host.settle(5000);
    }

    /** Menu, 章节下载, the first two chapters, 下载; waits until both are saved. */
    public DownloadInfoFragment download() throws Exception {
        // The first top-bar button opens the menu holding 章节下载.
        host.step("click topbar_right_button1");
        host.step("click 章节下载");
        return pick("第1话 流星雨", "第2话 望远镜");
    }

    /** Picks the chapters on the download page and downloads them; waits until all listed are saved. */
    public DownloadInfoFragment pick(String... chapters) throws Exception {
        // Each click toggles a chapter by its title on the download page.
        for (String chapter : chapters) host.step("click " + chapter);
        host.step("click tvDownload");
        DownloadInfoFragment info = shown(DownloadInfoFragment.class);
        // Done when no download path is in progress and the subtitle reads 已下载 N/N 章 for all N
        // listed chapters, e.g. 已下载 2/2 章 after picking two.
        waitFor(() -> EntityHelper.inProgressPaths.isEmpty() && info.mTopLayout.getSubTitleView().getText().toString()
                .equals("已下载 " + info.chapterList.size() + "/" + info.chapterList.size() + " 章"), 8000);
        return info;
    }

    public List<String> shownChapters(ChapterFragment page) {
        // Before any chapter tab exists this returns an empty list, so waitFor can poll it from
        // the moment the page is shown.
        if (page.fragments.isEmpty()) return new ArrayList<>();
        return titles(((ChapterItemFragment) page.fragments.get(0)).getAdapter().getData());
    }

    public static List<String> titles(List<?> chapters) {
        List<String> titles = new ArrayList<>();
        for (Object c : chapters) titles.add(((ChapterInfo) c).getTitle());
        return titles;
    }

    /** The shown fragment of this class in the current activity. */
    public <T extends Fragment> T shown(Class<T> cls) {
        T found = host.shown(cls);
        // A missing fragment fails the test with the class name instead of a later null
        // dereference.
        if (found == null) throw new AssertionError(cls.getSimpleName() + " not shown");
        return found;
    }

    public void waitFor(BooleanSupplier condition, long ms) throws Exception {
        // Fails with the timeout in the message when host.waitFor returns false.
        assertTrue("condition not met in " + ms + " ms", host.waitFor(condition, ms));
    }
}
