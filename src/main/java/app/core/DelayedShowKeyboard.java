package app.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * KeyboardUtil's delayed step: shows the soft keyboard for the edit text, as the undelayed path does.
 */
public final class DelayedShowKeyboard implements Runnable {
    public final EditText editText;

    public DelayedShowKeyboard(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
