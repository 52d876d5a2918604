/*
 * Builds and shows a non-cancelable QMUI dialog with four setting groups, each made of a title and
 * up to three check boxes. Each group reads its stored mode from a SettingEnum value and
 * pre-checks the box whose position matches that number. The boxes of a group are handed together
 * to listener objects, so one click handler can see and change its sibling boxes. The caller's
 * onConfirm runs only from the single confirm action.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qc.common.en.SettingEnum;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.widge.TheCheckBox;

public final class AdSettingsDialog {
    /**
     * Everything runs on the calling thread, which must be able to show a dialog. A null onConfirm
     * is allowed, and the confirm button then only closes the dialog.
     */
    public static void show(Activity ctx, Runnable onConfirm) {
        // qmui 2.0.1: the minified QMUIDialog.c is CustomDialogBuilder and its field a the layout (setLayout).
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(ctx);
        builder.setTitle("广告设置");
        builder.setLayout(R.layout.module_dialog_ad);
        // The dialog is dismissed before onConfirm runs, so the callback always sees it closed.
        builder.addAction(0, "确认", 2, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
        // The skin manager and every other builder setting must be set before create(), because
        // the dialog is built from the builder's state at that point.
        builder.setSkinManager(SkinHelper.get(ctx));
        QMUIDialog d = builder.create();

        // These lookups need the layout that create() has just inflated. If a group is missing,
        // the NullPointerException comes from the next findViewById on it.
        final View item1 = d.findViewById(androidx.core.R.id.item1);
        final View item2 = d.findViewById(androidx.core.R.id.item2);
        final View item3 = d.findViewById(androidx.core.R.id.item3);
        final View item4 = d.findViewById(androidx.core.R.id.item4);

        // Each group is looked up first, and its children inside it, so the repeated ids cb1, cb2,
        // cb3 and textView resolve to that group's own views.
        final TheCheckBox item1Cb1 = item1.findViewById(R.id.cb1);
        final TheCheckBox item1Cb2 = item1.findViewById(R.id.cb2);
        final TheCheckBox item1Cb3 = item1.findViewById(R.id.cb3);

        final TheCheckBox item2Cb1 = item2.findViewById(R.id.cb1);
        final TheCheckBox item2Cb2 = item2.findViewById(R.id.cb2);
        final TheCheckBox item2Cb3 = item2.findViewById(R.id.cb3);

        final TheCheckBox item3Cb1 = item3.findViewById(R.id.cb1);
        final TheCheckBox item3Cb2 = item3.findViewById(R.id.cb2);
        final TheCheckBox item3Cb3 = item3.findViewById(R.id.cb3);

        final TheCheckBox item4Cb1 = item4.findViewById(R.id.cb1);
        final TheCheckBox item4Cb2 = item4.findViewById(R.id.cb2);
        final TheCheckBox item4Cb3 = item4.findViewById(R.id.cb3);

        final TextView item1TitleView = item1.findViewById(R.id.textView);
        item1TitleView.setText("开屏广告展现方式");
        item1TitleView.setTextColor(ThemeColors.textColor);
        item1Cb1.setText("开屏广告");
        item1Cb1.setTextColor(ThemeColors.textColor);
        item1Cb2.setText("视频广告（观看后24小时内免去开屏广告）");
        item1Cb2.setTextColor(ThemeColors.textColor);
        // This group offers only two choices, so its third box is hidden.
        item1Cb3.setVisibility(View.GONE);

        // The cast and unboxing throw if the stored value is not a non-null Integer. A value of 1
        // checks the first box and 2 the second. Any other value leaves both unchecked.
        int ADSplashMode = (Integer) SettingEnum.AD_SPLASH_SHOW.value();
        item1Cb1.setCheck(ADSplashMode == 1);
        item1Cb2.setCheck(ADSplashMode == 2);
        item1Cb1.setOnClickListener(new CheckPairListener(item1Cb1, item1Cb2, 0));
        item1Cb2.setOnClickListener(new CheckedClickListener(item1Cb1, item1Cb2, 5));

        final TextView item2TitleView = item2.findViewById(R.id.textView);
        item2TitleView.setText("小说阅读广告展现方式");
        item2TitleView.setTextColor(ThemeColors.textColor);
        item2Cb1.setText("横幅广告（显示在底部）");
        item2Cb1.setTextColor(ThemeColors.textColor);
        item2Cb2.setText("插屏广告（每隔一段时间弹出）");
        item2Cb2.setTextColor(ThemeColors.textColor);
        // Only two options here as well, so the third box is hidden.
        item2Cb3.setVisibility(View.GONE);

        // Same mapping as the first group: for example, a stored 2 checks only the interstitial
        // box.
        int ADReadMode = (Integer) SettingEnum.AD_NOVEL_SHOW.value();
        item2Cb1.setCheck(ADReadMode == 1);
        item2Cb2.setCheck(ADReadMode == 2);
        item2Cb1.setOnClickListener(new SelectClickListener(item2Cb1, item2Cb2, 6));
        item2Cb2.setOnClickListener(new CheckPairSwitch(item2Cb1, item2Cb2, 0));

        final TextView item3TitleView = item3.findViewById(R.id.textView);
        item3TitleView.setText("软件使用时长广告展现方式");
        item3TitleView.setTextColor(ThemeColors.textColor);
        item3Cb1.setText("软件使用中每间隔一段时间弹出视频广告");
        item3Cb1.setTextColor(ThemeColors.textColor);
        item3Cb2.setText("每日仅首次打开软件后弹出视频广告");
        item3Cb2.setTextColor(ThemeColors.textColor);
        item3Cb3.setText("漫画阅读时底部展示横幅广告");
        item3Cb3.setTextColor(ThemeColors.textColor);

        // This is the only group that uses all three boxes. A stored 3 checks only the third, and
        // a value outside 1 to 3 leaves none checked.
        int ADAppTime = (Integer) SettingEnum.AD_APP_TIME_SHOW.value();
        item3Cb1.setCheck(ADAppTime == 1);
        item3Cb2.setCheck(ADAppTime == 2);
        item3Cb3.setCheck(ADAppTime == 3);
        // These listeners receive all three boxes, because a choice in this group has to update
        // the other two.
        item3Cb1.setOnClickListener(new OptionClickListener(item3Cb1, item3Cb2, item3Cb3, 2));
        item3Cb2.setOnClickListener(new OptionSwitchListener(item3Cb1, item3Cb2, item3Cb3, 2));
        // OptionSelectListener is ActionClickListener: any type but 0 stores 3 and checks the third box.
        item3Cb3.setOnClickListener(new ActionClickListener(item3Cb1, item3Cb2, item3Cb3, 1));

        final TextView item4TitleView = item4.findViewById(R.id.textView);
        item4TitleView.setText("是否每次询问");
        item4TitleView.setTextColor(ThemeColors.textColor);
        item4Cb1.setText("每次询问");
        item4Cb1.setTextColor(ThemeColors.textColor);
        item4Cb2.setText("不再询问（【个人中心】-【广告配置】中可再次开启）");
        item4Cb2.setTextColor(ThemeColors.textColor);
        item4Cb3.setVisibility(View.GONE);

        // The same 1 or 2 mapping selects between asking every time and never asking.
        final int askSettingCode = (Integer) SettingEnum.AD_DIALOG_SHOW.value();
        item4Cb1.setCheck(askSettingCode == 1);
        item4Cb2.setCheck(askSettingCode == 2);

        // This reuses the listener classes of the first two groups, but with 1 instead of 0 as the
        // last argument.
        item4Cb1.setOnClickListener(new CheckPairSwitch(item4Cb1, item4Cb2, 1));
        item4Cb2.setOnClickListener(new CheckPairListener(item4Cb1, item4Cb2, 1));

        // The back key can't close the dialog, so the confirm action is the only way out that this
        // code shows.
        d.setCancelable(false);
        d.show();
    }
}
