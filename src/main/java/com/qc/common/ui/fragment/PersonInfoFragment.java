/*
 * Profile page that shows the stored user record and lets the user change the nickname and avatar,
 * open the password page and toggle several settings. The record is read from ConfigStore under
 * "user" when the fragment is built, on resume and after a successful update, and refreshUserInfo
 * copies it into the avatar, nickname, role and ad rows. Nickname and avatar changes are posted
 * through ApiClient with callbacks bound to the shared presenter. The nickname change shows a
 * loading dialog that onUpdateResult hides. Setting switches write straight to SettingEnum
 * entries, and switching ads off depends on the user's role.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.AppUtils;
import app.core.ChapterFileUtil;
import app.core.ChoiceDialogUtil;
import app.core.ConfigStore;
import app.core.DateFormatUtils;
import app.core.PersonInfoCallback;
import app.core.PersonInfoCallback2;
import app.core.PersonInfoView;
import app.core.SkinHelper2;
import app.core.UserRole;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.presenter.PersonInfoPresenter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.util.MapUtil;

/**
 * 个人信息
 */
public class PersonInfoFragment extends BaseGroupListFragment implements PersonInfoView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 用户信息
     */
    public JSONObject userInfo = ConfigStore.getJson("user", null);
    /**
     * 头像
     */
    public ImageView avatarView;
    /** 控制器 */
    public PersonInfoPresenter presenter = new PersonInfoPresenter();

    @Override
    public final void addGroupListView() {
        // A missing stored record becomes an empty object, so the getString calls below return
        // null instead of throwing.
        if(null == userInfo){
            userInfo = new JSONObject();
        }
        //region 初始化控件
        this.v11 = this.CreateCustomView("头像", getView(R.layout.item_head));
        this.v12 = this.CreateDetailItemView("用户名", userInfo.getString("username"), false);
        this.v13 = this.CreateDetailItemView("昵称", userInfo.getString("nickname"), true);
        this.v14 = this.CreateDetailItemView("邮箱", userInfo.getString("email"), false);
        // A role equal to UserRole.SVIP gives SVIP and one equal to UserRole.VIP gives VIP. A
        // missing role makes getInteger return null, so both equals checks fail and the label
        // stays 用户.
        String role = "用户";
        if(null != userInfo){
            if(UserRole.SVIP.equals(userInfo.getInteger("role"))){
                role = "SVIP";
            }else if(UserRole.VIP.equals(userInfo.getInteger("role"))){
                role = "VIP";
            }
        }
        this.v15 = this.CreateDetailItemView("身份", role, false);
        addToGroup("个人信息",
                //个人信息组
                v11, v12, v13, v14, v15, v16, v17, v18, v19
        );
        this.v21 = this.CreateDetailItemView("修改密码", "", true);
        // Each switch starts from its current setting value, cast to boolean, and writes changes
        // back through its own listener class.
        this.v22 = this.CreateSwitchItemView("是否接收开发版更新", (boolean)SettingEnum.IS_APP_DEV.value(), new DevUpdateListener());
        this.v23 = this.CreateSwitchItemView("是否开启数据备份自动提示", (boolean)SettingEnum.IS_AUTO_TIP_BACKUP.value(), new AutoBackupTipListener());
        this.v24 = this.CreateSwitchItemView("是否开启激活码自动提示", (boolean)SettingEnum.IS_AUTO_TIP_CDKEY.value(), new CdkeyTipListener());
        addToGroup("用户特权",
                //用户特权组
                v21, v22, v23, v24, v25, v26, v27, v28, v29
        );
        // Turning ads on is always allowed and is stored at once.
        this.v31 = CreateSwitchItemView("是否开启广告", (boolean)SettingEnum.AD_OPEN.value(), (buttonView, isChecked) -> {
            if (isChecked) {
                buttonView.setButtonTintList(ColorStateList.valueOf(ApiClient.THEME_COLOR));
                SettingEnum.AD_OPEN.setValue(Boolean.TRUE);
            } else {
                buttonView.setButtonTintList(null);
                // Without a privileged role the switch is set checked again. That fires this
                // listener once more with isChecked true, so the tint returns, AD_OPEN is set true
                // and the detail reads 广告已开启. The outer call then returns before it touches the
                // detail text.
                if(AppUtils.checkPrivilegedRole(userInfo)){
                    //关闭广告
                    SettingEnum.AD_OPEN.setValue(Boolean.FALSE);
                }else{
                    showFailTips("VIP功能，暂无权限！");
                    //还原
                    buttonView.setChecked(true);
                    return;
                }
            }
            v31.setDetailText(isChecked?"广告已开启":"广告已关闭");
        });
        // The detail text is the label that AD_SPLASH's item map gives for the current value, or
        // an empty string when no label is mapped.
        this.v32 = this.CreateDetailItemView("开屏广告", Objects.toString(SettingEnum.AD_SPLASH.getItemMap().get(SettingEnum.AD_SPLASH.value()), ""), true);
        addToGroup("VIP特权",
                //VIP特权组
                this.v31, v32, v33, v34, v35, v36, v37, v38, v39
        );
        // The switch listeners set the tint only on a change, so the starting tint of each switch
        // is set here with the same rule.
        syncCheckBoxTint(v22.getSwitch());
        syncCheckBoxTint(v23.getSwitch());
        syncCheckBoxTint(v24.getSwitch());
        syncCheckBoxTint(v31.getSwitch());
        //endregion
    }

    @Override
    public final void onUpdateResult(String msg) {
        // The loading dialog is hidden in both cases. A null message means success, and only then
        // is the record reloaded from ConfigStore and shown.
        hideLoadingDialog();
        if(null != msg){
            showFailTips(msg);
        }else{
            //成功
            this.userInfo = ConfigStore.getJson("user", null);
            refreshUserInfo();
        }
    }

    @Override
    public final void initView(View v) {
        super.initView(v);
        QMUIQQFaceView topBarTitle = mTopLayout.setTitle("个人信息");
        topBarTitle.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
        //初始化头像
        this.avatarView = (ImageView) v11.findViewById(R.id.imageView);
        refreshUserInfo();
    }

    /**
     * 同步checkbox的tint状态
     */
    public final void syncCheckBoxTint(CheckBox checkBox){
        if (checkBox.isChecked()) {
            checkBox.setButtonTintList(ColorStateList.valueOf(ApiClient.THEME_COLOR));
        } else {
            checkBox.setButtonTintList(null);
        }
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        if(null == userInfo){
            userInfo = new JSONObject();
        }
        // The avatar and nickname come from the record; the role label built here is longer than
        // the one built in addGroupListView.
        ChapterFileUtil.loadAvatar(this.avatarView, userInfo);
        this.v13.setDetailText(userInfo.getString("nickname"));
        String role = "用户";
        if(null != userInfo){
            if(UserRole.SVIP.equals(userInfo.getInteger("role"))){
                role = "SVIP【永久】";
            }else if(UserRole.VIP.equals(userInfo.getInteger("role"))){
                // vipTime is read as a string and used as epoch milliseconds. A missing key makes
                // Long.valueOf(null) throw NumberFormatException, so vipTime stays 0 and the
                // expiry shown is the epoch start.
                long vipTime = 0L;
                try {
                    vipTime = Long.valueOf(userInfo.getString("vipTime"));
                } catch (NumberFormatException e) {
                    // 无法解析时按0处理
                }
                role = String.format(Locale.CHINA, "VIP【到期时间：%s】", DateFormatUtils.formatDateTime(new Date(vipTime)));
            }
        }
        this.v15.setDetailText(role);
        // AD_OPEN is unboxed directly, so its stored value must be a non-null Boolean.
        boolean adOpen = (Boolean) SettingEnum.AD_OPEN.value();
        this.v31.setDetailText(adOpen?"广告已开启":"广告已关闭");
    }

    @Override
    public final void onClick(View v) {
        // Clicking v11 opens the image picker, and the chosen image arrives in pickImageResult.
        if(v == v11){
            pickImage();
        }else if(v == v13){
            // The nickname read before the dialog opens is the baseline. Objects.equals keeps the
            // unchanged check from throwing when no nickname is stored.
            String nickname = userInfo.getString("nickname");
            QMUIDialogUtil.showEditTextDialog(_mActivity, "修改昵称", nickname, "输入昵称...", new QMUIDialogUtil.OnEditTextConfirmClickListener() {
                @Override
                public final void getEditText(QMUIDialog dialog, CharSequence text, int type) {
                    dialog.dismiss();
                    // The dialog is already dismissed; only a non-zero type goes on to the checks
                    // below.
                    if(type != 0){
                        String curNickname = String.valueOf(text);
                        if(Objects.equals(nickname, curNickname)){
                            showFailTips("昵称未更改！");
                        }else{
                            // This dialog stays up until onUpdateResult runs.
                            showLoadingDialog("修改昵称中");
                            //启动云更新
                            PersonInfoCallback callback = new PersonInfoCallback(presenter);
                            Map<String, Object> map = new HashMap<>();
                            map.put("nickname", String.valueOf(text));
                            // The request parameters are built from a map that holds only the new
                            // nickname.
                            ApiClient.post("/v3/user/updateUser", ApiClient.createParams(map), callback);
                        }
                    }
                }
            });
        }else if(v == v21){
            startFragment(new PersonPassFragment());
        }else if(v == v32){
            // The item map links stored values to labels, but the sheet returns a label.
            // MapUtil.getKeyByValue turns the label back into the value to store, and the label is
            // stored with it and shown on the row.
            SettingEnum splashSetting = SettingEnum.AD_SPLASH;
            Object value = splashSetting.value();
            Map items = splashSetting.getItemMap();
            ChoiceDialogUtil.showChoiceDialog(getContext(), items, value, "选择开屏广告方式", new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {

                @Override
                public final void onClick(QMUIBottomSheet obj, View itemView, int i, String str) {
                    Object itemValue = MapUtil.getKeyByValue(items, str);
                    splashSetting.setValue(itemValue, str);
                    v32.setDetailText(str);
                    obj.dismiss();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here shows any change stored while another page was on top.
        this.userInfo = ConfigStore.getJson("user", null);
        refreshUserInfo();
    }

    @Override
    public final void pickImageResult(Uri uri) {
        // A null uri ends here, before any copy or request.
        if(uri == null){
            return;
        }
        // 将选中的图片复制到本地后上传为头像
        File dstFile = new File(Data.getAppPath(), "icon.jpg");
        // The image is copied to the fixed name icon.jpg under the app path, so each pick reuses
        // the same local path. A failed copy shows a toast and sends nothing.
        if(!ChapterFileUtil.copyUriToFile(uri, _mActivity.getContentResolver(), dstFile)){
            ToastUtil.show("选择文件失败！");
            return;
        }
        // The upload result goes to the presenter through PersonInfoCallback2, a different
        // callback class from the nickname update.
        PersonInfoCallback2 callback = new PersonInfoCallback2(presenter);
        // Starts from the base request parameters, then adds the copied image file.
        Map<String, Object> params = ApiClient.createParams(null);
        // The image itself goes up (a multipart part); the local path alone reached no server.
        params.put("file", dstFile);
        ApiClient.post("/v3/user/uploadIcon", params, callback);
    }

    @Override
    public final BasePresenter getPresenter() {
        // Returns the same presenter instance that both request callbacks are built with.
        return presenter;
    }
}
