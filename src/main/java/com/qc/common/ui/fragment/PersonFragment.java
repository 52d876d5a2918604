/*
 * Builds the "我的" tab as a grouped list: an account row whose text comes from the stored "user"
 * JSON, a data group (local backup and restore of comic.db, database and share-list management)
 * and a settings group (theme, sources, ads, update check, announcement). onClick compares the
 * clicked view with the row fields to choose an action, and most rows push another fragment. The
 * user field caches ConfigStore's "user" record. It is reloaded in onResume after a login trip or
 * when the stored reference differs, and again in showUserInfo. Backup copies the database file to
 * the first backup path, and restore copies it back, refreshes ChapterHelper and restarts the app.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.AppRestarter;
import app.core.ChapterHelper;
import app.core.ClickDispatcher;
import app.core.ClickDispatcher3;
import app.core.ConfigStore;
import app.core.DelegatingListener;
import app.core.DispatchTask4;
import app.core.MultiActionRunnable;
import app.core.PersonClickListener;
import app.core.PersonView;
import app.core.SkinHelper2;
import app.core.UpdateUtil;

import android.content.res.ColorStateList;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.data.Data;
import com.qc.common.ui.presenter.PersonPresenter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.litepal.LitePal;

import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.QMUIPopupUtil;
import the.one.base.util.ToastUtil;

/**
 * 我的: the user header (login or the user menu), local backup and restore, the management pages
 * and the update check.
 */
public class PersonFragment extends BaseGroupListFragment implements PersonView {
    public static final int DEFAULT_CODE = 0;

    public PersonPresenter presenter = new PersonPresenter();

    /** The stored user record, or null when nobody is logged in. */
    public JSONObject user = ConfigStore.getJson("user", null);
    /** The user as last shown; the backup prompt only appears for a logged-in user. */
    public JSONObject currentUser = user;

    public QMUICommonListItemView userInfoView;
    public QMUIRoundButton actionButton;
    public QMUIAlphaImageButton anchorView;
    public QMUIPopup listPopup;
    /**
     * Built on the first tap of the account row by a logged-in user and reused on later taps.
     */
    public QMUIPopup menuPopup;
    /**
     * Forces one header refresh in the next onResume; onResume clears it again.
     */
    public boolean loginStarted = false;
    public boolean mIsFirstLayInit = false;

    @Override
    public void initView(View view) {
        super.initView(view);
        QMUIQQFaceView titleView = mTopLayout.setTitle("我的");
        mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER
        titleView.getPaint().setFakeBoldText(true);

        // Right-hand menu button of the top bar; its clicks are routed to ClickDispatcher with
        // code 6.
        anchorView = mTopLayout.addRightImageButton(R.drawable.ic_baseline_menu_24, the.one.base.R.id.topbar_right_button1);
        anchorView.setOnClickListener(new ClickDispatcher(this, 6));

        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        // The backup reminder is checked once the page is built.
        mRootView.post(new MultiActionRunnable(this, 17));
    }

    @Override
    public void addGroupListView() {
        // The account row is built from the user known at this moment; later changes reach it only
        // through refreshUserView.
        userInfoView = CreateDetailItemView(userTitle(), userDetail(), true);
        addToGroup("账号", userInfoView);

        v21 = CreateDetailItemView("数据备份", "备份书架数据到本地", true);
        v22 = CreateDetailItemView("数据恢复", "从本地备份恢复书架数据", true);
        v23 = CreateDetailItemView("数据库管理", "", true);
        v25 = CreateDetailItemView("书单分享管理", "", true);
        addToGroup("数据", v21, v22, v23, v25);

        v31 = CreateDetailItemView("主题设置", "", true);
        v32 = CreateDetailItemView("数据源配置", "", true);
        v33 = CreateDetailItemView("观看广告", "", true);
        // The update row shows the installed version name as its detail text.
        v24 = CreateDetailItemView("检查更新", "当前版本：" + UpdateUtil.getVersionName(_mActivity), true);
        v26 = CreateDetailItemView("公告", "", true);
        addToGroup("设置", v31, v32, v33, v24, v26);
    }

    /**
     * Prefers the nickname and falls back to the username when the nickname is null or empty. For
     * example, {nickname:"", username:"abc"} shows "abc", and with no stored user the row reads
     * 未登录.
     */
    public final String userTitle() {
        if (user == null) {
            return "未登录";
        }
        String nickname = user.getString("nickname");
        return nickname != null && !nickname.isEmpty() ? nickname : user.getString("username");
    }

    public final String userDetail() {
        // The email may be null when the record has none.
        return user == null ? "点击登录" : user.getString("email");
    }

    /**
     * Reloads the stored user and redraws the header.
     */
    public final void refreshUserView() {
        user = ConfigStore.getJson("user", null);
        // currentUser is kept equal to user so both fields describe the same record.
        currentUser = user;
        if (userInfoView != null) {
            userInfoView.setText(userTitle());
            userInfoView.setDetailText(userDetail());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the login or info page shows the new state.
        if (loginStarted || user != ConfigStore.getJson("user", null)) {
            // The flag is cleared before refreshing, so one login trip causes one refresh. The
            // test on the stored record compares references, so an equal but different object also
            // triggers a refresh.
            loginStarted = false;
            refreshUserView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == userInfoView) {
            // When logged out, the tap is passed to PersonClickListener with code 1. When logged
            // in, a popup with three entries opens, and its choices go to DelegatingListener with
            // code 0.
            if (user == null) {
                new PersonClickListener(this, 1).onClick(v);
            } else {
                if (menuPopup == null) {
                    String[] items = {"个人信息", "激活CDKey", "退出登录"};
                    menuPopup = QMUIPopupUtil.createListPop(_mActivity, items, new DelegatingListener(this, 0));
                }
                menuPopup.show(v);
            }
        } else if (v == v21) {
            // The backup runs only after confirmation; the dialog is dismissed first, and then the
            // copy runs on the UI thread.
            QMUIDialogUtil.showSimpleDialog(getContext(), "数据备份", "将当前数据备份到本地，是否继续？",
                    (dialog, index) -> {
                        dialog.dismiss();
                        backup();
                    }).show();
        } else if (v == v22) {
            // Restore also asks first, because it overwrites the current database and restarts the
            // app.
            QMUIDialogUtil.showSimpleDialog(getContext(), "数据恢复", "将用本地备份覆盖当前数据并重启App，是否继续？",
                    (dialog, index) -> {
                        dialog.dismiss();
                        restore();
                    }).show();
        } else if (v == v23) {
            startFragment(new PersonDBFragment());
        } else if (v == v25) {
            startFragment(new PersonShareFragment());
        } else if (v == v31) {
            startFragment(new PersonThemeFragment());
        } else if (v == v32) {
            startFragment(new PersonSourceFragment());
        } else if (v == v33) {
            startFragment(new PersonAdFragment());
        } else if (v == v24) {
            checkUpdate();
        } else if (v == v26) {
            new PersonClickListener(this, 0).onClick(v);
        }
    }

    public final void checkUpdate() {
        String current = UpdateUtil.getVersionName(_mActivity);
        String version = ConfigStore.getString("APP_VERSION", null);
        String url = ConfigStore.getString("APP_VERSION_URL", null);
        // No download is offered when either config value is missing or isNewerVersion(current,
        // version) is false; the success tip is shown instead.
        if (version == null || url == null || !UpdateUtil.isNewerVersion(current, version)) {
            showSuccessTips("已是最新版本");
            return;
        }
        // The HTML notice is preferred, and the plain-text notice is used when the HTML one is
        // empty.
        String content = ConfigStore.getString("TIP_CONTENT_APP_HTML", "");
        if ("".equals(content)) {
            content = ConfigStore.getString("TIP_CONTENT_APP", "");
        }
        showLoadingDialog("检查更新中");
        // The package size is read off the main thread; the task then offers the download.
        new Thread(new DispatchTask4(this, url, version, content, 2)).start();
    }

    public final File databaseFile() {
        // The live database is comic.db in the app's database directory.
        return _mActivity.getDatabasePath("comic.db");
    }

    public final File backupFile() {
        // Only the first backup path is used, by both backup and restore, so a restore reads what
        // the last backup wrote.
        return new File(Data.getBackupDbPaths()[0]);
    }

    public final void backup() {
        try {
            // Each backup overwrites the previous file. Any exception message is shown in the
            // failure tip.
            copyFile(databaseFile(), backupFile());
            showSuccessTips("备份成功");
        } catch (Exception e) {
            showFailTips("备份失败：" + e.getMessage());
        }
    }

    public final void restore() {
        File backup = backupFile();
        // Without a backup file the database is left open and untouched.
        if (!backup.exists()) {
            showFailTips("暂无备份数据");
            return;
        }
        try {
            // Closes the open database first, so the copy is not written under it.
            LitePal.getDatabase().close();
            copyFile(backup, databaseFile());
            // The shelf in memory is read again from the restored file (as restoreDatabase does).
            ChapterHelper.refresh();
            ToastUtil.show("恢复成功，即将重启");
            // Restarting the app after the copy makes every screen load from the restored file.
            AppRestarter.restart();
        } catch (Exception e) {
            showFailTips("恢复失败：" + e.getMessage());
        }
    }

    /**
     * Creates missing parent directories, then streams the source into the destination in 8 KB
     * chunks, truncating any existing destination. Both streams are closed by try-with-resources
     * even when a read or write throws, and the IOException reaches the caller, which shows it as
     * a failure tip.
     */
    public static void copyFile(File from, File to) throws java.io.IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void showUserInfo(JSONObject userInfo) {
        // The argument is ignored: the header is rebuilt from ConfigStore, so the new user record
        // must already be stored when this is called.
        hideLoadingDialog();
        refreshUserView();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }
}
