/*
 * A Runnable that hides the fragment's loading dialog and then offers the given list for sharing.
 * A temporary share opens the fragment's share dialog directly, with a title built from the
 * content name. Otherwise it builds a custom QMUI dialog holding a title field, a cancel action
 * and a confirm action, and passes the list to a CallbackDispatcher for the confirm action.
 */
package app.core;

import android.widget.EditText;

import com.qc.common.en.ValueEnum;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;
import java.util.Locale;

public final class ShareListCreator implements Runnable {
    public final ShelfItemFragment.ShareListCallback owner;
    public final boolean temporary;
    public final List items;

    public ShareListCreator(ShelfItemFragment.ShareListCallback owner, boolean temporary, List items) {
        this.owner = owner;
        this.temporary = temporary;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShelfItemFragment.ShareListCallback owner = this.owner;
        boolean temporary = this.temporary;
        List itemList = this.items;
        // Hidden on both paths before any other dialog appears.
        owner.fragment.hideLoadingDialog();
        if (temporary) {
            // A null content name drops the suffix, so the title is only the bare temporary-share
            // prefix.
            String contentName = (String) ValueEnum.CONTENT_NAME.value(owner.fragment.contentCode);
            owner.fragment.showShareDialog(itemList, contentName != null ? String.format(Locale.CHINA, "临时分享-%s", contentName) : "临时分享", "临时分享的书单", true, false);
            return;
        }
        ShelfItemFragment fragment = owner.fragment;
        // qmui 2.0.1: the minified QMUIDialog.c is CustomDialogBuilder; its layout field is set by setLayout,
        // and its chained setters return the raw QMUIDialogBuilder.
        QMUIDialog.CustomDialogBuilder cVar = new QMUIDialog.CustomDialogBuilder(fragment._mActivity);
        cVar.setLayout(R.layout.dialog_share_list_info);
        QMUIDialogBuilder builder = cVar.setTitle("创建分享书单").setSkinManager(SkinHelper.getSkinManager(fragment._mActivity)).addAction("取消", ComparatorFactory.FACTORY_24);
        // Mode 5 of the dispatcher receives the fragment and the list, and it runs when the
        // confirm action is pressed.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(fragment, itemList, 5);
        QMUIDialog dialog = builder.addAction("确定", callbackDispatcher).create();
        // Looked up only after create, once the dialog holds the custom layout that contains
        // et_title.
        EditText editText = (EditText) dialog.findViewById(R.id.et_title);
        String contentName2 = (String) ValueEnum.CONTENT_NAME.value(fragment.contentCode);
        // Prefills a default list title, which gains a content-name suffix when one exists.
        editText.setText(contentName2 != null ? String.format(Locale.CHINA, "分享书单-%s", contentName2) : "分享书单");
        // Not cancelable, so the dialog closes only through its two actions.
        dialog.setCancelable(false);
        dialog.show();
    }
}
