package app.core;

import android.content.Context;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * Single-choice bottom sheets built from a key to label map. The listener receives the chosen
 * label as the item tag, and callers map it back to its key.
 */
public final class ChoiceDialogUtil {

    private ChoiceDialogUtil() {
    }

    /**
     * Shows one row per entry, labels in map order, with the row of currentKey checked.
     */
    public static void showChoiceDialog(Context context, Map map, Object currentKey, String title,
                                        QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(context, true);
        builder.setTitle(title);
        builder.setSkinManager(QMUISkinManager.defaultInstance(context));
        int checked = -1;
        int index = 0;
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            String label = String.valueOf(e.getValue());
            builder.addItem(label, label);
            if (Objects.equals(String.valueOf(e.getKey()), String.valueOf(currentKey))) {
                checked = index;
            }
            index++;
        }
        builder.setNeedRightMark(true);
        builder.setCheckedIndex(checked);
        builder.setOnSheetItemClickListener(listener);
        builder.build().show();
    }

    /**
     * Key of an info: its source id and its title, joined by "#".
     */
    public static String currentSourceKey(EntityInfo info) {
        if (info == null) {
            return "";
        }
        return info.getSourceId() + "#" + info.getTitle();
    }

    /**
     * One entry per info of the entity: key as in currentSourceKey, label the source name with
     * the title and chapter count, so that every label is distinct.
     */
    public static Map<String, String> buildSourceMap(List<EntityInfo> infoList) {
        Map<String, String> map = new LinkedHashMap<>();
        if (infoList == null) {
            return map;
        }
        for (EntityInfo info : infoList) {
            Source source = SourceRegistry.findSource(info.getSourceId());
            String name = source != null ? source.getSourceName() : String.valueOf(info.getSourceId());
            String label = name + "：" + info.getTitle() + "（" + info.getChapterNum() + "）";
            map.put(currentSourceKey(info), label);
        }
        return map;
    }
}
