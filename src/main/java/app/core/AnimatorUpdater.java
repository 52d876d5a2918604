package app.core;

import android.animation.ValueAnimator;

import com.qmuiteam.qmui.widget.QMUIAnimationListView;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final QMUIAnimationListView view;

    public AnimatorUpdater(QMUIAnimationListView listView) {
        this.view = listView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // qmui 2.1.0 keeps the change-disappear play time (mChangeDisappearPlayTime) private; no public member does this.
        // this.view.h = animator.getCurrentPlayTime();
        this.view.invalidate();
    }
}
