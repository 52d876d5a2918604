/*
 * Routes one stored pair of objects either to a dialog button handler or to a media analytics
 * listener event, chosen by the integer mode given at construction. The subject and payload fields
 * are untyped and each branch casts them to the types it expects, so a mode paired with the wrong
 * arguments fails with ClassCastException only when the click or event arrives. onClick handles
 * modes 2, 3 and 4 and treats any other value as the book list case; invoke handles mode 0 and
 * treats any other value as the available commands event.
 */
package app.core;

import android.widget.EditText;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wuyou.wyk88.zmrj.R;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import the.one.base.util.ToastUtil;

public final class CallbackDispatcher implements ListenerSet.Event, QMUIDialogAction.ActionListener {
    /**
     * Read by both onClick and invoke; any value a method does not match falls through to that
     * method's default branch.
     */
    public final int mode;
    public final Object subject;
    public final Object payload;

    public CallbackDispatcher(Object subject, Object payload, int mode) {
        this.mode = mode;
        this.subject = subject;
        this.payload = payload;
    }

    @Override
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        switch (this.mode) {
            // Case for the person page dialog.
            case 2: {
                PersonFragment fragment = (PersonFragment) this.subject;
                String value = (String) this.payload;
                Objects.requireNonNull(fragment);
                // The dialog is closed before the presenter receives the value.
                qMUIDialog.dismiss();
                fragment.presenter.onDialogConfirmed(value);
                return;
            }
            // Case for deleting a share item.
            case 3: {
                PersonShareFragment fragment = (PersonShareFragment) this.subject;
                JSONObject item = (JSONObject) this.payload;
                Objects.requireNonNull(fragment);
                // The share item's id is the only request parameter; a missing key gives null from
                // getString, and that null still goes into the map.
                String id = item.getString("id");
                HashMap map = new HashMap<>();
                map.put("id", id);
                fragment.showLoadingDialog("\u5220\u9664\u4e2d...");
                // ShareCallback is the delete callback: "删除成功", then the list is reloaded.
                ShareCallback callback = new ShareCallback(fragment);
                // The dialog is dismissed as soon as the request is issued, without waiting for
                // the callback.
                ApiClient.post("/v3/user/deleteShareInfo", ApiClient.buildParams(map), callback);
                qMUIDialog.dismiss();
                return;
            }
            // Case for toggling "select all" and reopening the checkable dialog.
            case 4: {
                QMUIDialog.MultiCheckableDialogBuilder builder = (QMUIDialog.MultiCheckableDialogBuilder) this.subject;
                List items = (List) this.payload;
                // Only the counts are compared, for example with 3 items and all 3 checked the
                // checks are cleared, while with 2 of 3 checked the indexes become {0, 1, 2}.
                if (builder.getCheckedItemIndexes().length == items.size()) {
                    builder.setCheckedItems(new int[0]);
                } else {
                    int[] indexes = new int[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        indexes[index] = index;
                    }
                    builder.setCheckedItems(indexes);
                }
                qMUIDialog.dismiss();
                // The builder is shown again as a new dialog reflecting the updated checks, and
                // back presses or outside touches cannot cancel it.
                builder.show().setCancelable(false);
                return;
            }
            // Case for creating a book list from the entered title and description.
            default: {
                ShelfItemFragment fragment = (ShelfItemFragment) this.subject;
                List items = (List) this.payload;
                Objects.requireNonNull(fragment);
                // Both fields are looked up in the dialog's own view, so its layout must contain
                // these ids or the getText calls throw NullPointerException.
                EditText titleText = (EditText) qMUIDialog.findViewById(R.id.et_title);
                EditText descText = (EditText) qMUIDialog.findViewById(R.id.et_desc);
                String title = titleText.getText().toString().trim();
                String desc = descText.getText().toString().trim();
                // An empty trimmed title shows a toast and leaves the dialog open for another try;
                // the description may be empty.
                if (title.isEmpty()) {
                    ToastUtil.show("\u8bf7\u8f93\u5165\u4e66\u5355\u540d\u79f0");
                } else {
                    qMUIDialog.dismiss();
                    fragment.createBookList(items, title, desc, false, false);
                }
                return;
            }
        }
    }

    /**
     * This method is invoked when a listener is notified.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            // Mode 0 forwards a downstream format change, with the event time as the subject and
            // the load data as the payload.
            case 0:
                ((AnalyticsListener) obj).onDownstreamFormatChanged(
                        (AnalyticsListener.EventTime) this.subject,
                        (MediaLoadData) this.payload);
                return;
            // Any other mode forwards an available commands change, with the payload cast to
            // Player.Commands.
            default:
                ((AnalyticsListener) obj).onAvailableCommandsChanged(
                        (AnalyticsListener.EventTime) this.subject,
                        (Player.Commands) this.payload);
                return;
        }
    }
}
