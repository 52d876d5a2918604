package app.core;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wuyou.wyk88.zmrj.R;

import java.util.HashMap;

import the.one.base.util.ToastUtil;

/**
 * Dialog action picked by kind; target and arg must be of the types that kind casts them to:
 * 6 (PersonShareFragment, JSONObject share record) the confirm action of the "编辑书单信息"
 * dialog: sends the edited title and description of the book list to the server.
 */
public final class ActionDispatcher implements QMUIDialogAction.ActionListener {
    public final Object target;
    public final Object arg;
    public final int kind;

    public ActionDispatcher(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        switch (kind) {
            case 6: {
                PersonShareFragment fragment = (PersonShareFragment) target;
                JSONObject share = (JSONObject) arg;
                EditText titleText = (EditText) dialog.findViewById(R.id.et_title);
                EditText descText = (EditText) dialog.findViewById(R.id.et_desc);
                String title = titleText.getText().toString().trim();
                String desc = descText.getText().toString().trim();
                // An empty title keeps the dialog open, as in the create dialog; the description
                // may be empty.
                if (title.isEmpty()) {
                    ToastUtil.show("请输入书单名称");
                    return;
                }
                dialog.dismiss();
                HashMap map = new HashMap<>();
                map.put("id", share.getString("id"));
                map.put("title", title);
                map.put("desc", desc);
                fragment.showLoadingDialog("更新中...");
                // PersonShareApiCallback says "更新成功" and loads the share list again.
                ApiClient.post("/v3/user/updateShareInfo", ApiClient.buildParams(map), new PersonShareApiCallback(fragment));
                return;
            }
            default:
                dialog.dismiss();
        }
    }
}
