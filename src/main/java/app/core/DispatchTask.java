/*
 * Packs up to three values and an integer mode into a Runnable, so that one class can carry
 * several different deferred actions. run switches on flag and casts value, value2 and value3 to
 * the types that the mode expects, so the caller must pass matching objects or run throws
 * ClassCastException. The modes cover media3 audio and DRM event delivery, a static call, a
 * book-list import dialog, skinning of three layouts and adding items to a download list.
 */
package app.core;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beizi.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.DownloadListFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import java.util.Objects;

import the.one.base.util.ToastUtil;

public final class DispatchTask implements Runnable {

    public final int flag;

    public final Object value;

    public final Object value2;

    public final Object value3;

    /**
     * The arguments are stored out of order: target becomes value, the second argument becomes
     * value2, action becomes value3 and mode becomes flag.
     */
    public DispatchTask(Object target, Object value2, Object action, int mode) {
        flag = mode;
        value = target;
        this.value2 = value2;
        value3 = action;

    }

    @Override
    public final void run() {
        switch (flag) {
            case 0-> ((AudioRendererEventListener.EventDispatcher) value).inputFormatChanged((Format) value2, (DecoderReuseEvaluation) value3);
            // Mode 1 takes the listener from value2, and the window index and media period id from
            // the dispatcher held in value.
            case 1 -> ((DrmSessionEventListener) value2).onDrmSessionManagerError(((DrmSessionEventListener.EventDispatcher) value).windowIndex, ((DrmSessionEventListener.EventDispatcher) value).mediaPeriodId, (Exception) value3);
            case 2 -> com.beizi.fusion.q.c((com.beizi.fusion.q) value, (com.beizi.fusion.u7) value2, (AdTraceModel) value3);
            case 3 -> {
                MainActivity.ImportCallback callback = (MainActivity.ImportCallback) value;
                JSONArray jsonArray = (JSONArray) value2;
                Objects.requireNonNull(callback);
                // An empty array only shows a toast. Otherwise each entry becomes one dialog row
                // labelled "title - author".
                if (!jsonArray.isEmpty()) {
                    ToastUtil.show("检测到数据！");
                    MainActivity activity = callback.activity;
                    Objects.requireNonNull(activity);
                    String[] strings = new String[jsonArray.size()];
                    // intArray holds 0..n-1, so every row starts checked: three entries give {0,
                    // 1, 2}.
                    int[] intArray = new int[jsonArray.size()];
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject jSONObject = jsonArray.getJSONObject(i);
                        strings[i] = jSONObject.getString("title") + " - " + jSONObject.getString("author");
                        intArray[i] = i;
                    }
                    QMUIDialog.MultiCheckableDialogBuilder dialog = new QMUIDialog.MultiCheckableDialogBuilder(activity);
                    final QMUIDialog.MultiCheckableDialogBuilder qmuiDialog = dialog.setCheckedItems(intArray).setSkinManager(SkinHelper.getSkinManager(activity)).setTitle("选择要导入的内容");
                    qmuiDialog.addItems(strings, null);
                    // The two buttons and the empty-list toast had blank texts.
                    qmuiDialog.addAction("取消", DialogActions.CANCEL).addAction("导入", new ConfirmClickListener(activity, qmuiDialog, jsonArray, 1));
                    qmuiDialog.show();
                } else {
                    ToastUtil.show("书单为空！");
                }
            }
            case 4 -> {
                RelativeLayout relativeLayout = (RelativeLayout) value;
                RelativeLayout relativeLayout2 = (RelativeLayout) value2;
                RelativeLayout relativeLayout3 = (RelativeLayout) value3;
                int i = ChapterFragment.defaultIndex;
                View[] views = new View[]{relativeLayout, relativeLayout2, relativeLayout3};
                // Mode 4 applies ApiClient.VIEW_ACTION to the three layouts through SkinHelper2.
                SkinHelper2.applyToViews(ApiClient.VIEW_ACTION, views);
            }
            // Any flag other than 0 to 4 lands here, so value must then be a DownloadListFragment.
            default -> {
                DownloadListFragment downloadListFragment = (DownloadListFragment) value;
                final String str = (String) value2;
                final QMUICommonListItemView[] qMUICommonListItemViewArray = (QMUICommonListItemView[]) value3;
                // The task may run after the fragment has left its activity, so the items are
                // added only while it is still attached and has an activity.
                if (downloadListFragment.isAdded() && downloadListFragment.getActivity() != null) {
                    downloadListFragment.addToGroup(str, qMUICommonListItemViewArray);

                }
            }
        }
    }
}
