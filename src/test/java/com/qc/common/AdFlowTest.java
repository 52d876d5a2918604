package com.qc.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.MyHomeFragment;
import com.qc.common.ui.fragment.NovelReaderFragment;
import com.qc.common.util.AppUtil;
import com.wuyou.wyk88.zmrj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AdLoader;
import app.core.MultiActionRunnable;
import local.server.ApiServer;
import the.one.base.util.SpUtil;
import the.one.base.widge.TheCheckBox;
import xin.mycomic.common.model.novel.Novel;
import xin.mycomic.common.model.novel.NovelInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The app's ad steps when the ad SDK has no ad to give (every request ends in "no fill"). */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    public final AppStart host = new AppStart();

    @Before
    public void server() throws Exception {
        StartEdgesTest.freshProcess();
        ApiServer.start();
    }

    @After
    public void stop() {
        ApiServer.stop();
        ApiServer.config.clear();
    }

    /** How many times the ad code logged this outcome. */
    public static int logged(String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdLoader.TAG)) {
            n += item.msg.equals(message) ? 1 : 0;
        }
        return n;
    }

    /**
     * MainActivity as the launcher leaves it (today's start recorded), without the 3 s splash and
     * its server init: the home page's "server not connected" notice is closed.
     */
    public MainActivity startMain() throws Exception {
        AppUtil.recordTodayTime("restart");
        Data.connectServer = false;
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.settle(2000);
        host.step("click 取消");
        return (MainActivity) host.current();
    }

    @Test
    public void splashAsksForAnAdAndGoesOnToTheHomeScreen() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
        assertEquals(1, logged(AdLoader.SPLASH_SLOT + ": no ad (no fill)"));
        assertTrue(host.current().getClass().getName(), host.current() instanceof MainActivity);
        // No ad was watched, so no splash-free day was granted.
        assertEquals(0L, SpUtil.getInstance().getLong("adSplashTime", 0L));
    }

    @Test
    public void refusedRewardOnTheAdPageFallsBackToItsMessage() throws Exception {
        startMain();
        host.step("click 观看广告");
        host.step("click btWatchAd");
        assertEquals(1, logged("TAG_REWARD_MONEY: no ad (no fill)"));
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SpUtil.getInstance().getInt("watchAdDailyCount", 0));
    }

    /** A novel reader opened over the home page; without the content server its chapter load is refused. */
    public NovelReaderFragment openNovelReader() throws Exception {
        MainActivity main = startMain();
        Novel novel = new Novel();
        novel.setTitle("少年游记");
        NovelInfo info = new NovelInfo(2001, "少年游记", "苏远", "", "", "");
        info.setChapterInfoList(new ArrayList<>());
        novel.setInfo(info);
        Data.contentType = 2;
        Data.putExtra("MAP_ENTITY", novel);
        MyHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHomeFragment) home = (MyHomeFragment) f;
        }
        NovelReaderFragment reader = new NovelReaderFragment();
        home.startFragment(reader);
        host.settle(1000);
        return reader;
    }

    @Test
    public void readerBannerFindsNoneAndIsRequestedAgain() throws Exception {
        SettingEnum.AD_NOVEL_SHOW.setValue(1);
        NovelReaderFragment reader = openNovelReader();
        // The first chapter load (here: refused) turns the banner on: asked for at once, none found.
        assertTrue(reader.bannerEnabled);
        assertEquals(1, logged(AdLoader.BANNER_SLOT + ": no ad"));
        // Asked for again 10 s later; the reader stays, its banner container empty.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2, logged(AdLoader.BANNER_SLOT + ": no ad"));
        assertTrue(reader.isVisible());
        assertEquals(0, reader.bannerContainer.getChildCount());
    }

    @Test
    public void readerInterstitialFindsNoneAndIsScheduledAgain() throws Exception {
        SettingEnum.AD_NOVEL_SHOW.setValue(2);
        NovelReaderFragment reader = openNovelReader();
        // The first chapter load (here: refused) turns the interstitial mode on.
        assertTrue(reader.interAdEnabled);
        // What the reader's handler runs 30 s later: an interstitial request, none found.
        new MultiActionRunnable(reader, 12).run();
        host.settle(300);
        assertEquals(1, logged(AdLoader.INTER_SLOT + ": no ad"));
        assertTrue(reader.isVisible());
        assertTrue(reader.interAdEnabled);
    }

    @Test
    public void useTimeDialogOffersTheAdAndTheSkipPurchaseNeitherGrantsTime() throws Exception {
        JSONObject ad = new JSONObject();
        ad.put("money", 5);
        ApiServer.putConfig("ad", ad);
        // The use-time ad once a day, at the first start.
        SettingEnum.AD_APP_TIME_SHOW.setValue(2);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
        MainActivity main = (MainActivity) host.current();
        // The use-time check runs 10 s after the start.
        host.settle(10500);
        Dialog limit = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        host.texts(limit.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.get(0).startsWith("温馨提示") && texts.contains("跳过(消耗漫币)") && texts.contains("观看广告"));
        host.step("click 观看广告");
        Dialog orElse = ShadowDialog.getLatestDialog();
        assertNotSame(limit, orElse);
        assertTrue("the else-branch dialog", orElse.isShowing());
        assertEquals(1, logged("TAG_REWARD_TIME: no ad (no fill)"));

        // Its second action closes it and allows the next offer.
        buttons(orElse.getWindow().getDecorView()).get(1).performClick();
        host.settle(300);
        MainActivity.showTimeLimitDialog(main);
        host.settle(300);
        host.step("click 跳过(消耗漫币)");
        host.settle(1000);
        // The purchase is refused by the server (no one is signed in), then the reward ad is offered: none either.
        assertTrue(ShadowToast.showedToast("请先登录！"));
        assertEquals(2, logged("TAG_REWARD_TIME: no ad (no fill)"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("no time was granted", "", SpUtil.getInstance().getString("appTimeToday", ""));
    }

    @Test
    public void adSettingsDialogStoresTheChosenBox() throws Exception {
        startMain();
        host.step("click 观看广告");
        host.step("click 广告设置");
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(1, (int) SettingEnum.AD_NOVEL_SHOW.value());
        host.step("click 插屏广告（每隔一段时间弹出）");
        assertEquals(2, (int) SettingEnum.AD_NOVEL_SHOW.value());
        host.step("click 确认");
        assertFalse(settings.isShowing());
        // Opened again, the dialog shows the stored choice.
        host.step("click 广告设置");
        View item2 = ShadowDialog.getLatestDialog().findViewById(androidx.core.R.id.item2);
        assertFalse(((TheCheckBox) item2.findViewById(R.id.cb1)).isCheck());
        assertTrue(((TheCheckBox) item2.findViewById(R.id.cb2)).isCheck());
    }

    public static List<Button> buttons(View v) {
        List<Button> out = new ArrayList<>();
        if (v instanceof Button) out.add((Button) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(buttons(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
