/*
 * Builds a settings screen for picking a skin, turning a custom style on and off, and setting
 * background images, per-area colors and the launcher icon, and applies each change at once.
 * addGroupListView creates the rows. initView registers a skin listener that retints the switch
 * and repaints backgrounds. onResume reloads the saved user JSON and calls refreshItems to sync
 * every row with the stored settings. Taps arrive in onClick, which puts every row except the skin
 * picker behind checkVip, writes the choice through SettingEnum values or ThemeColors.diyColors,
 * calls SkinHelper2.applyCurrentSkin, then refreshItems. Background images are stored as bg.jpg or
 * bg_dark.jpg in the app path, chosen by whether the current skin is dark.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.ChapterFileUtil;
import app.core.ColorMenuListener;
import app.core.ConfigStore;
import app.core.FileUtil;
import app.core.JsonValueConverters;
import app.core.SkinHelper;
import app.core.StringHelper;
import app.core.ThemeColors;
import app.core.ThemeItem;
import app.core.SkinHelper2;
import app.core.UserRole;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.QMUIStatusBarHelper;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.util.MapUtil;

public class PersonThemeFragment extends BaseGroupListFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Saved user JSON, reloaded from ConfigStore on every onResume; it stays null until then and
     * when no user is stored, and checkVip treats null as not logged in.
     */
    public JSONObject userInfo;

    @Override
    public final void addGroupListView() {
        v11 = CreateCustomView("主题", SkinHelper2.getSkinName(), getView(R.layout.item_icon_color));
        // The switch starts from the saved DIY flag; refreshItems also sets it, which fires this
        // listener again, so the first check below filters out those calls.
        v21 = CreateSwitchItemView("启用自定义样式", (boolean) SettingEnum.IS_SKIN_DIY_OPEN.value(), (buttonView, isChecked) -> {
            // A state that already matches the saved setting comes from a sync, not a user toggle.
            if (isChecked == (boolean) SettingEnum.IS_SKIN_DIY_OPEN.value()) {
                return;
            }
            // A failed VIP check flips the switch back to its previous state, and the setting is
            // left unchanged.
            if (!checkVip()) {
                buttonView.setChecked(!isChecked);
                return;
            }
            int tempInt = SkinHelper2.skinIndex;
            // When the current skin index is 3 or 4, customizing is refused: the switch is forced
            // off and a toast is shown.
            boolean tempBoolean = tempInt == 3 || tempInt == 4;
            if (tempBoolean) {
                v21.getSwitch().setChecked(false);
                ToastUtil.show("该主题暂不支持自定义");
                return;
            }
            // Only an accepted toggle is stored; the skin is then reapplied and all rows are
            // updated to match.
            SettingEnum.IS_SKIN_DIY_OPEN.setValue(isChecked);
            SkinHelper2.applyCurrentSkin();
            refreshItems();
        });
        v22 = CreateCustomView("选择自定义颜色", "", getView(R.layout.item_icon_color));
        v23 = CreateCustomView("选择自定义图片", getView(R.layout.item_icon));
        v24 = CreateDetailItemView("图片应用位置", "", true);
        v25 = CreateDetailItemView("删除自定义图片", "", false);
        v26 = CreateCustomView("修改App图标", getView(R.layout.item_icon));
        v31 = CreateCustomView("主背景", "", getView(R.layout.item_icon_color));
        v32 = CreateCustomView("顶部背景", "", getView(R.layout.item_icon_color));
        v33 = CreateCustomView("顶部导航背景", "", getView(R.layout.item_icon_color));
        v34 = CreateCustomView("底部导航背景", "", getView(R.layout.item_icon_color));
        v35 = CreateCustomView("阅读设置背景", "", getView(R.layout.item_icon_color));
        v11.findViewById(com.kwad.sdk.R.id.right).setVisibility(View.VISIBLE);
        v22.findViewById(R.id.icon_2).setVisibility(View.VISIBLE);
        v22.findViewById(com.kwad.sdk.R.id.right).setVisibility(View.VISIBLE);
        // Each group gets a title and its rows in display order; the groups marked VIP hold the
        // rows that onClick gates behind checkVip.
        addToGroup("主题", v11, v12, v13, v14, v15, v16);
        addToGroup("图片设置【VIP特权】", v21, v22, v23, v24, v25, v26);
        addToGroup("详细设置【VIP特权】", v31, v32, v33, v34, v35, v36);
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);
        QMUIQQFaceView qmuiqqFaceView = mTopLayout.setTitle("主题换肤");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        qmuiqqFaceView.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        // On each skin change the switch is tinted with the theme color only while it is checked,
        // and the tint is cleared otherwise, before the backgrounds are reapplied with the DIY
        // flag.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public void setDiyEnabled(boolean diy) {
                CompoundButton switchView = v21.getSwitch();
                if (switchView != null) {
                    if (switchView.isChecked()) {
                        switchView.setButtonTintList(ColorStateList.valueOf(ApiClient.themeColor));
                    } else {
                        switchView.setButtonTintList(null);
                    }
                }
                applyBackgrounds(diy, mRootView, mTopLayout);
            }
        });
    }

    /**
     * Returns true only when the server connection flag is set, userInfo is not null, and its
     * "role" equals roleVip or roleSuperVip. Every other case shows a failure tip: "not logged in"
     * when offline or userInfo is null, "VIP only" for any other role, including a missing role.
     */
    public final boolean checkVip() {
        if (Data.connectServer && userInfo != null) {
            Integer role = userInfo.getInteger("role");
            if (!UserRole.roleVip.equals(role) && !UserRole.roleSuperVip.equals(role)) {
                showFailTips("VIP专属特权！");
                return false;
            }
            return true;
        } else {
            showFailTips("暂未登录！");
            return false;
        }
    }

    @Override
    public final void onClick(View v) {
        // The skin picker (v11) is the only row open to every user; all other rows return early
        // unless checkVip passes.
        if (v != v11) {
            if (!checkVip()) {
                return;
            }
        }
        if (v == v11) {
            SettingEnum enumItem = SettingEnum.SKIN_INDEX;
            final Map<Integer, String> itemMap = enumItem.getItemMap();
            // The dialog preselects the position of the saved skin value within the item map.
            final int[] selectedIndex = {MapUtil.indexOf(itemMap, enumItem.value())};
            final String[] items = itemMap.values().toArray(new String[]{});
            QMUIDialogUtil.showSingleChoiceDialog(getContext(), items, selectedIndex[0], (dia, which) -> {
                dia.dismiss();
                // The skin key is looked up from the chosen label rather than taken from `which`
                // directly.
                Integer key = MapUtil.getKeyByValue(itemMap, items[which]);
                int checkIndex = key;
                // Skins flagged vipOnly repeat the same checks as checkVip, with the same
                // messages, before anything is saved.
                if (((ThemeItem) SkinHelper2.skinDataMap.get(checkIndex)).vipOnly) {
                    if (!Data.connectServer) {
                        showFailTips("暂未登录！");
                        return;
                    }
                    JSONObject myInfo = userInfo;
                    if (myInfo == null) {
                        showFailTips("暂未登录！");
                        return;
                    }
                    Integer role = myInfo.getInteger("role");
                    if (!UserRole.roleVip.equals(role) && !UserRole.roleSuperVip.equals(role)) {
                        showFailTips("VIP专属特权！");
                        return;
                    }
                }
                SettingEnum.SKIN_INDEX.setValue(key);
                // Choosing a preset skin also turns the custom style off, so the new skin shows
                // without any DIY overrides.
                SettingEnum.IS_SKIN_DIY_OPEN.setValue(false);
                SkinHelper2.applyCurrentSkin();
                Activity activity = _mActivity;
                // The status bar icons follow the new skin: dark mode when the skin is marked
                // dark, light mode otherwise.
                if (SkinHelper2.currentSkinData().dark) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(activity);
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(activity);
                }
                refreshItems();
            });
        } else if (v == v21) {
            // Tapping the row flips the switch; its change listener then performs the VIP check,
            // saves the setting and refreshes the rows.
            v21.getSwitch().setChecked(!v21.getSwitch().isChecked());
        } else if (v == v22) {
            // Returns early when the fragment has no activity or is detached, so the dialog is
            // never built without a host.
            if (_mActivity == null || isDetached()) {
                return;
            }
            LinkedHashMap<String, String> diyNamesMap = new LinkedHashMap<>();
            diyNamesMap.put("TYPE_DIY_COLOR_1", "自定义颜色1");
            diyNamesMap.put("TYPE_DIY_COLOR_2", "自定义颜色2");
            final String[] color_names = diyNamesMap.values().toArray(new String[]{});
            // The menu offers the two DIY color slots; ColorMenuListener receives the key-to-label
            // map so it can resolve the picked label back to its slot key.
            QMUIDialogUtil.showMenuDialog(_mActivity, color_names, new ColorMenuListener(this, diyNamesMap, color_names));
        } else if (v == v23) {
            pickImage();
        } else if (v == v24) {
            // The saved location setting is converted to an int array so the matching checkboxes
            // start checked; LocationChoiceListener stores the new selection.
            int[] intArray = JsonValueConverters.toIntArray(SettingEnum.SKIN_LOCATION_ARR.value());
            Activity activity = _mActivity;
            SkinHelper skinManager = SkinHelper2.skinManager;
            QMUIDialogUtil.showMultiChoiceDialog(activity, new String[]{"启动页背景", "首页背景", "排行榜背景", "个人页背景"}, intArray, "确定", new LocationChoiceListener());
        } else if (v == v25) {
            // Deletes only the image for the current mode, e.g. bg_dark.jpg while a dark skin is
            // active, then reapplies the skin and shows the new size text.
            String fileName = SkinHelper2.isDarkSkin() ? "bg_dark.jpg" : "bg.jpg";
            FileUtil.deleteFile(new File(Data.getAppPath(), fileName));
            SkinHelper2.applyCurrentSkin();
            refreshItems();
            ToastUtil.show("删除成功！");
        } else if (v == v26) {
            SettingEnum enumItem = SettingEnum.APP_ICON;
            final Map<String, String> itemMap = enumItem.getItemMap();
            final String[] icon_names = itemMap.values().toArray(new String[]{});
            // The dialog preselects the index of the saved icon key in the APP_ICON item map.
            int checkIndex = MapUtil.indexOf(itemMap, enumItem.value());
            QMUIDialogUtil.showSingleChoiceDialog(getContext(), icon_names, checkIndex, (dia, which) -> {
                dia.dismiss();
                String iconName = icon_names[which];
                String key = MapUtil.getKeyByValue(itemMap, iconName);
                SettingEnum iconEnum = SettingEnum.APP_ICON;
                // The icon choice is saved and the row preview is updated before the launcher
                // components are switched.
                iconEnum.setValue(key);
                v26.findViewById(R.id.imageView).setBackground(getAppIconDrawable());
                Context context = _mActivity;
                String iconKey = (String) iconEnum.value();
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                // Disable every launcher alias, enable the chosen one, then go to the home screen
                Set<?> aliases = iconEnum.getItemMap().keySet();
                // Each key in the APP_ICON item map is used as a component name under the package,
                // so every key must match a declared activity alias. DONT_KILL_APP keeps the
                // process running while component states change.
                for (String alias : aliases.toArray(new String[0])) {
                    packageManager.setComponentEnabledSetting(new ComponentName(packageName,
                            StringHelper.concat3(packageName, ".", alias)),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
                packageManager.setComponentEnabledSetting(new ComponentName(packageName,
                        StringHelper.concat3(packageName, ".", iconKey)),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        } else if (v == v31) {
            // Each color row passes the ThemeColors key that stores its area's color type.
            chooseColor("main_bg");
        } else if (v == v32) {
            chooseColor("top_bar");
        } else if (v == v33) {
            chooseColor("top_indicator");
        } else if (v == v34) {
            chooseColor("bottom_indicator");
        } else if (v == v35) {
            chooseColor("dialog_bg");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The user is reloaded on every resume, so a login made on another screen is seen when the
        // user returns here.
        userInfo = ConfigStore.getJson("user", null);
        refreshItems();
    }

    @Override
    public final void pickImageResult(final Uri uri) {
        // A null uri, as when the picker is cancelled, leaves everything unchanged.
        if (uri == null) {
            return;
        }
        String fileName = SkinHelper2.isDarkSkin() ? "bg_dark.jpg" : "bg.jpg";
        File targetFile = new File(Data.getAppPath(), fileName);
        // The picked image overwrites the file for the current mode. If the copy fails, the skin
        // is not reapplied and only a failure toast is shown.
        if (!ChapterFileUtil.copyUriToFile(uri, _mActivity.getContentResolver(), targetFile)) {
            ToastUtil.show("选择文件失败！");
            return;
        }
        SkinHelper2.applyCurrentSkin();
        refreshItems();
        ToastUtil.show("设置成功！");
    }

    /**
     * Syncs every row with the stored state: skin name, DIY flag and switch, image preview and
     * file size, app icon, color names and color swatches. It depends on the row views created in
     * addGroupListView and is called after each change and on resume.
     */
    public final void refreshItems() {
        boolean darkSkin = SkinHelper2.currentSkinData().dark;
        String fileName = darkSkin ? "bg_dark.jpg" : "bg.jpg";
        File file = new File(Data.getAppPath(), fileName);
        v11.setDetailText(SkinHelper2.getSkinName());
        v21.setDetailText((boolean) SettingEnum.IS_SKIN_DIY_OPEN.value() ? "开启" : "关闭");
        // Setting the checked state here fires the switch listener, which returns at once because
        // the value already equals the saved flag.
        v21.getSwitch().setChecked((boolean) SettingEnum.IS_SKIN_DIY_OPEN.value());
        v23.findViewById(R.id.imageView).setBackground(ChapterFileUtil.loadBackground(file));
        v25.setDetailText(FileUtil.getDirectorySizeText(file));
        v26.findViewById(R.id.imageView).setBackground(getAppIconDrawable());
        v31.setDetailText(ThemeColors.getColorName("main_bg"));
        v32.setDetailText(ThemeColors.getColorName("top_bar"));
        v33.setDetailText(ThemeColors.getColorName("top_indicator"));
        v34.setDetailText(ThemeColors.getColorName("bottom_indicator"));
        v35.setDetailText(ThemeColors.getColorName("dialog_bg"));
        v11.findViewById(R.id.icon_1).setBackgroundColor(ApiClient.themeColor);
        v31.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColorByKey("main_bg"));
        v32.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColorByKey("top_bar"));
        v33.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColorByKey("top_indicator"));
        v34.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColorByKey("bottom_indicator"));
        v35.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColorByKey("dialog_bg"));
        v22.findViewById(R.id.icon_1).setBackgroundColor(ThemeColors.resolveColor("TYPE_DIY_COLOR_1"));
        v22.findViewById(R.id.icon_2).setBackgroundColor(ThemeColors.resolveColor("TYPE_DIY_COLOR_2"));
    }

    /**
     * Maps four known icon keys to their mipmaps; any other stored value falls back to app_111.
     */
    public final Drawable getAppIconDrawable() {
        String icon = (String) SettingEnum.APP_ICON.value();
        if (icon.equals("app_110")) {
            return getDrawable(R.mipmap.app_110);
        }
        if (icon.equals("app_19")) {
            return getDrawable(R.mipmap.app_19);
        }
        if (icon.equals("app_18")) {
            return getDrawable(R.mipmap.app_18);
        }
        if (icon.equals("app_17")) {
            return getDrawable(R.mipmap.app_17);
        }
        return getDrawable(R.mipmap.app_111);
    }

    public final void chooseColor(String key) {
        if (_mActivity == null || isDetached()) {
            return;
        }
        // Copies the shared color-name map, so removing an entry below only affects this dialog.
        LinkedHashMap<String, String> diyNamesMap = new LinkedHashMap<>(ThemeColors.customColorNames);
        // No transparent option for the bottom indicator
        if (!"top_bar".equals(key) && "bottom_indicator".equals(key)) {
            diyNamesMap.remove("TYPE_TRANSPARENT");
        }
        // The current type for this area is looked up in diyColors and its position in the name
        // map becomes the preselected choice.
        String currType = ThemeColors.diyColors.getString(key);
        int checkedIndex = MapUtil.indexOf(diyNamesMap, currType);
        final String[] color_names = diyNamesMap.values().toArray(new String[]{});
        QMUIDialogUtil.showSingleChoiceDialog(_mActivity, color_names, checkedIndex, (dialog, which) -> {
            dialog.dismiss();
            String colorText = color_names[which];
            String newType = MapUtil.getKeyByValue(diyNamesMap, colorText);
            // The new type is written into the shared diyColors object, and the whole object is
            // then saved as SKIN_DIY_INFO.
            ThemeColors.diyColors.put(key, newType);
            SettingEnum.SKIN_DIY_INFO.setValue(ThemeColors.diyColors);
            // The skin is reapplied only while the custom style is on; otherwise the choice is
            // just saved and shown in the row for later use.
            if ((boolean) SettingEnum.IS_SKIN_DIY_OPEN.value()) {
                SkinHelper2.applyCurrentSkin();
            }
            refreshItems();
        });
    }
}
