/*
 * Builds and runs the novel reader screen in its scrolling mode, on top of the shared reader
 * fragment. It uses NovelReaderAdapter for content and fills the settings panel with theme
 * swatches, read-mode checkboxes and steppers for spacing, margin and font size. Each control
 * hands this fragment and an integer code to a listener object. Theme, read mode, spacing, margin
 * and font size are read from and written to SettingEnum entries, and the labels and the adapter
 * are refreshed from them. On pause or on a mode switch it stores the on-screen Y of the current
 * item through setChapterNum.
 */
package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.CheckToggleClickListener;
import app.core.CheckToggleClickListener2;
import app.core.AppConfig;
import app.core.DatabaseMaintenance;
import app.core.EntityHelper;
import app.core.NovelReaderClickListener;
import app.core.NovelThemeClickListener;
import app.core.ReaderSettingsClickListener;
import app.core.ReaderClickListener2;
import app.core.ReaderClickListener3;
import app.core.TaskRunnable;
import app.core.TextHelper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.SettingEnum;
import com.qc.common.self.NovelTheme;
import com.qc.common.ui.adapter.NovelReaderAdapter;
import com.wuyou.wyk88.zmrj.R;

import okhttp3.Request;

import the.one.base.widge.TheCheckBox;

public class NovelReaderFragment extends BaseReaderFragment {
    public static final int DEFAULT_MODE = 0;

    /**
     * Built here from entityInfo as it stands at construction, then replaced in onCreate.
     */
    public NovelReaderAdapter novelAdapter = new NovelReaderAdapter(entityInfo);

    // theme UI
    public LinearLayout themeContainer;
    /**
     * Has one slot per NovelTheme value, so index i matches NovelTheme.of(i); slots stay null
     * until initSettingsView fills them.
     */
    public final TextView[] themeSwatches = new TextView[NovelTheme.values().length];

    // settings panels
    public LinearLayout settingsMainLayout;
    public LinearLayout settingsDetailLayout;
    public TextView detailValueText;

    // spacing labels
    public TextView lineSpacingText;
    public TextView letterSpacingText;
    public TextView pageMarginText;

    // font size
    public TextView fontText;

    @Override
    public void initSettingsView(View view) {
        // Hides the base panel's read-mode and long-press rows, since this screen adds its own
        // novel read-mode row below.
        super.initSettingsView(view);
        LinearLayout llReadMode = view.findViewById(R.id.llReadMode);
        LinearLayout llLongClick = view.findViewById(R.id.llLongClick);
        goneView(llReadMode, llLongClick);

        themeContainer = view.findViewById(R.id.llThemeContainer);
        // Clears old children first, so building the panel again does not add a second row of
        // swatches.
        themeContainer.removeAllViews();
        NovelTheme[] themes = NovelTheme.values();
        // Each theme column is 52dp wide and holds a 36dp round swatch above a 12sp name label.
        int dotSize = dpToPx(36);
        int itemWidth = dpToPx(52);
        for (int i = 0; i < themes.length; i++) {
            NovelTheme t = themes[i];
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(lp);

            TextView dot = new TextView(getContext());
            LinearLayout.LayoutParams dotLp =
                new LinearLayout.LayoutParams(dotSize, dotSize);
            dotLp.topMargin = dpToPx(4);
            dotLp.bottomMargin = dpToPx(4);
            dot.setLayoutParams(dotLp);
            dot.setBackground(createSwatchDrawable(t.swatchColor(), false));
            int idx = i;
            dot.setOnClickListener(new NovelThemeClickListener(this, idx));
            themeSwatches[i] = dot;

            TextView tag = new TextView(getContext());
            tag.setText(t.name);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setGravity(Gravity.CENTER);
            tag.setTextColor(getColor(R.color.gray));

            item.addView(dot);
            item.addView(tag);
            themeContainer.addView(item);
        }
        // Runs after every slot is filled, so the saved theme gets the thick border from the
        // start.
        updateThemeSelection();

        // read mode
        LinearLayout llNovelReadMode = view.findViewById(R.id.llNovelReadMode);
        TheCheckBox cbNovelScroll = view.findViewById(R.id.cbNovelScroll);
        TheCheckBox cbNovelPage = view.findViewById(R.id.cbNovelPage);

        TextView tvNovelScroll = view.findViewById(R.id.tvNovelScroll);
        TextView tvNovelPage = view.findViewById(R.id.tvNovelPage);
        cbNovelScroll.setIsCheckDrawable(R.drawable.ic_baseline_check_circle_24);
        cbNovelPage.setIsCheckDrawable(R.drawable.ic_baseline_check_circle_24);

        int mode = (int) SettingEnum.NOVEL_READ_MODE.value();
        // Read mode 0 checks the scroll box and 1 checks the page box; any other stored value
        // leaves both unchecked.
        cbNovelScroll.setCheck(mode == 0);
        cbNovelPage.setCheck(mode == 1);
        cbNovelScroll.setOnClickListener(new NovelReaderClickListener(this, 2));
        cbNovelPage.setOnClickListener(new ReaderSettingsClickListener(this, 3));
        // Clicks on a text label go to a listener built around that label's checkbox.
        tvNovelScroll.setOnClickListener(new CheckToggleClickListener(cbNovelScroll, 4));
        tvNovelPage.setOnClickListener(new CheckToggleClickListener2(cbNovelPage, 4));

        // ---- settings panels ----
        settingsMainLayout = view.findViewById(R.id.llSettingsMain);
        settingsDetailLayout = view.findViewById(R.id.llSettingsDetail);

        LinearLayout llNovelDetail = view.findViewById(R.id.llNovelDetail);
        LinearLayout llDetailBack = view.findViewById(R.id.llDetailBack);
        detailValueText = view.findViewById(R.id.tvNovelDetailValue);

        llNovelDetail.setOnClickListener(new NovelReaderClickListener(this, 1));
        llDetailBack.setOnClickListener(new ReaderSettingsClickListener(this, 2));
        // Needs detailValueText, which was assigned just above; updateDetailValue returns early
        // while it is null.
        updateDetailValue();

        LinearLayout llLineSpacing = view.findViewById(R.id.llLineSpacing);
        lineSpacingText = llLineSpacing.findViewById(R.id.tvLine);
        TextView tvSubLine = llLineSpacing.findViewById(R.id.tvLineSub);
        TextView tvAddLine = llLineSpacing.findViewById(R.id.tvLineAdd);
        tvSubLine.setOnClickListener(new ReaderSettingsClickListener(this, 0));
        tvAddLine.setOnClickListener(new ReaderClickListener3(this, 0));

        LinearLayout llLetterSpacing = view.findViewById(R.id.llLetterSpacing);
        letterSpacingText = llLetterSpacing.findViewById(R.id.tvLetter);
        TextView tvSubLetter = llLetterSpacing.findViewById(R.id.tvLetterSub);
        TextView tvAddLetter = llLetterSpacing.findViewById(R.id.tvLetterAdd);
        tvSubLetter.setOnClickListener(new ReaderClickListener2(this, 0));
        tvAddLetter.setOnClickListener(new NovelReaderClickListener(this, 0));

        LinearLayout llPageMargin = view.findViewById(R.id.llPageMargin);
        pageMarginText = llPageMargin.findViewById(R.id.tvMargin);
        TextView tvSubMargin = llPageMargin.findViewById(R.id.tvMarginSub);
        TextView tvAddMargin = llPageMargin.findViewById(R.id.tvMarginAdd);
        tvSubMargin.setOnClickListener(new ReaderSettingsClickListener(this, 1));
        tvAddMargin.setOnClickListener(new ReaderClickListener3(this, 1));

        // Must come after lineSpacingText, letterSpacingText and pageMarginText are assigned,
        // because updateSpacingLabels does not check them for null.
        updateSpacingLabels();

        // ---- font size ----
        LinearLayout llFont = view.findViewById(R.id.llFont);
        TextView tvSubFont = llFont.findViewById(R.id.tvSub);
        TextView tvAddFont = llFont.findViewById(R.id.tvAdd);
        fontText = llFont.findViewById(R.id.tvFont);
        tvSubFont.setOnClickListener(new ReaderClickListener3(this, 2));
        tvAddFont.setOnClickListener(new ReaderClickListener2(this, 1));
        fontText.setText(novelAdapter.getFontSizeLabel());

        // ---- reset ----
        LinearLayout llReset = view.findViewById(R.id.llReset);
        llReset.setOnClickListener(new NovelReaderClickListener(this, 3));
    }

    /**
     * A selected swatch gets a 3dp border in AppConfig.themeColor; an unselected one gets a 1dp
     * grey border. The fill is bgColor either way.
     */
    public final GradientDrawable createSwatchDrawable(int bgColor, boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(bgColor);
        int strokeWidth = selected ? dpToPx(3) : dpToPx(1);
        int strokeColor = selected ? AppConfig.themeColor : Color.parseColor("#BDBDBD");
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    /** Convert dp to px for programmatic views. */
    public final int dpToPx(float dp) {
        // The result is cut down to an int, not rounded. For example, 36dp at density 2.75 gives
        // 99px.
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return novelAdapter;
    }

    @Override
    public final void configureTitleBar() {
        // Hides the seek bar and both progress labels and shows the book title in the centre, so
        // the title bar fits continuous text.
        menuView.findViewById(R.id.seekBar).setVisibility(View.GONE);
        statusView.findViewById(R.id.tvProgress).setVisibility(View.GONE);
        menuView.findViewById(R.id.tvChapterProgress).setVisibility(View.GONE);
        TextView center = menuView.findViewById(R.id.tvTitleCenter);
        center.setText(entityInfo.getTitle());
        center.setVisibility(View.VISIBLE);
        applyThemeBackground();
    }

    // ---- theme ----
    public final void applyThemeBackground() {
        // Does nothing when contentRoot is null. Otherwise it paints the background from the saved
        // NOVEL_THEME index.
        if (contentRoot != null) {
            NovelTheme t = NovelTheme.of((int) SettingEnum.NOVEL_THEME.value());
            contentRoot.setBackgroundColor(t.resolveBg());
        }
    }

    /** Update theme swatch borders to reflect current selection. */
    public final void updateThemeSelection() {
        // The saved theme index is compared with each array position. Only the matching swatch is
        // redrawn as selected, and every other filled slot is redrawn as unselected.
        int current = (int) SettingEnum.NOVEL_THEME.value();
        for (int i = 0; i < themeSwatches.length; i++) {
            TextView dot = themeSwatches[i];
            if (dot != null) {
                NovelTheme t = NovelTheme.of(i);
                dot.setBackground(createSwatchDrawable(
                    t.swatchColor(), i == current));
            }
        }
    }

    // ---- settings panel ----
    /** Let the settings panel wrap its content again and re-measure it afterwards. */
    public final void wrapPanelHeight() {
        // Updates both the panelHeight field and the panel's layout params, so they agree on
        // WRAP_CONTENT.
        panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        settingsPanel.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        settingsPanel.requestLayout();
        // The follow-up task is queued on the panel with post instead of run inline, so it runs
        // after requestLayout has been issued.
        settingsPanel.post(new TaskRunnable(this, 13));
    }

    public final void updateDetailValue() {
        if (detailValueText == null) return;
        int lineSp = (int) SettingEnum.NOVEL_LINE_SPACING.value();
        int letterSp = (int) SettingEnum.NOVEL_LETTER_SPACING.value();
        int margin = (int) SettingEnum.NOVEL_PAGE_MARGIN.value();
        detailValueText.setText(
            SettingEnum.NOVEL_FONT_SIZE.value() + "sp · "
                + lineSp + "% · " + letterSp + "% · " + margin + "dp");
    }

    public final void updateSpacingLabels() {
        int lineSp = (int) SettingEnum.NOVEL_LINE_SPACING.value();
        int letterSp = (int) SettingEnum.NOVEL_LETTER_SPACING.value();
        int margin = (int) SettingEnum.NOVEL_PAGE_MARGIN.value();
        lineSpacingText.setText(formatPercent(lineSp));
        letterSpacingText.setText(formatPercent(letterSp));
        // The margin is shown in dp while the two spacing values are shown as percentages.
        pageMarginText.setText(margin + "dp");
    }

    public final String formatPercent(int value) {
        // Appends "%" to the number, so 150 becomes "150%".
        return TextHelper.concatIntString(value, "%");
    }

    public final void adjustSetting(SettingEnum setting, int delta, int min, int max) {
        int current = (int) setting.value();
        int newVal = current + delta;
        // Steps that would leave the min..max range are ignored without a message. With min 100,
        // max 200 and current 195, a delta of +10 gives 205 and nothing changes; with current 150
        // it saves 160.
        if (newVal < min || newVal > max) return;
        setting.setValue(newVal);
        // Only the list is redrawn here. The spacing and detail labels are not updated by this
        // method.
        refreshAdapter();
    }

    public void refreshAdapter() {
        novelAdapter.notifyDataSetChanged();
    }

    public void reloadAdapter() {
        novelAdapter.notifyDataSetChanged();
    }

    // ---- long press ----
    @Override
    public final boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View v, int position) {
        // Returns true so the long press counts as handled, and does nothing else.
        return true;
    }

    // ---- pause ----
    @Override
    public final void onPause() {
        // Saves the item's on-screen offset before the base class pauses.
        entityInfo.setChapterNum(getItemScreenY());
        super.onPause();
    }

    // ---- ad ----
    @Override
    public void loadContent(String source, String path, String data, Request request) {
        // Ads are only considered on the first load; later loads go straight to the base loader.
        if (!isFirst) {
            super.loadContent(source, path, data, request);
            return;
        }
        // An ad is only tried when AppUtils does not say to skip it and the "adNovelTime" window
        // check fails.
        if (!AppUtils.shouldSkipAd()
                && !AppUtils.isWithinAdWindow("adNovelTime")) {
            // AD_NOVEL_SHOW 1 calls showPrimaryAd with 0L, and 2 calls showSecondaryAd with
            // 30000L, each only if its slot is not disabled. Any other value falls through to a
            // plain load.
            int showTime = (int) SettingEnum.AD_NOVEL_SHOW.value();
            if (showTime == 1 && !AppUtils.isAdDisabled("YOUR_AD_SLOT_ID_1")) {
                showPrimaryAd(0L);
                // Each branch still calls the base loader exactly once, so content loads whether
                // or not an ad is requested.
                super.loadContent(source, path, data, request);
                return;
            }
            if (showTime == 2 && !AppUtils.isAdDisabled("YOUR_AD_SLOT_ID_2")) {
                showSecondaryAd(30000L);
                super.loadContent(source, path, data, request);
                return;
            }
        }
        super.loadContent(source, path, data, request);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is rebuilt after super.onCreate has run, so it takes entityInfo as it is at
        // that point.
        novelAdapter = new NovelReaderAdapter(entityInfo);
    }

    public int getItemScreenY() {
        int itemY = 0;
        try {
            RecyclerView.ViewHolder holder =
                recycleView.findViewHolderForAdapterPosition(currentPosition);
            View view = holder.itemView;
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Uses the absolute screen Y of the item's top edge. For example, an item scrolled
            // 240px above the screen top gives 240.
            itemY = Math.abs(location[1]);
        } catch (Exception ignored) {
        }
        return itemY;
    }

    // ---- read mode switch ----
    public final void switchReadMode(int targetMode) {
        SettingEnum modeSetting = SettingEnum.NOVEL_READ_MODE;
        // Asking for the mode that is already active returns without saving or leaving the screen.
        if ((int) modeSetting.value() == targetMode) return;

        entityInfo.setChapterNum(getItemScreenY());
        // Collected entries are saved through EntityHelper, and others through
        // DatabaseMaintenance.
        if (isCollected) {
            EntityHelper.saveEntity(entityInfo);
        } else {
            DatabaseMaintenance.saveInfo(entityInfo);
        }
        // The new mode is saved before the next fragment starts, so that fragment reads the
        // updated NOVEL_READ_MODE.
        modeSetting.setValue(targetMode);
        isSwitchingMode = true;

        // Mode 1 opens the paged reader. Every other value, including DEFAULT_MODE 0, opens a new
        // scrolling reader.
        if (targetMode == 1) {
            startFragmentAndDestroyCurrent(new NovelPageReaderFragment());
        } else {
            startFragmentAndDestroyCurrent(new NovelReaderFragment());
        }
    }
}
