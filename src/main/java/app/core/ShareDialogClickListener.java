/*
 * Handles item clicks in two share menus, with mode choosing which. Mode 0 acts on one share list
 * held in a view's JSON tag within PersonShareFragment; any other mode acts on a list of shelf
 * items within ShelfItemFragment. Each branch dismisses the menu first, then uses the clicked
 * index to pick an action. An index outside those handled only dismisses the menu.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wuyou.wyk88.zmrj.R;

import java.util.List;
import java.util.Objects;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIDialogUtil;

public final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the share-list menu. Every other value selects the shelf menu, and fragment and
     * payload must then be of the matching types, or the casts throw.
     */
    public final int mode;
    public final BaseFragment fragment;
    public final Object payload;

    public ShareDialogClickListener(BaseFragment fragment, Object payload, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                PersonShareFragment shareFragment = (PersonShareFragment)this.fragment;
                View tagView = (View)this.payload;
                int flag = PersonShareFragment.SHARE_FLAG;
                Objects.requireNonNull(shareFragment);
                dialogInterface.dismiss();
                // The tag supplies the title, desc and code fields read by the actions below.
                JSONObject tag = (JSONObject)tagView.getTag();
                // Index 0 shares the list using the fragment's share URL template.
                if (which == 0) {
                    AppUtil.shareBookList(shareFragment._mActivity, tag, shareFragment.shareUrlTemplate);
                } else if (which == 1) {
                    // qmui 2.0.1: the minified QMUIDialog.c is CustomDialogBuilder; its layout field is set by setLayout.
                    QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(shareFragment.getContext());
                    builder.setLayout(R.layout.dialog_share_list_info);
                    // Cancel uses a shared dispatcher constant. Confirm hands the fragment and the
                    // tag to ActionDispatcher with kind 6.
                    QMUIDialog dialog = builder.setTitle("编辑书单信息").setSkinManager(SkinHelper.getSkinManager(shareFragment._mActivity)).addAction("取消", FactoryDispatcher.VARIANT_29).addAction("确定", new ActionDispatcher(shareFragment, tag, 6)).create();
                    // The fields are looked up after create(), once the custom layout is part of
                    // the dialog, and are prefilled with the list's current title and description.
                    TextView titleView = (EditText)dialog.findViewById(R.id.et_title);
                    TextView descView = (EditText)dialog.findViewById(R.id.et_desc);
                    titleView.setText(tag.getString("title"));
                    descView.setText(tag.getString("desc"));
                    dialog.show();
                } else if (which == 2) {
                    // Index 2 shows a confirmation that quotes the list title. Only the delete
                    // action reaches CallbackDispatcher, with the fragment, the tag and kind 3.
                    QMUIDialogUtil.showNegativeDialog(shareFragment.getContext(), "删除确认", LogBuilder.start("确定要删除书单 \"").append(tag.getString("title")).append("\" 吗？此操作不可撤销。").toString(), "取消", ComparatorFactory.FACTORY_23, "删除", new CallbackDispatcher(shareFragment, tag, 3));
                } else if (which == 3) {
                    // Index 3 fills the template's {{baseUrl}} and {{code}} placeholders and opens
                    // the result with a VIEW intent. For example, template {{baseUrl}}/s/{{code}}
                    // with code ab12 yields the base URL followed by /s/ab12.
                    String code = tag.getString("code");
                    String url = shareFragment.shareUrlTemplate.replace("{{baseUrl}}", "https://api.reader.example").replace("{{code}}", code);
                    shareFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                return;
            }
            default: {
                ShelfItemFragment shelfFragment = (ShelfItemFragment)this.fragment;
                List items = (List)this.payload;
                int flag = ShelfItemFragment.SHELF_FLAG;
                Objects.requireNonNull(shelfFragment);
                dialogInterface.dismiss();
                // Index 0 shares as plain text with titles only. Indices 1 and 2 both go through
                // checkShareLimit and differ only in its boolean argument.
                if (which == 0) {
                    shelfFragment.showShareDialog(items, "文本分享-仅含标题", "", true, true);
                } else if (which == 1) {
                    shelfFragment.checkShareLimit(items, false);
                } else if (which == 2) {
                    shelfFragment.checkShareLimit(items, true);
                }
            }
        }
    }
}
