/*
 * Click handler whose int type picks one of two actions, each reading the three constructor
 * references as different view types. Type 0 reads host as a BaseReaderFragment, textView as a
 * label and targetView as an ImageButton, flips the status of the fragment's entity, updates the
 * label and icon, then stores the entity. Any other type reads all three references as TheCheckBox
 * instances, stores 3 in AD_APP_TIME_SHOW and leaves only the third box checked.
 */
package app.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.widge.TheCheckBox;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final TextView textView;
    public final View targetView;

    public ActionClickListener(Object host, TextView textView, View targetView, int type) {
        this.type = type;
        this.host = host;
        this.textView = textView;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                BaseReaderFragment baseReaderFragment = (BaseReaderFragment) this.host;
                TextView textView = this.textView;
                ImageButton imageButton = (ImageButton) this.targetView;
                // Toggles the favourite state; status 1 means favourited
                int newStatus = baseReaderFragment.entity.getStatus() != 1 ? 1 : 0;
                // The label and the faded icon change come first; the new status is written to the
                // entity and saved afterwards.
                if (newStatus == 0) {
                    textView.setText("未收藏");
                    ViewAnimUtil.setImageWithFade(imageButton, baseReaderFragment.getDrawable(R.drawable.ic_baseline_favorite_border_24), true);
                } else {
                    textView.setText("已收藏");
                    ViewAnimUtil.setImageWithFade(imageButton, baseReaderFragment.getDrawable(R.drawable.ic_baseline_favorite_24), true);
                }
                ChapterHelper.updateStatus(baseReaderFragment.entity, newStatus);
                DatabaseMaintenance.saveEntityByMode(baseReaderFragment.entity, 1);
                return;
            }
            // The casts throw ClassCastException unless all three arguments really are TheCheckBox
            // views; clearing the first two makes the three act as a single choice.
            default: {
                TheCheckBox firstBox = (TheCheckBox) this.host;
                TheCheckBox secondBox = (TheCheckBox) this.textView;
                TheCheckBox thirdBox = (TheCheckBox) this.targetView;
                SettingEnum.AD_APP_TIME_SHOW.setValue(3);
                firstBox.setCheck(false);
                secondBox.setCheck(false);
                thirdBox.setCheck(true);
                return;
            }
        }
    }
}
