// Stand-in for the.one.base (not served by any registry): a TextView used as a check box; the
// checked state is shown as the view's selected state.
package the.one.base.widge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TheCheckBox extends AppCompatTextView {

    public boolean isCheck = false;
    /** Drawable shown at the end of the text while checked (0: none). */
    public int checkDrawableId = 0;

    public TheCheckBox(Context context) {
        super(context);
    }

    public TheCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TheCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheck(boolean check) {
        isCheck = check;
        setSelected(check);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, check ? checkDrawableId : 0, 0);
    }

    public void setIsCheckDrawable(int drawableId) {
        checkDrawableId = drawableId;
        setCheck(isCheck);
    }

    public boolean isCheck() {
        return isCheck;
    }
}
