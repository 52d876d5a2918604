/*
 * Handles taps on the novel reader's settings panel by type. Changes are written to SettingEnum
 * first, and the labels and adapter are then refreshed to match. The reset branch writes four
 * settings, then updates the font label through the adapter, the spacing and detail labels, and
 * finally the adapter.
 */
package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.NovelReaderFragment;

/**
 * Novel reader settings: 0 widens the letter spacing, 1 opens the detail panel, 2 switches to the
 * scrolling read mode, any other type resets the text settings.
 */
public final class NovelReaderClickListener implements View.OnClickListener {
    public final NovelReaderFragment fragment;
    public final int type;

    public NovelReaderClickListener(NovelReaderFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        NovelReaderFragment f = fragment;
        switch (type) {
            case 0:
                f.adjustSetting(SettingEnum.NOVEL_LETTER_SPACING, 1, 0, 30);
                // The label is read back from the stored setting after the change and cast to int
                // for formatPercent.
                f.letterSpacingText.setText(f.formatPercent((int) SettingEnum.NOVEL_LETTER_SPACING.value()));
                f.updateDetailValue();
                break;
            case 1:
                f.settingsMainLayout.setVisibility(View.GONE);
                f.settingsDetailLayout.setVisibility(View.VISIBLE);
                // Called after the visibility swap, so the panel height is fitted to the detail
                // layout now showing.
                f.wrapPanelHeight();
                break;
            case 2:
                f.switchReadMode(0);
                break;
            default:
                // Values that a fresh install starts with.
                SettingEnum.NOVEL_FONT_SIZE.setValue(18);
                SettingEnum.NOVEL_LINE_SPACING.setValue(150);
                SettingEnum.NOVEL_LETTER_SPACING.setValue(0);
                SettingEnum.NOVEL_PAGE_MARGIN.setValue(16);
                // applyFontSize gets the same 18 as NOVEL_FONT_SIZE above, so both must change
                // together; its result becomes the label text.
                f.fontText.setText(f.novelAdapter.applyFontSize(18));
                f.updateSpacingLabels();
                f.updateDetailValue();
                // Runs last, after all four values are stored and the labels updated.
                f.refreshAdapter();
                break;
        }
    }
}
