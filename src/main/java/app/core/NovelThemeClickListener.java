/*
 * Handles a click on one novel-reader theme option. It saves the theme value bound at construction
 * into the NOVEL_THEME setting, then has the reader fragment update its selection, reload its
 * adapter and apply the background.
 */
package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.NovelReaderFragment;

public final class NovelThemeClickListener implements View.OnClickListener {
    public final NovelReaderFragment fragment;
    public final int themeValue;

    public NovelThemeClickListener(NovelReaderFragment fragment, int themeValue) {
        this.fragment = fragment;
        this.themeValue = themeValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int value = themeValue;
        // The setting is written before any of the three fragment calls below runs.
        SettingEnum.NOVEL_THEME.setValue(Integer.valueOf(value));
        fragment.updateThemeSelection();
        fragment.reloadAdapter();
        fragment.applyThemeBackground();
    }
}
