/*
 * Drives the home screen's shelf end to end under Robolectric, with the local ApiServer and
 * ContentServer started before each test and stopped after it. A test first puts entities into the
 * store with save, then opens the app through LauncherActivity with start. It reads the result
 * back in two ways: from the fragment tree (shelf, page, titles, row, pageTexts) and from the
 * database (stored, storedEntity). The servers' static maps (shareLimits, shareLists, tokens) and
 * the app's settings outlive a test, so stop clears what these tests add. Entities must be saved
 * before start, because the shelf lists what the store holds when the app starts.
 */
package com.qc.common;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qc.common.util.AppUtil;
import com.wuyou.wyk88.zmrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.ChapterHelper;
import app.core.ConfigStore;
import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.novel.Novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shelf of the home screen, through the fragments as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /**
     * JUnit builds a new instance of the class for each test method, so every test drives its own
     * AppStart.
     */
    public final AppStart host = new AppStart();

    /**
     * The servers start first, and only then is the app reset with AppStart.freshApp, so they are
     * already up before anything the app starts.
     */
    @Before
    public void servers() throws Exception {
        ApiServer.start();
        ContentServer.start();
        AppStart.freshApp();
        // The last user is logged out.
        ConfigStore.remove("user");
        // The shelf waits for the start's loading of the store, as on a first start.
        Data.backupRunning = false;
        // Today's update check of the shelf counts as done, so only the user starts one.
        AppUtil.recordTodayTime("shelf");
    }

    /**
     * The content server is stopped before the API server. Only the share lists owned by the user
     * that logIn sets are removed; lists added under a code with no owner stay in the map.
     */
    @After
    public void stop() {
        ContentServer.stop();
        ApiServer.stop();
        ApiServer.shareLimits.clear();
        ApiServer.shareLists.values().removeIf(l -> "alice".equals(l.getJSONObject("collection").getString("username")));
    }

    /** Puts an entity on the shelf through the app's store; minutesAgo is when it was last read. */
    public static Entity save(int sourceId, String site, int id, String title, String latest, String status, int minutesAgo) throws Exception {
        // Picks the EntityInfo class for the source's type (1001 is a comic source and 2001 a
        // novel source in these tests) and instantiates it reflectively, which needs a public
        // no-argument constructor.
        EntityInfo info = SourceRegistry.getEntityInfoClassOfType(SourceRegistry.typeOfId(sourceId)).newInstance();
        info.setSourceId(sourceId);
        info.setTitle(title);
        // For example, save(1001, "comic-a", 3, ...) gives the detail path "/comic-a/book/3".
        info.setDetailUrl("/" + site + "/book/" + id);
        info.setUpdateChapter(latest);
        info.setUpdateStatus(status);
        Entity entity = SourceRegistry.createEntity(info);
        // Status 1 is what puts the entity on the shelf; the history test sets 0 for an entity
        // that was opened but not kept.
        entity.setStatus(1);
        // The multiplication is done in long because of 60_000L, so large minute counts cannot
        // overflow int; for 120 minutes the date is 7,200,000 ms before now.
        entity.setDate(new Date(System.currentTimeMillis() - minutesAgo * 60_000L));
        // Saved through ChapterHelper rather than through LitePal directly, so the write takes the
        // same path as the app's own saves.
        ChapterHelper.saveEntity(entity);
        return entity;
    }

    /** Two comics read 1 and 60 minutes ago (the older one finished) and one novel. */
    public static void saveTwoComicsAndANovel() throws Exception {
        // Read 1 minute ago, so on the comic tab it is listed above the next comic, which was read
        // 60 minutes ago.
        save(1001, "comic-a", 3, "猫咪侦探社", "第2话 夜里的脚印", "连载中", 1);
        // The status 已完结 is what the 已读完 filter keeps and the 未读完 filter drops.
        save(1001, "comic-a", 2, "少年剑客", "第3话 归来", "已完结", 60);
        // The only novel; it appears only on the 小说 tab.
        save(2001, "novel", 1, "少年游记", "第三章 雪", "连载中", 120);
    }

    /** Starts the app as the launcher does and closes the notice it shows. */
    public void start() throws Exception {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app with this intent (a launcher start or a link) and closes the notice it shows. */
    public void start(Intent intent) throws Exception {
        // setClass points any intent, whether a launcher start or a link, at LauncherActivity
        // while its action, category and data are kept.
        host.launch(intent.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        host.settle(5000);
        // The shelf lists once the start has loaded the store (a busy machine takes longer).
        for (int i = 0; i < 50 && !Data.backupRunning; i++) host.settle(100);
        host.settle(300);
        // The notice is closed only if it is shown, so a start that shows none still passes.
        if (host.find("确定") != null) host.step("click 确定");
    }

    /**
     * The shelf is nested inside other fragments, so the whole tree under the current activity is
     * collected before the ShelfFragment is searched for.
     */
    public ShelfFragment shelf() {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) collect(f, all);
        for (Fragment f : all) if (f instanceof ShelfFragment) return (ShelfFragment) f;
        // Fails with a readable message instead of a NullPointerException in the caller.
        throw new AssertionError("no shelf shown");
    }

    /**
     * Adds each fragment before its children, in depth-first order.
     */
    private static void collect(Fragment f, List<Fragment> out) {
        out.add(f);
        for (Fragment c : f.getChildFragmentManager().getFragments()) collect(c, out);
    }

    /** The shelf page of the selected tab. */
    public ShelfItemFragment page() {
        ShelfFragment shelf = shelf();
        // The view pager's current index is used directly as the index into shelf.fragments, so
        // the two must stay in the same order.
        return (ShelfItemFragment) shelf.fragments.get(shelf.mViewPager.getCurrentItem());
    }

    /** The titles the selected page shows, top to bottom. */
    public List<String> titles() {
        List<String> out = new ArrayList<>();
        ShelfItemFragment page = page();
        // A hidden list, such as when the page shows its empty state, counts as no titles; this is
        // why the empty-shelf test gets an empty list.
        if (page.recycleView.getVisibility() != View.VISIBLE || !page.recycleView.isShown()) return out;
        // Only the rows that are attached are read, that is, what is laid out on screen, not the
        // adapter's full count.
        for (int i = 0; i < page.recycleView.getChildCount(); i++) {
            out.add(((TextView) page.recycleView.getChildAt(i).findViewById(the.one.base.R.id.tvTitle)).getText().toString());
        }
        return out;
    }

    /** The row of the selected page showing this title. */
    public View row(String title) {
        ShelfItemFragment page = page();
        for (int i = 0; i < page.recycleView.getChildCount(); i++) {
            View row = page.recycleView.getChildAt(i);
            // Compares the TextView's CharSequence without converting it first; the first matching
            // row is returned.
            if (title.contentEquals(((TextView) row.findViewById(the.one.base.R.id.tvTitle)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** The texts the selected page shows (tag bar and rows). */
    public List<String> pageTexts() {
        List<String> out = new ArrayList<>();
        host.texts(page().getView(), out);
        return out;
    }

    /** The titles of the stored entities of a class, read from the database. */
    public static List<String> stored(Class<? extends Entity> type) {
        List<String> out = new ArrayList<>();
        // The titles are sorted in String order so the check does not depend on the order the
        // database returns. For example, 少 (U+5C11) sorts before 星 (U+661F).
        for (Entity e : LitePal.findAll(type)) out.add(e.getTitle());
        Collections.sort(out);
        return out;
    }

    public static Entity storedEntity(String title) {
        // Only the Comic table is searched, so a novel's title gives null.
        return LitePal.where("title = ?", title).findFirst(Comic.class);
    }

    /**
     * Sets both the stored user object and the username setting; the share tests need this before
     * sharing succeeds.
     */
    public void logIn(String name) {
        JSONObject user = new JSONObject();
        user.put("username", name);
        ConfigStore.update(Collections.singletonMap("user", user));
        SettingEnum.API_USERNAME.setValue(name);
    }

    @Test
    public void emptyShelfSaysSo() throws Exception {
        start();
        // The empty shelf announces itself with a toast when the app starts.
        assertTrue(ShadowToast.showedToast("暂无数据，快去搜索吧！"));
        assertEquals(Collections.emptyList(), titles());
        assertEquals(Arrays.asList("暂无数据"), pageTexts());
        // Checking for updates of nothing says so too.
        host.step("click topbar_right_button1");
        host.step("click 检查更新");
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsEachTypeNewestFirstThenSortsAndFilters() throws Exception {
        saveTwoComicsAndANovel();
        start();
        assertEquals(Arrays.asList("猫咪侦探社", "少年剑客"), titles());
        host.step("click 小说");
        assertEquals(Arrays.asList("少年游记"), titles());
        host.step("click 漫画");

        // The manage button's label shows the current sort, and clicking it opens the sort
        // choices.
        host.step("click 更新↓");
        host.step("click 排序方式");
        host.step("click 按标题字母");
        // Choosing 按标题字母 stores sort type 3, and the label changes to 标题↓.
        assertEquals(3, (int) SettingEnum.SHELF_SORT_TYPE.value());
        assertEquals("标题↓", shelf().manageButton.getText().toString());
        // Descending pinyin: mao < shao.
        assertEquals(Arrays.asList("少年剑客", "猫咪侦探社"), titles());
        // The same choice again turns the direction.
        host.step("click 标题↓");
        host.step("click 排序方式");
        host.step("click 按标题字母");
        assertEquals(Arrays.asList("猫咪侦探社", "少年剑客"), titles());

        // topbar_right_button2 opens the filter choices; the label then joins the sort and the
        // filter with "·".
        host.step("click topbar_right_button2");
        host.step("click 已读完");
        assertEquals("标题↑·已读完", shelf().manageButton.getText().toString());
        // Only 少年剑客 was saved as 已完结.
        assertEquals(Arrays.asList("少年剑客"), titles());
        host.step("click topbar_right_button2");
        host.step("click 未读完");
        assertEquals(Arrays.asList("猫咪侦探社"), titles());
    }

    @Test
    public void updateCheckShowsWhichHaveNewChapters() throws Exception {
        // The content server's latest chapter of 星空物语 is 第4话; of 猫咪侦探社 the stored one.
        save(1001, "comic-a", 1, "星空物语", "第3话 星图", "连载中", 60);
        save(1001, "comic-a", 3, "猫咪侦探社", "第2话 夜里的脚印", "连载中", 1);
        start();
        // Before the check, the order is by last read time: 1 minute ago comes before 60 minutes
        // ago.
        assertEquals(Arrays.asList("猫咪侦探社", "星空物语"), titles());
        host.step("click topbar_right_button1");
        host.step("click 检查更新");
        // Gives the update requests time to finish before the toast is read.
        host.settle(1500);
        // Only one of the two stored latest chapters differs from the content server's, so the
        // count is 1.
        assertEquals("已更新 1 部作品", ShadowToast.getTextOfLatestToast());
        // The updated one comes first, marked, with its new chapter.
        assertEquals(Arrays.asList("星空物语", "猫咪侦探社"), titles());
        assertEquals(View.VISIBLE, row("星空物语").findViewById(R.id.llTextUpdate).getVisibility());
        assertEquals(View.GONE, row("猫咪侦探社").findViewById(R.id.llTextUpdate).getVisibility());
        assertEquals("更新至：第4话 北方", ((TextView) row("星空物语").findViewById(R.id.tvChapter)).getText().toString());
        // The 有更新 filter keeps only it.
        host.step("click topbar_right_button2");
        host.step("click 有更新");
        assertEquals(Arrays.asList("星空物语"), titles());
    }

    @Test
    public void updateCheckWithTheSourceDownFindsNone() throws Exception {
        save(1001, "comic-a", 1, "星空物语", "第3话 星图", "连载中", 60);
        start();
        // The content server is stopped only after start, so start-up is unaffected and only the
        // update check meets the missing source.
        ContentServer.stop();
        host.step("click topbar_right_button1");
        host.step("click 检查更新");
        host.settle(1500);
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
        // The page's checkingUpdate flag must be cleared after a failed check as well.
        assertFalse(page().checkingUpdate);
        assertEquals(View.GONE, row("星空物语").findViewById(R.id.llTextUpdate).getVisibility());
    }

    @Test
    public void itemMenuDeletes() throws Exception {
        saveTwoComicsAndANovel();
        start();
        host.step("longclick 少年剑客");
        host.step("click 5、删除内容");
        host.step("click 确定");
        assertEquals(Arrays.asList("猫咪侦探社"), titles());
        assertEquals(Arrays.asList("猫咪侦探社"), stored(Comic.class));
        assertEquals(Arrays.asList("少年游记"), stored(Novel.class));
    }

    @Test
    public void itemMenuPinsAsFavourite() throws Exception {
        saveTwoComicsAndANovel();
        start();
        // The heart of the row, then the menu's 特别喜欢 takes it back.
        row("少年剑客").findViewById(R.id.btnQuickFavorite).performClick();
        host.settle(300);
        assertEquals(View.VISIBLE, row("少年剑客").findViewById(R.id.llTagFavorite).getVisibility());
        assertEquals(View.GONE, row("少年剑客").findViewById(R.id.btnQuickFavorite).getVisibility());
        // Tag 1 is the one that the row's heart and the 特别喜欢 menu item set and clear.
        assertTrue(storedEntity("少年剑客").hasTag(1));
        // Its chip lists it alone.
        host.step("click 特别喜欢");
        assertEquals(Arrays.asList("少年剑客"), titles());
        // 全部 brings back the unfiltered list before the row is long-clicked.
        host.step("click 全部");
        host.step("longclick 少年剑客");
        host.step("click 3、特别喜欢");
        assertEquals("已取消「特别喜欢」", ShadowToast.getTextOfLatestToast());
        assertFalse(storedEntity("少年剑客").hasTag(1));
        assertEquals(View.VISIBLE, row("少年剑客").findViewById(R.id.btnQuickFavorite).getVisibility());
    }

    @Test
    public void historyListsWhatWasOpenedOfEveryType() throws Exception {
        // Opened, not kept on the shelf: status 0.
        for (Entity e : Arrays.asList(save(1001, "comic-a", 3, "猫咪侦探社", "第2话 夜里的脚印", "连载中", 1),
                save(2001, "novel", 1, "少年游记", "第三章 雪", "连载中", 2))) {
            // Status 0 keeps the entity in the store but off the shelf; it must be saved again for
            // the change to reach the database.
            e.setStatus(0);
            ChapterHelper.saveEntity(e);
        }
        start();
        host.step("click 历史");
        // 猫咪侦探社 was read 1 minute ago and 少年游记 2 minutes ago, so that is the order.
        assertEquals(Arrays.asList("猫咪侦探社", "少年游记"), titles());
    }

    @Test
    public void itemMenuTags() throws Exception {
        saveTwoComicsAndANovel();
        start();
        host.step("longclick 猫咪侦探社");
        host.step("click 4、添加标签");
        host.step("click 正在追更");
        host.step("click 确定");
        assertEquals("标签已更新", ShadowToast.getTextOfLatestToast());
        List<String> texts = pageTexts();
        // The chip's count is the text right after the chip's label in the page's texts.
        assertEquals("(1)", texts.get(texts.indexOf("正在追更") + 1));
        assertEquals(View.VISIBLE, row("猫咪侦探社").findViewById(R.id.llTagFollowing).getVisibility());
        // Tags are stored as a string of ids; 正在追更 is stored as "2".
        assertEquals("2", storedEntity("猫咪侦探社").getTags());
        // The row's tag marks open the tag dialog, whose choices toggle.
        row("猫咪侦探社").findViewById(R.id.llTagIndicators).performClick();
        host.settle(300);
        // The "✓ " prefix marks a tag that is already set, and choosing it removes the tag.
        host.step("click ✓ 正在追更");
        assertEquals("已取消「正在追更」", ShadowToast.getTextOfLatestToast());
        assertEquals("", storedEntity("猫咪侦探社").getTags());
    }

    @Test
    public void sharesTheListWithinTheShareLimit() throws Exception {
        saveTwoComicsAndANovel();
        logIn("alice");
        start();
        host.step("click topbar_right_button1");
        host.step("click 分享书单");
        host.step("click 分享书单");
        host.settle(1000);
        // The title dialog, then the pick of the items, all checked.
        assertNotNull(host.find("分享书单-漫画"));
        host.step("click 确定");
        host.step("click 确定");
        host.settle(1000);
        JSONObject shared = null;
        // If more than one list belongs to the user, the last one found is kept.
        for (JSONObject list : ApiServer.shareLists.values()) {
            if ("alice".equals(list.getJSONObject("collection").getString("username"))) shared = list;
        }
        assertNotNull("stored on the server", shared);
        assertEquals("分享书单-漫画", shared.getJSONObject("collection").getString("title"));
        // Only the two comics are shared; the novel is on the other tab.
        assertEquals(2, shared.getJSONArray("infoList").size());
        // The share sheet gets the list's link, which the app's link filter takes.
        assertTrue(host.shared, host.shared.endsWith("https://api.reader.example/share?code=" + shared.getJSONObject("collection").getString("code")));
    }

    @Test
    public void shareRefusedWithoutUserOrAtTheLimit() throws Exception {
        saveTwoComicsAndANovel();
        start();
        host.step("click topbar_right_button1");
        host.step("click 分享书单");
        host.step("click 分享书单");
        // With no user logged in, the share stops before any request.
        assertEquals("未登录！", ShadowToast.getTextOfLatestToast());

        logIn("alice");
        // A limit of 0 makes the server refuse at once, and the toast quotes the limit.
        ApiServer.shareLimits.put("alice", 0);
        host.step("click topbar_right_button1");
        host.step("click 分享书单");
        host.step("click 分享书单");
        host.settle(1000);
        assertEquals("分享书单已达上限（0个）", ShadowToast.getTextOfLatestToast());
        // Neither the title dialog nor the loading dialog stays open after the refusal.
        assertNull(host.find("分享书单-漫画"));
        assertNull("loading dialog closed", host.find("加载中..."));

        // The last share is used elsewhere while the dialogs are open: the server refuses to store it.
        ApiServer.shareLimits.put("alice", 1);
        host.step("click topbar_right_button1");
        host.step("click 分享书单");
        host.step("click 分享书单");
        host.settle(1000);
        // Uses up the one allowed share while the dialogs are open, so the later store request
        // meets the limit.
        ApiServer.addShareList("Qq1111", JSON.parseObject("{code:'Qq1111',title:'别处',username:'alice',isTemp:false}"), null);
        host.step("click 确定");
        host.step("click 确定");
        host.settle(1000);
        assertEquals("分享书单已达上限（1个）", ShadowToast.getTextOfLatestToast());
        assertNull("sharing dialog closed", host.find("分享中..."));
    }

    @Test
    public void itemOpensItsChapterPage() throws Exception {
        saveTwoComicsAndANovel();
        start();
        host.step("click 猫咪侦探社");
        ChapterFragment chapter = null;
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) collect(f, all);
        // If several ChapterFragments are visible, the last one found is kept.
        for (Fragment f : all) if (f instanceof ChapterFragment && f.isVisible()) chapter = (ChapterFragment) f;
        assertNotNull("chapter page shown", chapter);
        List<String> texts = new ArrayList<>();
        host.texts(chapter.getView(), texts);
        assertTrue(texts.toString(), texts.contains("猫咪侦探社"));
    }

    @Test
    public void importsABookListByShareCode() throws Exception {
        // A novel is already on the shelf, so the import must add to it rather than replace it.
        save(2001, "novel", 1, "少年游记", "第三章 雪", "连载中", 1);
        // The list holds one comic and one novel, each given by its source id and detail path.
        JSONArray items = JSON.parseArray("[{sourceId:1001,title:'星空物语',author:'林晓',detailUrl:'/comic-a/book/1'},"
                + "{sourceId:2001,title:'星河彼岸',author:'江月',detailUrl:'/novel/book/2'}]");
        ApiServer.addShareList("Ab12cd", JSON.parseObject("{code:'Ab12cd',title:'书单'}"), items);
        // A share link opens the app, which offers the list at once over the empty comic page.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("mycomic://share?code=Ab12cd")));
        assertNotNull(host.find("星空物语 - 林晓"));
        host.step("click 导入");
        host.settle(500);
        // Both entries count as imported, so the toast says 2.
        assertEquals("导入成功：2", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("星空物语"), stored(Comic.class));
        assertEquals(Arrays.asList("少年游记", "星河彼岸"), stored(Novel.class));
        assertEquals(Arrays.asList("星空物语"), titles());
        host.step("click 小说");
        // The newly imported novel is listed above the one read 1 minute ago.
        assertEquals(Arrays.asList("星河彼岸", "少年游记"), titles());
    }

    /** The server has forgotten the app's token: the import's call meets 601, is retried with a new token and shows the list. */
    @Test
    public void importIsRetriedAfterTheTokenRefresh() throws Exception {
        ApiServer.addShareList("Ef34gh", JSON.parseObject("{code:'Ef34gh',title:'书单'}"),
                JSON.parseArray("[{sourceId:1001,title:'星空物语',author:'林晓',detailUrl:'/comic-a/book/1'}]"));
        start();
        // Cleared after start, so the token the app already holds is no longer known to the
        // server.
        ApiServer.tokens.clear();
        host.step("click topbar_right_button1");
        host.step("click 导入书单");
        host.step("type qmui_dialog_edit_input Ef34gh");
        host.step("click 确定");
        host.settle(1000);
        assertNotNull(host.find("星空物语 - 林晓"));
        // Exactly one token exists afterwards, the one issued for the retry.
        assertEquals(1, ApiServer.tokens.size());
    }

    @Test
    public void importRefusesBadAndUnknownCodes() throws Exception {
        start();
        host.step("click topbar_right_button1");
        host.step("click 导入书单");
        // No settle is needed here because the format check happens before any request is sent.
        host.step("type qmui_dialog_edit_input abc");
        host.step("click 确定");
        assertEquals("书单链接格式有误！", ShadowToast.getTextOfLatestToast());
        host.step("click topbar_right_button1");
        host.step("click 导入书单");
        host.step("type qmui_dialog_edit_input Zz9999");
        host.step("click 确定");
        host.settle(1000);
        assertEquals("书单不存在", ShadowToast.getTextOfLatestToast());
        // Neither refusal may store anything.
        assertEquals(Collections.emptyList(), stored(Comic.class));
    }
}
