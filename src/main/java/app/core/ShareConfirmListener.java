/*
 * Collects the checked items from the multi-check builder when the confirm action is clicked, then
 * ends in one of two ways. A text share builds lines of title and author and copies them to the
 * clipboard. Any other share packs each item's source, title, author, detail URL and image URL
 * into a JSON array and posts it with the list's title, description, content code and temporary
 * flag. CollectionCallback then receives the server's answer.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.EntityInfo;

/**
 * Confirm action of the share picker. A text share copies the checked titles to the clipboard;
 * any other share sends the checked items as a book list to the server.
 */
public final class ShareConfirmListener implements QMUIDialogAction.ActionListener {
    public final ShelfItemFragment fragment;
    public final QMUIDialog.MultiCheckableDialogBuilder builder;
    public final List<EntityInfo> infos;
    public final boolean textOnly;
    public final String title;
    public final String desc;
    public final boolean temporary;

    public ShareConfirmListener(ShelfItemFragment fragment, QMUIDialog.MultiCheckableDialogBuilder builder, List<EntityInfo> infos, boolean textOnly, String title, String desc, boolean temporary) {
        this.fragment = fragment;
        this.builder = builder;
        this.infos = infos;
        this.textOnly = textOnly;
        this.title = title;
        this.desc = desc;
        this.temporary = temporary;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        List<EntityInfo> selected = new ArrayList<>();
        for (int i : builder.getCheckedItemIndexes()) {
            // Indexes outside the list are skipped, so a stale check count cannot throw.
            if (i >= 0 && i < infos.size()) {
                selected.add(infos.get(i));
            }
        }
        // Nothing checked keeps the dialog open.
        if (selected.isEmpty()) {
            ToastUtil.show("请选择要分享的内容");
            return;
        }
        // The dialog is closed only once at least one item is selected.
        dialog.dismiss();
        if (textOnly) {
            StringBuilder text = new StringBuilder();
            // A null or empty title adds no header line.
            if (title != null && !title.isEmpty()) {
                text.append(title).append('\n');
            }
            for (EntityInfo info : selected) {
                text.append(info.getTitle());
                if (info.getAuthor() != null && !info.getAuthor().isEmpty()) {
                    text.append(" - ").append(info.getAuthor());
                }
                text.append('\n');
            }
            // trim drops the last newline. For example, title "T" with items "A" by "X" and "B"
            // with no author gives "T\nA - X\nB".
            UpdateUtil.copyToClipboard(fragment.getContext(), text.toString().trim());
            ToastUtil.show("已复制到剪贴板");
            return;
        }
        JSONArray list = new JSONArray();
        for (EntityInfo info : selected) {
            JSONObject item = new JSONObject();
            item.put("sourceId", info.getSourceId());
            item.put("title", info.getTitle());
            item.put("author", info.getAuthor());
            item.put("detailUrl", info.getDetailUrl());
            item.put("imgUrl", info.getImgUrl());
            list.add(item);
        }
        Map<String, String> params = ApiClient.createParams(null);
        params.put("title", title);
        // A null description is sent as an empty string.
        params.put("desc", desc == null ? "" : desc);
        params.put("contentCode", String.valueOf(fragment.contentCode));
        // The flag is sent as the text "true" or "false".
        params.put("isTemp", temporary + "");
        params.put("infoIdListData", list.toJSONString());
        // The loading dialog stays up until CollectionCallback handles the reply.
        fragment.showLoadingDialog("分享中...");
        ApiClient.post("/v3/user/insertShareInfo", params, new CollectionCallback(fragment));
    }
}
