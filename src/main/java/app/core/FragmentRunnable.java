package app.core;

import the.one.base.ui.fragment.BaseGroupListFragment;

/** Ends the download scan: the loading page gives way to the rows. */
public final class FragmentRunnable implements Runnable {
    public final BaseGroupListFragment fragment;
    public final int kind;

    public FragmentRunnable(BaseGroupListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.showContentPage();
    }
}
