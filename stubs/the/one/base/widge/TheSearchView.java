// Stand-in for the.one.base (not served by any registry): a search box (an EditText with the
// IME search action) for the title bar, reporting text changes and the search action.
package the.one.base.widge;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TheSearchView extends LinearLayout {

    public interface OnTextChangedListener {
        /** isOnCommit: the text was committed with the search action. */
        void onChanged(String newText, boolean isOnCommit);

        void onSearch();
    }

    public final EditText mSearchEditText;
    public OnTextChangedListener mListener;

    public TheSearchView(Context context) {
        this(context, null);
    }

    public TheSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mSearchEditText = new EditText(context);
        mSearchEditText.setSingleLine(true);
        // An id, so that steps and tests can find the box.
        mSearchEditText.setId(the.one.base.R.id.editText);
        mSearchEditText.setHint("搜索");
        mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mSearchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onChanged(s.toString(), false);
                }
            }
        });
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (mListener == null) {
                return false;
            }
            mListener.onChanged(mSearchEditText.getText().toString(), true);
            mListener.onSearch();
            return true;
        });
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }
}
