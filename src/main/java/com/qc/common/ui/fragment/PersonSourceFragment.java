/*
 * Lets the user switch individual comic, novel and video sources on and off. initView loads three
 * stored comma-separated lists of closed source ids into sets, with a single - meaning none.
 * addGroupListView builds one switch row per registered source, checked unless its id is in the
 * matching set. Each toggle updates its set, rewrites all three settings and disables that switch.
 * It then debounces a 150 ms main-thread task that applies the closed sources, bumps refreshCount
 * and re-enables every switch in checkBoxes.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.SkinHelper2;
import app.core.SourceRegistry;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qc.common.en.SettingEnum;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.fragment.BaseGroupListFragment;

import xin.mycomic.common.model.Source;

public class PersonSourceFragment extends BaseGroupListFragment {
	public static final int INDEX = 0;
	/**
	 * Ids of switched-off sources, stored as strings from String.valueOf(getSourceId()), so every
	 * lookup must use that string form.
	 */
	public HashSet closedComicSources = new HashSet();
	public HashSet closedNovelSources = new HashSet();
	public HashSet closedVideoSources = new HashSet();
	/**
	 * Every switch built by createSourceItem is kept here, so tints and enabled states can be
	 * reset across all rows.
	 */
	public ArrayList checkBoxes = new ArrayList();
	/**
	 * The refresh scheduled most recently, kept so that a new toggle can cancel it before it runs.
	 */
	public Runnable pendingRefresh;
	/**
	 * Bound to the main Looper, so the refresh runs on the UI thread, where the switches may be
	 * touched.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void initView(View parent) {
		// The sets are cleared first, so entering the view again reloads the stored settings
		// instead of merging them into the old sets.
		this.closedComicSources.clear();
		this.closedNovelSources.clear();
		this.closedVideoSources.clear();
		String comicSources = (String) SettingEnum.COMIC_SOURCE_CLOSE.value();
		String novelSources = (String) SettingEnum.NOVEL_SOURCE_CLOSE.value();
		String videoSources = (String) SettingEnum.VIDEO_SOURCE_CLOSE.value();

		// A single - is the stored marker for no closed sources, as the listener writes it.
		// Otherwise the value is split on commas: 3, 7,,12 yields 3, 7 and 12, because pieces are
		// trimmed and blank ones skipped.
		if (comicSources != null && !comicSources.isEmpty() && !comicSources.equals("-")) {
			for (String item : comicSources.split(",")) {
				if (item != null && !item.trim().isEmpty()) {
					this.closedComicSources.add(item.trim());
				}
			}
		}
		if (novelSources != null && !novelSources.isEmpty() && !novelSources.equals("-")) {
			for (String item : novelSources.split(",")) {
				if (item != null && !item.trim().isEmpty()) {
					this.closedNovelSources.add(item.trim());
				}
			}
		}
		if (videoSources != null && !videoSources.isEmpty() && !videoSources.equals("-")) {
			for (String item : videoSources.split(",")) {
				if (item != null && !item.trim().isEmpty()) {
					this.closedVideoSources.add(item.trim());
				}
			}
		}
		// The sets are ready before any list building, which reads them to set each switch's
		// starting state.
		super.initView(parent);
		QMUIQQFaceView faceView = mTopLayout.setTitle("数据源配置");
		mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
		faceView.getPaint().setFakeBoldText(true);
		addTopBarBackBtn();
		SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
			@Override
			public final void setDiyEnabled(boolean enabled) {
				// The tint reads ApiClient.themeColor each time, so a skin change retints every
				// checked switch as well as the backgrounds.
				for (CheckBox checkBox : (ArrayList<CheckBox>) checkBoxes) {
					applyTint(checkBox);
				}
				applyBackgrounds(enabled, mRootView, mTopLayout);
			}
		});
	}

	@Override
	public final void addGroupListView() {
		ArrayList comicSources = SourceRegistry.comicSources;
		ArrayList novelSources = SourceRegistry.novelSources;
		ArrayList videoSources = SourceRegistry.videoSources;
		ArrayList comicItems = new ArrayList();
		ArrayList novelItems = new ArrayList();
		ArrayList videoItems = new ArrayList();

		// Source id 5 named X gives the title 【5】X. The detail line is the source's index string.
		for (Source source : (ArrayList<Source>) comicSources) {
			String title = String.format(Locale.CHINA, "【%s】%s", new Object[]{Integer.valueOf(source.getSourceId()), source.getSourceName()});
			String detail = source.getIndex();
			boolean enabled = !this.closedComicSources.contains(String.valueOf(source.getSourceId()));
			// The last argument picks which closed set the switch edits: 1 for comic, 2 for novel,
			// 3 for video.
			comicItems.add(createSourceItem(title, detail, enabled, source, 1));
		}
		for (Source source : (ArrayList<Source>) novelSources) {
			String title = String.format(Locale.CHINA, "【%s】%s", new Object[]{Integer.valueOf(source.getSourceId()), source.getSourceName()});
			String detail = source.getIndex();
			boolean enabled = !this.closedNovelSources.contains(String.valueOf(source.getSourceId()));
			novelItems.add(createSourceItem(title, detail, enabled, source, 2));
		}
		for (Source source : (ArrayList<Source>) videoSources) {
			String title = String.format(Locale.CHINA, "【%s】%s", new Object[]{Integer.valueOf(source.getSourceId()), source.getSourceName()});
			String detail = source.getIndex();
			boolean enabled = !this.closedVideoSources.contains(String.valueOf(source.getSourceId()));
			videoItems.add(createSourceItem(title, detail, enabled, source, 3));
		}
		addToGroup("漫画源详情", (QMUICommonListItemView[]) comicItems.toArray(new QMUICommonListItemView[0]));
		addToGroup("小说源详情", (QMUICommonListItemView[]) novelItems.toArray(new QMUICommonListItemView[0]));
		addToGroup("影视源详情", (QMUICommonListItemView[]) videoItems.toArray(new QMUICommonListItemView[0]));
		// Sets the starting tint here, since the listener otherwise applies it only when a switch
		// changes.
		for (CheckBox checkBox : (ArrayList<CheckBox>) this.checkBoxes) {
			applyTint(checkBox);
		}
	}

	@Override
	public final void onClick(View view) {
	}

	/**
	 * Checked switches take the current theme color. Unchecked ones drop the tint list and return
	 * to the default look. A null box is ignored.
	 */
	public final void applyTint(CheckBox checkBox) {
		if (checkBox != null) {
			if (checkBox.isChecked()) {
				int color = ApiClient.themeColor;
				checkBox.setButtonTintList(ColorStateList.valueOf(color));
			} else {
				checkBox.setButtonTintList(null);
			}
		}
	}

	/**
	 * Callers pass the title, the detail text, the starting checked state, the source and a
	 * category of 1, 2 or 3. The switch is recorded in checkBoxes before the row is returned.
	 */
	public final QMUICommonListItemView createSourceItem(String source, String fragmentNmae, boolean z, Source sad, int i) {
		final Source finalSad = sad;
		final int finalI = i;
		QMUICommonListItemView itemView = CreateSwitchItemView(source, fragmentNmae, z, new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (checked) {
					int color = ApiClient.themeColor;
					buttonView.setButtonTintList(ColorStateList.valueOf(color));
				} else {
					buttonView.setButtonTintList(null);
				}
				// Uses the string form to match the ids stored in the sets.
				String adId = String.valueOf(finalSad.getSourceId());
				// Any other category value changes no set, yet the settings are still rewritten
				// and a refresh is still scheduled.
				switch (finalI) {
				case 1:
					if (checked) {
						closedComicSources.remove(adId);
					} else {
						closedComicSources.add(adId);
					}
					break;
				case 2:
					if (checked) {
						closedNovelSources.remove(adId);
					} else {
						closedNovelSources.add(adId);
					}
					break;
				case 3:
					if (checked) {
						closedVideoSources.remove(adId);
					} else {
						closedVideoSources.add(adId);
					}
					break;
				}
				// An empty set is written as - so that initView reads it back as none. Closed ids
				// 3 and 12 come out as 3,12 or 12,3, since HashSet order is not fixed. All three
				// settings are rewritten on every toggle.
				String comicSourceClose = PersonSourceFragment.this.closedComicSources.isEmpty() ? "-" : TextUtils.join(",", PersonSourceFragment.this.closedComicSources);
				String novelSourceClose = PersonSourceFragment.this.closedNovelSources.isEmpty() ? "-" : TextUtils.join(",", PersonSourceFragment.this.closedNovelSources);
				String videoSourceClose = PersonSourceFragment.this.closedVideoSources.isEmpty() ? "-" : TextUtils.join(",", PersonSourceFragment.this.closedVideoSources);
				SettingEnum.COMIC_SOURCE_CLOSE.setValue(comicSourceClose);
				SettingEnum.NOVEL_SOURCE_CLOSE.setValue(novelSourceClose);
				SettingEnum.VIDEO_SOURCE_CLOSE.setValue(videoSourceClose);
				// Stays disabled until the pending refresh runs, so the switch cannot be flipped
				// again before the registry catches up.
				if (buttonView != null) {
					buttonView.setEnabled(false);
				}
				PersonSourceFragment fragment = PersonSourceFragment.this;
				Runnable pendingRefresh = fragment.pendingRefresh;
				Handler handler;
				// Cancelling the earlier refresh makes rapid toggles collapse into one. For
				// example, toggles at 0 ms and 100 ms give a single refresh at 250 ms.
				if (pendingRefresh != null) {
					handler = fragment.handler;
					handler.removeCallbacks(pendingRefresh);
				}
				PersonSourceFragment owner = PersonSourceFragment.this;
				handler = owner.handler;
				// Debounce: once the toggles settle, the registry follows the stored choice (pages that
				// list sources reload on refreshCount) and every switch is enabled again (re-enabling
				// only this one left a switch toggled just before it disabled).
				Runnable rfr = new Runnable() {
					@Override
					public final void run() {
						SourceRegistry.applyClosedSources();
						SourceRegistry.refreshCount++;
						for (CheckBox checkBox : (ArrayList<CheckBox>) checkBoxes) {
							checkBox.setEnabled(true);
						}
					}
				};
				owner.pendingRefresh = rfr;
				handler.postDelayed(rfr, 150L);
			}
		});
		// getSwitch gives the row's CheckBox, which is added here so that skin changes and the
		// refresh reach it.
		this.checkBoxes.add(itemView.getSwitch());
		return itemView;
	}
}
