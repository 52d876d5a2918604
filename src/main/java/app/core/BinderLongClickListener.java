/*
 * Long-click handler for one row of a BaseBinderAdapter, holding the adapter, the row's view
 * holder and that row's item binder.
 */
package app.core;

import android.view.View;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BinderLongClickListener implements View.OnLongClickListener {

    public final BaseBinderAdapter adapter;

    public final BaseViewHolder holder;

    public final BaseItemBinder binder;

    public BinderLongClickListener(BaseBinderAdapter baseBinderAdapter, BaseViewHolder baseViewHolder, BaseItemBinder baseItemBinder) {
        adapter = baseBinderAdapter;
        holder = baseViewHolder;
        binder = baseItemBinder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, reported while the holder is not bound to a row; the
        // handler then stops at once.
        if (position == -1) {
            return false;
        }
        // Header views take the first adapter positions, so subtracting their count gives the data
        // index: adapter position 3 with one header reads data item 2.
        int i = position - adapter.getHeaderLayoutCount();

        BaseItemBinder baseItemBinder = binder;
        BaseViewHolder baseViewHolder = holder;
        Intrinsics.checkNotNullExpressionValue(v, "");
        Object obj = adapter.getData().get(i);
        Objects.requireNonNull(baseItemBinder);
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");

        // Every path returns false, so the long click is reported as not consumed.
        return false;
    }
}
