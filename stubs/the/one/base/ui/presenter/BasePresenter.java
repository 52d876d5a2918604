// Stand-in for the.one.base (not served by any registry): presenter holding a weak reference to its view.
package the.one.base.ui.presenter;

import java.lang.ref.WeakReference;

import the.one.base.ui.view.BaseView;

public class BasePresenter<V extends BaseView> {

    public WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
