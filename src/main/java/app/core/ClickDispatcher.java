/*
 * Routes View clicks to behaviour chosen by kind, so one listener class serves many screens. Kinds
 * 0 to 2 pass the target and the clicked view to static helpers. Kinds 4 and 7 trigger another
 * view's click, kinds 6 and 8 lazily build a list popup on a fragment and show it, and kind 3 does
 * nothing. Kind 5 and every other value reach BaseImageSnapFragment.n. The target must have the
 * type its kind casts to, or the click throws ClassCastException.
 */
package app.core;

import android.view.View;

import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPDlInfoDetailActivity;
import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPDownloadPromptActivity;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.camera.CustomCameraView;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.ShelfFragment;

import the.one.base.ui.fragment.BaseImageSnapFragment;
import the.one.base.util.QMUIPopupUtil;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The object the click acts on; which type it must have depends on kind.
     */
    public final Object target;

    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int kind;

    public ClickDispatcher(Object obj, int i) {
        this.target = obj;
        this.kind = i;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ASNPDlInfoDetailActivity.a((ASNPDlInfoDetailActivity) target, view);
                return;
            case 1:
                ASNPDownloadPromptActivity.c((ASNPDownloadPromptActivity) target, view);
                return;
            case 2:
                com.beizi.fusion.wm.d((com.beizi.fusion.wm) target, view);
                return;
            case 3:
                // pictureselector v2.7.3-rc10: the adapter's OnCallBackActivity field is private with no getter; no public member reaches it.
                // PictureSimpleFragmentAdapter.a_2 listener = ((PictureSimpleFragmentAdapter) target).b;
                // if (listener != null) {
                //     ((PicturePreviewActivity) listener).onBackPressed();
                //     return;
                // }
                return;
            case 4: {
                CustomCameraView cameraView = (CustomCameraView) target;
                // Step through 33..35, wrapping back to 33
                // The flash button's own click steps type_flash 33..35 and applies it (rc10 keeps
                // type_flash and setFlashMode() private), so the public route is clicking that button.
                cameraView.findViewById(com.luck.picture.lib.R.id.image_flash).performClick();
                return;
            }
            case 6: {
                PersonFragment fragment = (PersonFragment) target;
                // The popup is built on the first click and cached on the fragment, so later
                // clicks only show it again. It has three entries and reports choices to a
                // ListPopupListener with code 6.
                if (fragment.listPopup == null) {
                    String[] items = {"", "", ""};
                    fragment.listPopup = QMUIPopupUtil.createListPop(fragment._mActivity, items, new ListPopupListener(fragment, 6));
                }
                fragment.listPopup.show(fragment.anchorView);
                return;
            }
            // Passes the click on by clicking the target view, which runs that view's own
            // listener.
            case 7:
                ((View) target).performClick();
                return;
            case 8: {
                ShelfFragment fragment = (ShelfFragment) target;
                if (fragment.listPopup == null) {
                    // A null item array is replaced by an empty one before the popup is built.
                    // Because the popup is then cached, assigning new popupItems later has no
                    // effect unless listPopup is cleared.
                    if (fragment.popupItems == null) {
                        fragment.popupItems = new String[0];
                    }
                    fragment.listPopup = QMUIPopupUtil.createListPop(fragment._mActivity, fragment.popupItems, new ListPopupHandler(fragment, 8));
                }
                fragment.listPopup.show(fragment.anchorView);
                return;
            }
            // Kind 5 has no case of its own and lands here, along with any unknown kind.
            default:
                BaseImageSnapFragment.n((BaseImageSnapFragment) target, view);
                return;
        }
    }
}
