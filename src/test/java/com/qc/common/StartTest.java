package com.qc.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.MyHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import local.server.ApiServer;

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
    }

    @Test
    public void startReachesHomeScreen() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
        assertTrue(host.current().getClass().getName(), host.current() instanceof MainActivity);
        boolean home = false;
        for (Fragment f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            home |= f instanceof MyHomeFragment && f.isVisible();
        }
        assertTrue("home fragment shown", home);
    }
}
