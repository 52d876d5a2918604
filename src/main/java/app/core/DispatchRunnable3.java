/*
 * One Runnable type serves many different deferred actions. It carries two untyped operands and an
 * integer kind, and run casts the operands to whatever that kind expects before doing one action.
 * The actions are media renderer events, releasing an AudioTrack, shelf and profile UI refreshes,
 * loading chapter details, and the results of account requests. The creator must pair each kind
 * with operands of matching types; a mismatch only fails at run time, as a ClassCastException. Any
 * kind outside 0 to 16 is treated as a shelf presenter update.
 */
package app.core;

import android.media.AudioTrack;
import android.media.MediaPlayer;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.adapter.ShelfAdapter;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.SearchFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;
import com.qc.common.ui.presenter.ChapterPresenter;
import com.qc.common.ui.presenter.ShelfPresenter;
import com.qmuiteam.qmui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Request;

import the.one.base.widge.TheSearchView;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.util.NetUtil;

public final class DispatchRunnable3 implements Runnable {
    /**
     * First operand; it is the receiver of the action, such as an event dispatcher, adapter,
     * fragment, presenter or callback, depending on kind.
     */
    public final Object variable;
    /**
     * Chooses the branch in run; it is fixed at construction.
     */
    public final int kind;
    /**
     * Second operand; it is the payload, such as decoder counters, an exception, a path, an
     * entity, a search view, a message or response data.
     */
    public final Object fn;
    public DispatchRunnable3(Object variable, Object fn, int kind) {
        this.kind = kind;
        this.variable = variable;
        this.fn = fn;
    }

    @Override
    public void run() {
        switch(kind) {
            case 0: {
                // guava 33.3.1-android has no com.google.common.util.concurrent.h; no public member does this.
                // Util.b((com.google.common.util.concurrent.h) this.variable, (FutureResult) this.fn);
                break;
            }
            // Kind 1 forwards the counters as an audio-renderer enabled event.
            case 1: {
                ((AudioRendererEventListener.EventDispatcher) this.variable).enabled(
                        (DecoderCounters) this.fn);
                break;
            }
            // Kind 2 reports the exception as an audio-sink error.
            case 2: {
                ((AudioRendererEventListener.EventDispatcher) this.variable).audioSinkError(
                        (Exception) fn);
                break;
            }
            case 3: {
                // The finally block opens the condition variable even if flush or release throws,
                // so a thread blocked on it is never left waiting.
                try { ((AudioTrack) this.variable).flush(); ((AudioTrack) this.variable).release(); } finally { ((ConditionVariable) this.fn).open(); }
                break;
            }
            // Kind 4 forwards the counters as a video-renderer enabled event.
            case 4: {
                ((VideoRendererEventListener.EventDispatcher) this.variable).enabled(
                        (DecoderCounters) this.fn);
                break;
            }
            // Kind 5 forwards a new video size.
            case 5: {
                ((VideoRendererEventListener.EventDispatcher) this.variable).videoSizeChanged(
                        (VideoSize) this.fn);
                break;
            }
            case 6: {
                PictureSelectorActivity activity = (PictureSelectorActivity) this.variable;
                String path = (String) this.fn;
                // For kind 6 the activity must be non-null, or this throws NullPointerException;
                // nothing else happens in this branch.
                Objects.requireNonNull(activity);
                // pictureselector v2.7.3-rc10: this is the private initPlayer(path); mediaPlayer is
                // protected and playAudio() private, so no public member sets up the player.
                // int state = PictureSelectorActivity.U;
                // activity.J = new MediaPlayer();
                // try {
                //     activity.J.setDataSource(path);
                //     activity.J.prepare();
                //     activity.J.setLooping(true);
                //     activity.S();
                // } catch (Exception e) {
                //     e.printStackTrace();
                // }

                break;
            }
            case 7: {
                ShelfAdapter adapter = (ShelfAdapter) this.variable;
                Entity entity = (Entity) this.fn;
                // A negative position means the entity is not in the adapter, so no row is
                // refreshed; the listener step below still runs.
                int position = adapter.getItemPosition(entity);
                if (position >= 0) {
                    adapter.notifyItemChanged(position);
                }

                ShelfAdapter.ActionListener listener = adapter.listener;
                if (listener != null) {
                    // Only a ShelfItemFragment action listener is accepted; any other non-null
                    // listener type throws ClassCastException.
                    ShelfItemFragment.ShelfItemActionListener actionListener = (ShelfItemFragment.ShelfItemActionListener) listener;
                    ShelfItemFragment fragment = actionListener.fragment;
                    int code = ShelfItemFragment.DEFAULT_CODE;
                    fragment.refreshTagBar();
                    fragment = actionListener.fragment;
                    // The tag bar is always refreshed, but the entity list is reloaded only while
                    // a tag filter is set (nonzero).
                    if (fragment.tagFilter != 0) {
                        fragment.reloadEntities();
                    }
                }

                break;
            }
            case 8: {
                PersonFragment fragment = (PersonFragment) this.variable;
                String detail = (String) this.fn;
                int code = PersonFragment.DEFAULT_CODE;
                fragment.v24.setDetailText(detail);
                break;
            }
            case 9: {
                SearchFragment fragment = (SearchFragment) this.variable;
                TheSearchView searchView = (TheSearchView) this.fn;
                int position = SearchFragment.defaultPosition;
                Objects.requireNonNull(fragment);
                // The search field's text is recoloured with a QMUI gray that the fragment
                // resolves; a null fragment throws before that.
                searchView.getSearchEditText().setTextColor(fragment.getColor(R.color.qmui_config_color_gray_1));
                break;
            }
            case 10: {
                ChapterPresenter presenter = (ChapterPresenter) this.variable;
                Entity entity = (Entity) this.fn;
                Objects.requireNonNull(presenter);
                // Kind 10 fills in the chapter lists of the entity's other infos; a null info list
                // makes this branch do nothing.
                List infoList = entity.getInfoList();
                if (infoList != null) {
                    // The loop runs over a copy, so it is unaffected if the entity's list changes
                    // while it runs.
                    for (EntityInfo info : new ArrayList<EntityInfo>(infoList)) {
                        // Only infos whose chapter list is present but empty qualify; a null
                        // chapter list is skipped.
                        if (info != null && info.getChapterInfoList() != null && info.getChapterInfoList().isEmpty()) {
                            Source source = SourceRegistry.getSourceById(info.getSourceId());
                            // Infos whose source id is not in the registry are skipped.
                            if (source == null) {
                                continue;
                            }

                            Request detailRequest = source.getDetailRequest(info.getDetailUrl());
                            // The entity's current info and infos with no detail request are left
                            // alone.
                            if (detailRequest != null && !info.equals(entity.getInfo())) {
                                // A valid cache entry is tried first; if it parses to an info with
                                // chapters, they are merged in and no request is sent.
                                String cached = presenter.getValidCache(detailRequest);
                                if (cached != null) {
                                    EntityInfo cachedInfo = (EntityInfo) AppUtils.parseObjectOrNull(cached, SourceRegistry.getEntityInfoClass());
                                    // A cache entry that fails to parse or has no chapters falls
                                    // through to the pending check and the load below.
                                    if (cachedInfo != null && cachedInfo.getChapterInfoList() != null && !cachedInfo.getChapterInfoList().isEmpty()) {
                                        ChapterHelper.mergeInfo(info, cachedInfo);
                                        continue;
                                    }
                                }

                                // A request for this detail page is already pending
                                if (presenter.getRecentCache(detailRequest) != null) {
                                    continue;
                                }

                                // The response is handled by ChapterDetailCallback, which gets the
                                // presenter, source, request, info and entity.
                                NetUtil.startLoad(detailRequest, new ChapterDetailCallback(presenter, source, detailRequest, info, entity, source));
                            }
                        }
                    }
                }

                // This return behaves the same as a break, because nothing follows the switch.
                return;
            }
            case 11: {
                LoginApiCallback callback = (LoginApiCallback) this.variable;
                JsonData data = (JsonData) this.fn;
                // Kinds 11 to 16 touch the view only while it is attached; a result that arrives
                // after the view detaches still does its storage work in kinds 13 and 14.
                if (callback.presenter.isViewAttached()) {
                    // Kind 11 reports a successful password reset and then shows the server's
                    // message.
                    callback.presenter.getView().onPasswordReset(null);
                    callback.presenter.getView().showSuccessTips(data.getMessage());
                }
                break;
            }
            case 12: {
                LoginCallback3 callback = (LoginCallback3) this.variable;
                String message = (String) this.fn;
                if (callback.presenter.isViewAttached()) {
                    // Kind 12 hides the loading dialog before showing the failure, so the dialog
                    // does not stay over the tip.
                    callback.presenter.getView().hideLoadingDialog();
                    callback.presenter.getView().showFailTips(message);
                }
                break;
            }
            case 13: {
                LoginCallback callback = (LoginCallback) this.variable;
                JsonData data = (JsonData) this.fn;
                Objects.requireNonNull(callback);
                // ConfigStore is the store of the user record the other login callbacks read back.
                ConfigStore.save(data.getData());
                // The saved user record is read back to copy its password into the API password
                // setting; if getJson yields null, the next line throws NullPointerException and
                // the view is not updated.
                JSONObject user = ConfigStore.getJson("user", null);
                SettingEnum.API_PASSWORD.setValue(user.getString("password"));
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().onLoginSuccess(null);
                    callback.presenter.getView().showSuccessTips(data.getMessage());
                }
                break;
            }
            case 14: {
                PersonInfoCallback callback = (PersonInfoCallback) this.variable;
                JsonData data = (JsonData) this.fn;
                Objects.requireNonNull(callback);
                // Kind 14 stores the updated profile before it tells the view, so anything the
                // view reads back sees the new data.
                ConfigStore.save(data.getData());
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().onInfoUpdated(null);
                    callback.presenter.getView().showSuccessTips(data.getMessage());
                }
                break;
            }
            case 15: {
                // A failed register: ErrorMessageView shows the message with showError.
                RegisterCallback callback = (RegisterCallback) this.variable;
                String message = (String) this.fn;
                if (callback.presenter.isViewAttached()) {
                    callback.presenter.getView().showError(message);
                }
                break;
            }
            case 16: {
                BackupCallback callback = (BackupCallback) this.variable;
                String message = (String) this.fn;
                if (callback.presenter.isViewAttached()) {
                    // Kind 16 handles a failed backup the same way kind 12 does: hide the dialog
                    // first, then show the failure tip.
                    callback.presenter.getView().hideLoadingDialog();
                    callback.presenter.getView().showFailTips(message);
                }
                break;
            }

            // Any kind outside 0 to 16, negatives included, lands here; the view gets the entity
            // along with the presenter's finished and total counts.
            default: {
                ShelfPresenter presenter = (ShelfPresenter) this.variable;
                Entity entity = (Entity) this.fn;
                if (presenter.isViewAttached()) {
                    presenter.getView().onEntityUpdated(entity, presenter.finishedCount, presenter.totalCount);
                }
            }

        }
    }
}
