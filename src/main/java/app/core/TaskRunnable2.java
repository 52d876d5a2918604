/*
 * One Runnable class that switches on an integer type to run one of many small jobs: UI updates,
 * player control, ad flow, database rebuild and web-socket writing. Each job casts target to the
 * type it expects, so the creator must pair every type with a matching target or run throws
 * ClassCastException. Several jobs post follow-up work to the main thread through RxAndroid. Type
 * 14 does blocking database and file work before posting its result. Any type without a case falls
 * to the default, which drains frames from an OkHttp web socket.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab.ScopeCarouselView2;
import com.luck.picture.lib.PicturePlayAudioActivity;
import com.qc.common.MyBaseApplication;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.AdActivity;
import com.qc.common.ui.activity.MainActivity;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qc.common.ui.fragment.BaseReaderFragment;
import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.fragment.PersonDBFragment;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.PersonShareFragment;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.wuyou.wyk88.zmrj.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.internal.ws.RealWebSocket;

import org.litepal.LitePal;

import the.one.base.BaseApplication;
import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Content;

public final class TaskRunnable2 implements Runnable {
  /**
   * Values 0 to 18 have their own cases. Any other value runs the web-socket writer.
   */
  public final int type;
  public final Object target;

  public TaskRunnable2(Object obj, int type) {
    this.type = type;
    this.target = obj;
  }

  @Override
  public final void run() {
    switch(this.type) {
      case 0:
        ((ContentLoadingProgressBar) this.target).show();
        break;

      case 1:
        ((DefaultAnalyticsCollector) this.target).release();
        break;

      case 2:
        ScopeCarouselView2.e((ScopeCarouselView2) this.target);
        break;
      case 3:
        com.beizi.fusion.y.c((com.beizi.fusion.y) this.target);
        break;
      case 4:
        com.byazt.tjo.c.b((com.byazt.tjo.c) this.target);
        break;
      case 5:
        PicturePlayAudioActivity audio = (PicturePlayAudioActivity) this.target;
        // The audio plays on loop. Any failure to set up the player is printed and swallowed.
        // pictureselector v2.7.3-rc10 keeps audio_path, mediaPlayer and playAudio() private
        // (initPlayer body); no public member sets up the player, so this stays out.
        // String path = audio.o;
        // audio.p = new MediaPlayer();
        // try {
        //   audio.p.setDataSource(path);
        //   audio.p.prepare();
        //   audio.p.setLooping(true);
        //   audio.L();
        // } catch (Exception e) {
        //   e.printStackTrace();
        // }
        break;
      case 6:
        MyBaseApplication app = (MyBaseApplication) this.target;
        ArrayList activityStack=MyBaseApplication.activityStack;
        Objects.requireNonNull(app);

        try {
          long startTime = System.currentTimeMillis();
          app.verifySignature();
          // For example, a check taking 140 ms stores 140, while one taking 60 ms leaves whatever
          // value was stored before in place.
          long signatureCheckTime = System.currentTimeMillis() - startTime;

          // 耗时超过 100 毫秒时记录
          if (signatureCheckTime > 100) {
            SpUtil.getInstance().putLong("_perf_startup_slow", signatureCheckTime);
          }

        } catch (Exception e) {
        }
        break;
      case 7: // 跳转 MainActivity
        // Finishing after starting MainActivity takes the ad screen off the back stack.
        AdActivity activity = (AdActivity) this.target;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        break;
      case 8:
        // Decides whether to skip the splash ad. The global skip flag, being inside the
        // adSplashTime window, or AD_POSITION_ID being disabled each run the fallback
        // (DispatchRunnable2 kind 6) at once on this thread. Otherwise a FailureRunnable carrying
        // the activity and the fallback is scheduled on the main thread.
        final UpdateCallback callback = (UpdateCallback) this.target;
        final AdActivity infoActivity = callback.activity;
        final DispatchRunnable2 fallbackRunnable = new DispatchRunnable2(callback, 6);

        Objects.requireNonNull(infoActivity);
        boolean shouldSkip;

        try {

          if (AppUtils.shouldSkipAd() || AppUtils.isWithinAdWindow("adSplashTime")) {
            shouldSkip = true;
          } else if (AppUtils.isAdDisabled("AD_POSITION_ID")) {
            shouldSkip = true;
          } else {
            shouldSkip = false;
          }
        } catch (Throwable e) {
          // The fallback runs before the error is rethrown, so it runs both when a check throws
          // and when the checks decide to skip.
          fallbackRunnable.run();
          throw e;
        }

        if (shouldSkip) {

          fallbackRunnable.run();
          return;
        }

        AndroidSchedulers.mainThread().scheduleDirect(new FailureRunnable(infoActivity, fallbackRunnable, 4));
        break;
      case 9:
        MainActivity mainActivity = (MainActivity) this.target;
        Objects.requireNonNull(mainActivity);
        // Runs after an ad has been watched: usage time is reset, today's formatted date is stored
        // as appTimeToday, and the activity's adDialogShown flag is cleared.
        AppUsageTracker.resetUseTime();
        SpUtil.getInstance().putString("appTimeToday", DateFormatUtils.formatDate(new Date()));
        mainActivity.adDialogShown = false;
        ToastUtil.show("广告已观看完毕");
        break;
      case 10:
        VideoPlayerActivity activity10=(VideoPlayerActivity) this.target;

        // Acts only while playing. In fullscreen it hides the controls if they are visible.
        // Otherwise it cancels the pending overlay hide and hides the lock button if it is shown.
        if (activity10.player != null && activity10.player.isPlaying()) {
          if (activity10.isFullscreen) {

            if (activity10.controlsVisible) {
              activity10.hideControls();
            }
          } else {
            activity10.cancelOverlayHide();

            if (activity10.lockButton.getVisibility() == View.VISIBLE) {
              activity10.lockButton.setVisibility(View.GONE);
            }
          }
        }
        break;
      case 11:
        VideoPlayerActivity activity11 = ((ActivityUiRunner) this.target).activity;
        Objects.requireNonNull(activity11);

        // savedPosition receives the current time plus 600000 ms, a point ten minutes ahead; for
        // example, 1,000,000 becomes 1,600,000.
        long url = System.currentTimeMillis()+10*60*1000;
        VideoPlayerActivity.savedPosition=url;
        Content content = activity11.content;
        if (content != null && content.getUrl() != null) {
          // savedUrl keeps its previous value when the content or its URL is null.
          VideoPlayerActivity.savedUrl = content.getUrl();
        }

        // The accumulated play time and the restore flag are reset before playback resumes.
        activity11.accumulatedPlayTime = 0;
        activity11.progressRestored = false;
        if (activity11.player != null) {
          activity11.player.play();
        }

        Toast.makeText(activity11, "广告已观看完毕，10分钟内可任意观看", Toast.LENGTH_SHORT).show();
        break;
      case 12: // 列表移动到顶部
        BaseReaderFragment fragment=(BaseReaderFragment) this.target;
        // A LinearLayoutManager jumps to item 0 with offset -pendingScrollY; for example, 120
        // gives -120, landing 120 px into the list in one step. Other layout managers only scroll
        // by pendingScrollY from their current position.
        if(fragment.recycleView.getLayoutManager() instanceof LinearLayoutManager){
          ((LinearLayoutManager)fragment.recycleView.getLayoutManager()).scrollToPositionWithOffset(0, fragment.pendingScrollY > 0 ? -fragment.pendingScrollY : 0);
        }
        // Resetting to 0 makes a pending offset apply only once.
        if(fragment.pendingScrollY > 0) {
          if(!(fragment.recycleView.getLayoutManager() instanceof LinearLayoutManager)) {
            fragment.recycleView.scrollBy(0,fragment.pendingScrollY);
          }
          fragment.pendingScrollY = 0;
        }
        break;
      case 13:
        NovelPageReaderFragment paF=(NovelPageReaderFragment) this.target;
        paF.updateCurrentPosition();
        break;
      case 14: // 重建数据库并恢复数据
        PersonDBFragment.RebuildConfirmAction holder = (PersonDBFragment.RebuildConfirmAction) this.target;
        Context ctx = holder.fragment.getContext();
        boolean success = false;
        boolean deleted = false;
        try {
          // The rebuild goes ahead only when verifyDatabaseKey returns true; otherwise success
          // stays false. All six tables are read into memory before the database is closed and its
          // file deleted, since nothing else holds their rows.
          if (DatabaseMaintenance.verifyDatabaseKey(ctx)) {
            SQLiteDatabase db = LitePal.getDatabase();
            List<ContentValues> comicList = DatabaseMaintenance.readAllRows(db, "comic");
            List<ContentValues> comicInfoList = DatabaseMaintenance.readAllRows(db, "comicinfo");
            List<ContentValues> novelList = DatabaseMaintenance.readAllRows(db, "novel");
            List<ContentValues> novelInfoList = DatabaseMaintenance.readAllRows(db, "novelinfo");
            List<ContentValues> videoList = DatabaseMaintenance.readAllRows(db, "video");
            List<ContentValues> videoInfoList = DatabaseMaintenance.readAllRows(db, "videoinfo");
            String.format("[DB_REBUILD] 读取完成: Comic=%d, ComicInfo=%d, Novel=%d, NovelInfo=%d, Video=%d, VideoInfo=%d",
                    comicList.size(), comicInfoList.size(),
                    novelList.size(), novelInfoList.size(),
                    videoList.size(), videoInfoList.size());
            db.close();
            // The file is deleted only if it exists, and deleted records whether it was, which the
            // catch block checks before restoring.
            File dbFile = ctx.getDatabasePath("comic.db");
            if (dbFile.exists()) {
              deleted = dbFile.delete();
            }
            // LitePal is re-initialised so that the next getDatabase opens a fresh database, which
            // receives the saved rows.
            LitePal.initialize(BaseApplication.getInstance());
            db = LitePal.getDatabase();
            int k = DatabaseMaintenance.insertRows(db, "comicinfo", comicInfoList);
            int l = DatabaseMaintenance.insertRows(db, "novelinfo", novelInfoList);
            int j = DatabaseMaintenance.insertRows(db, "videoinfo", videoInfoList);
            String.format("[DB_REBUILD] Info 恢复完成: ComicInfo=%d/%d, NovelInfo=%d/%d, VideoInfo=%d/%d",
                    k, comicInfoList.size(), l, novelInfoList.size(), j, videoInfoList.size());
            k = DatabaseMaintenance.insertRows(db, "comic", comicList);
            l = DatabaseMaintenance.insertRows(db, "novel", novelList);
            j = DatabaseMaintenance.insertRows(db, "video", videoList);
            String.format("[DB_REBUILD] Entity 恢复完成: Comic=%d/%d, Novel=%d/%d, Video=%d/%d",
                    k, comicList.size(), l, novelList.size(), j, videoList.size());
            ChapterHelper.refresh();
            success = true;
          }
        } catch (Exception e) {
          success = false;
          // Once the file is deleted, the copy that verifyDatabaseKey made is put back, so a
          // failure leaves the database as it was.
          if (deleted) {
            LitePal.getDatabase().close();
            FileUtil.copyFile(new File(Data.getBackupDbPaths()[0]), ctx.getDatabasePath("comic.db"));
          }
        }
        // RebuildResultTask receives the holder and the outcome on the main thread in every case:
        // success, a failed key check, or an exception.
        final boolean finalSuccess = success;
        AndroidSchedulers.mainThread().scheduleDirect(new RebuildResultTask(holder, finalSuccess));
        break;
      case 15: // 按钮变色
        PersonFragment fragment15 = (PersonFragment) this.target;
        fragment15.actionButton.setTextColor(fragment15.getColor(R.color.red));
        // The result is red text and a red stroke over a white fill. The cast requires the
        // button's background to be a QMUIRoundButtonDrawable.
        QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) fragment15.actionButton.getBackground();
        background.setColor(ColorStateList.valueOf(fragment15.getColor(com.kwad.sdk.R.color.white)));
        background.setStrokeColors(ColorStateList.valueOf(fragment15.getColor(R.color.red)));
        break;
      case 16:
        ShareListCallback kc=(ShareListCallback) this.target;
        // The section views are cleared first, so repeated runs don't stack duplicate sections.
        // The permanent lists are added before the temporary ones, and then the content page is
        // shown.
        kc.fragment.mGroupListView.removeAllViews();
        PersonShareFragment.addShareSection(kc.fragment,"我的分享书单",kc.fragment.myShareLists);
        PersonShareFragment.addShareSection(kc.fragment,"临时分享书单(24小时后自动失效)",kc.fragment.tempShareLists);
        kc.fragment.showContentPage();
        break;
      case 17:
        ShelfFragment fragment17=(ShelfFragment) this.target;
        // isAdded skips the load when the fragment is no longer attached by the time this job
        // runs.
        if (fragment17.isAdded()) {
          fragment17.loadCurrentPage();
        }
        break;
      case 18:
        // Here target is the message text itself.
        String s=(String) this.target;
        ToastUtil.show(s);
        break;
      default:
        // Writes queued frames until writeOneFrame$okhttp returns false. An IOException fails the
        // socket without a response.
        try { while (((RealWebSocket) this.target).writeOneFrame$okhttp()) { } } catch (java.io.IOException e) { ((RealWebSocket) this.target).failWebSocket(e, null); }
    }
  }
}
