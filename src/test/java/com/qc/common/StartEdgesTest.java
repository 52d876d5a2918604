/*
 * Tests the start-up edge paths: copying the shelf and settings from a legacy app through its
 * content provider, shifting the source ids of an older shelf, the crash screen and its report,
 * share links routed through the launcher, and the components this app exports for a later
 * version. Before each test, freshProcess clears the static caches that Robolectric keeps between
 * tests, and then the ApiServer starts. The legacy app is registered in Robolectric's package
 * manager with LegacyProvider, which serves a comic.db and a settings row that installLegacyApp
 * prepares. Tests then launch through LauncherActivity and check the activity reached, the shown
 * texts, the settings and the server's records.
 */
package com.qc.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.AdActivity;
import com.qc.common.ui.activity.CrashActivity;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.activity.TransparentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.ChapterHelper;
import app.core.LegacyAppMigrator;
import local.server.ApiServer;
import the.one.base.util.SpUtil;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.comic.ComicInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Migration from the legacy app, the crash screen, share links. */
@RunWith(RobolectricTestRunner.class)
public class StartEdgesTest {

    /**
     * The legacy package name, used as its provider's authority as well.
     */
    public static final String LEGACY = "com.lianjiangshangquan.waimai.mycomic";
    /**
     * This app's package name; its own provider's authority and the component lookups use the same
     * string.
     */
    public static final String OWN = "com.wuyou.wyk88.zmrj";

    public final AppStart host = new AppStart();

    @Before
    public void server() throws Exception {
        // The caches are reset before the server starts and before any launch, so the app reloads
        // its settings and shelf from storage.
        freshProcess();
        ApiServer.start();
    }

    /**
     * Robolectric keeps the app's static caches from test to test; a new process starts without
     * them: the settings singleton (SpUtil) and the shelf cache (ChapterHelper).
     */
    public static void freshProcess() throws Exception {
        // Clearing the singleton forces the settings to be read again on next use.
        SpUtil.sInstance = null;
        // The private static flag is set through reflection because ChapterHelper does not reset
        // it itself; false makes the shelf load from the database again.
        Field loaded = ChapterHelper.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
    }

    @After
    public void stop() {
        ApiServer.stop();
        // Reports and all share lists are cleared, so counts such as the single crash report start
        // from zero in every test.
        ApiServer.reports.clear();
        ApiServer.shareLists.clear();
    }

    /** The legacy app's provider: its comic.db and its settings, as the legacy app serves them. */
    public static class LegacyProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance; the test fills these fields
         * before the app queries it.
         */
        public static File database;
        public static String settings;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only the path "/database" is served; any other path throws FileNotFoundException.
            if (!"/database".equals(uri.getPath())) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(database, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI, projection and selection, and returns one row with one "data"
            // column that holds the settings JSON.
            MatrixCursor cursor = new MatrixCursor(new String[]{"data"});
            cursor.addRow(new Object[]{settings});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Installs the legacy app (version v1.10, code 426) with its provider, serving a comic.db made
     * here with the app's own tables: one comic on the shelf, under the legacy source id 1.
     */
    public void installLegacyApp() throws Exception {
        // LitePal is initialized on this app's own comic.db so the comic and its info are written
        // with the app's own tables.
        android.app.Application app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        Comic comic = new Comic();
        comic.setTitle("旧版书架漫画");
        comic.setAuthor("旧作者");
        // Source id 1 is a legacy id; migration is expected to shift it into the per-type range.
        comic.setSourceId(1);
        comic.setStatus(1);
        comic.save();
        new ComicInfo(1, "旧版书架漫画", "旧作者", "https://legacy.example/c/1", "", "", "").save();
        // Initialized a second time before the file is moved away, and the rename must succeed, so
        // the app starts with no shelf of its own and only the legacy copy holds the comic.
        LitePal.initialize(app);
        File legacyDb = new File(app.getCacheDir(), "legacy/comic.db");
        legacyDb.getParentFile().mkdirs();
        assertTrue(app.getDatabasePath("comic.db").renameTo(legacyDb));
        // Deletes the leftover SQLite journal of the moved database so it cannot be paired with a
        // new comic.db.
        new File(app.getDatabasePath("comic.db").getPath() + "-journal").delete();
        LegacyProvider.database = legacyDb;
        // AD_NOVEL_SHOW is 2 here, not the 1 that the declined test sees, so a copy of the
        // settings shows up in the value.
        LegacyProvider.settings = "{\"AD_NOVEL_SHOW\":2}";

        ProviderInfo provider = new ProviderInfo();
        provider.authority = LEGACY;
        provider.packageName = LEGACY;
        provider.name = LegacyProvider.class.getName();
        provider.exported = true;
        PackageInfo legacy = new PackageInfo();
        legacy.packageName = LEGACY;
        legacy.versionCode = 426;
        legacy.versionName = "v1.10.3";
        legacy.applicationInfo = new ApplicationInfo();
        legacy.applicationInfo.packageName = LEGACY;
        provider.applicationInfo = legacy.applicationInfo;
        // The provider is listed in the package, so resolution by authority finds it.
        legacy.providers = new ProviderInfo[]{provider};
        shadowOf(app.getPackageManager()).installPackage(legacy);
        // Builds the provider with this ProviderInfo, which binds it to the legacy authority.
        Robolectric.buildContentProvider(LegacyProvider.class).create(provider);
    }

    public void launch() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void legacyDataOfferAcceptedCopiesShelfAndSettings() throws Exception {
        installLegacyApp();
        assertTrue(LegacyAppMigrator.isLegacyAppInstalled(RuntimeEnvironment.getApplication()));
        launch();
        // The migration offer is asked on AdActivity, before the home screen.
        assertTrue(host.current() instanceof AdActivity);
        assertNotNull(host.find("检测到旧版APP，是否进行数据迁移？"));
        host.step("click 确认");
        host.settle(5000);
        assertTrue(host.current() instanceof MainActivity);
        // The legacy settings were copied over.
        assertEquals(2, (int) SettingEnum.AD_NOVEL_SHOW.value());
        assertNotNull("the legacy shelf on the home screen", host.find("旧版书架漫画"));

        // This app's own provider now serves the copied data to a later version, and nothing else.
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Own provider, "settings" path: it must return the copied settings in its first column.
        try (Cursor c = resolver.query(Uri.parse("content://" + OWN + "/settings"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(2, JSONObject.parseObject(c.getString(0)).getIntValue("AD_NOVEL_SHOW"));
        }
        // (Not closed: closing a descriptor fails under Robolectric on JDK 17.)
        ParcelFileDescriptor db = resolver.openFileDescriptor(Uri.parse("content://" + OWN + "/database"), "r");
        // The served database has the same size as the legacy file.
        assertEquals(LegacyProvider.database.length(), db.getStatSize());
        try {
            // Any path other than the database must throw FileNotFoundException.
            resolver.openFileDescriptor(Uri.parse("content://" + OWN + "/database2"), "r");
            fail("only the database is served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void olderShelfShiftsItsSourceIdsAndKeepsTheChosenSource() throws Exception {
        // A shelf stored before the per-type source ids: one comic read from the second of its two sources.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        Comic comic = new Comic();
        comic.setTitle("旧版书架漫画");
        comic.setAuthor("旧作者");
        comic.setSourceId(2);
        comic.setStatus(1);
        comic.save();
        new ComicInfo(1, "旧版书架漫画", "旧作者", "https://legacy.example/c/1", "", "", "").save();
        new ComicInfo(2, "旧版书架漫画", "旧作者", "https://legacy.example/c/2", "", "", "").save();
        launch();
        host.settle(5000);
        assertNotNull(host.find("旧版书架漫画"));
        // Comic source ids start at 1001 in the per-type numbering, so the stored source id 2
        // becomes 1002.
        assertEquals(1002, ChapterHelper.getEntities().get(0).getSourceId());
    }

    @Test
    public void legacyDataOfferDeclinedThenAcceptedAtHome() throws Exception {
        installLegacyApp();
        launch();
        // Declining still reaches the home screen, but without the shelf, and AD_NOVEL_SHOW stays
        // at 1.
        host.step("click 取消");
        host.settle(5000);
        assertTrue(host.current() instanceof MainActivity);
        assertNull(host.find("旧版书架漫画"));
        assertEquals(1, (int) SettingEnum.AD_NOVEL_SHOW.value());
        // The home screen asks once more while its shelf is empty; accepted, the app restarts with the legacy shelf.
        host.step("click 确认");
        host.settle(5000);
        assertTrue(host.current() instanceof MainActivity);
        assertNotNull(host.find("旧版书架漫画"));
        assertEquals(2, (int) SettingEnum.AD_NOVEL_SHOW.value());
    }

    @Test
    public void crashOpensCrashScreenWhichReportsAndRestarts() throws Exception {
        launch();
        host.settle(5000);
        // Thrown on the main thread, as the anti-piracy check's end is.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            // Posted to the main looper so the exception is thrown on the main thread rather than
            // in the test.
            throw new IllegalStateException("boom on the main thread");
        });
        host.settle(1000);
        assertTrue(host.current().getClass().getName(), host.current() instanceof CrashActivity);
        assertNotNull(host.find("重启应用"));
        // The report reached the server, with the error id the screen shows.
        assertEquals(1, ApiServer.reports.size());
        String report = ApiServer.reports.get(0).getString("message");
        assertTrue(report, report.contains("IllegalStateException: boom on the main thread"));
        // The report carries the same error id that the crash screen keeps in errorId.
        assertTrue(report, report.contains(((CrashActivity) host.current()).errorId));

        CrashActivity crash = (CrashActivity) host.current();
        host.step("click 重启应用");
        // The launcher starts again (and moves on to the splash at once).
        assertTrue(crash.isFinishing());
        assertTrue(host.current().getClass().getName(), host.current() instanceof AdActivity);
    }

    /**
     * Builds a one-item share list with only a title and an author, which is enough for the import
     * offer to show "title - author".
     */
    public static JSONArray list(String title, String author) {
        JSONObject info = new JSONObject();
        info.put("title", title);
        info.put("author", author);
        JSONArray infos = new JSONArray();
        infos.add(info);
        return infos;
    }

    /** The texts of the dialogs shown now (the import offer among them). */
    public List<String> importOffer() {
        List<String> texts = new ArrayList<>();
        // Shown dialogs include ones already dismissed, so only those still showing are read.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) host.texts(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    @Test
    public void shareLinksKeepTheCodeForTheHomeScreen() throws Exception {
        // Codes containing an underscore are accepted as share codes.
        ApiServer.addShareList("Ab12_9", new JSONObject(), list("少年游记", "苏远"));
        ApiServer.addShareList("Cd34_5", new JSONObject(), list("星河彼岸", "江月"));
        // Both link forms open the launcher.
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both link forms must resolve to LauncherActivity through the app's intent filters; each
        // link is passed as the assertion message.
        for (String link : new String[]{"mycomic://share?code=Ab12_9", "https://api.reader.example/s?code=Ab12_9"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(link, LauncherActivity.class.getName(), pm.resolveActivity(view, 0).activityInfo.name);
        }

        // A web link starts the app: the code waits in Data.lastName until the home screen resumes.
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.reader.example/s?code=Ab12_9"))
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        // The code is stored at launch, before the start continues to the home screen.
        assertEquals("Ab12_9", Data.lastName);
        host.settle(5000);
        assertTrue(host.current() instanceof MainActivity);
        // The home screen clears the code once it has used it, so the offer is made only once.
        assertNull(Data.lastName);
        assertTrue(importOffer().toString(), importOffer().contains("少年游记 - 苏远"));

        // An app link while the app runs: the launcher keeps the code and closes, MainActivity resumes.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        // The top activity is paused and stopped, as happens when another app opens a link.
        host.stack.peek().pause().stop();
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("mycomic://share?code=Cd34_5"))
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        host.settle(1000);
        assertTrue(host.current() instanceof MainActivity);
        assertNull(Data.lastName);
        assertTrue(importOffer().toString(), importOffer().contains("星河彼岸 - 江月"));
    }

    @Test
    public void transparentActivityClosesAtOnce() throws Exception {
        // The activity finishes in onCreate, before showing anything.
        assertTrue(Robolectric.buildActivity(TransparentActivity.class).create().get().isFinishing());
        // It and the provider are there for other apps signed as this one.
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ProviderInfo provider = pm.resolveContentProvider(OWN, 0);
        android.content.pm.ActivityInfo wake = pm.getActivityInfo(new android.content.ComponentName(OWN, TransparentActivity.class.getName()), 0);
        // The provider and the transparent activity are both exported, under the same read
        // permission.
        assertTrue(provider.exported && wake.exported);
        assertEquals("com.qc.common.permission.MIGRATION", provider.readPermission);
        assertEquals(provider.readPermission, wake.permission);
        // The permission has signature protection, so only apps signed with the same key can hold
        // it.
        assertEquals(android.content.pm.PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(wake.permission, 0).getProtection());
    }
}
