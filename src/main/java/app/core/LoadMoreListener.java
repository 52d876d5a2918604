/*
 * Callback interface with a single no-argument method, onLoadMore.
 */
package app.core;

public interface LoadMoreListener {
    void onLoadMore();
}
