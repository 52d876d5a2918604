/*
 * Dispatches a tap on the shelf menu by its position. It first finds the shelf page that is on
 * screen, which cases 0 and 3 act on. Case 2 reads a link or share code from a text dialog, stores
 * it in Data.lastName and asks MainActivity to load the list. Case 3 gathers the page's entity
 * infos and opens a share menu whose choice ShareDialogClickListener handles.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

/**
 * The shelf's top-right menu, in the order of ShelfFragment.popupItems: 0 check the open page for
 * updates, 1 import a source pack, 2 import a shared book list, 3 share the open page's items.
 */
public final class ListPopupHandler implements ItemClickListener {
    public final ShelfFragment fragment;
    public final int mode;

    public ListPopupHandler(ShelfFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * Returns null while the pager or page list is not set, or when the pager index lies outside
     * the list, so callers must check for null. The cast expects every entry of fragment.fragments
     * to be a ShelfItemFragment.
     */
    public final ShelfItemFragment currentPage() {
        if (fragment.fragments == null || fragment.mViewPager == null) {
            return null;
        }
        int index = fragment.mViewPager.getCurrentItem();
        if (index < 0 || index >= fragment.fragments.size()) {
            return null;
        }
        return (ShelfItemFragment) fragment.fragments.get(index);
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Every branch needs fragment._mActivity, so nothing runs once the fragment has lost its
        // activity or been detached.
        if (fragment._mActivity == null || fragment.isDetached()) {
            return;
        }
        // Resolved once before the switch; case 0 does nothing when it is null, and case 3 shows a
        // toast instead.
        ShelfItemFragment page = currentPage();
        switch (position) {
            case 0:
                if (page != null) {
                    page.checkForUpdates();
                }
                return;
            case 1:
                UpdateUtil.showSourceUrlDialog(fragment._mActivity);
                return;
            case 2:
                QMUIDialogUtil.showEditTextDialog(fragment._mActivity, "导入书单", "", "请输入书单链接或分享码",
                        new QMUIDialogUtil.OnEditTextConfirmClickListener() {
                            @Override
                            public void getEditText(QMUIDialog dialog, CharSequence text, int type) {
                                dialog.dismiss();
                                // A null text becomes "" and whitespace is trimmed before the
                                // share code is looked for.
                                String value = text == null ? "" : text.toString().trim();
                                String code = AppUtil.extractShareCode(value);
                                // A bare code has no link around it to extract from.
                                Data.lastName = code != null ? code : value;
                                // Data.lastName is written before the load is started; when the
                                // activity is not a MainActivity the value is stored but nothing
                                // loads.
                                if (fragment._mActivity instanceof MainActivity) {
                                    ((MainActivity) fragment._mActivity).loadBookListByCode();
                                }
                            }
                        });
                return;
            case 3: {
                // A missing page, a null entity list and an empty one all end in the same toast,
                // with no menu shown.
                if (page == null || page.entities == null || page.entities.isEmpty()) {
                    ToastUtil.show("暂无可分享的内容");
                    return;
                }
                // Entities without info are skipped, so infos can be shorter than page.entities,
                // and even empty.
                List<EntityInfo> infos = new ArrayList<>();
                for (Entity entity : page.entities) {
                    if (entity.getInfo() != null) {
                        infos.add(entity.getInfo());
                    }
                }
                // Items follow ShareDialogClickListener: text share, share list, temporary share.
                String[] items = {"文本分享（仅含标题）", "分享书单", "临时分享（24小时有效）"};
                // The page and the filtered infos go to ShareDialogClickListener, which acts on
                // the chosen menu item.
                QMUIDialogUtil.showMenuDialog(fragment._mActivity, "分享书单", items, new ShareDialogClickListener(page, infos, 1));
                return;
            }
            // Positions above 3 do nothing.
            default:
        }
    }
}
