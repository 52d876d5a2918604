/*
 * Exercises the pages behind the home screen's 我的 tab through an AppStart host against ApiServer,
 * which is started before each test and stopped after it. home launches LauncherActivity and opens
 * the tab; register walks the sign-up form and reads the mailed code from ApiServer.mailCode, so
 * most tests begin with a signed-in user. Checks read the shown fragments' views, the latest
 * toast, SettingEnum and ConfigStore values, and the server's users, shares, files, reports and
 * outbox. Some tests put state in place directly, with LitePal saves, ApiServer.addShare or
 * putRelease, before the UI reads it.
 */
package com.qc.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.PersonAdFragment;
import com.qc.common.ui.fragment.PersonDBFragment;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.PersonInfoFragment;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.PersonThemeFragment;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.AppGlobals;
import app.core.AppRestarter;
import app.core.AppUtils;
import app.core.ConfigStore;
import app.core.DatabaseMaintenance;
import app.core.MultiActionRunnable;
import app.core.SkinHelper2;
import app.core.ThemeColors;
import app.core.UserRole;
import local.server.ApiServer;
import xin.mycomic.common.model.comic.Comic;
import xin.mycomic.common.model.comic.ComicInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person pages: each job from the home screen's 我的 tab, against the API server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPagesTest {

    /**
     * Each test gets its own host, so steps of one test never act on another's activity.
     */
    public final AppStart host = new AppStart();

    @Before
    public void server() throws Exception {
        // The app is reset before the server starts, so each test begins without a signed-in user
        // or saved settings.
        AppStart.freshApp();
        ApiServer.start();
    }

    @After
    public void stop() {
        ApiServer.stop();
    }

    /** Starts the app as the launcher would and opens the 我的 tab. */
    void home() throws Exception {
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Five seconds lets the launcher reach the home screen before the tab click.
        host.settle(5000);
        host.step("click 我的");
    }

    void steps(String... lines) throws Exception {
        for (String line : lines) {
            // Lines run in order, each one host step command.
            host.step(line);
        }
    }

    String toast() {
        // Only the most recent toast is kept, so an earlier message is gone once another appears;
        // the coin test resets before each wait for that reason.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers from the person header with the code the server mailed. */
    void register(String username, String nickname, String email) throws Exception {
        // Fields are named by their hints, and the password and its confirmation must match for
        // the form to go on to the code step.
        steps("click 未登录", "click 没有账号？去注册", "type 用户名 " + username, "type 密码 secret1",
                "type 确认密码 secret1", "type 昵称（选填） " + nickname, "type 邮箱 " + email, "click 发送验证码");
        // The code is sent on the server's side after the click, so it is read only once the
        // server has recorded one for this email.
        host.waitFor(() -> ApiServer.mailCode(email) != null, 3000);
        steps("type 邮箱验证码 " + ApiServer.mailCode(email), "click 注册");
        // Registration is done once the login page is no longer shown.
        host.waitFor(() -> host.shown(LoginFragment.class) == null, 3000);
    }

    static void saveComic(String title) {
        // A Comic and a ComicInfo with the same title and source 1001 form a pair; the database
        // test counts infos with no such pair apart from these.
        Comic comic = new Comic();
        comic.setTitle(title);
        comic.setSourceId(1001);
        comic.save();
        ComicInfo info = new ComicInfo();
        info.setTitle(title);
        info.setSourceId(1001);
        info.setDetailUrl("/comic-a/book/1");
        info.save();
    }

    @Test
    public void accountRegisterLogoutRefusedLoginsLogin() throws Exception {
        home();
        register("alice01", "Alice", "alice@example.com");
        PersonFragment person = host.shown(PersonFragment.class);
        // The header shows the nickname, while the setting keeps the username used to sign in.
        assertEquals("Alice", person.userInfoView.getText().toString());
        assertEquals("alice01", SettingEnum.API_USERNAME.value());

        steps("click Alice", "click 退出登录");
        // Logging out removes the stored user and blanks the saved password.
        assertNull(ConfigStore.getJson("user", null));
        assertEquals("", SettingEnum.API_PASSWORD.value());
        assertEquals("未登录", person.userInfoView.getText().toString());

        // An empty password is refused by the page, a wrong one by the server.
        steps("click 未登录", "type 用户名 alice01", "click 登录");
        assertNotNull(host.shown(LoginFragment.class));
        steps("type 密码 wrongpw", "click 登录");
        host.waitFor(() -> "用户名或密码错误！".equals(toast()), 3000);
        assertEquals("用户名或密码错误！", toast());
        assertNotNull(host.shown(LoginFragment.class));
        assertNull(ConfigStore.getJson("user", null));

        // The password field is found by the text it now holds, wrongpw, and set to the right
        // password.
        steps("type wrongpw secret1", "click 登录");
        host.waitFor(() -> host.shown(LoginFragment.class) == null, 3000);
        assertEquals("Alice", person.userInfoView.getText().toString());
    }

    @Test
    public void accountPasswordResetByMailedCode() throws Exception {
        home();
        register("bobby01", "Bob", "bob@example.com");
        steps("click Bob", "click 退出登录", "click 未登录", "click 忘记密码", "type 请输入注册邮箱 bob@example.com", "click 确定");
        host.waitFor(() -> ApiServer.mailCode("bob@example.com") != null, 3000);
        String code = ApiServer.mailCode("bob@example.com");
        // The last mail in the outbox carries the reset code in its text.
        assertTrue(ApiServer.outbox.get(ApiServer.outbox.size() - 1).getString("text").contains(code));

        // The mailed code stands for the password until the password is changed with it.
        steps("type 用户名 bobby01", "type 密码 " + code, "click 登录");
        host.waitFor(() -> host.shown(LoginFragment.class) == null, 3000);
        // All three fields of the change-password form share the hint 长度为5-40字符 and are typed in
        // order: current (the mailed code), new, confirmation.
        steps("click Bob", "click 个人信息", "click 修改密码", "type 长度为5-40字符 " + code,
                "type 长度为5-40字符 newpass1", "type 长度为5-40字符 newpass1", "click 确认修改");
        host.waitFor(() -> "newpass1".equals(SettingEnum.API_PASSWORD.value()), 3000);
        assertEquals("newpass1", SettingEnum.API_PASSWORD.value());
        // Changing the password with the code clears the code on the server.
        assertNull(ApiServer.mailCode("bob@example.com"));
    }

    @Test
    public void infoPageRenamesAndUploadsPickedIcon() throws Exception {
        home();
        register("carol01", "Carol", "carol@example.com");
        steps("click Carol", "click 个人信息");
        PersonInfoFragment info = host.shown(PersonInfoFragment.class);
        // v12 and v14 hold the username and email the registration sent.
        assertEquals("carol01", info.v12.getDetailText().toString());
        assertEquals("carol@example.com", info.v14.getDetailText().toString());

        steps("click 昵称", "type Carol Caroline", "click 确定");
        host.waitFor(() -> "Caroline".equals(info.v13.getDetailText().toString()), 3000);
        assertEquals("Caroline", info.v13.getDetailText().toString());
        // The rename reaches the server's user record, not only the page.
        assertEquals("Caroline", ApiServer.users.get("carol01").getString("nickname"));

        // A picture put on the device (the example steps' one) is chosen in the picker and uploaded.
        steps("picture steps-avatar.png", "click 头像");
        host.waitFor(() -> host.find("btnCheck") != null, 3000);
        steps("click btnCheck", "click picture_tv_ok");
        host.waitFor(() -> ApiServer.users.get("carol01").getString("icon") != null, 3000);
        // The uploaded file's byte count must equal the local picture's, so the picked file
        // arrives whole.
        assertEquals(new File("steps-avatar.png").length(), ApiServer.files.get(ApiServer.users.get("carol01").getString("icon")).length);

        // The auto-tip switch row opens no splash choice; the splash row does and keeps its choice.
        steps("click 是否开启激活码自动提示");
        assertNull(host.find("选择开屏广告方式"));
        steps("click 开屏广告");
        assertNotNull(host.find("选择开屏广告方式"));
        steps("click 视频广告（观看后24小时内免去开屏广告）");
        // Choosing the video option stores 2 and shows the option's text on the row.
        assertEquals(2, (int) SettingEnum.AD_SPLASH_SHOW.value());
        assertEquals("视频广告（观看后24小时内免去开屏广告）", info.v32.getDetailText().toString());
    }

    @Test
    public void shareListsListDeleteAndLink() throws Exception {
        home();
        register("dave001", "Dave", "dave@example.com");
        JSONArray books = new JSONArray();
        books.add(new JSONObject().fluentPut("title", "甲").fluentPut("sourceId", 1001));
        // addShare returns the share's code; the last argument true files a list under temporary
        // lists, which is why the second one lands in tempShareLists.
        String code = ApiServer.addShare("dave001", "周末书单", "轻松", books, false);
        ApiServer.addShare("dave001", "临时书单", "", books, true);
        // Another user's list must not show, which keeps both counts at 1.
        ApiServer.addShare("someone", "别人的书单", "", books, false);
        steps("click 书单分享管理");
        PersonShareFragment page = host.shown(PersonShareFragment.class);
        host.waitFor(() -> page.myShareLists.size() + page.tempShareLists.size() > 0, 3000);
        assertEquals(1, page.myShareLists.size());
        assertEquals(1, page.tempShareLists.size());

        steps("click 周末书单");
        // The 访问网址 view is clicked directly, and the activity it starts is read back from
        // Robolectric's record of started activities.
        host.find("访问网址").performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The opened link ends with the code returned by addShare.
        assertEquals("https://api.reader.example/share?code=" + code, view.getDataString());

        steps("click 周末书单", "click 删除信息", "click 删除");
        host.waitFor(() -> page.myShareLists.isEmpty(), 3000);
        // Deleting removes the list from the server as well as from the page.
        assertFalse(ApiServer.shareLists.containsKey(code));
        assertTrue(page.myShareLists.isEmpty());
    }

    @Test
    public void themeDarkSkinAppliedDiyColoursOnlyForVip() throws Exception {
        home();
        register("erin001", "Erin", "erin@example.com");
        // 经典蓝 opens the skin choices, and the dark variant is stored as skin index 2.
        steps("click 主题设置", "click 经典蓝", "click 经典蓝（暗色）");
        PersonThemeFragment page = host.shown(PersonThemeFragment.class);
        assertTrue(SkinHelper2.isDarkSkin());
        assertEquals(2, (int) SettingEnum.SKIN_INDEX.value());
        assertEquals("经典蓝（暗色）", page.v11.getDetailText().toString());
        int background = ((ColorDrawable) page.mRootView.getBackground()).getColor();
        // Red and blue both below 0x60 count as a dark background without fixing its exact colour.
        assertTrue(Integer.toHexString(background), Color.red(background) < 0x60 && Color.blue(background) < 0x60);

        // DIY colours are a VIP right: refused for a plain user.
        String mainBackground = ThemeColors.diyColors.getString("main_bg");
        steps("click 主背景");
        assertEquals("VIP专属特权！", toast());
        assertNull(host.find("黑色"));
        assertEquals(mainBackground, ThemeColors.diyColors.getString("main_bg"));

        // Only test code makes a user VIP.
        ConfigStore.getJson("user", null).put("role", UserRole.VIP);
        // The page holds its own userInfo, so it is reloaded after the role change to see VIP.
        page.userInfo = ConfigStore.getJson("user", null);
        steps("click 启用自定义样式", "click 主背景", "click 黑色");
        assertTrue((Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value());
        assertEquals("TYPE_BLACK", ThemeColors.diyColors.getString("main_bg"));
        // The DIY colour reaches the page background at once, as solid black.
        assertEquals(Color.BLACK, ((ColorDrawable) page.mRootView.getBackground()).getColor());

        // No longer VIP, the user picks another skin: the custom style goes off, switch included.
        page.userInfo.put("role", UserRole.USER);
        steps("click 经典蓝（暗色）", "click 玫瑰粉");
        assertFalse((Boolean) SettingEnum.IS_SKIN_DIY_OPEN.value());
        assertFalse(page.v21.getSwitch().isChecked());
    }

    /** A dark skin reaches the open pages, texts included, and the pages of a relaunch. */
    @Test
    public void darkSkinColoursPagesAndTextsAndSurvivesRelaunch() throws Exception {
        home();
        steps("click 主题设置", "click 经典蓝", "click 经典蓝（暗色）", "back");
        // Light grey text on the person page after going back shows the dark skin reached pages
        // already open.
        assertEquals(0xFFE0E0E0, host.shown(PersonFragment.class).v21.getTextView().getCurrentTextColor());

        // A relaunch must bring back the dark background and light text from the saved skin.
        steps("relaunch");
        assertEquals(0xFF121212, ((ColorDrawable) host.shown(ShelfFragment.class).mRootView.getBackground()).getColor());
        assertEquals(0xFFE0E0E0, host.shown(ShelfItemFragment.class).mStatusText.getCurrentTextColor());
    }

    @Test
    public void databasePageStatisticsCleanAndRebuild() throws Exception {
        home();
        // The database is set up before the LitePal saves below.
        DatabaseMaintenance.ensureDatabase();
        saveComic("留下的漫画");
        // An info with no source and no matching Comic, which the clean-up is expected to remove.
        ComicInfo orphan = new ComicInfo();
        orphan.setTitle("无主信息");
        orphan.save();
        steps("click 数据库管理");
        PersonDBFragment page = host.shown(PersonDBFragment.class);
        host.waitFor(() -> page.comicRecordItem.getDetailText().toString().startsWith("1 "), 3000);
        // One comic and two infos: the saved pair's info plus the orphan.
        assertEquals("1 条（Info 2 条）", page.comicRecordItem.getDetailText().toString());

        steps("click 一键清理", "click 确定");
        // Cleaning keeps the comic and its info and drops the orphan, leaving one of each.
        host.waitFor(() -> "1 条（Info 1 条）".equals(page.comicRecordItem.getDetailText().toString()), 3000);
        assertEquals("1 条（Info 1 条）", page.comicRecordItem.getDetailText().toString());

        // The rebuild asks for two confirmations; afterwards the one comic and its info must still
        // be in their tables.
        steps("click 重建全部表", "click 确定", "click 确定");
        host.waitFor(() -> page.mLoadingDialog == null || !page.mLoadingDialog.isShowing(), 3000);
        assertEquals(1, DatabaseMaintenance.countRows("comic"));
        assertEquals(1, DatabaseMaintenance.countRows("comicinfo"));
    }

    /**
     * The backup reminder's exact text, used to find the dialog on the person page.
     */
    static final String REMINDER = "检测到账号暂无备份数据，后续卸载软件将导致当前数据丢失，是否前往备份数据？";

    @Test
    public void shelfBackupRestoreAndBackupReminder() throws Exception {
        home();
        register("frank01", "Frank", "frank@example.com");
        saveComic("备份的漫画");
        steps("click 数据备份", "click 确定");
        // The backup writes a non-empty file at the first backup path.
        assertTrue(new File(Data.getBackupDbPaths()[0]).length() > 0);

        // Comics are deleted straight from the database so that only the restore can bring the row
        // back.
        LitePal.deleteAll(Comic.class);
        assertEquals(0, DatabaseMaintenance.countRows("comic"));
        steps("click 数据恢复", "click 确定");
        // The restore restarts the app, so the host settles before counting rows.
        host.settle(5000);
        assertEquals(1, DatabaseMaintenance.countRows("comic"));
        // The restarted person page reminds the signed-in user of a backup (switch on by default).
        host.step("click 我的");
        assertNotNull(host.find(REMINDER));
        steps("click 取消", "click Frank", "click 个人信息");
        // v23 is the backup-reminder switch on the info page; one click turns it off.
        host.shown(PersonInfoFragment.class).v23.getSwitch().performClick();
        assertFalse((Boolean) SettingEnum.IS_AUTO_TIP_BACKUP.value());
        // A further restart checks that the off switch is kept and the reminder no longer shows.
        AppRestarter.restart();
        host.settle(5000);
        host.step("click 我的");
        assertNull(host.find(REMINDER));
    }

    @Test
    public void databaseErrorReportReachesServer() throws Exception {
        home();
        register("grace01", "Grace", "grace@example.com");
        // The action always throws, so the error path runs and sends a report carrying the given
        // label.
        DatabaseMaintenance.runWithRetry(() -> {
            throw new IllegalStateException("disk full");
        }, "SAVE_ENTITY | title=坏数据");
        host.waitFor(() -> !ApiServer.reports.isEmpty(), 3000);
        JSONObject report = ApiServer.reports.get(ApiServer.reports.size() - 1);
        assertEquals("grace01", report.getString("username"));
        assertTrue(report.getString("message").contains("SAVE_ENTITY | title=坏数据"));
        // The report names the signed-in user both in its username and in its message.
        assertTrue(report.getString("message").contains("Reporter:grace01"));
    }

    @Test
    public void cdKeyIsRefusedAndUserStaysPlain() throws Exception {
        home();
        register("henry01", "Henry", "henry@example.com");
        // An empty code is refused on the page with a toast.
        steps("click Henry", "click 激活CDKey", "click 确定");
        assertEquals("请输入激活码", toast());
        steps("click Henry", "click 激活CDKey", "type 请输入激活码 VIP-2024-ABCD", "click 确定");
        host.waitFor(() -> "激活码无效！".equals(toast()), 3000);
        assertEquals("激活码无效！", toast());
        // The refused code leaves role 0 and ads on, so the user is not privileged.
        assertEquals(0, (int) ConfigStore.getJson("user", null).getInteger("role"));
        assertFalse(AppUtils.isPrivilegedUser());
        assertTrue((Boolean) SettingEnum.AD_OPEN.value());
    }

    @Test
    public void coinsEarnedByRewardsPayASkipAndShortBalanceIsRefused() throws Exception {
        home();
        register("ivan001", "Ivan", "ivan@example.com");
        steps("click 观看广告");
        PersonAdFragment page = host.shown(PersonAdFragment.class);
        // The sign-in brought the account's balance: none yet.
        assertTrue(page.infoText.getText().toString().startsWith("当前余额：0"));
        // Twice what a reward ad runs once watched to its reward (the SDK stand-in never fills one).
        for (int i = 1; i <= 2; i++) {
            ShadowToast.reset();
            // Each run adds one coin, so the balance reads 1, then 2.
            new MultiActionRunnable(page, 15).run();
            host.waitFor(() -> "奖励已到账".equals(toast()), 3000);
            assertTrue(page.infoText.getText().toString().startsWith("当前余额：" + i));
        }
        // The video skip costs 3: refused, and its action does not run.
        boolean[] skipped = {false};
        // The skip action is handed to runAfterCheck, which charges first and runs it only if the
        // balance is enough.
        AppGlobals.runAfterCheck("buy_skip_video", () -> skipped[0] = true);
        host.waitFor(() -> toast().startsWith("漫币不足"), 3000);
        // With 2 coins and a cost of 3, the message names both numbers.
        assertEquals("漫币不足！当前漫币：2，需要3漫币", toast());
        assertFalse(skipped[0]);
        // The use-time skip costs 2: offered by the dialog and paid.
        MainActivity.showTimeLimitDialog((MainActivity) host.current());
        steps("click 跳过(消耗漫币)");
        host.waitFor(() -> "广告已观看完毕".equals(toast()), 3000);
        // The skip cost 2 of the 2 coins, leaving 0 on the server's record.
        assertEquals(0, ApiServer.users.get("ivan001").getIntValue("money"));
    }

    @Test
    public void updateCheckFollowsServerVersion() throws Exception {
        // A server release of 1.0 matches the shown version, so checking finds nothing newer.
        ApiServer.putRelease("1.0", new byte[2048]);
        home();
        assertNotNull(host.find("当前版本：1.0"));
        steps("click 检查更新");
        assertEquals("已是最新版本", toast());

        // A newer release of 4096 bytes; the restart lets the person page read it.
        ApiServer.putRelease("1.1", new byte[4096]);
        AppRestarter.restart();
        host.settle(5000);
        steps("click 我的", "click 检查更新");
        host.waitFor(() -> host.find("存在新版本【1.1】") != null, 3000);
        steps("click 确定");
        host.waitFor(() -> "1.1".equals(SettingEnum.APK_VERSION_TAG.value()), 3000);
        // The downloaded file's size matches the 4096 bytes the server holds for 1.1.
        assertEquals(4096, new File(Data.getAppPath(), "MyComic.apk").length());
    }
}
