/*
 * Click handler for the novel reader's settings panel, where type picks the action. Types 0 and 1
 * change a setting through adjustSetting, refresh its label and call updateDetailValue. Type 2
 * goes back from the detail layout to the main layout. Every other type calls switchReadMode(1).
 */
package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.NovelReaderFragment;

import java.util.Objects;

public final class ReaderSettingsClickListener implements View.OnClickListener {
    public final NovelReaderFragment fragment;
    public final int type;

    public ReaderSettingsClickListener(NovelReaderFragment novelReaderFragment, int i) {
        this.type = i;
        this.fragment = novelReaderFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NovelReaderFragment novelReaderFragment = this.fragment;
                int i = NovelReaderFragment.DEFAULT_ZERO;
                Objects.requireNonNull(novelReaderFragment);
                SettingEnum novelLineSpacing = SettingEnum.NOVEL_LINE_SPACING;
                // Line spacing is passed to adjustSetting with -10, 80 and 300. The label then
                // reads the setting back through formatPercent, so it shows whatever value
                // adjustSetting kept.
                novelReaderFragment.adjustSetting(novelLineSpacing, -10, 80, 300);
                novelReaderFragment.lineSpacingText.setText(novelReaderFragment.formatPercent(((Integer) novelLineSpacing.value()).intValue()));
                novelReaderFragment.updateDetailValue();
                return;
            case 1:
                NovelReaderFragment novelReaderFragment2 = this.fragment;
                Objects.requireNonNull(novelReaderFragment2);
                SettingEnum novelPageMargin = SettingEnum.NOVEL_PAGE_MARGIN;
                // Page margin uses -2, 10 and 40, and its label shows the stored value as a plain
                // number.
                novelReaderFragment2.adjustSetting(novelPageMargin, -2, 10, 40);
                novelReaderFragment2.pageMarginText.setText(novelPageMargin.value() + "");
                novelReaderFragment2.updateDetailValue();
                return;
            case 2:
                NovelReaderFragment novelReaderFragment3 = this.fragment;
                // 8 is View.GONE and 0 is View.VISIBLE; the panel height is re-fitted after the
                // swap so it matches the main layout.
                novelReaderFragment3.settingsDetailLayout.setVisibility(8);
                novelReaderFragment3.settingsMainLayout.setVisibility(0);
                novelReaderFragment3.wrapPanelHeight();
                return;
            default:
                NovelReaderFragment novelReaderFragment4 = this.fragment;
                novelReaderFragment4.switchReadMode(1);
                return;
        }
    }
}
