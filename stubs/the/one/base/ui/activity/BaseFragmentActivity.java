// Stand-in for the.one.base (not served by any registry): an activity showing its first
// BaseFragment in a fragment container; further pages are pushed with startFragment. As QMUI's
// activities, it reads the qmui_skin_* attributes of its layouts and follows the app's skin manager
// while started.
package the.one.base.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;

import app.core.SkinHelper2;

import the.one.base.R;
import the.one.base.ui.fragment.BaseFragment;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    public FragmentContainerView mContainer;

    public abstract BaseFragment getFirstFragment();

    public int getContextViewId() {
        return R.id.base_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(inflater, new QMUISkinLayoutInflaterFactory(this, inflater));
        super.onCreate(savedInstanceState);
        mContainer = new FragmentContainerView(this);
        mContainer.setId(getContextViewId());
        setContentView(mContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        QMUIFragment.containerId = getContextViewId();
        if (savedInstanceState == null) {
            BaseFragment fragment = getFirstFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SkinHelper2.skinManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SkinHelper2.skinManager.unRegister(this);
    }

    /** Pushes fragment over the current page, on the back stack. */
    public void startFragment(QMUIFragment fragment) {
        QMUIFragment.containerId = getContextViewId();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment current = fm.findFragmentById(getContextViewId());
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        ft.add(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
