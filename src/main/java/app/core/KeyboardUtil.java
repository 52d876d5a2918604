/*
 * Focuses an EditText and shows the soft keyboard, either at once or after a 200 ms delay.
 */
package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtil {
    public static void focusAndShowKeyboard(EditText editText, boolean delay) {
        int showTime = delay ? 200 : 0;
        // Does nothing if the view is null or refuses focus.
        if (editText != null && editText.requestFocus()) {
            if (showTime > 0) {
                // With a delay, a runnable is posted on the view instead of calling the input
                // method manager here.
                editText.postDelayed(new DelayedShowKeyboard(editText), showTime);
            } else {
                Context context = editText.getContext();
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
