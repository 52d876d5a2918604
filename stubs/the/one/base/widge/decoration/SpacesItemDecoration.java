// Stand-in for the.one.base (not served by any registry): even spacing around the items of a
// list or grid of `column` columns; the first `headerCount` positions (adapter headers) get none.
package the.one.base.widge.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public final int column;
    public final int headerCount;
    public final int space;

    public SpacesItemDecoration(int column, int headerCount, int space) {
        this.column = Math.max(column, 1);
        this.headerCount = headerCount;
        this.space = space;
    }

    public SpacesItemDecoration(int column, int space) {
        this(column, 0, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int col = position % column;
        // Each column gets the same total width: left + right = space for every item.
        outRect.left = space - col * space / column;
        outRect.right = (col + 1) * space / column;
        if (position < column) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
