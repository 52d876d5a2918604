// Stand-in for the.one.base (not served by any registry): a settings-style page made of a
// QMUIGroupListView; subclasses build the rows in addGroupListView() and get row taps in onClick.
package the.one.base.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import the.one.base.R;

public abstract class BaseGroupListFragment extends BaseFragment implements View.OnClickListener {

    public QMUIGroupListView mGroupListView;
    /** Row fields for subclasses: vXY is row Y of group X. */
    public QMUICommonListItemView v11, v12, v13, v14, v15, v16, v17, v18, v19, v21, v22, v23, v24, v25, v26, v27, v28, v29, v31, v32, v33, v34, v35, v36, v37, v38, v39;

    public abstract void addGroupListView();

    @Override
    public int getContentViewId() {
        return R.layout.base_group_list;
    }

    @Override
    public void initView(View rootView) {
        mGroupListView = rootView.findViewById(R.id.base_group_list_view);
        addGroupListView();
    }

    @Override
    public void onClick(View v) {
    }

    public QMUICommonListItemView CreateDetailItemView(String title) {
        return CreateDetailItemView(title, "", false);
    }

    public QMUICommonListItemView CreateDetailItemView(String title, String detail) {
        return CreateDetailItemView(title, detail, false);
    }

    /** A row with a detail text; isChevron adds the arrow of an openable row. */
    public QMUICommonListItemView CreateDetailItemView(String title, String detail, boolean isChevron) {
        QMUICommonListItemView item = mGroupListView.createItemView(title);
        item.setDetailText(detail);
        item.setAccessoryType(isChevron ? QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON
                : QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        return item;
    }

    public QMUICommonListItemView CreateSwitchItemView(String title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        return CreateSwitchItemView(title, "", checked, listener);
    }

    public QMUICommonListItemView CreateSwitchItemView(String title, String detail, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        QMUICommonListItemView item = mGroupListView.createItemView(title);
        item.setDetailText(detail);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        item.getSwitch().setChecked(checked);
        item.getSwitch().setOnCheckedChangeListener(listener);
        return item;
    }

    public QMUICommonListItemView CreateCustomView(String title, View customView) {
        return CreateCustomView(title, "", customView);
    }

    public QMUICommonListItemView CreateCustomView(String title, String detail, View customView) {
        QMUICommonListItemView item = mGroupListView.createItemView(title);
        item.setDetailText(detail);
        item.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        item.addAccessoryCustomView(customView);
        return item;
    }

    /** Adds a section titled title with the given rows (null rows are skipped), each calling onClick. */
    public void addToGroup(String title, QMUICommonListItemView... items) {
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(_mActivity);
        if (title != null) {
            section.setTitle(title);
        }
        for (QMUICommonListItemView item : items) {
            if (item != null) {
                section.addItemView(item, this);
            }
        }
        section.addTo(mGroupListView);
    }
}
