package app.core;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.luck.picture.lib.PictureSelectorActivity;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import the.one.base.BaseApplication;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

/**
 * Runnable holder for several callers; variant says what target and value hold:
 * 6 stop the audio of a PictureSelectorActivity (value: its path);
 * 9 a PersonShareApiCallback failed (value: message);
 * 11 show the loaded shelf list (target ShelfItemFragment, value List of Entity);
 * 12 a share-limit request failed (target the ApiCallback, value: message);
 * 13 a LoginApiCallback failed (value: message);
 * 15 a PersonInfoCallback failed (value: message);
 * 17 a BackupCallback downloaded a backup database (value: the File), which is restored;
 * 19 save a list of entities (target the List of Entity; throws on failure, for retries);
 * 20 download the source data pack from a URL (target Activity, value: URL), off the main thread.
 */
public final class BatchSaveRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int variant;

    public BatchSaveRunnable(Object target, Object value, int variant) {
        this.target = target;
        this.value = value;
        this.variant = variant;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 6:
                ((PictureSelectorActivity) target).stop((String) value);
                return;
            case 9: {
                PersonShareFragment fragment = ((PersonShareApiCallback) target).fragment;
                fragment.hideLoadingDialog();
                fragment.showFailTips((String) value);
                return;
            }
            case 11:
                showShelf((ShelfItemFragment) target, (List<Entity>) value);
                return;
            case 12: {
                // The callback holds its page: the loading dialog, left open before, closes with the message.
                ShelfItemFragment fragment = ((ShelfItemFragment.ShareListCallback) target).fragment;
                fragment.hideLoadingDialog();
                fragment.showFailTips(String.valueOf(value));
                return;
            }
            case 13: {
                LoginApiCallback callback = (LoginApiCallback) target;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showError((String) value);
                }
                return;
            }
            case 15: {
                PersonInfoCallback callback = (PersonInfoCallback) target;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().onUpdateResult((String) value);
                }
                return;
            }
            case 17:
                restoreDatabase((BackupCallback) target, (File) value);
                return;
            case 19: {
                for (Entity entity : (List<Entity>) target) {
                    if (!entity.saveOrUpdate("title = ?", entity.getTitle())) {
                        throw new IllegalStateException("save failed: " + entity.getTitle());
                    }
                }
                return;
            }
            case 20:
                UpdateUtil.downloadDataPack((Activity) target, (String) value, new Runnable() {
                    @Override
                    public void run() {
                        SourceRegistry.reloadAll();
                    }
                });
                return;
            default:
        }
    }

    /**
     * Shows the list, filtered by the fragment's current tag, and refreshes the tag bar.
     */
    private static void showShelf(ShelfItemFragment fragment, List<Entity> entities) {
        List<Entity> shown = entities;
        if (fragment.tagFilter != 0) {
            shown = new ArrayList<>();
            for (Entity entity : entities) {
                if (entity.hasTag(fragment.tagFilter)) {
                    shown.add(entity);
                }
            }
        }
        fragment.entities = shown;
        if (fragment.adapter != null) {
            fragment.adapter.setNewInstance(shown);
            fragment.adapter.notifyDataSetChanged();
        }
        // A page first shown empty kept its empty status page over the items it now has.
        if (!shown.isEmpty()) fragment.showContentPage();
        fragment.refreshTagBar();
    }

    /**
     * Replaces comic.db with the downloaded file, reopens the database and reloads the shelf.
     */
    private static void restoreDatabase(BackupCallback callback, File file) {
        boolean restored = false;
        if (file != null && file.isFile() && file.length() > 0) {
            Context context = BaseApplication.getInstance();
            try {
                SQLiteDatabase db = LitePal.getDatabase();
                db.close();
            } catch (Exception ignored) {
            }
            restored = FileUtil.copyFile(file, context.getDatabasePath("comic.db"));
            LitePal.initialize(context);
            DatabaseMaintenance.ensureDatabase();
            try {
                ChapterHelper.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!restored) {
            ToastUtil.show("恢复失败");
        } else if (callback.presenter.isViewAttached()) {
            callback.presenter.getView().showSuccessTips("恢复成功");
        }
    }
}
