package app.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

/**
 * Kind 0, "唤醒/导入" of LegacyAppMigrator.checkMigration: the old app has been woken, so its data
 * is copied now; onMigrated runs only when something was copied, onSkipped runs afterwards either
 * way. Kind 1, the book-list import of MainActivity: the checked items of the list are put on
 * the shelf.
 */
public final class ConfirmClickListener implements QMUIDialogAction.ActionListener {
    public final Context context;
    public final Runnable onMigrated;
    public final Runnable onSkipped;
    public final int kind;
    public QMUIDialog.MultiCheckableDialogBuilder builder;
    public JSONArray items;

    public ConfirmClickListener(Context context, Runnable onMigrated, Runnable onSkipped, int kind) {
        this.context = context;
        this.onMigrated = onMigrated;
        this.onSkipped = onSkipped;
        this.kind = kind;
    }

    public ConfirmClickListener(MainActivity activity, QMUIDialog.MultiCheckableDialogBuilder builder, JSONArray items, int kind) {
        this(activity, (Runnable) null, (Runnable) null, kind);
        this.builder = builder;
        this.items = items;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        if (kind == 1) {
            importChecked(dialog);
            return;
        }
        dialog.dismiss();
        if (LegacyAppMigrator.migrateLegacyData(context)) {
            LegacyAppMigrator.runIfNotNull(onMigrated);
        }
        LegacyAppMigrator.runIfNotNull(onSkipped);
    }

    private void importChecked(QMUIDialog dialog) {
        int[] checked = builder.getCheckedItemIndexes();
        // Nothing checked keeps the dialog open.
        if (checked.length == 0) {
            ToastUtil.show("请选择要导入的内容");
            return;
        }
        dialog.dismiss();
        int count = 0;
        for (int i : checked) {
            JSONObject item = items.getJSONObject(i);
            int sourceId = item.getIntValue("sourceId");
            try {
                EntityInfo info = SourceRegistry.getEntityInfoClassOfType(SourceRegistry.typeOfId(sourceId)).newInstance();
                info.setSourceId(sourceId);
                info.setTitle(item.getString("title"));
                info.setAuthor(item.getString("author"));
                info.setDetailUrl(item.getString("detailUrl"));
                info.setImgUrl(item.getString("imgUrl"));
                Entity entity = SourceRegistry.createEntity(info);
                if (entity != null) {
                    entity.setStatus(1);
                    ChapterHelper.saveEntity(entity);
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtil.show("导入成功：" + count);
        // The shelf pages load the store only when resumed, so the open ones are reloaded here, as onResume does.
        MainActivity activity = (MainActivity) context;
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) activity.collectFragments(f, fragments);
        for (Fragment f : fragments) {
            if (f instanceof ShelfItemFragment && f.isAdded()) new Thread(new ShelfTask((ShelfItemFragment) f, 0)).start();
        }
    }
}
