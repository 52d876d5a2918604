/*
 * Handles clicks on shelf items. The target, entity and extra are stored untyped and cast
 * according to the mode when a click arrives. Mode 0 treats them as the shelf adapter and a round
 * layout, then retags the entity, saves it, hides the layout and refreshes the fragment. Any other
 * mode treats them as tag views and a runnable and passes them with the entity to
 * ChapterHelper.show.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.qc.common.ui.adapter.ShelfAdapter;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.Objects;

import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;

public final class ShelfItemClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Entity entity;
    public final Object extra;

    /**
     * Nothing is checked at construction, so passing the wrong types for a mode only fails with a
     * ClassCastException on the first click.
     */
    public ShelfItemClickListener(
        Object target,
        Entity entity, 
        Object extra,
        int mode) {
        this.mode = mode;
        this.target = target;
        this.entity = entity;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            //! ChapterHelper.TagViews
            default: {
                ChapterHelper.TagViews tagViews = (ChapterHelper.TagViews) target;
                var entity = this.entity;
                var runnable = ( Runnable )extra;

                ConfigHolder2 configHolder = ChapterHelper.configHolder;
                // The context for ChapterHelper.show comes from the tag view, so that view must
                // still be attached to a live context.
                Context context = tagViews.view.getContext();
                ChapterHelper.show(context, entity, runnable);
                return;
            }

            case 0: {
                // The adapter's listener must be a ShelfItemActionListener, otherwise the cast
                // throws. Its fragment must also be non-null, which the next line enforces.
                com.qc.common.ui.adapter.ShelfAdapter adapter = (com.qc.common.ui.adapter.ShelfAdapter)target;
                var entity = this.entity;
                View container = ( QMUIRoundLinearLayout )extra;
                // 获取 ShelfItemFragment 实例
                com.qc.common.ui.fragment.ShelfItemFragment fragment = ((ShelfItemFragment.ShelfItemActionListener) adapter.listener).fragment;
                Objects.requireNonNull(fragment);
                // This starts a 150 ms shrink to 0.8 scale. Its end action runs later on the UI
                // thread, after this handler has returned.
                container.animate().scaleX(0.8F).scaleY(0.8F).setDuration(150L).withEndAction(new MultiActionRunnable(container, 20)).start();
                // Tags 2 and 3 are removed before tag 1 is added, and the entity is saved with
                // mode 0 before any view is refreshed.
                entity.removeTag(2);
                entity.removeTag(3);
                entity.addTag(1);
                DatabaseMaintenance.saveEntityByMode(entity, 0);
                container.setVisibility(View.GONE);
                // indexOf uses equals and returns -1 when the entity is no longer in the adapter's
                // data. In that case no row is refreshed.
                int index = fragment.adapter.getData().indexOf(entity);
                if (index >= 0) {
                    fragment.adapter.notifyItemChanged(index);
                }
                // recycleView may be null when the fragment has no view. Otherwise the ShelfTask
                // is posted, so it runs only after this handler has finished.
                View recycleView = fragment.recycleView;
                if (recycleView != null) {
                    recycleView.post(new ShelfTask(fragment, 1));
                }
                ToastUtil.show("已添加到「特别喜欢」❤️");
                return;
            }
        }
    }


}
