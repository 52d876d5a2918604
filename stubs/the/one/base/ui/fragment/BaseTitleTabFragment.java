// Stand-in for the.one.base (not served by any registry): a tab page with a title bar; the tabs
// fill the width in adjust mode and the title bar may cast a shadow.
package the.one.base.ui.fragment;

import android.view.View;

import the.one.base.R;

public abstract class BaseTitleTabFragment extends BaseTabFragment {

    public boolean showElevation() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_title_tab;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        float density = getResources().getDisplayMetrics().density;
        mTopLayout.setElevation(showElevation() ? 2 * density : 0);
    }
}
