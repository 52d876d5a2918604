package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qc.common.ui.activity.AdActivity;
import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.presenter.ChapterPresenter;
import com.qc.common.ui.presenter.PersonAdPresenter;
import com.qc.common.ui.presenter.PersonPresenter;
import com.qc.common.ui.presenter.SearchPresenter;

import xin.mycomic.common.model.Entity;

/**
 * Follow-up work, mostly the failure path of a request, picked by kind. target and arg must be of
 * the types that kind casts them to:
 * 4 (AdActivity, Runnable) shows the splash ad step, which continues with the Runnable;
 * 5 (NovelPageReaderFragment, RecyclerView) re-checks the page height;
 * 6 (ShareCallback, String), 9/10/11 (LoginCallback/2/4, String), 12 (PersonAdApiCallback, String),
 * 13 (PresenterCallback, String), 14 (PersonPresenter, String), 16 (BackupCallback, String)
 * hide the loading dialog of the view and show the message;
 * 7 (any, View) enables the view again;
 * 8 (ChapterPresenter, Entity) loads the details of the entity's sources;
 * 15 (SearchPresenter, String) counts a failed source in the search progress.
 */
public final class FailureRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public FailureRunnable(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String message = arg instanceof String ? (String) arg : null;
        switch (kind) {
            case 4:
                // Mended: the splash ad step was skipped (the fallback ran at once); it goes through
                // AdActivity.showSplashAd, which continues with the same Runnable.
                ((AdActivity) target).showSplashAd((Runnable) arg);
                return;
            case 5:
                NovelPageReaderFragment.onScrollSettled((NovelPageReaderFragment) target, (RecyclerView) arg);
                return;
            case 6: {
                ShareCallback callback = (ShareCallback) target;
                callback.fragment.hideLoadingDialog();
                callback.fragment.showFailTips(message);
                return;
            }
            case 7:
                if (arg != null) {
                    ((View) arg).setEnabled(true);
                }
                return;
            case 8:
                if (target instanceof ChapterPresenter) {
                    new DispatchRunnable3(target, (Entity) arg, 10).run();
                }
                return;
            case 9: {
                LoginCallback callback = (LoginCallback) target;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showError(message);
                }
                return;
            }
            case 10: {
                LoginCallback2 callback = (LoginCallback2) target;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showError(message);
                }
                return;
            }
            case 11: {
                LoginCallback4 callback = (LoginCallback4) target;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showError(message);
                }
                return;
            }
            case 12: {
                PersonAdPresenter presenter = ((PersonAdApiCallback) target).presenter;
                if (presenter.isViewAttached()) {
                    presenter.getView().showFailTips(message);
                }
                return;
            }
            case 13:
                showPersonFailure(((PresenterCallback) target).presenter, message);
                return;
            case 14:
                showPersonFailure((PersonPresenter) target, message);
                return;
            case 15: {
                SearchPresenter presenter = (SearchPresenter) target;
                if (presenter.isViewAttached()) {
                    presenter.getView().onSourceResult(message, null, presenter.finishedCount, presenter.expectedCount);
                }
                return;
            }
            default:
                showPersonFailure(((BackupCallback) target).presenter, message);
        }
    }

    public static void showPersonFailure(PersonPresenter presenter, String message) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoadingDialog();
            presenter.getView().showFailTips(message);
        }
    }
}
