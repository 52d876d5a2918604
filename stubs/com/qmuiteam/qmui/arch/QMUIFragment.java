// Stand-in for com.qmuiteam.qmui.arch.QMUIFragment (qmui's arch module is not served by any registry):
// an androidx Fragment that opens other fragments in its activity's fragment container.
package com.qmuiteam.qmui.arch;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class QMUIFragment extends Fragment {

    /** Id of the container the fragments are shown in; the hosting activity sets it (default: the content view). */
    public static int containerId = View.NO_ID;

    /**
     * Adds the fragment over the current one in the activity's container, on the back stack.
     * Returns the back stack entry id, or -1 when there is no activity.
     */
    public int startFragment(QMUIFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return -1;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        int id = containerId != View.NO_ID && activity.findViewById(containerId) != null
                ? containerId : android.R.id.content;
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentById(id);
        if (current != null) {
            // The page below is paused as well as hidden (as QMUI's own startFragment leaves it), so
            // its onResume runs again when the back stack returns to it.
            ft.hide(current).setMaxLifecycle(current, Lifecycle.State.STARTED);
        }
        return ft.add(id, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** Back key / back button: closes this fragment. */
    public void onBackPressed() {
        popBackStack();
    }

    /** Closes this fragment: pops the back stack, or finishes the activity at the root. */
    public void popBackStack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }
}
