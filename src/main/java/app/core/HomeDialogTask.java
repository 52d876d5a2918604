/*
 * Runs a home-screen check chosen by mode. Mode 0 offers migration from an older app when there
 * are no local entities and that app is installed, and otherwise runs the follow-up task directly.
 * Other modes show the server notice once per notice version, or, when the server could not be
 * reached, a blocking dialog offering a restart.
 */
package app.core;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.AdActivity;
import com.qc.common.ui.fragment.MyHomeFragment;

import java.util.ArrayList;

import the.one.base.util.QMUIDialogUtil;

public final class HomeDialogTask implements Runnable {
    public final int mode; // 0=旧版数据迁移检查, 其他=公告/服务器状态提示
    public final MyHomeFragment fragment;

    public HomeDialogTask(MyHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The follow-up task with code 14 is built first so the direct path and both
                // dialog buttons share it.
                DispatchRunnable2 migrationTask = new DispatchRunnable2(fragment, 14);
                // The prompt appears only when the entity list is empty and the legacy check
                // passes; any stored entity skips straight to the follow-up.
                if (((ArrayList) ChapterHelper.getEntities()).isEmpty() && LegacyAppMigrator.isLegacyAppInstalled(fragment._mActivity)) {
                    QMUIDialogUtil.showNegativeDialog(fragment._mActivity, "提示", "检测到旧版APP，是否进行数据迁移？", "取消", new CancelClickListener(migrationTask, 1), "确认", new TaggedEventHandler(fragment, migrationTask, 8)).setCancelable(false);
                } else {
                    migrationTask.run();
                }
                break;
            default:
                // A detached fragment has no activity to host a dialog, so nothing is shown.
                if (fragment._mActivity == null) return;
                if (Data.connectServer) {
                    String cv = ConfigStore.getString("TIP_VALUE_HOME", "1");
                    // The stored notice version is parsed as an int, defaulting to "1"; a
                    // non-numeric value throws NumberFormatException.
                    int ver = Integer.parseInt(cv);
                    // Comparing with the saved setting shows each notice version once: saved 3 and
                    // server 4 records 4 and shows the dialog, and later runs with 4 skip it.
                    if (((Integer) SettingEnum.TIP_NOTICE.value()).intValue() != ver) {
                        SettingEnum.TIP_NOTICE.setValue(ver);
                        String title = ConfigStore.getString("TIP_TITLE_NOTICE", null);
                        String content = ConfigStore.getString("TIP_CONTENT_NOTICE_HTML", "");
                        // An empty HTML body falls back to the plain-text notice.
                        if ("".equals(content)) {
                            content = ConfigStore.getString("TIP_CONTENT_NOTICE", null);
                        }
                        QMUIDialogUtil.showSimpleDialog(fragment._mActivity, title, content).setCancelable(false);
                    }
                } else {
                    // 服务器无法连接提示
                    String unconnectedMsg = "<b>服务器未连接，部分功能将不可用！</b><br>请检查网络环境并重启APP！" + "<br><br><b>QQ群号：</b>100000000</b>" + "<a href=\"https://qq-group.example/join\">一键加群</a>" + "<br><b>公众号：</b><a href=\"https://account.example/article\">示例公众号</a>" + "<br><b>App官网：</b><a href=\"https://www.app-site.example/\">www.app-site.example</a>" + "<br><br>欢迎加Q群，可以与小伙伴们一同答疑畅聊！" + "<br>官网、公众号包含一些基本App信息展示，关注/收藏后App不迷路！";
                    // Any launch message is placed above the offline text, separated by two line
                    // breaks.
                    if (AdActivity.launchTarget != null)
                        unconnectedMsg = new StringBuilder().append(AdActivity.launchTarget).append("<br><br>").append(unconnectedMsg).toString();
                    QMUIDialogUtil.showPositiveDialog(fragment._mActivity, "服务器未连接", unconnectedMsg, "取消", new DismissDialogListener(), "重启", new RestartClickListener()).setCancelable(false);
                }
                break;
        }
    }
}
