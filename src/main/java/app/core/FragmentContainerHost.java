/*
 * Contract for an element placed inside a fragment container. It exposes the container view, which
 * may be null, along with the container's fragment manager, its view-model store owner and a
 * context view id.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

public interface FragmentContainerHost {

    /**
     * Gets the FragmentContainerView this element is based in
     */
    @Nullable
    FragmentContainerView getFragmentContainerView();

    FragmentManager getContainerFragmentManager();

    ViewModelStoreOwner getContainerViewModelStoreOwner();

    int getContextViewId();
}
