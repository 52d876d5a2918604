package app.core;

import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.camera.core.Preview;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.ChapterItemAdapter;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qc.common.ui.fragment.DownloadFragment;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.presenter.MyPresenter;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;
import the.one.base.widge.decoration.SpacesItemDecoration;

import xin.mycomic.common.model.Entity;

/** This kind of lambda invokes a method belonging to one of its captured variables. */
public final class DelegatingListener implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, /* media3 1.8.0: VideoFrameReleaseHelper.DisplayHelper is private: VideoFrameReleaseHelper.DisplayHelper.Listener, */ com.beizi.fusion.bd, ListCallback, ItemClickListener, ContextAction {
  /**
   * Only onItemClick reads kind: 5 runs the chapter menu and any other value runs the person menu.
   * The other callbacks ignore it.
   */
  public final int kind;
  public final Object target;

  /**
   * target must be the type the invoked callback casts it to. Any other type throws
   * ClassCastException when that callback runs.
   */
  public DelegatingListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // Used as a future resolver only when target is a Preview.
    // camera-core 1.5.3 keeps this Preview step private; no public member does this.
    // return Preview.b((Preview)target, completer);
    return null;
  }

  @Override
  public final void invoke(Object listener) {
    // Used as a listener-set event only when target is a Tracks. Each notified listener must be a
    // Player.Listener.
    ((Player.Listener)listener).onTracksChanged((Tracks)target);
  }

  // media3 1.8.0 keeps the display listener private; no public member does this.
  // @Override
  // public final void onDefaultDisplayChanged(Display display) {
  //   VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)target, display);
  // }

  @Override
  public final void a(View view) {
    com.beizi.fusion.ao.c((com.beizi.fusion.ao)target, view);
  }

  @Override
  public final Object run(Context context) {
    return JavaAdapter.runScript((Script)target);
  }

  @Override
  public final void onResult(List list, boolean firstLoad) {
    // pictureselector v2.7.3-rc10 keeps these activity members protected or private; no public member does this.
    // // Nothing runs once the activity is finishing, so a late result never touches a closing
    // // screen.
    // PictureSelectorActivity activity = (PictureSelectorActivity)target;
    // if (!activity.isFinishing()) {
    //   activity.dismissDialog();
    //   // s() has already run when a null adapter stops processing here.
    //   if (activity.mAdapter == null) {
    //     return;
    //   }
    //   activity.isHasMore = true;
    //   // An empty first load takes the Q() path and skips the empty-state check below.
    //   if (firstLoad && list.size() == 0) {
    //     activity.onRecyclerViewPreloadMore();
    //   } else {
    //     int f = activity.mAdapter.getSize();
    //     int localSize = list.size();
    //     // O grows by the current adapter count on every call, even when the list is then ignored.
    //     int i = activity.oldCurrentListSize += f;
    //     boolean samePath;
    //     // A list smaller than what the adapter holds changes nothing. The empty-state check still
    //     // runs.
    //     if (localSize >= f) {
    //       // Replace outright when the adapter is empty, the sizes match, or O now equals the list
    //       // size. Example: 20 shown, O was 0, 60 loaded: O becomes 20, not 60, so the first items
    //       // are compared.
    //       if (f <= 0 || f >= localSize || i == localSize) {
    //         activity.mAdapter.bindData(list);
    //       } else {
    //         LocalMedia media = (LocalMedia)list.get(0);
    //         LocalMedia firstMedia = activity.mAdapter.getSize() > 0 ? activity.mAdapter.getData().get(0) : null;
    //         if (firstMedia != null && media != null) {
    //           // An identical path means the list starts with the same item, so it replaces the
    //           // data instead of appending a duplicate page.
    //           if (firstMedia.getPath().equals(media.getPath())) {
    //             samePath = true;
    //           } else if (!PictureMimeType.isContent(media.getPath()) || !PictureMimeType.isContent(firstMedia.getPath()) || TextUtils.isEmpty(media.getPath()) || TextUtils.isEmpty(firstMedia.getPath())) {
    //             samePath = false;
    //           } else {
    //             String fileName = StringHelper.lastPart(media.getPath(), "/", 1);
    //             String firstPath = firstMedia.getPath();
    //             if (fileName.equals(firstPath.substring(firstPath.lastIndexOf("/") + 1))) {
    //               samePath = true;
    //             } else {
    //               samePath = false;
    //             }
    //           }
    //         } else {
    //           samePath = false;
    //         }
    //         if (samePath) {
    //           activity.mAdapter.bindData(list);
    //         } else {
    //           activity.mAdapter.getData().addAll(list);
    //         }
    //       }
    //     }
    //     // g() decides between the no-data placeholder and M(), after either replace or append.
    //     if(activity.mAdapter.isDataEmpty()) {
    //       activity.showDataNull(activity.getString(R.string.picture_empty), R.drawable.picture_icon_no_data);
    //     } else {
    //       activity.hideDataNull();
    //     }
    //   }
    // }
  }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every kind except 5 lands in default and casts target to PersonFragment.
        switch (this.kind){
            default: {
                PersonFragment personFragment = (PersonFragment) this.target;
                // a() on the popup runs before any choice is handled, even when nobody is logged
                // in.
                personFragment.menuPopup.dismiss();
                // Without a user, every position only shows a not-logged-in toast.
                if (personFragment.user == null) {
                    ToastUtil.show("暂未登录！");
                } else if (position == 0) {
                    // The header's click shows this menu, so clicking the header only reopened it;
                    // the info page is opened as the header's info listener does.
                    new ClickDispatcher3(personFragment, 10).onClick(personFragment.userInfoView);
                } else if (position == 1) {
                    QMUIDialogUtil.showEditTextDialog(personFragment.getContext(), "激活CDKey", "", "请输入激活码", new CdKeyInputListener(personFragment));
                } else if (position == 2) {
                    // Logging out clears the stored credentials, the user and ad config, and the
                    // in-memory user.
                    DatabaseMaintenance.startDatabaseSync(personFragment._mActivity);
                    SettingEnum.API_USERNAME .setValue("");
                    SettingEnum.API_PASSWORD .setValue("" );
                    ConfigStore.remove("user");
                    ConfigStore.remove("ad");
                    personFragment.user = null;
                    // The skin index is reset only for a DIY skin. This happens before
                    // applyCurrentSkin so the reapply uses the reset state.
                    if (SkinHelper2.currentSkinData().isDiy) {
                        SettingEnum.SKIN_INDEX.setValue(null);
                    }
                    SettingEnum.IS_SKIN_DIY_OPEN.setValue(false);
                    SkinHelper2.applyCurrentSkin();
                    // Removes the whole chapter root directory on logout.
                    FileUtil.deleteFile(new File(ChapterFileUtil.getRootPath()));
                    personFragment.showSuccessTips("登出成功！");
                    personFragment.refreshUserView();
                }
                break;
            }
            case 5:{
                ChapterFragment fragment = (ChapterFragment) this.target;
                // a() on the subscription runs before any choice is handled.
                fragment.subscription.dismiss();
                if (position == 0) {
                    fragment.searchEnd = false;
                    // A nonzero count is treated as an update already running. The existing dialog
                    // is shown again and no second background job starts.
                    if (fragment.finishedCount.get() != 0) {
                        ToastUtil.show("正在加载中...");
                        fragment.progressDialog.show();
                        return;
                    }
                    // Shows progress as count/total, e.g. 0/12 for twelve sources.
                    String message = String.format(Locale.CHINA, "正在更新数据源：%d/%d", fragment.finishedCount.get(), fragment.sourceTotal);
                    fragment.initProgressDialog(SkinHelper2.isDarkSkin() ^ true);
                    fragment.progressDialog.getProgress().setProgressColor(ThemeColors.accentColor);
                    fragment.showProgressDialog(fragment.finishedCount.get(), fragment.sourceTotal, message);
                    MyPresenter presenter = fragment.presenter;
                    Entity tmData = fragment.entity;
                    presenter.runOnBackground(new FailureRunnable(presenter, tmData, 8));
                } else if (position == 1) {
                    QMUIDialogUtil.showSimpleDialog(
                            fragment.getContext(),
                            "查看信息",
                            ChapterHelper.formatInfo(fragment.entity)
                    ).show();
                } else if (position == 2) {
                    // Content type 3 has no download screen.
                    if (Data.contentType == 3) {
                        ToastUtil.show("暂不支持！");
                    } else {
                        if (fragment.hasChapters()) {
                            fragment.startFragment(new DownloadFragment());
                        } else {
                            fragment.showFailTips("暂无数据");
                        }
                    }
                } else if (position == 3) {
                    // The detail URL is copied only when entity and info exist and the title is
                    // not banned. Otherwise nothing happens.
                    if (fragment.entity != null && fragment.entity.getInfo() != null) {
                        if (AppUtils.isBannedName(fragment.entity.getTitle())) {
                            ToastUtil.show("该资源已被封禁！");
                        } else {
                            String text = fragment.entity.getInfo().getDetailUrl();
                            UpdateUtil.copyToClipboard(fragment._mActivity, text);
                        }
                    }
                } else if (position == 4) {
                    // Grid mode is toggled, persisted, then every ChapterItemFragment is rebuilt
                    // with the new layout.
                    Data.isGrid = !Data.isGrid;
                    SettingEnum.IS_GRID.setValue(Data.isGrid);
                    for (BaseFragment fragment2 : fragment.fragments) {
                        if (fragment2 instanceof ChapterItemFragment) {
                            ChapterItemFragment itemFragment = (ChapterItemFragment) fragment2;
                            itemFragment.showLoadingPage();
                            // columnCount is reset before setColumn() so the column count is
                            // recomputed for the new mode.
                            itemFragment.columnCount = 0;
                            int spacing = DimenUtil.dp2px(itemFragment._mActivity, itemFragment.setSpacing());
                            // The header count is read from the old adapter, before it is replaced
                            // on the next line.
                            itemFragment.spacesDecoration = new SpacesItemDecoration(itemFragment.setColumn(), itemFragment.adapter.getHeaderLayoutCount(), spacing);
                            itemFragment.adapter = new ChapterItemAdapter();
                            itemFragment.initAdapter();
                            ChapterItemFragment fragment1 = itemFragment;
                            fragment1.initRecycleView(fragment1.recycleView, fragment1.setType(), fragment1.adapter);
                            itemFragment.requestServer();
                        } else {
                            continue;
                        }
                    }
                }
                break;
            }
        }
    }
}
