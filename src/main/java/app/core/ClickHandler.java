package app.core;

import the.one.base.util.ClipboardUtil;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.camera.view.CaptureLayout;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.CrashActivity;
import com.qc.common.ui.adapter.DownloadAdapter;
import com.qc.common.ui.fragment.DownloadFragment;
import com.qc.common.ui.fragment.DownloadInfoFragment;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.PersonPassFragment;
import com.qc.common.ui.presenter.LoginPresenter;
import com.qc.common.util.AppUtil;

import java.util.HashMap;
import java.util.Iterator;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

/**
 * One listener for several screens. type selects the action, and target must be of the class that
 * case casts to, or a ClassCastException is thrown.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
	public final Object target;

	public ClickHandler(Object target, int code) {
		this.type = code;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		switch (this.type) {
			case 0: {
				// pictureselector v2.7.3-rc10: the adapter's outer activity (synthetic this$0) and exitAnimation() are not accessible; no public member reaches the activity from the adapter.
				// PictureExternalPreviewActivity.SimpleFragmentAdapter adapter = (PictureExternalPreviewActivity.SimpleFragmentAdapter) target;
				// // finish() is called before M() on the same activity.
				// adapter.this$0.finish();
				// PictureExternalPreviewActivity activity = adapter.this$0;
				// activity.M();
				return;
			}
			case 1: {
				// pictureselector v2.7.3-rc10: imageSelectChangedListener is private with no getter; no public member reaches it.
				// PhotoSelectListener listener = ((PictureImageGridAdapter) target).c_4;
				// // A missing listener makes the click do nothing.
				// if (listener != null) {
				// 	((PictureSelectorActivity) listener).R();
				// }
				return;
			}
			case 2: {
				// pictureselector v2.7.3-rc10: CaptureLayout's left/right ClickListener fields are private with no getter; no public member fires them.
				// CaptureClickListener listener = ((CaptureLayout) target).c;
				// if (listener != null) {
				// 	listener.onClick();
				// }
				return;
			}
			case 3: {
				CrashActivity activity = (CrashActivity) target;
				// Copies the fixed number and shows a toast only when opening the group fails.
				if (!AppUtil.openQQGroup(activity)) {
					ClipboardUtil.copy(activity, "123456789");
					ToastUtil.show("\u672a\u5b89\u88c5QQ\uff0c\u7fa4\u53f7\u5df2\u590d\u5236\uff0c\u8bf7\u624b\u52a8\u52a0\u5165");
				}
				return;
			}
			case 4: {
				DownloadAdapter adapter = ((DownloadFragment) target).adapter;
				// Clears the selection and redraws every row.
				adapter.selectedItems.clear();
				adapter.notifyDataSetChanged();
				return;
			}
			case 5: {
				BaseFragment fragment = (DownloadInfoFragment) target;
				// Only the first storage path goes into the message.
				String message = StringHelper.appendAndBuild(new StringBuilder()
						.append("\u957f\u6309\u7ae0\u8282\u540d\u79f0\u53ef\u83b7\u53d6\u5bf9\u5e94\u7f13\u5b58\u6587\u4ef6\u8def\u5f84\uff01\n\u7f13\u5b58\u6587\u4ef6\u8def\u5f84:"),
						Data.getDownloadPaths()[0],
						"/Comic(\u6f2b\u753b)\u6216Novel(\u5c0f\u8bf4)\u6216Video(\u5f71\u89c6)/...(\u5bf9\u5e94\u6587\u4ef6)");
				QMUIDialogUtil.showSimpleDialog(fragment._mActivity, "\u63d0\u793a", message);
				return;
			}
			case 6: {
				LoginFragment fragment = (LoginFragment) target;
				// Logged-in users get the reset-password dialog; everyone else triggers the email
				// request with the fragment's current params.
				if (fragment.isLogin) {
					QMUIDialogUtil.showEditTextDialog(fragment.getContext(), "\u91cd\u7f6e\u5bc6\u7801", "",
							"\u8bf7\u8f93\u5165\u6ce8\u518c\u90ae\u7bb1", new EmailConfirmListener(fragment));
				} else {
					// The loading dialog is shown before the request is posted.
					fragment.showLoadingDialog("\u53d1\u9001\u9a8c\u8bc1\u7801\u4e2d");
					LoginPresenter presenter = fragment.presenter;
					HashMap params = fragment.params;
					LoginCallback2 callback = new LoginCallback2(presenter);
					ApiClient.post("/v3/user/sendEmail", ApiClient.buildBody(params), callback);
				}
				return;
			}
			default: {
				PersonPassFragment fragment = (PersonPassFragment) target;
				// Toggles the flag first; each field then follows the new value. 1 is plain text
				// input, and 129 is 1 | 128, text with the password variation.
				fragment.showPassword = !fragment.showPassword;
				Iterator iterator = fragment.editTexts.iterator();
				while (iterator.hasNext()) {
					EditText editText = (EditText) iterator.next();
					if (fragment.showPassword) {
						editText.setInputType(1);
						continue;
					}
					editText.setInputType(129);
				}
			}
		}
	}
}
