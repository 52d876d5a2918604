/*
 * Plays one chapter of an entity as an HLS stream with a Media3 ExoPlayer and drives the on-screen
 * controls around it. onCreate finds the views, wires the listeners and builds the player with a
 * custom buffer policy, then calls loadEntity, which asks the presenter to open the current
 * chapter. A parse result delivered to onParseResult hands the stream URL to playUrl. The hiding
 * of controls and overlay shares one handler and is scheduled or cancelled as playback,
 * orientation and fullscreen state change. The playback position is stored per URL in the
 * VIDEO_PROGRESS setting on pause and read back when that URL plays again, while the speed is kept
 * in Data.videoSpeed and re-applied to each new episode.
 */
package com.qc.common.ui.activity;

import app.core.AppUtils;
import app.core.ChapterHelper;
import app.core.ChapterOpenRunnable;
import app.core.ControlClickListener;
import app.core.DispatchRunnable2;
import app.core.FullscreenClickListener;
import app.core.MultiActionRunnable;
import app.core.ParseResultCallback;
import app.core.PlayTimerTask;
import app.core.PlayerEventListener;
import app.core.SaveProgressTask;
import app.core.SeekBarListener;
import app.core.SpeedClickListener;
import app.core.TaskRunnable2;
import app.core.TouchGestureListener;
import app.core.VideoControlClickListener;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.ui.PlayerView;

import com.qc.common.MyBaseApplication;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.presenter.ReaderPresenter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.Entity;

/**
 * Marked UnstableApi because it uses Media3 classes such as SimpleCache, CacheDataSource and
 * HlsMediaSource that carry that annotation.
 */
@UnstableApi
public class VideoPlayerActivity extends AppCompatActivity implements ParseResultCallback {

    public PlayerView playerView;
    public View rootLayout;
    public ExoPlayer player;
    public ImageButton playPauseButton, backButton, fullscreenButton, nextEpisodeButton, lockButton;
    public boolean isFullscreen = false;
    public PlayTimerTask progressRunnable;
    public Handler progressHandler;
    public FrameLayout loadingOverlay;
    public TextView loadingText, errorText;
    public Button retryButton;
    public FrameLayout errorOverlay;
    public FrameLayout gestureHintLayout;
    public ImageView gestureIcon;
    public TextView gestureText;
    public TextView timeDisplay;
    public SeekBar progressSlider;
    public TextView speedButton;
    public View topControls, bottomControls;
    /**
     * Speeds are in ascending order; changePlaybackSpeed steps through them by index and wraps
     * from the last entry back to the first.
     */
    public final float[] speedOptions = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f, 3.0f};
    public TextView titleText;
    public FrameLayout completeOverlay;
    /**
     * Captured in onPause and applied in onResume; before the first pause these values seek to the
     * start and play.
     */
    public long resumePosition = 0;
    public int resumeWindowIndex = 0;
    public boolean resumePlaying = true;
    public Entity mangaInfo;
    public static long savedPosition;
    public static String savedUrl;
    /**
     * Holds saveProgressTask; cancelSaveProgress removes it from this handler on pause and
     * destroy.
     */
    public Handler saveProgressHandler = new Handler();
    public SaveProgressTask saveProgressTask;
    /**
     * Created lazily by the first playUrl call, reused by later episodes and released in
     * onDestroy.
     */
    public SimpleCache cache;
    public ReaderPresenter presenter = new ReaderPresenter();
    /**
     * accumulatedPlayTime sums the milliseconds of finished play segments; playStartTime is the
     * wall-clock start of the running segment, and 0 means no segment is running.
     */
    public long accumulatedPlayTime = 0;
    public long playStartTime = 0;
    public boolean progressRestored = false;

    /**
     * Stops the play timer and folds the running segment into the total: a segment started at wall
     * clock 10,000 ms and ended at 25,000 ms adds 15,000 and clears playStartTime, so a second
     * call adds nothing. Before onCreate has created the handler and the runnable, the call does
     * nothing.
     */
    public final void accumulatePlayTime() {
        if (progressHandler != null && progressRunnable != null) {
            // 停止播放计时器
            progressHandler.removeCallbacks(progressRunnable);

            // 累加当前播放时间
            if (playStartTime > 0) {
                long currentPlayTime = System.currentTimeMillis() - playStartTime;
                accumulatedPlayTime += currentPlayTime;
                // 重置开始时间
                playStartTime = 0;
            }
        }
    }

    /**
     * Pausing keeps the controls and overlay on screen by cancelling their pending hides; resuming
     * schedules both hides. The icon is then refreshed from the player's new state. After
     * onDestroy nulls the player this does nothing.
     */
    public final void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                cancelControlsHide();
                cancelOverlayHide();
            } else {
                player.play();
                scheduleControlsHide();
                scheduleOverlayHide();
            }
            updatePlayPauseIcon();
        }
    }

    /**
     * The icon follows player.isPlaying() rather than a stored flag, so a null player shows the
     * play icon.
     */
    public final void updatePlayPauseIcon() {
        if (player != null && player.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Nullable
    public Content content;

    public TaskRunnable2 hideControlsTask;
    public DispatchRunnable2 hideOverlayTask;
    /**
     * Shared by scheduleControlsHide.
     */
    private static final long HIDE_CONTROLS_DELAY = 3000; // 3秒后自动隐藏
    public Handler controlsHandler = new Handler();
    public boolean controlsVisible = true;

    // API调用
    @Override
    public final void onParseResult(String message, String data, String url, Request request) {
        if (message != null) {
            showErrorMessage(message);
        } else if (data != null && !data.isEmpty()) {
            try {
                List<Content> list = AppUtils.parseJsonList(data, Content.class);
                if (!list.isEmpty()) {
                    content = list.get(0);
                    if (content != null && content.getUrl() != null && !content.getUrl().isEmpty()) {
                        playUrl(content.getUrl());

                        // 更新标题
                        String title = mangaInfo.getTitle() + "-" + mangaInfo.getInfo().getCurChapterTitle();
                        titleText.setText(title);

                        // A change of 0 re-applies the stored speed to the new media and refreshes
                        // the label.
                        changePlaybackSpeed(0);
                    } else {
                        showErrorMessage("视频地址无效！请更换视频源！");
                    }
                } else {
                    showErrorMessage("视频解析失败");
                }
            } catch (Exception e) {
                showErrorMessage("视频解析异常：" + e.getMessage());
            }
        } else {
            showErrorMessage("视频解析失败");
        }
    }

    public float startBrightness = 0; // 记录手势开始时的亮度
    public float startVolume = 0;     // 记录手势开始时的音量
    public boolean isFirstAction = false;
    public long gestureStartTime = 0;
    public long lastGestureTime = 0;
    public Handler hintHandler;

    /**
     * Flips the flag, then makes the window flags and requested orientation match it. This
     * replaces any orientation request made in onCreate. Entering fullscreen starts both hide
     * timers. Leaving it shows the controls and restores the top padding for the now-visible
     * status bar.
     */
    public final void toggleFullscreen() {
        isFullscreen = !isFullscreen;
        if (isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit);
            // 全屏状态下，安排控件和遮罩隐藏
            scheduleControlsHide();
            scheduleOverlayHide();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
            // 竖屏状态下，显示所有控件和遮罩，并取消隐藏任务
            showControls();
            cancelControlsHide();
            cancelOverlayHide();
            adjustStatusBarPadding(); // 调整状态栏间距
        }
    }

    public float playbackSpeed = 1.0f;

    /**
     * Finds the stored speed with a 0.01 tolerance because the values are floats. For example,
     * 1.25 is index 3, and a change of +1 gives index 4, which is 1.5.
     */
    public final void changePlaybackSpeed(int change) {
        // 找到当前速度的索引
        int currentIndex = -1;
        for (int i = 0; i < speedOptions.length; i++) {
            if (Math.abs(speedOptions[i] - Data.videoSpeed) < 0.01f) {
                currentIndex = i;
                break;
            }
        }

        // 计算新索引
        int newIndex = currentIndex + change;

        // 更新倍速
        Data.videoSpeed = speedOptions[newIndex % speedOptions.length];
        player.setPlaybackSpeed(Data.videoSpeed);
        // Locale.CHINA fixes the decimal separator to a point, so 1.5 shows as "1.50x".
        speedButton.setText(String.format(Locale.CHINA, "%.2fx", Data.videoSpeed));
    }

    public boolean autoRotate = true;

    @Override
    public final void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    public final void startActivity(Class clazz, boolean killSelf) {
        startActivity(new Intent(this, clazz));
        if (killSelf) {
            finish();
        }
    }


    @Override
    public final void onBackPressed() {
        if (isFullscreen) {
            toggleFullscreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 处理方向变化
        isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        fullscreenButton.setImageResource(isFullscreen ?
                R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen);

        // 方向变化时处理控件显示
        if (isFullscreen) {
            // 横屏：启动自动隐藏
            scheduleControlsHide();
            scheduleOverlayHide();
        } else {
            // 竖屏：显示控件
            showControls();
            cancelControlsHide();
            cancelOverlayHide();
        }    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        MyBaseApplication.registerActivity(this);

        // Keeps the screen awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        int orientation = getResources().getConfiguration().orientation;

        // In landscape the screen goes fully fullscreen; in portrait the status bar is translucent
        // and overlaps the layout, which is why adjustStatusBarPadding pads the top controls.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            QMUIDisplayHelper.setFullScreen(this);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        presenter.attachView(this);

        rootLayout = findViewById(R.id.root_layout);
        playerView = findViewById(R.id.player_view);
        loadingOverlay = findViewById(R.id.loading_overlay);
        errorOverlay = findViewById(R.id.error_overlay);
        loadingText = findViewById(the.one.base.R.id.loading_text);
        errorText = findViewById(R.id.error_text);
        retryButton = findViewById(R.id.retry_button);
        playPauseButton = findViewById(R.id.play_pause_button);
        backButton = findViewById(R.id.back_button);
        fullscreenButton = findViewById(R.id.fullscreen_button);
        nextEpisodeButton = findViewById(R.id.next_episode_button);
        speedButton = findViewById(R.id.speed_button);
        progressSlider = findViewById(R.id.progress_slider);
        timeDisplay = findViewById(R.id.time_display);
        titleText = findViewById(butterknife.R.id.title);
        ImageButton moreButton = findViewById(R.id.more_button);
        moreButton.setOnClickListener(new ControlClickListener(this, 0));
        completeOverlay = findViewById(R.id.complete_overlay);
        topControls = findViewById(R.id.controls_top);
        bottomControls = findViewById(R.id.controls_bottom);
        // Seeded from the real orientation so the first toggle goes the right way.
        isFullscreen = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;

        // 锁定按钮
        lockButton = findViewById(R.id.lock_button);
        // With autoRotate the current orientation is pinned, using the reverse variant when the
        // display is turned: landscape at ROTATION_90 gives LANDSCAPE and otherwise
        // REVERSE_LANDSCAPE; portrait at ROTATION_0 gives PORTRAIT and otherwise REVERSE_PORTRAIT.
        // Without it the sensor chooses freely.
        if (autoRotate) {
            lockButton.setImageResource(R.drawable.baseline_lock_24);
            int currentOrientation = getResources().getConfiguration().orientation;
            int rotation = getWindowManager().getDefaultDisplay().getRotation();

            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rotation == Surface.ROTATION_90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else {
                if (rotation == Surface.ROTATION_0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        } else {
            lockButton.setImageResource(R.drawable.baseline_lock_open_24);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // 调整状态栏间距
        adjustStatusBarPadding();

        //底部导航留出间距
        int resourceId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");

        // The system dimen may be absent, leaving 0 and no padding change; for a height of 126 px
        // the bottom padding becomes 134 px.
        int navigationBarHeight = 0;
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (navigationBarHeight > 0) {
            bottomControls.setPadding(
                    bottomControls.getPaddingLeft(),
                    bottomControls.getPaddingTop(),
                    bottomControls.getPaddingRight(),
                    navigationBarHeight + 8);
        }

        // Controls start visible; no hide is scheduled until playback or orientation code asks for
        // one.
        controlsVisible = true;
        topControls.setVisibility(View.VISIBLE);
        bottomControls.setVisibility(View.VISIBLE);
        lockButton.setVisibility(View.VISIBLE);

        // The listener classes are shared across buttons; each instance gets this activity and an
        // integer code.
        retryButton.setOnClickListener(new VideoControlClickListener(this, 0));
        backButton.setOnClickListener(new SpeedClickListener(this, 0));
        playPauseButton.setOnClickListener(new ControlClickListener(this, 1));
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this, 0));
        nextEpisodeButton.setOnClickListener(new VideoControlClickListener(this, 1));
        speedButton.setOnClickListener(new SpeedClickListener(this, 1));
        lockButton.setOnClickListener(new ControlClickListener(this, 2));

        View replayButton = findViewById(R.id.replay_button);
        replayButton.setOnClickListener(new FullscreenClickListener(this, 1));

        View nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new VideoControlClickListener(this, 2));

        progressSlider.setOnSeekBarChangeListener(new SeekBarListener(this));

        saveProgressTask = new SaveProgressTask(this);
        rootLayout.setOnTouchListener(new TouchGestureListener(this));


// 配置缓冲策略
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(15000, 60000, 1500, 5000) // 最小缓冲15秒，最大60秒
                .setPrioritizeTimeOverSizeThresholds(true)
                .build();

        // 初始化播放器（添加 LoadControl）
        player = new ExoPlayer.Builder(this)
                .setLoadControl(loadControl)
                .build();

        // The player is attached to the view and given its event listener before any media is set.
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener(this));

        // 初始化手势提示
        gestureHintLayout = findViewById(R.id.gesture_hint);
        gestureIcon = findViewById(R.id.gesture_icon);
        gestureText = findViewById(R.id.gesture_text);
        hintHandler = new Handler(Looper.getMainLooper());
        gestureHintLayout.setVisibility(View.GONE);

        // 初始化控件自动隐藏
        hideControlsTask = new TaskRunnable2(this, 10);
        hideOverlayTask = new DispatchRunnable2(this, 9);

        // 初始化播放计时
        progressHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new PlayTimerTask(this);

        // 加载视频数据
        loadEntity();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed and the play time is folded in before the player is
        // released.
        cancelSaveProgress();
        cancelControlsHide();
        cancelOverlayHide();
        accumulatePlayTime();
        if (hintHandler != null) {
            hintHandler.removeCallbacksAndMessages(null);
        }

        // 释放播放器资源
        if (player != null) {
            player.release();
            // Nulling the player makes the null checks in togglePlayPause, onPause and onResume
            // skip it afterwards.
            player = null;
        }

        // 释放缓存
        if (cache != null) {
            cache.release();
        }

        // The activity is removed from the application's stack only if it is still listed.
        if (MyBaseApplication.activityStack.contains(this)) {
            finish();
            MyBaseApplication.activityStack.remove(this);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // 在onPause中取消保存任务并立即保存最终状态
        cancelSaveProgress();
        cancelControlsHide();
        cancelOverlayHide();
        accumulatePlayTime();
        if (player != null) {
            resumePlaying = player.isPlaying();
            resumePosition = player.getCurrentPosition();
            resumeWindowIndex = player.getCurrentWindowIndex();
            player.pause();

            // The position is stored as a string keyed by the stream URL; the whole map is read,
            // updated and written back through the setting so playUrl can restore it.
            if (content!=null&&content.getUrl() != null) {
                String url = content.getUrl();
                SettingEnum setting = SettingEnum.VIDEO_PROGRESS;
                Map<String, String> map = (Map<String, String>) setting.value();
                map.put(url, String.valueOf(player.getCurrentPosition()));
                setting.setValue(map);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            player.seekTo(resumeWindowIndex, resumePosition);
            if (resumePlaying) {
                player.play();
            }
        }
    }

    /**
     * Uses h:mm:ss when there is at least an hour, else mm:ss: 3,725,000 ms gives 3725 s, 62 min,
     * 1 h, and "1:02:05"; 65,000 ms gives "01:05".
     */
    public final String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * The early return makes repeat calls do nothing while the controls are already hidden.
     */
    public final void hideControls() {
        if (!controlsVisible) return;

        controlsVisible = false;

        // 取消隐藏任务
        cancelControlsHide();

        // 隐藏所有控件（全屏和竖屏模式通用）
        topControls.setVisibility(View.GONE);
        bottomControls.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
    }

    /**
     * The next chapter is the current id + 1; when ChapterHelper reports none, only the completion
     * overlay is hidden.
     */
    public final void playNextEpisode() {
        completeOverlay.setVisibility(View.GONE);

        // 获取下一集信息
        if (mangaInfo != null && ChapterHelper.hasChapter(mangaInfo.getInfo(), mangaInfo.getInfo().getCurChapterId() + 1)) {
            ChapterHelper.setCurChapter(mangaInfo.getInfo(), mangaInfo.getInfo().getCurChapterId() + 1);
            loadEntity();
        }
    }

    public final void playUrl(String url) {
        // 重置播放时间计数
        accumulatedPlayTime = 0;
        progressRestored = false;
        playStartTime = 0;

        // 停止前一个视频的计时
        accumulatePlayTime();

        MediaItem mediaItem = MediaItem.fromUri(url);
        // 30 s connect and read timeouts, redirects between http and https allowed, and a browser
        // User-Agent header on every request.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setConnectTimeoutMs(30000) // 增加连接超时
                .setReadTimeoutMs(30000).setAllowCrossProtocolRedirects(true).setUserAgent("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
        if (cache == null) {
            // 100 * 1024 * 1024 = 104,857,600 bytes, with least-recently-used files evicted beyond
            // that.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            // Fault mended: in the app's cache folder itself the cache deleted every file it did not
            // write (the image cache's, say); it keeps a folder of its own.
            cache = new SimpleCache(new File(getCacheDir(), "video"), evictor);
        }
        // On a cache read error the request continues from the network, bypassing the cache.
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(httpDataSourceFactory).setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        // Every URL is built as an HLS source, so only HLS playlists will play.
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);
        player.setMediaSource(hlsMediaSource);
        player.prepare();
        player.play();

        // 设置播放位置
        Map<String, String> map = (Map<String, String>) SettingEnum.VIDEO_PROGRESS.value();
        if (map.containsKey(url)) {
            try {
                long progress = Long.parseLong(map.get(url));
                if (progress > 0) {
                    player.seekTo(progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loading overlay is not hidden here; the error overlay is shown over it.
     */
    public final void showErrorMessage(String message) {
        errorText.setText(message);
        errorOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces only the top padding with the system status bar height, or with 0 if the dimen is
     * missing.
     */
    public final void adjustStatusBarPadding() {
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
        topControls.setPadding(topControls.getPaddingLeft(), statusBarHeight, topControls.getPaddingRight(), topControls.getPaddingBottom());
    }

    public final void showLoadingOverlay(String s) {
        loadingText.setText(s);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing earlier posts restarts the 1.5 s countdown, so during rapid gestures the hint stays
     * until 1.5 s after the last one.
     */
    public final void showGestureHint(int iconResId, String text) {
        gestureIcon.setImageResource(iconResId);
        gestureText.setText(text);
        gestureHintLayout.setVisibility(View.VISIBLE);

        // 自动隐藏提示
        hintHandler.removeCallbacksAndMessages(null);
        hintHandler.postDelayed(new MultiActionRunnable(this, 11), 1500);
    }

    /**
     * An entity in Data's "MAP_ENTITY" extra takes precedence over the intent's "entity" extra.
     * The loading overlay is shown and the error overlay cleared so that a retry starts fresh.
     */
    public final void loadEntity() {
        showLoadingOverlay("正在加载视频...");
        errorOverlay.setVisibility(View.GONE);

        mangaInfo = (Entity) Data.getExtra("MAP_ENTITY");
        if (mangaInfo == null) {
            mangaInfo = (Entity) getIntent().getSerializableExtra("entity");
        }

        if (mangaInfo != null) {
            presenter.execute(new ChapterOpenRunnable(presenter, mangaInfo.getInfo(), mangaInfo.getInfo().getCurChapterId(), 1));
        } else {
            showErrorMessage("视频信息无效");
        }
    }

    /**
     * Alpha is reset to 1 so the controls are fully opaque. Cancelling before scheduling restarts
     * the 3 s countdown instead of stacking a second post.
     */
    public final void showControls() {
        controlsVisible = true;

        // 显示所有控件（全屏和竖屏模式通用）
        topControls.setVisibility(View.VISIBLE);
        bottomControls.setVisibility(View.VISIBLE);
        lockButton.setVisibility(View.VISIBLE);

        // 确保透明度为1
        topControls.setAlpha(1f);
        bottomControls.setAlpha(1f);

        // 取消之前的任务
        cancelControlsHide();

        // 安排隐藏控件
        scheduleControlsHide();

        // 同时安排遮罩层隐藏
        scheduleOverlayHide();
    }

    /**
     * Handler.postDelayed does not replace an earlier post of the same runnable, so callers cancel
     * first when they need a single pending hide.
     */
    public final void scheduleControlsHide() {
        controlsHandler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
    }

    public final void scheduleOverlayHide() {
        controlsHandler.postDelayed(hideOverlayTask, 3000); // 3秒后隐藏遮罩
    }

    public final void cancelControlsHide() {
        controlsHandler.removeCallbacks(hideControlsTask);
    }

    public final void cancelOverlayHide() {
        controlsHandler.removeCallbacks(hideOverlayTask);
    }

    public final void cancelSaveProgress() {
        saveProgressHandler.removeCallbacks(saveProgressTask);
    }


    /**
     * Every showErrorPage overload routes to the error overlay with the message only; icons,
     * button texts and retry listeners are ignored, and the retry button keeps the listener set in
     * onCreate.
     */
    @Override
    public final void showErrorPage(CharSequence msg) {
        showErrorMessage(msg.toString());
    }


    @Override
    public final void showErrorPage(CharSequence msg, View.OnClickListener retryClickListener) {
        showErrorMessage(msg.toString());
    }

    @Override
    public final void showErrorPage(CharSequence msg, CharSequence btnText, View.OnClickListener retryClickListener) {
        showErrorMessage(msg.toString());
    }

    @Override
    public final void showErrorPage(CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
        showErrorMessage(msg.toString());
    }

    @Override
    public final void showErrorPage(Drawable icon, CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {
        showErrorMessage(msg.toString());
    }

    @Override
    public final void showEmptyPage(CharSequence msg) {

    }

    @Override
    public final void showEmptyPage(CharSequence msg, View.OnClickListener retryClickListener) {

    }

    @Override
    public final void showEmptyPage(CharSequence msg, CharSequence btnText, View.OnClickListener retryClickListener) {

    }

    @Override
    public final void showEmptyPage(CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {

    }

    @Override
    public final void showEmptyPage(Drawable icon, CharSequence msg, CharSequence resetBtnTxt, CharSequence tip, View.OnClickListener retryClickListener) {

    }

    @Override
    public final void showLoadingPage() {

    }


    @Override
    public final void showContentPage() {

    }

    @Override
    public final void showFailTips(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showSuccessTips(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finishes immediately after showing the toast.
     */
    @Override
    public final void showSuccessExit(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void showSuccessExit(CharSequence msg, int delay) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void showLoadingDialog(CharSequence msg) {
        // The loading dialog maps onto the in-layout loading overlay; hideLoadingDialog hides only
        // that overlay.
        showLoadingOverlay(msg.toString());
    }

    @Override
    public final void hideLoadingDialog() {
        loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public final void showProgressDialog(CharSequence msg) {

    }

    @Override
    public final void showProgressDialog(int cur, int count) {

    }

    @Override
    public final void showProgressDialog(int cur, int count, CharSequence msg) {

    }

    @Override
    public final void showProgressDialog(int progress) {

    }

    @Override
    public final void hideProgressDialog() {

    }

    @Override
    public final void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
