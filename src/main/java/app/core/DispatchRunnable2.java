/*
 * Runs one of many unrelated UI and SDK actions on a stored target, chosen by an integer type
 * code, so one Runnable class can be posted to handlers, threads or views for each of them. The
 * constructor fixes both the target and the code. run() casts the target to the class that code
 * expects and calls into it, so a target of the wrong class throws ClassCastException when the
 * task runs. Several branches first check that an activity, fragment, adapter or presenter view is
 * still usable before touching it.
 */
package app.core;

import android.os.Handler;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.core.widget.ContentLoadingProgressBar;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeArcView;
import com.qc.common.ui.activity.LauncherActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qc.common.ui.fragment.DownloadInfoFragment;
import com.qc.common.ui.fragment.DownloadListFragment;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.MyHomeFragment;
import com.qc.common.ui.fragment.PersonPassFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qc.common.ui.presenter.SearchPresenter;
import com.qc.common.ui.presenter.ShelfPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Objects;

import the.one.base.util.ToastUtil;

final public class DispatchRunnable2 implements Runnable {
    public final Object target;
    /**
     * Selects the branch in run(). Codes 0 through 18 have their own cases, and every other value
     * falls to the default branch, which expects an image item view holder.
     */
    public final int type;

    public DispatchRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // camera-core 1.5.3 has no public (or any) issueImageCaptureRequests(): its capture queue is
                // driven by the internal TakePictureManager. No served member does the same.
                // ((ImageCapture) target).issueImageCaptureRequests();
                return;
            case 1:
                ((CameraStateRegistry.OnOpenAvailableListener) target).onOpenAvailable();
                return;
            case 2:
                ((ContentLoadingProgressBar) target).show();
                return;
            case 3:
                ScopeArcView.c((ScopeArcView) target);
                return;
            case 4:
                com.beizi.fusion.y.a((com.beizi.fusion.y) target);
                return;
            case 5:
                com.byazt.tjo.c.a((com.byazt.tjo.c) target);
                return;
            case 6:
                UpdateCallback callback = (UpdateCallback) target;
                // Marks the ad as loaded on the callback's activity, then moves that activity on
                // to the main screen.
                callback.activity.adLoaded = true;
                callback.activity.jumpToMain();
                return;
            case 7:
                LauncherActivity launcher = (LauncherActivity) target;
                Objects.requireNonNull(launcher);
                // The work continues off the calling thread: a new thread runs a
                // MultiActionRunnable built with the launcher and code 10.
                new Thread(new MultiActionRunnable(launcher, 10)).start();
                return;
            case 8:
                MainActivity mainActivity = (MainActivity) target;
                Objects.requireNonNull(mainActivity);
                // Boolean.parseBoolean is true only for the text "true" in any letter case, with
                // "true" passed as the default, so a stored value such as "yes" or "1" takes the
                // toast branch.
                if (Boolean.parseBoolean(ConfigStore.getString((String) "AD_TIME_FORCE", (String) "true"))) {
                    // A dialog is built only for an activity that is neither finishing nor
                    // destroyed, because showing one on a dead window fails; in that case nothing
                    // happens at all, not even the toast.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mainActivity);
                        builder = builder.setSkinManager(SkinHelper.getSkinManager(mainActivity));
                        builder.setTitle("");
                        builder.setMessage("");
                        builder.addAction((CharSequence) "", new DialogConfirmListener(mainActivity));
                        builder.addAction((CharSequence) "", new ExitDialogListener(mainActivity));
                        // show() returns the dialog, which is then made non-cancelable, so back
                        // presses and outside taps do not close it and the user must pick one of
                        // the two actions.
                        builder.show().setCancelable(false);
                    }
                } else {
                    ToastUtil.show("");
                }
                return;
             case 9:
                VideoPlayerActivity videoActivity = (VideoPlayerActivity) target;
                // The lock button is hidden only while a player exists and is playing; a paused or
                // missing player leaves it as it is.
                if (videoActivity.player != null && videoActivity.player.isPlaying()) {
                    if (videoActivity.lockButton.getVisibility() == View.VISIBLE) {
                        videoActivity.lockButton.setVisibility(View.GONE);
                    }
                }
                return;
            case 10:
                // This case's target is the ad callback, not the activity, and the dialog is built
                // on the activity the callback holds.
                VideoPlayerActivity playerActivity = ((VideoAdCallback) target).activity;

                Objects.requireNonNull(playerActivity);
                QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(playerActivity);
                dialogBuilder = dialogBuilder.setSkinManager(SkinHelper.getSkinManager(playerActivity));
                dialogBuilder.setTitle("");
                dialogBuilder.setMessage("广告未观看完毕，请完整观看广告。");
                dialogBuilder.addAction((CharSequence) "", new BuySkipDialogListener(playerActivity));
                dialogBuilder.addAction(0,  "", 2, new VideoPlayerDismissListener(playerActivity));
                // Non-cancelable like the dialog in case 8, so only one of its two actions closes
                // it.
                dialogBuilder.show().setCancelable(false);
                return;
            case 11:
                DownloadInfoFragment infoFragment = (DownloadInfoFragment) target;
                // The adapter may not exist yet, so a refresh that comes before it is created is
                // skipped.
                if (infoFragment.adapter != null)
                    infoFragment.adapter.notifyDataSetChanged();
                return;
            case 12:
                DownloadListFragment listFragment = (DownloadListFragment) target;
                // Skips the update when the fragment has been detached or its activity is gone, as
                // happens if this task runs after the user has left the screen.
                if (!listFragment.isAdded() || listFragment.getActivity() == null)
                    return;
                listFragment.showContentPage();
                return;
            case 13:
                LoginFragment loginFragment = (LoginFragment) target;
                // The loading dialog is hidden before the retry starts.
                loginFragment.hideLoadingDialog();
                loginFragment.onLoginRetry();
                return;
            case 14:
                MyHomeFragment homeFragment = (MyHomeFragment) target;
                Objects.requireNonNull(homeFragment);
                // new Handler() binds to the looper of the thread running this task, so this case
                // must run on a looper thread such as the main thread; the dialog task runs about
                // one second later.
                new Handler().postDelayed(new HomeDialogTask(homeFragment, 1), 1000L);
                return;
            case 15:
                PersonPassFragment passFragment = (PersonPassFragment) target;
                passFragment.onBackPressed();
                return;
            case 16:
                ShelfItemFragment shelfFragment = (ShelfItemFragment) target;
                if (shelfFragment.adapter != null)
                    shelfFragment.adapter.notifyDataSetChanged();
                return;
            case 17:
                SearchPresenter searchPresenter = (SearchPresenter) target;
                // The count is pushed only while a view is attached, so a run after the view has
                // detached does nothing.
                if (searchPresenter.isViewAttached()) {
                    searchPresenter.getView().updateExpectedCount(searchPresenter.expectedCount);
                }
                return;
            case 18:
                ShelfPresenter shelfPresenter = (ShelfPresenter) target;
                if (shelfPresenter.isViewAttached()) {
                    shelfPresenter.getView().updateTotalCount(shelfPresenter.totalCount);
                }
                return;
            default:
                // Every type code not matched above ends here, so the target must be an
                // ImageItem.ViewHolder.
                ImageItem.ViewHolder holder = (ImageItem.ViewHolder) target;
                View progressBar = holder.progressBar;
                // Each view is reset only if the holder has it: the bar is hidden and set back to
                // 0 without animation, and the label is hidden and set to "0%".
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                    holder.progressBar.setProgress(0, false);
                }
                View percentText = holder.percentText;
                if (percentText != null) {
                    percentText.setVisibility(View.INVISIBLE);
                    holder.percentText.setText("0%");
                }
        }
    }
}
