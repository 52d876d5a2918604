/*
 * Shows a password-change form: a centered bold title with a back button, three input rows
 * prepared by setupField, and two buttons whose listeners receive this fragment with the codes 7
 * and 11. Typing fills params, and editTexts collects each row's field. The presenter reports the
 * outcome through onPasswordChanged. The skin listener repaints the root and the top bar whenever
 * the skin setting changes.
 */
package com.qc.common.ui.fragment;

import app.core.ClickDispatcher3;
import app.core.ClickHandler;
import app.core.DispatchRunnable2;
import app.core.PassView;
import app.core.SkinHelper2;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.common.ui.presenter.PassPresenter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.HashMap;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

/**
 * Screen for changing the password; each of the three fields stores its latest text in params
 * under its own key.
 */
public class PersonPassFragment extends BaseFragment implements PassView {
	public static final int INDEX = 0;
	public LinearLayout oldPasswordLayout;
	public LinearLayout newPasswordLayout;
	public LinearLayout confirmPasswordLayout;
	public QMUIRoundButton changeButton;
	public QMUIRoundButton mainButton;
	/**
	 * Holds each row's EditText once, because setupField skips a field that is already in the
	 * list.
	 */
	public ArrayList editTexts = new ArrayList();
	public PassPresenter presenter = new PassPresenter();
    /**
     * Maps oldPassword, newPassword and newPassword2 to their field's text. A key is absent until
     * its field is first edited, so an untouched field reads as null, not as an empty string.
     */
    public HashMap params = new HashMap();
	public boolean showPassword = false;

	@Override
	public final void initView(View parent) {
		QMUIQQFaceView faceView = mTopLayout.setTitle("修改密码");
		mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL
		faceView.getPaint().setFakeBoldText(true);
		addTopBarBackBtn();
		oldPasswordLayout = mRootView.findViewById(R.id.llOldPassword);
		newPasswordLayout = mRootView.findViewById(R.id.llNewPassword);
		confirmPasswordLayout = mRootView.findViewById(R.id.llNewPassword2);
		changeButton = mRootView.findViewById(R.id.btChange);
		mainButton = mRootView.findViewById(R.id.btMain);
                // Each call attaches its own TextWatcher, so running setupField twice on a row
                // would make two watchers write the same key.
                setupField(oldPasswordLayout, "oldPassword", "旧密码", "长度为5-40字符");
                setupField(newPasswordLayout, "newPassword", "新密码", "长度为5-40字符");
                setupField(confirmPasswordLayout, "newPassword2", "确认密码", "长度为5-40字符");
		changeButton.setOnClickListener(new ClickHandler(this, 7));
                mainButton.setOnClickListener(new ClickDispatcher3(this, 11));
		SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
			@Override
			public final void setDiyEnabled(boolean enabled) {
				applyBackgrounds(enabled, mRootView, mTopLayout);
			}
		});
	}

	@Override
	public final int getContentViewId() {
		return R.layout.fragment_pass;
	}

	@Override
	public final BasePresenter getPresenter() {
		return presenter;
	}

        /**
         * A null error means success. The loading dialog is hidden first in both branches, so it
         * never stays over the fail tips or over the delayed step.
         */
        @Override
        public final void onPasswordChanged(String error) {
                hideLoadingDialog();
                if (error != null) {
                    showFailTips(error);
                } else {
                    // The no-argument Handler binds to the calling thread's Looper, so this must
                    // be called on a thread that has one, such as the main thread. The step runs
                    // 500 ms later.
                    new Handler().postDelayed(new DispatchRunnable2(this, 15), 500L);
                }
        }

        /**
         * Binds one row's title, masks its input and mirrors its text into params under key.
         */
        public final void setupField(LinearLayout layout, String key, String title, String hint) {
                // Every row layout must contain views with the ids textView and editText. A row
                // missing one gives null here and fails on the next call.
                TextView titleView = layout.findViewById(R.id.textView);
                TextView editText = (EditText) layout.findViewById(R.id.editText);
                titleView.setText(title);
                editText.setHint("长度为5-40字符");
                // The field is masked just below, and showPassword is reset so that it matches
                // this hidden state.
                showPassword = false;
                editText.setInputType(129);
                if (!editTexts.contains(editText)) {
                    editTexts.add(editText);
                }
                // The listener captures key, so each field writes only its own entry. Clearing a
                // field stores an empty string.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Overwrites on every edit, so params always holds the full current text,
                        // not a delta.
                        params.put(key, s.toString());
                    }

                    // TextWatcher requires this method, but only the final text matters here.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }

	/**
	 * Throws a RuntimeException carrying message when condition is false. For example,
	 * check(false, m) throws with m, while check(true, m) returns without effect.
	 */
	public final void check(boolean condition, String message) {
		if (!condition) {
			throw new RuntimeException(message);
		}
	}
}
