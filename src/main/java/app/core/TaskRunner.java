/*
 * Runnable whose int type selects one of eleven branches, casting target and argument to whatever
 * that branch needs. Types 1 to 4 forward media3 decoder, DRM and renderer events to dispatchers
 * or listeners, while type 0 does nothing. Type 5 finishes a database cleanup on PersonDBFragment,
 * and types 6 to 8 show results from LoginCallback, LoginCallback2 and
 * PersonPresenter.UserCallback. Type 9 starts a search across every registered source, and any
 * other type saves a list of entities. A mismatched type and argument pairing fails with
 * ClassCastException when run.
 */
package app.core;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.PersonDBFragment;
import com.qc.common.ui.presenter.PersonPresenter;
import com.qc.common.ui.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.litepal.LitePal;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // camera-core 1.5.3 keeps this DeferrableSurface step private; no public member does this.
                // DeferrableSurface.a((DeferrableSurface) this.target, (String) this.argument);
                return;
            case 1:
                ((AudioRendererEventListener.EventDispatcher) this.target).decoderReleased(
                        (String) this.argument);
                return;
            // Here argument is the listener and target is the dispatcher, whose windowIndex and
            // mediaPeriodId identify the period whose keys were removed.
            case 2:
                ((DrmSessionEventListener) this.argument).onDrmKeysRemoved(((DrmSessionEventListener.EventDispatcher) this.target).windowIndex,
                        ((DrmSessionEventListener.EventDispatcher) this.target).mediaPeriodId);
                return;
            case 3:
                ((VideoRendererEventListener.EventDispatcher) this.target).disabled(
                        (DecoderCounters) this.argument);
                return;
            case 4:
                ((VideoRendererEventListener.EventDispatcher) this.target).decoderReleased(
                        (String) this.argument);
                return;
            // The loading dialog is hidden before the result dialog opens, and then loadStats
            // refreshes the figures behind it.
            case 5:
                PersonDBFragment personDBFragment = (PersonDBFragment) this.target;
                String message = (String) this.argument;
                personDBFragment.hideLoadingDialog();
                QMUIDialogUtil.showSimpleDialog(personDBFragment.getContext(), "清理完成", message);
                personDBFragment.loadStats();
                return;
            case 6:
                LoginCallback loginCallback = (LoginCallback) this.target;
                JsonData jsonData = (JsonData) this.argument;
                // Nothing is shown if the view has detached in the meantime; the user info is
                // updated with null.
                if (loginCallback.presenter.isViewAttached()) {
                    loginCallback.presenter.getView().updateUserInfo(null);
                    loginCallback.presenter.getView().showSuccessTips(jsonData.getMessage());
                    return;
                }
                return;
            case 7:
                LoginCallback2 mailCallback = (LoginCallback2) this.target;
                JsonData mailData = (JsonData) this.argument;
                // Only an attached view is touched, and the long toast also appears only in that
                // case.
                if (mailCallback.presenter.isViewAttached()) {
                    mailCallback.presenter.getView().hideLoadingDialog();
                    mailCallback.presenter.getView().showSuccessTips(mailData.getMessage());
                    ToastUtil.showLongToast("如未收到邮件请检查邮件垃圾箱");
                    return;
                }
                return;
            case 8:
                PersonPresenter.UserCallback userCallback = (PersonPresenter.UserCallback) this.target;
                JsonData userData = (JsonData) this.argument;
                Objects.requireNonNull(userCallback);
                // The stored config is updated from the response data before the attachment check,
                // so this happens even when there is no view.
                ConfigStore.update(userData.getData());
                if (userCallback.presenter.isViewAttached()) {
                    ((PersonView) userCallback.presenter.getView()).showUserInfo(null);
                    ((PersonView) userCallback.presenter.getView()).showSuccessTips(userData.getMessage());
                }
                // The ad switch is turned off for a privileged user whether or not the view is
                // attached.
                if (AppUtils.isPrivilegedUser()) {
                    SettingEnum.AD_OPEN.setValue(Boolean.FALSE);
                    ToastUtil.showLongToast("广告已自动关闭...");
                    return;
                }
                return;
            case 9:
                SearchPresenter searchPresenter = (SearchPresenter) this.target;
                String keyword = (String) this.argument;
                // Counters and result lists are reset, and expectedCount is set to the number of
                // sources before any request starts, so finishedCount can be compared with it.
                // With three sources, expectedCount is 3 and three loads follow.
                searchPresenter.busy = true;
                searchPresenter.finishedCount = 0;
                searchPresenter.matchedCount = 0;
                searchPresenter.expectedCount = SourceRegistry.getSources().size();
                searchPresenter.results.clear();
                searchPresenter.sourceNames.clear();
                searchPresenter.runOnMain(new PresenterTask(searchPresenter, 17));
                // Each search request is rebuilt with its Source as its tag and loaded as page 0
                // with the type search.
                for (Source source : SourceRegistry.getSources()) {
                    searchPresenter.loadPage(source.getSearchRequest(keyword).newBuilder().tag(source).build(), source, "search", 0);
                }
                return;
            // Target is a List of EntityInfo, and the database is ensured before filtering. Null
            // entries, and entries whose title is null or blank after trim, are skipped; a kept
            // entry with a null detailUrl gets the literal string "null". For example, [null,
            // title " ", title "A" with null url] saves one entity whose detailUrl is "null".
            default:
                List list = (List) this.target;
                DatabaseMaintenance.ensureDatabase();
                ArrayList arrayList = new ArrayList<>(list.size());
                for (EntityInfo entityInfo : (List<EntityInfo>) list) {
                    if (entityInfo == null) {
                        continue;
                    }
                    if (entityInfo.getTitle() != null && !entityInfo.getTitle().trim().isEmpty()) {
                        if (entityInfo.getDetailUrl() == null) {
                            entityInfo.setDetailUrl("null");
                        }
                        arrayList.add(entityInfo);
                        continue;
                    }
                    entityInfo.toString();
                }
                // An empty filtered list skips saveAll entirely.
                if (!arrayList.isEmpty()) {
                    LitePal.saveAll(arrayList);
                    arrayList.size();
                    list.size();
                    return;
                }
                return;
        }
    }
}
