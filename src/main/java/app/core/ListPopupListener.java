/*
 * Dispatches a tap on the person page menu by its position, doing nothing once the fragment has no
 * activity or is detached. Position 0 reuses PersonClickListener type 0 with the tapped view, so
 * the notice opens the same way as from its own click; positions 1 and 2 call the fragment
 * directly.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.ui.fragment.PersonCacheFragment;
import com.qc.common.ui.fragment.PersonFragment;

/**
 * The person page's top-right menu: 0 shows the notice, 1 checks for a new app version, 2 opens
 * the cache page.
 */
public final class ListPopupListener implements ItemClickListener {
    public final PersonFragment fragment;
    public final int mode;

    public ListPopupListener(PersonFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (fragment._mActivity == null || fragment.isDetached()) {
            return;
        }
        switch (position) {
            case 0:
                // A new listener is built for each tap and run at once.
                new PersonClickListener(fragment, 0).onClick(view);
                return;
            case 1:
                fragment.checkUpdate();
                return;
            case 2:
                fragment.startFragment(new PersonCacheFragment());
                return;
            // Positions above 2 do nothing.
            default:
        }
    }
}
