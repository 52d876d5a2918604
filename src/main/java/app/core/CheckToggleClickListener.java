package app.core;

import android.view.View;

import the.one.base.widge.TheCheckBox;

/**
 * Lets the label next to a check box act as the box: a click on it clicks the box.
 */
public final class CheckToggleClickListener implements View.OnClickListener {
    public final TheCheckBox checkBox;
    public final int type;

    public CheckToggleClickListener(TheCheckBox checkBox, int type) {
        this.checkBox = checkBox;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        checkBox.performClick();
    }
}
