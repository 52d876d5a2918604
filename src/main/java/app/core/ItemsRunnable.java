package app.core;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import the.one.base.ui.fragment.BaseGroupListFragment;

/** Adds one group of download rows, titled by the source folder name, on the main thread. */
public final class ItemsRunnable implements Runnable {
    public final BaseGroupListFragment fragment;
    public final String title;
    public final QMUICommonListItemView[] views;
    public final int kind;

    public ItemsRunnable(BaseGroupListFragment fragment, String title, QMUICommonListItemView[] views, int kind) {
        this.fragment = fragment;
        this.title = title;
        this.views = views;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.addToGroup(title, views);
    }
}
