package com.qc.common.ui.fragment;

import android.content.Intent;
import android.widget.CheckBox;

import com.qc.common.AppStart;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.ChapterHelper;
import app.core.DatabaseMaintenance;
import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The source page (我的 → 数据源配置) and the shelf's source choice, with SourceRegistry following them. */
@RunWith(RobolectricTestRunner.class)
public class SourceSettingTest {

    public AppStart host = new AppStart();

    @Before
    public void start() throws Exception {
        ApiServer.start();
        ContentServer.start();
        // The launcher's mark of today's start (MainActivity otherwise restarts the app from it).
        AppUtil.recordTodayTime("restart");
        SourceRegistry.reloadAll();
    }

    @After
    public void stop() {
        AppStart.enableAllSources();
        ContentServer.stop();
        ApiServer.stop();
    }

    /** The home screen, its 我的 tab, then 数据源配置. */
    private void openSourcePage() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.settle(500);
        host.step("click 我的");
        host.step("click 数据源配置");
    }

    private CheckBox switchOf(String title) {
        return ((QMUICommonListItemView) host.find(title)).getSwitch();
    }

    private static List<Integer> ids(List<Source> sources) {
        List<Integer> ids = new ArrayList<>();
        for (Source source : sources) ids.add(source.getSourceId());
        return ids;
    }

    @Test
    public void switchedOffSourceIsLeftOutAndStaysOffAfterARestart() throws Exception {
        openSourcePage();
        host.step("click 【1002】本地漫画乙");
        assertEquals("1002", SettingEnum.COMIC_SOURCE_CLOSE.value());
        assertEquals(Arrays.asList(1001), ids(SourceRegistry.getSourcesByType(1)));

        // A restart: the registry loaded afresh with the stored choice applied, as the start does,
        // and the page opened again.
        SourceRegistry.reloadAll();
        assertEquals(Arrays.asList(1001), ids(SourceRegistry.getSourcesByType(1)));
        host = new AppStart();
        openSourcePage();
        assertFalse(switchOf("【1002】本地漫画乙").isChecked());

        host.step("click 【1002】本地漫画乙");
        assertEquals("-", SettingEnum.COMIC_SOURCE_CLOSE.value());
        assertEquals(Arrays.asList(1001, 1002), ids(SourceRegistry.getSourcesByType(1)));
    }

    @Test
    public void quickTogglesLeaveEverySwitchEnabled() throws Exception {
        openSourcePage();
        // Two switches within the page's 150 ms wait before it applies the choice.
        switchOf("【1001】本地漫画甲").performClick();
        switchOf("【2001】本地小说").performClick();
        host.settle(300);
        assertTrue(switchOf("【1001】本地漫画甲").isEnabled());
        assertTrue(switchOf("【2001】本地小说").isEnabled());
        assertEquals(Arrays.asList(1002), ids(SourceRegistry.getSourcesByType(1)));
        assertTrue(SourceRegistry.getSourcesByType(2).isEmpty());
    }

    /** The first search result of the source for the word, asked of the content server. */
    private static EntityInfo found(int sourceId, String word) {
        Source source = SourceRegistry.getSourceById(sourceId);
        return source.getInfoList(AppStart.fetch(source, Source.SEARCH, source.getSearchRequest(word))).get(0);
    }

    /** The comic of this title on the shelf. */
    private static Entity shelved(String title) {
        for (Entity e : ChapterHelper.getEntities(1, 1)) {
            if (title.equals(e.getTitle())) return e;
        }
        return null;
    }

    @Test
    public void shelfItemSwitchesToAnotherSource() throws Exception {
        // 星空物语 on the shelf, found on both comic sources, read from 本地漫画甲.
        ChapterHelper.refresh();
        Entity entity = SourceRegistry.createEntity(found(1001, "星空物语"));
        ChapterHelper.addInfo(entity, found(1002, "星空物语"));
        entity.setStatus(1);
        ChapterHelper.updateEntity(entity);
        DatabaseMaintenance.saveEntityByMode(entity, 2);
        try {
            // The whole start, which loads the shelf.
            host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                    .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            host.settle(5000);
            host.find("星空物语").performLongClick();
            host.settle(300);
            host.step("click 2、切换数据源");
            host.step("click 本地漫画乙：星空物语（5）");
            // Stored on 本地漫画乙: the shelf read again from the database has it so.
            ChapterHelper.refresh();
            assertEquals(1002, shelved("星空物语").getSourceId());
        } finally {
            DatabaseMaintenance.deleteEntity(shelved("星空物语"));
            ChapterHelper.refresh();
        }
    }
}
