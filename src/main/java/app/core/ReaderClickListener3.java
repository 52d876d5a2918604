/*
 * A click handler for one novel reader setting control, chosen by type. Each branch changes a
 * setting or the adapter's font size, writes the new value into its label on the fragment, and
 * refreshes the detail value. Only the font branch also reloads the content.
 */
package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.adapter.NovelReaderAdapter;
import com.qc.common.ui.fragment.NovelReaderFragment;

/**
 * Novel reader settings: 0 widens the line spacing, 1 widens the page margin, any other type
 * makes the font one size smaller.
 */
public final class ReaderClickListener3 implements View.OnClickListener {
    public final NovelReaderFragment fragment;
    public final int type;

    public ReaderClickListener3(NovelReaderFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        NovelReaderFragment f = fragment;
        switch (type) {
            case 0:
                f.adjustSetting(SettingEnum.NOVEL_LINE_SPACING, 10, 80, 300);
                // The label is read back from the setting after adjustSetting, so it shows
                // whatever value was stored; that value is cast to int before formatPercent.
                f.lineSpacingText.setText(f.formatPercent((int) SettingEnum.NOVEL_LINE_SPACING.value()));
                f.updateDetailValue();
                break;
            case 1:
                f.adjustSetting(SettingEnum.NOVEL_PAGE_MARGIN, 2, 10, 40);
                // The stored margin is shown with a "dp" suffix.
                f.pageMarginText.setText(SettingEnum.NOVEL_PAGE_MARGIN.value() + "dp");
                f.updateDetailValue();
                break;
            default:
                NovelReaderAdapter adapter = f.novelAdapter;
                // The label text is whatever applyFontSize returns for the current size minus one;
                // for example, 18 asks for 17.
                f.fontText.setText(adapter.applyFontSize(adapter.fontSize - 1));
                f.updateDetailValue();
                // Only a font change reloads the page content, since it changes how the text lays
                // out.
                f.reloadContent();
                break;
        }
    }
}
