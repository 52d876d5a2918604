/*
 * Robolectric tests that drive the app from its launcher intent through a shared AppStart host,
 * against a local ApiServer started before each test. After each test the server is stopped and
 * its config cleared. One test checks that the start ends on MainActivity with its home fragment
 * visible. The other starts a fresh app and checks that the served data pack is downloaded and
 * reported as v1.0. It then serves a newer version and walks the dialogs through a failed fetch
 * and an import by address.
 */
package com.qc.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.MyHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.UpdateUtil;
import local.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    public final AppStart host = new AppStart();

    @Before
    public void server() throws Exception {
        ApiServer.start();
    }

    @After
    public void stop() {
        ApiServer.stop();
        // The next start loads the data file's config again.
        ApiServer.config.clear();
    }

    @Test
    public void startReachesHomeScreen() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
        // The failure message is the current activity's class name, so a failing run shows where
        // the start stopped.
        assertTrue(host.current().getClass().getName(), host.current() instanceof MainActivity);
        boolean home = false;
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            // The |= keeps home true once any fragment is a visible MyHomeFragment, whatever its
            // place in the list.
            home |= f instanceof MyHomeFragment && f.isVisible();
        }
        assertTrue("home fragment shown", home);
    }

    /** The data pack the data file names is downloaded once; a newer served one is offered on the shelf. */
    @Test
    public void firstStartDownloadsDataPackAndShelfOffersNewerOne() throws Exception {
        AppStart.freshApp();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
        File pack = new File(Data.getAppPath(), "MyComicLib.apk");
        int served = ApiServer.files.get("MyComicLib-v1.0.apk").length;
        assertEquals(served, pack.length());
        assertEquals("v1.0", UpdateUtil.getLocalApkVersion(host.current()));

        // Serving v1.1 after the v1.0 download is what makes the relaunch offer a newer pack.
        ApiServer.putConfig("SOURCE_LIB_VERSION_V2", "v1.1");
        host.step("click 确定");
        host.step("relaunch");
        assertFalse(ShadowToast.showedToast("获取数据包失败！"));
        host.step("click 确认");
        host.step("type qmui_dialog_edit_input 数据包");
        host.step("click 确定");
        assertEquals("获取数据包失败！", ShadowToast.getTextOfLatestToast());
        host.step("click topbar_right_button1");
        host.step("click 导入数据源包");
        // The address uses the api.base system property, or else ApiServer.DEFAULT_BASE, so it
        // reaches the same server.
        host.step("type qmui_dialog_edit_input " + System.getProperty("api.base", ApiServer.DEFAULT_BASE) + "/file/MyComicLib-v1.0.apk");
        // With the pack deleted first, the wait below passes only once the import has written all
        // served bytes again.
        assertTrue(pack.delete());
        host.step("click 确定");
        assertTrue(host.waitFor(() -> pack.length() == served, 3000));
    }
}
