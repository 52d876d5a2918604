// Stand-in for the.one.base (not served by any registry): the view holder of TheBaseQuickAdapter.
package the.one.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TheBaseViewHolder extends BaseViewHolder {

    public TheBaseViewHolder(@NonNull View view) {
        super(view);
    }
}
