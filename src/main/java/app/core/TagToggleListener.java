/*
 * Handles a click in a three-item tag dialog by toggling the matching tag on the entity, saving
 * the entity, then showing a message and running the optional callback. The dialog is dismissed
 * first in every case.
 */
package app.core;

import android.content.DialogInterface;

import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

/** Lambda 替代类，封装标签切换 + 持久化逻辑 */
public final class TagToggleListener implements DialogInterface.OnClickListener {
    public final Entity entity;
    public final Runnable callback;

    public TagToggleListener(Entity entity, Runnable callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Entity e = entity;
        final Runnable cb = callback;
        dialog.dismiss();

        int targetTag;
        // The item index maps to the tag as index plus one, so which 1 toggles tag 2; any other
        // index returns after the dismissal without changing anything.
        switch (which) {
            case 0: targetTag = 1; break;
            case 1: targetTag = 2; break;
            case 2: targetTag = 3; break;
            default: return;
        }

        String msg;
        // A tag already present is removed, otherwise it is added, and the message matches that
        // direction.
        if (e.hasTag(targetTag)) {
            e.removeTag(targetTag);
            switch (targetTag) {
                case 1:  msg = "已取消「特别喜欢」"; break;
                case 2:  msg = "已取消「正在追更」"; break;
                case 3:  msg = "已取消「已完结」"; break;
                default: msg = "标签已取消"; break;
            }
        } else {
            e.addTag(targetTag);
            switch (targetTag) {
                case 1:  msg = "已添加到「特别喜欢」\u2764\ufe0f"; break;
                case 2:  msg = "已标记为「正在追更」\ud83d\udcd6"; break;
                case 3:  msg = "已标记为「已完结」\u2705"; break;
                default: msg = "标签设置成功"; break;
            }
        }

        // Saved with mode 0 after either branch, so removals persist as well as additions.
        DatabaseMaintenance.saveEntityByMode(e, 0);

        if (msg != null) {
            ToastUtil.show(msg);
            if (cb != null) cb.run();
        }
    }
}
