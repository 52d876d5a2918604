/*
 * A Runnable that applies one posted UI action, chosen by kind, to a target using an int value.
 * Kind 0 passes both to ScopeCarouselView2.c, kind 1 sets a reader fragment's content height, kind
 * 2 scrolls a novel page reader, and any other kind reports a finished database cleanup. The
 * target must match the type for its kind, or the cast throws.
 */
package app.core;

import android.view.ViewGroup;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.fragment.PersonDBFragment;

import the.one.base.util.ToastUtil;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The arguments come in a different order from the fields: target, then value, then kind.
     */
    public UiActionRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final int value;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScopeCarouselView2.c((ScopeCarouselView2) this.target, this.value);
                return;
            case 1:
                BaseReaderFragment baseReaderFragment = (BaseReaderFragment) this.target;
                // Fall back to wrap_content when the requested height exceeds the view
                if (baseReaderFragment.contentView.getHeight() < this.value) {
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; for example, a view 800 high
                    // asked for 1000 gets wrap_content, while one asked for 600 gets 600.
                    baseReaderFragment.contentHeight = -2;
                } else {
                    baseReaderFragment.contentHeight = this.value;
                }
                ViewGroup.LayoutParams layoutParams = baseReaderFragment.contentView.getLayoutParams();
                // The height is written into the existing params object, and both refresh calls
                // then run with the fragment's current value.
                layoutParams.height = baseReaderFragment.contentHeight;
                baseReaderFragment.refreshLayout(baseReaderFragment.current);
                baseReaderFragment.refreshPosition(baseReaderFragment.current);
                return;
            case 2:
                NovelPageReaderFragment novelPageReaderFragment = (NovelPageReaderFragment) this.target;
                // Offset 0 puts the item at the top edge, and currentPosition is updated to match
                // the scroll.
                novelPageReaderFragment.layoutManager.scrollToPositionWithOffset(this.value, 0);
                novelPageReaderFragment.currentPosition = this.value;
                return;
            default:
                PersonDBFragment personDBFragment = (PersonDBFragment) this.target;
                personDBFragment.hideLoadingDialog();
                // value is the number of deleted records shown in the toast, and the stats are
                // reloaded afterwards.
                ToastUtil.show("清理完成，共删除 " + this.value + " 条记录");
                personDBFragment.loadStats();
                return;
        }
    }
}
