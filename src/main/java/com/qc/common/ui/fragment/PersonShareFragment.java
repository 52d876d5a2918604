/*
 * Lists the user's shared book lists and offers actions on each one. addGroupListView shows the
 * loading page and sends the list request. addShareSection turns a JSON array of shares into one
 * titled group of rows, and each row is tagged with its JSON object. Tapping a row opens a
 * four-item menu, and ShareDialogClickListener handles the choice using that row's view.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.DateFormatUtils;
import app.core.ShareDialogClickListener;
import app.core.ShareListCallback;
import app.core.SkinHelper2;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.fragment.BaseGroupListFragment;
import the.one.base.util.QMUIDialogUtil;

public class PersonShareFragment extends BaseGroupListFragment {
	public static final int INDEX = 0;
	public static final int SHARE_FLAG = 0;

	/**
	 * Throws at once if fragment is null. Each array element must be a JSONObject whose
	 * sysCreateTime holds epoch milliseconds as text. A missing or non-numeric time makes
	 * Long.parseLong throw, and the group is then never added.
	 */
	public static void addShareSection(PersonShareFragment fragment, String title, JSONArray jSONArray) {
		Objects.requireNonNull(fragment);
		ArrayList views = new ArrayList();
		Iterator it = jSONArray.iterator();
		while (it.hasNext()) {
			JSONObject object = (JSONObject) it.next();
			String shareTitle = object.getString("title");
			String shareDesc = object.getString("desc");
			String shareIdList = object.getString("infoIdListData");
			JSONArray listJson = JSON.parseArray(shareIdList);
			String ctime = object.getString("sysCreateTime");
			String timeVal = DateFormatUtils.formatDateTime(new Date(Long.parseLong(ctime)));
			// The description line appears only when desc is non-empty. For example, desc 好书 with
			// three ids gives 好书, then 数量：3, then 时间：… on separate lines, while an empty desc
			// starts the text at 数量.
			String descText = "";
			if (shareDesc != null && !shareDesc.isEmpty()) {
				descText = descText + shareDesc + "\n";
			}
			QMUICommonListItemView itemView = fragment.CreateDetailItemView(shareTitle, descText + "数量：" + listJson.size() + "\n时间：" + timeVal, false);
			itemView.setOrientation(0);
			// The row carries its whole share object, so whatever later receives this view can
			// read the share's data from it.
			itemView.setTag(object);
			itemView.setPadding(40, 40, 40, 40);
			itemView.getLayoutParams().height = -2;
			views.add(itemView);
		}
		// An empty array still produces the group, with one disabled placeholder row that points
		// the user to the bookshelf.
		if (views.isEmpty()) {
			QMUICommonListItemView itemView = fragment.CreateDetailItemView("暂无分享书单");
			itemView.setDetailText("您可以去书架中分享您的书单");
			itemView.setEnabled(false);
			views.add(itemView);
		}
		fragment.addToGroup(title, (QMUICommonListItemView[]) views.toArray(new QMUICommonListItemView[0]));
	}

	public JSONArray myShareLists = new JSONArray();
	public JSONArray tempShareLists = new JSONArray();
	public String shareUrlTemplate = "";

	@Override
	public final void initView(View parent) {
		super.initView(parent);
		QMUIQQFaceView faceView = mTopLayout.setTitle("书单分享管理");
		mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
		faceView.getPaint().setFakeBoldText(true);
		addTopBarBackBtn();
		SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
			@Override
			public final void setDiyEnabled(boolean enabled) {
				applyBackgrounds(enabled, mRootView, mTopLayout);
			}
		});
	}

	@Override
	public final void addGroupListView() {
		showLoadingPage();
		// The list answer goes to ShareListCallback, which fills the page; PersonShareApiCallback is
		// the update callback ("更新成功" and a second list request).
		ShareListCallback callback = new ShareListCallback(this);
		ApiClient.request("/v3/user/selectShareList", ApiClient.buildParams(null), callback);
	}

	/**
	 * Only share rows open the menu. The four options are, in order: view, edit, delete and visit
	 * the address.
	 */
	@Override
	public final void onClick(View view) {
		if (view instanceof QMUICommonListItemView) {
			String[] options = new String[]{"查看信息", "修改信息", "删除信息", "访问网址"};
			QMUIDialogUtil.showMenuDialog(_mActivity, options, new ShareDialogClickListener(this, view, 0));
		}
	}
}
