/*
 * A tapped menu row picks a colour key, its stored value is offered for editing as hex text, and
 * valid input is saved to ThemeColors.diyColors and SKIN_DIY_INFO before the page items are
 * refreshed.
 */
package app.core;

import android.content.DialogInterface;
import android.graphics.Color;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.PersonThemeFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import the.one.base.util.QMUIDialogUtil;

/**
 * Menu of the two custom colours of the theme page. The chosen colour is edited as a "#RRGGBB"
 * text; a valid value is stored with the other custom colours and applied when the custom style
 * is on.
 */
public final class ColorMenuListener implements DialogInterface.OnClickListener {
    public final PersonThemeFragment fragment;
    public final LinkedHashMap<String, String> namesMap;
    public final String[] names;

    public ColorMenuListener(PersonThemeFragment fragment, LinkedHashMap<String, String> namesMap, String[] names) {
        this.fragment = fragment;
        this.namesMap = namesMap;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Out-of-range indexes are dropped before the key lookup, which needs namesMap to hold at
        // least as many keys as names.
        if (which < 0 || which >= names.length) {
            return;
        }
        // Keys and names are in the same order.
        final String key = new ArrayList<>(namesMap.keySet()).get(which);
        int current = ThemeColors.diyColors.getIntValue(key);
        // The alpha byte is masked off and six hex digits are kept, so 0xFFFF6200 becomes
        // "#FF6200".
        String text = String.format(Locale.ROOT, "#%06X", current & 0xFFFFFF);
        QMUIDialogUtil.showEditTextDialog(fragment.getActivity(), names[which], text, "颜色值，如 #FF6200",
                new QMUIDialogUtil.OnEditTextConfirmClickListener() {
                    @Override
                    public final void getEditText(QMUIDialog editDialog, CharSequence value, int type) {
                        editDialog.dismiss();
                        // Type 0 only closes the editor and stores nothing.
                        if (type == 0) {
                            return;
                        }
                        int color;
                        try {
                            // Color.parseColor takes "#RRGGBB", "#AARRGGBB" and a few colour
                            // names; text without the leading "#" throws and shows the fail tip.
                            color = Color.parseColor(String.valueOf(value).trim());
                        } catch (IllegalArgumentException e) {
                            fragment.showFailTips("颜色格式有误！");
                            return;
                        }
                        ThemeColors.diyColors.put(key, color);
                        // The whole map is written back, so the other custom colours are saved
                        // along with the changed one.
                        SettingEnum.SKIN_DIY_INFO.setValue(ThemeColors.diyColors);
                        if ((boolean) SettingEnum.IS_SKIN_DIY_OPEN.value()) {
                            SkinHelper2.applyCurrentSkin();
                        }
                        fragment.refreshItems();
                    }
                });
    }
}
