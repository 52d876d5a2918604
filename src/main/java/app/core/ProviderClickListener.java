/*
 * Handles a click on an item view in a multi-provider adapter. It maps the holder's adapter
 * position to a data index by removing the header count, then fetches that item and checks the
 * provider, view and holder for null.
 */
package app.core;

import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderClickListener implements View.OnClickListener {

    public final BaseProviderMultiAdapter adapter;
    public final BaseViewHolder holder;
    public final BaseItemProvider provider;

    public ProviderClickListener(BaseProviderMultiAdapter baseProviderMultiAdapter, BaseViewHolder baseViewHolder, BaseItemProvider baseItemProvider) {
        this.adapter = baseProviderMultiAdapter;
        this.holder = baseViewHolder;
        this.provider = baseItemProvider;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, seen when the holder is detached or its data is
        // changing, so the click is dropped.
        if (position == -1) {
            return;
        }
        // Despite its name, this is the index into the data list. For example, adapter position 3
        // with 1 header gives index 2.
        int headerLayoutCount = position - adapter.getHeaderLayoutCount();
        BaseItemProvider baseItemProvider = provider;
        BaseViewHolder baseViewHolder = holder;
        Intrinsics.checkNotNullParameter(view, "v");
        // get throws if the index is out of range, for example when the position still counted a
        // header.
        Object item = adapter.getData().get(headerLayoutCount);
        Objects.requireNonNull(baseItemProvider);
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
    }
}
