// Stand-in for the.one.base (not served by any registry): BaseFragment, the base page of the app.
// It wraps the page layout (getContentViewId) with a QMUITopBarLayout and a simple status layer
// (loading / empty / error), gives lazy init on first resume and fragment navigation. It follows
// the app's skin manager while started, as QMUI's fragments do.
package the.one.base.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import app.core.SkinHelper2;

import the.one.base.R;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.ui.view.BaseView;
import the.one.base.util.ToastUtil;
import the.one.base.util.glide.GlideEngine;
import the.one.base.widge.ProgressDialog;

public abstract class BaseFragment extends QMUIFragment implements BaseView {

    public FragmentActivity _mActivity;
    /** The whole page: top bar plus the inflated content and the status layer. */
    public View mRootView;
    public QMUITopBarLayout mTopLayout;
    /** The view inflated from getContentViewId(). */
    public View mContentView;
    public LinearLayout mStatusLayout;
    public ProgressBar mStatusProgress;
    public TextView mStatusText;
    public Button mStatusButton;
    public QMUITipDialog mLoadingDialog;
    public ProgressDialog progressDialog;
    public boolean isLazyInitDone = false;
    /** The presenter from getPresenter(), attached to this view while the view exists. */
    public BasePresenter mPresenter;
    public static final int REQUEST_PICK_IMAGE = 0x1001;

    public abstract int getContentViewId();

    public abstract void initView(View rootView);

    public BasePresenter getPresenter() {
        return null;
    }

    /** Called once, the first time the page is resumed (visible). */
    public void onLazyInit() {
    }

    public void requestServer() {
    }

    /** Whether this page wants dark status bar text (a hook for subclasses; the activity sets the bar). */
    public boolean isStatusBarLightMode() {
        return true;
    }

    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    /** Page frame: a title bar over the slot R.id.base_content that takes the page layout. */
    public int getBaseFragmentViewId() {
        return R.layout.base_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _mActivity = requireActivity();
        View base = inflater.inflate(getBaseFragmentViewId(), container, false);
        mContentView = inflater.inflate(getContentViewId(), container, false);
        QMUITopBarLayout baseTopBar = findTopBar(base);
        mTopLayout = findTopBar(mContentView);
        if (mTopLayout != null) {
            // The page brings its own title bar.
            if (baseTopBar != null) {
                baseTopBar.setVisibility(View.GONE);
            }
        } else if (baseTopBar != null) {
            mTopLayout = baseTopBar;
        } else {
            // A frame without a title bar shows none; the page still gets one to call.
            mTopLayout = new QMUITopBarLayout(_mActivity);
        }
        if (!showTitleBar()) {
            mTopLayout.setVisibility(View.GONE);
        }
        View slot = base.findViewById(R.id.base_content);
        ViewGroup parent = slot instanceof ViewGroup ? (ViewGroup) slot : (ViewGroup) base;
        FrameLayout frame = new FrameLayout(_mActivity);
        frame.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(createStatusLayout(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView = base;
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView(mRootView);
        return mRootView;
    }

    public static QMUITopBarLayout findTopBar(View view) {
        if (view instanceof QMUITopBarLayout) {
            return (QMUITopBarLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                QMUITopBarLayout found = findTopBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public View createStatusLayout() {
        mStatusLayout = new LinearLayout(_mActivity);
        mStatusLayout.setOrientation(LinearLayout.VERTICAL);
        mStatusLayout.setGravity(Gravity.CENTER);
        mStatusLayout.setClickable(true);
        mStatusProgress = new ProgressBar(_mActivity);
        mStatusText = new TextView(_mActivity);
        mStatusText.setGravity(Gravity.CENTER);
        QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire().textColor(R.attr.app_skin_text_color_1);
        QMUISkinHelper.setSkinValue(mStatusText, skin);
        skin.release();
        mStatusButton = new Button(_mActivity);
        mStatusLayout.addView(mStatusProgress);
        mStatusLayout.addView(mStatusText);
        mStatusLayout.addView(mStatusButton);
        mStatusLayout.setVisibility(View.GONE);
        return mStatusLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        SkinHelper2.skinManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SkinHelper2.skinManager.unRegister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLazyInitDone && !isHidden()) {
            isLazyInitDone = true;
            onLazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        hideProgressDialog();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    // ---- status pages ----

    public void showStatus(boolean loading, CharSequence msg, CharSequence btnText, View.OnClickListener listener) {
        if (mStatusLayout == null) {
            return;
        }
        mStatusProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mStatusText.setText(msg);
        mStatusText.setVisibility(msg == null ? View.GONE : View.VISIBLE);
        mStatusButton.setText(btnText);
        mStatusButton.setOnClickListener(listener);
        mStatusButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        mStatusLayout.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.INVISIBLE);
    }

    public void showLoadingPage() {
        showStatus(true, "加载中...", null, null);
    }

    public void showContentPage() {
        if (mStatusLayout == null) {
            return;
        }
        mStatusLayout.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void showEmptyPage(CharSequence msg) {
        showStatus(false, msg, null, null);
    }

    public void showEmptyPage(CharSequence msg, View.OnClickListener listener) {
        showStatus(false, msg, "刷新", listener);
    }

    public void showErrorPage(CharSequence msg) {
        showStatus(false, msg, null, null);
    }

    public void showErrorPage(CharSequence msg, View.OnClickListener listener) {
        showStatus(false, msg, "重试", listener);
    }

    // ---- tips and dialogs ----

    public void showSuccessTips(String msg) {
        ToastUtil.show(msg);
    }

    public void showFailTips(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showLoadingDialog(String msg) {
        hideLoadingDialog();
        if (_mActivity == null) {
            return;
        }
        mLoadingDialog = new QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /** Creates the progress dialog (light or dark panel) if there is none yet. */
    public void initProgressDialog(boolean lightMode) {
        if (progressDialog == null && _mActivity != null) {
            progressDialog = new ProgressDialog(_mActivity, lightMode);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showProgressDialog(CharSequence msg) {
        initProgressDialog(true);
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public void showProgressDialog(int current, int total) {
        showProgressDialog(current, total, null);
    }

    public void showProgressDialog(int current, int total, CharSequence msg) {
        initProgressDialog(true);
        if (progressDialog != null) {
            progressDialog.setProgress(current, total);
            if (msg != null) {
                progressDialog.setMessage(msg);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ---- image picking ----

    /** Opens PictureSelector's gallery for one image; the chosen image arrives in pickImageResult. */
    public void pickImage() {
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE).isCamera(false).forResult(REQUEST_PICK_IMAGE);
    }

    /** The picked image, or null when the pick was cancelled. */
    public void pickImageResult(Uri uri) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE) {
            List<LocalMedia> media = resultCode == Activity.RESULT_OK && data != null ? PictureSelector.obtainMultipleResult(data) : null;
            String path = media == null || media.isEmpty() ? null : media.get(0).getPath();
            pickImageResult(path == null ? null : PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path)));
        }
    }

    // ---- views ----

    public void addTopBarBackBtn() {
        mTopLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
    }

    /** Inflates a layout without a parent. */
    public View getView(int layoutId) {
        return LayoutInflater.from(_mActivity).inflate(layoutId, null);
    }

    public Drawable getDrawable(int drawableId) {
        return ContextCompat.getDrawable(_mActivity, drawableId);
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(_mActivity, colorId);
    }

    public void goneView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
