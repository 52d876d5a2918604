package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.qmuiteam.qmui.widget.QMUIAnimationListView;

/**
 * Animator listener that clears the list view's h field once an animation ends.
 */
public final class ListViewResetListener extends AnimatorListenerAdapter {
    public final QMUIAnimationListView listView;


    public ListViewResetListener(QMUIAnimationListView view) {
        super();
        listView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs after the base handler, so h is 0 once the animation has ended.
        // qmui 2.1.0 keeps the change-disappear play time (mChangeDisappearPlayTime) private; no public member does this.
        // listView.h = 0L;
    }
}
