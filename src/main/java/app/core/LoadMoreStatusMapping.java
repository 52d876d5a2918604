/*
 * Maps LoadMoreStatus constants to switch case numbers by ordinal: Complete 1, Loading 2, Fail 3,
 * End 4, and 0 for any constant not listed. Filling the table from ordinal() at class load keeps
 * such switches correct even if the enum's declaration order changes.
 */
package app.core;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

public final class LoadMoreStatusMapping {
    public static final int[] $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus = new int[LoadMoreStatus.values().length];

    static {
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Complete.ordinal()] = 1;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Loading.ordinal()] = 2;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.Fail.ordinal()] = 3;
        $SwitchMap$com$chad$library$adapter$base$loadmore$LoadMoreStatus[LoadMoreStatus.End.ordinal()] = 4;
    }
}
