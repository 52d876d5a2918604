// Stand-in for the.one.base (not served by any registry): a qmui popup listing text items; a tap
// reports the item's position to the listener and closes the popup.
package the.one.base.util;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.ItemClickListener;
import the.one.base.R;
import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

public class QMUIPopupUtil {

    public static QMUIPopup createListPop(Context context, String[] items, ItemClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        PopAdapter adapter = new PopAdapter(new ArrayList<>(Arrays.asList(items)));
        recyclerView.setAdapter(adapter);
        final QMUIPopup popup = QMUIPopups.popup(context, (int) (160 * density))
                .view(recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            listener.onItemClick(a, view, position);
            popup.dismiss();
        });
        return popup;
    }

    public static class PopAdapter extends TheBaseQuickAdapter<String> {

        public PopAdapter(java.util.List<String> data) {
            super(R.layout.base_item_pop_text, data);
        }

        @Override
        protected void convert(@NonNull TheBaseViewHolder holder, String item) {
            holder.setText(R.id.base_pop_text, item);
        }
    }
}
