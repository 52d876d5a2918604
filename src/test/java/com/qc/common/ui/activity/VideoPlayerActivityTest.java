package com.qc.common.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.SeekBar;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;

import com.qc.common.AppStart;
import com.qc.common.en.data.Data;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.core.ChapterHelper;
import app.core.SourceRegistry;
import local.server.ApiServer;
import local.server.ContentServer;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video player opened as the chapter page opens it (the entity under MAP_ENTITY, its current
 * episode set, then a plain Intent from the running activity), playing the content server's HLS
 * episodes. Robolectric has no MP3 decoder, so ExoPlayer plays the opened stream on its own clock.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    public final AppStart host = new AppStart();

    @Before
    public void servers() throws Exception {
        ApiServer.start();
        ContentServer.start();
        Data.videoSpeed = 1f;
        // The app as it starts (launcher, splash, home), so the player is started from its activity.
        host.launch(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        host.settle(5000);
    }

    @After
    public void stop() {
        ContentServer.stop();
        ApiServer.stop();
    }

    /** Finds the title on the video source and opens an episode as ChapterItemFragment.openReader does. */
    VideoPlayerActivity open(String title, int episode) throws Exception {
        Source source = SourceRegistry.getSourceById(3001);
        EntityInfo info = source.getInfoList(AppStart.fetch(source, Source.DETAIL, source.getSearchRequest(title))).get(0);
        source.setInfoDetail(info, AppStart.fetch(source, Source.DETAIL, source.getDetailRequest(info.getDetailUrl())), null);
        ChapterHelper.setCurrentChapter(info, episode);
        Data.contentType = 3;
        Data.putExtra("MAP_ENTITY", SourceRegistry.createEntity(info));
        host.current().startActivity(new Intent(host.current(), VideoPlayerActivity.class));
        host.settle(500);
        return ready((VideoPlayerActivity) host.current());
    }

    /** Lets the player get ready or fail. */
    VideoPlayerActivity ready(VideoPlayerActivity a) throws Exception {
        // Ready, or failed: ExoPlayer retries a failed load a few times (0, 1, 2, 3 s apart) first.
        for (int i = 0; i < 100 && a.player.getPlaybackState() != Player.STATE_READY
                && a.errorOverlay.getVisibility() != View.VISIBLE; i++) {
            host.settle(100);
        }
        return a;
    }

    /** Drags the progress slider to a fraction of its length, holds it there for a second and lets go. */
    void slide(VideoPlayerActivity a, double fraction) throws Exception {
        SeekBar bar = a.progressSlider;
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress((int) (bar.getMax() * fraction));
        l.onProgressChanged(bar, bar.getProgress(), true);
        host.settle(1000);
        l.onStopTrackingTouch(bar);
        host.settle(300);
    }

    @Test
    public void opensAnEpisodeAndPlays() throws Exception {
        // A file of the image cache, which shares the app's cache folder with the video cache.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/cover.0");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        VideoPlayerActivity a = open("星际", 0);
        assertEquals(Player.STATE_READY, a.player.getPlaybackState());
        assertTrue(a.player.isPlaying());
        assertEquals("星际少年-第1集", a.titleText.getText().toString());
        assertEquals(View.GONE, a.loadingOverlay.getVisibility());
        // The playlist gives the length; the first segment was read as MP3 audio.
        assertEquals(90000, a.player.getDuration());
        assertEquals(MimeTypes.AUDIO_MPEG, a.player.getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);
        long position = a.player.getCurrentPosition();
        host.settle(1200);
        assertTrue(a.player.getCurrentPosition() >= position + 1000);
        assertTrue(a.timeDisplay.getText().toString(), a.timeDisplay.getText().toString().matches("00:0[1-9] / 01:30"));
        assertTrue("the image cache is left alone", image.exists());
    }

    @Test
    public void pausesAndSeeks() throws Exception {
        VideoPlayerActivity a = open("星际", 0);
        // Seeking while it plays: the slider's timer must not move the held thumb.
        slide(a, 0.5);
        long position = a.player.getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 45000 && position < 46000);
        host.step("click play_pause_button");
        assertFalse(a.player.isPlaying());
        // The app's own controls, white on the black player; media3's controller stays off.
        assertFalse(a.playerView.getUseController());
        assertEquals(0xFFFFFFFF, a.playPauseButton.getImageTintList().getDefaultColor());
        position = a.player.getCurrentPosition();
        host.settle(1000);
        assertEquals("paused stays put", position, a.player.getCurrentPosition());
        host.step("click play_pause_button");
        host.settle(500);
        assertTrue(a.player.isPlaying());
        assertTrue(a.player.getCurrentPosition() > position);
    }

    @Test
    public void changesSpeed() throws Exception {
        VideoPlayerActivity a = open("星际", 0);
        host.step("click speed_button");
        assertEquals("1.25x", a.speedButton.getText().toString());
        assertEquals(1.25f, a.player.getPlaybackParameters().speed, 0.001f);
        long position = a.player.getCurrentPosition();
        host.settle(2000);
        assertTrue(a.player.getCurrentPosition() - position >= 2300);
        // A speed picked from the menu stays for the next episode.
        host.step("click more_button");
        host.step("click 2.00x");
        host.step("click next_episode_button");
        host.settle(1000);
        ready(a);
        assertEquals("星际少年-第2集", a.titleText.getText().toString());
        assertEquals(2f, a.player.getPlaybackParameters().speed, 0.001f);
        assertEquals("2.00x", a.speedButton.getText().toString());
    }

    @Test
    public void locksAndUnlocksTheScreen() throws Exception {
        VideoPlayerActivity a = open("星际", 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        host.step("click lock_button");
        assertFalse(a.autoRotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());
        host.step("click lock_button");
        assertTrue(a.autoRotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.lockButton.getVisibility());
    }

    @Test
    public void goesToTheNextEpisode() throws Exception {
        VideoPlayerActivity a = open("星际", 0);
        host.step("click next_episode_button");
        host.settle(1000);
        ready(a);
        assertEquals("星际少年-第2集", a.titleText.getText().toString());
        assertTrue(a.content.getUrl(), a.content.getUrl().endsWith("/media/video/1/1.m3u8"));
        assertTrue(a.player.isPlaying());
        // At the end of an episode its overlay offers the next one.
        slide(a, 0.99);
        host.settle(1000);
        assertEquals(Player.STATE_ENDED, a.player.getPlaybackState());
        assertEquals(View.VISIBLE, a.completeOverlay.getVisibility());
        host.step("click next_button");
        host.settle(1000);
        ready(a);
        assertEquals("星际少年-第3集", a.titleText.getText().toString());
        assertEquals(View.GONE, a.completeOverlay.getVisibility());
    }

    @Test
    public void resumesAtTheSavedPositionAfterLeaving() throws Exception {
        VideoPlayerActivity a = open("星际", 0);
        slide(a, 0.5);
        host.step("back");
        assertTrue(a.isDestroyed());
        VideoPlayerActivity again = open("星际", 0);
        assertTrue(again != a);
        long position = again.player.getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 45000 && position < 50000);
    }

    @Test
    public void anAddressThatFailsShowsTheError() throws Exception {
        VideoPlayerActivity a = open("失联", 0);
        assertEquals(View.VISIBLE, a.errorOverlay.getVisibility());
        assertTrue(a.errorText.getText().toString(), a.errorText.getText().toString().startsWith("视频播放失败："));
        assertEquals(View.GONE, a.loadingOverlay.getVisibility());
        // Retry loads the episode again.
        host.step("click retry_button");
        assertEquals(View.GONE, a.errorOverlay.getVisibility());
        assertEquals(View.VISIBLE, a.loadingOverlay.getVisibility());
    }
}
