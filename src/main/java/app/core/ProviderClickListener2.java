package app.core;

import kotlin.jvm.internal.PropertyReference;

import kotlin.Lazy;

import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** A {@link View.OnClickListener} action added to multi type provider*/
public final class ProviderClickListener2 implements View.OnClickListener {
    public final BaseProviderMultiAdapter adapter;
    public final BaseViewHolder holder;

    @Override
    public final void onClick(View view) {
        int adapterPosition  = holder.getAdapterPosition();
        // -1 means the holder is no longer bound to an adapter position, so the click is dropped.
        if (adapterPosition  == -1) {
            return;
        }
        // Header rows shift adapter positions. For example, adapter position 3 with one header is
        // data index 2.
        int position = adapterPosition  - adapter.getHeaderLayoutCount();
        int itemViewType = holder.getItemViewType();
        // BaseRecyclerViewAdapterHelper 3.0.14 keeps the provider map private (getItemProvider is protected); no
        // public member does this.
        // Lazy itemProviders = adapter.mItemProviders$delegate;
        // PropertyReference property = BaseProviderMultiAdapter.$$delegatedProperties[0];
        // Assumes a provider is registered for this view type. Otherwise provider is null.
        // BaseItemProvider provider = (BaseItemProvider) ((SparseArray) itemProviders.getValue()).get(itemViewType);
        // provider.onClick(holder, view, adapter.getData().get(position), position);
    }

    public ProviderClickListener2(BaseProviderMultiAdapter baseProviderMultiAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = baseProviderMultiAdapter;
        this.holder = baseViewHolder;
    }
}
