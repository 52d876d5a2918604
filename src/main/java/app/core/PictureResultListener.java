/*
 * One class with two uses that read target differently. As a list callback, target is cast to
 * PictureSelectorActivity and position is treated as a bucket id. As a ListenerSet event, target
 * is cast to AnalyticsListener.EventTime and passed with position and the listener to
 * DefaultAnalyticsCollector.j0. Each instance must be built with the target type matching the path
 * it will serve, or the cast fails.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.R;

import java.util.List;

public final class PictureResultListener implements ListenerSet.Event, ListCallback {
    public final Object target;

    public PictureResultListener(Object obj, long position) {
        this.target = obj;
        this.position = position;
    }

    public final long position;

    @Override
    public final void onComplete(List list, boolean hasMore) {
        PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
        long bucketId = this.position;
        // A finishing activity is left untouched, and the result is dropped.
        if (pictureSelectorActivity.isFinishing()) {
            return;
        }
        pictureSelectorActivity.j = hasMore;
        // With no further page, the delivered list is never added. The message is chosen by
        // bucketId, -1 giving picture_empty and anything else picture_data_null, and is shown only
        // when F.g() returns true.
        if (!hasMore) {
            if (pictureSelectorActivity.F.g()) {
                pictureSelectorActivity.V(pictureSelectorActivity.getString(bucketId == -1 ? R.h.picture_empty : R.h.picture_data_null), R.d.picture_icon_no_data);
                return;
            }
            return;
        }
        pictureSelectorActivity.M();
        int size = list.size();
        if (size > 0) {
            // F.f() is read before addAll, so the range notification starts from the value taken
            // before the new items were appended.
            int start = pictureSelectorActivity.F.f();
            pictureSelectorActivity.F.getData().addAll(list);
            pictureSelectorActivity.F.notifyItemRangeChanged(start, pictureSelectorActivity.F.getItemCount());
        } else {
            pictureSelectorActivity.Q();
        }
        // When a page brings fewer than 10 items, D.onScrolled is called again with D's current
        // scroll position.
        if (size < 10) {
            pictureSelectorActivity.D.onScrolled(pictureSelectorActivity.D.getScrollX(), pictureSelectorActivity.D.getScrollY());
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) this.target, this.position, (AnalyticsListener) listener);
    }
}
