/*
 * Long-click listener bound to one view holder of a provider-based multi-type adapter. It turns
 * the holder's adapter position into a data index and forwards the click to the item provider. The
 * provider's return value reports whether the click was consumed.
 */
package app.core;

import android.view.View;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ItemLongClickListener implements View.OnLongClickListener {
   public final BaseProviderMultiAdapter adapter;
   public final BaseViewHolder holder;
   public final BaseItemProvider provider;

   @Override
   public final boolean onLongClick(View view) {
      int position = this.holder.getAdapterPosition();
      // -1 is RecyclerView.NO_POSITION, for example while the item is being removed; the click is
      // then reported as not consumed.
      if (position == -1) {
         return false;
      } else {
         // Header views take the first positions, so subtracting the header count gives the data
         // index; with one header, position 3 maps to item 2 in both arguments.
         boolean handled = this.provider.onLongClick(this.holder, view, this.adapter.getData().get(position - this.adapter.getHeaderLayoutCount()), position - this.adapter.getHeaderLayoutCount());
         return handled;
      }
   }

   public ItemLongClickListener(BaseProviderMultiAdapter adapter, BaseViewHolder holder, BaseItemProvider provider) {
      this.adapter = adapter;
      this.holder = holder;
      this.provider = provider;
   }
}
