/*
 * Handles clicks in the person fragment, with the behaviour fixed by the mode given at
 * construction. Mode 0 shows a notice dialog whose title and HTML body come from config strings
 * with built-in fallbacks. Any other mode sets two flags on the fragment and opens the login
 * fragment.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.PersonFragment;

import java.util.Objects;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIDialogUtil;

public final class PersonClickListener implements View.OnClickListener {
    public final int mode;
    public final PersonFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // In Java, default only handles modes other than 0, even though it is written first.
            // The flags are set before startFragment so that they are already true when the login
            // screen opens.
            default:
                fragment.mIsFirstLayInit = true;
                fragment.loginStarted = true;
                fragment.startFragment(new LoginFragment());
                break;
            case 0:
                BaseFragment fragment = this.fragment;
                // This throws a NullPointerException here if the fragment is null, before any
                // config is read.
                fragment.getClass();
                // When no notice title is configured, the dialog uses the fixed default title.
                String title = ConfigStore.getString("TIP_TITLE_NOTICE", "服务器未连接");
                String html = ConfigStore.getString("TIP_CONTENT_NOTICE_HTML", "");
                // If the HTML notice key is unset and yields its default "", the plain notice key
                // is read instead, and that key's own default is an HTML snippet.
                if ("".equals(html)) {
                    html = ConfigStore.getString("TIP_CONTENT_NOTICE", "<b>服务器未连接，部分功能将不可用！</b><br>请检查网络环境并重启APP！<br><br><b>QQ群号：</b>100000000</b><a href=\"https://qm.qq.com/q/example\">一键加群</a><br><b>公众号：</b><a href=\"https://mp.weixin.qq.com/s/example\">示例号</a><br><b>App官网：</b><a href=\"https://www.readerapp.example/\">www.readerapp.example</a><br><br>欢迎加Q群，可以与小伙伴们一同答疑畅聊！<br>官网、公众号包含一些基本App信息展示，关注/收藏后App不迷路！");
                }
                // The text is passed through unchanged, so any markup it contains is interpreted
                // by showSimpleDialog.
                QMUIDialogUtil.showSimpleDialog(fragment._mActivity, title, html);
                break;
        }
    }

    public PersonClickListener(com.qc.common.ui.fragment.PersonFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
