/*
 * Click handler for the novel reader fragment; the type selects which setting changes. Type 0
 * adjusts the letter-spacing setting with the arguments -1, 0 and 30, then shows the stored value
 * as a percent. Other types increase the adapter's font size by one, show the text it returns and
 * reload the content. Both branches refresh the detail value.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.adapter.NovelReaderAdapter;
import com.qc.common.ui.fragment.NovelReaderFragment;

import java.util.Objects;

public final class ReaderClickListener2 implements View.OnClickListener {

    public final int type;

    public final NovelReaderFragment fragment;

    public ReaderClickListener2(NovelReaderFragment novelReaderFragment, int type) {
        this.type = type;
        this.fragment = novelReaderFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        NovelReaderFragment novelReaderFragment = this.fragment;
        switch (i) {
            case 0:
                Objects.requireNonNull(novelReaderFragment);
                SettingEnum setting = SettingEnum.NOVEL_LETTER_SPACING;
                novelReaderFragment.adjustSetting(setting, -1, 0, 30);
                // Reads the setting back after the adjustment, so the label shows the value that
                // was actually stored.
                novelReaderFragment.letterSpacingText.setText(novelReaderFragment.formatPercent(((Integer) setting.value()).intValue()));
                novelReaderFragment.updateDetailValue();
                break;
            default:
                TextView fontText = novelReaderFragment.fontText;
                NovelReaderAdapter adapter = novelReaderFragment.novelAdapter;
                // applyFontSize receives fontSize + 1 (18 becomes 19, for example), and the text
                // it returns becomes the font label.
                fontText.setText(adapter.applyFontSize(adapter.fontSize + 1));
                novelReaderFragment.updateDetailValue();
                novelReaderFragment.reloadContent();
                break;
        }
    }
}
