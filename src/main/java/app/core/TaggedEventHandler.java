/*
 * One class serving as several callbacks, chosen by kind. As a ListenerSet event, invoke forwards
 * an analytics event to the listener passed in, with target holding the event time and payload the
 * event data. As a dialog action, onClick runs the migration check for kind 8 and otherwise opens
 * the payload URL from the target activity. The meaning of target and payload therefore changes
 * with kind, and each instance works only in the role its kind was built for.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.qc.common.ui.fragment.MyHomeFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Objects;

public final class TaggedEventHandler
        implements ListenerSet.Event, /* media3 1.8.0: DefaultTrackSelector.TrackInfo is private: DefaultTrackSelector.TrackInfo.Factory, */ QMUIDialogAction.ActionListener {

    // Selects which event or callback this instance forwards
    public final int kind;
    /**
     * An EventTime for analytics kinds, a MyHomeFragment for kind 8, and an Activity for other
     * dialog kinds.
     */
    public final Object target;
    /**
     * Event data for analytics kinds, a Runnable for kind 8, a URL string for other dialog kinds,
     * and a list for onMediaAdded.
     */
    public final Object payload;

    public TaggedEventHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Appends the media to the payload list. target must be a PictureSelectorCameraEmptyActivity,
     * and a null target throws before anything is added.
     */
    public final void onMediaAdded(Object obj) {
        PictureBaseActivity activity = (PictureSelectorCameraEmptyActivity) this.target;
        List list = (List) this.payload;
        LocalMedia localMedia = (LocalMedia) obj;
        // pictureselector v2.7.3-rc10: the request code field is private and the result hand-back protected; no public member does this.
        // int i = PictureSelectorCameraEmptyActivity.o;
        Objects.requireNonNull(activity);
        list.add(localMedia);
        // activity.w(list);
    }

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        switch (kind) {
            case 8: {
                MyHomeFragment myHomeFragment = (MyHomeFragment) target;
                Runnable runnable = (Runnable) payload;
                Objects.requireNonNull(myHomeFragment);
                // The dialog is closed before the migration check starts.
                dialog.dismiss();
                LegacyAppMigrator.checkMigration(myHomeFragment._mActivity, runnable, MigrationCallback.INSTANCE);
                return;
            }
            default: {
                ((Activity) target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) payload + "&from=app")));
                return;
            }
        }
    }

    /**
     * Fixes kind 9, which onClick treats as the URL-opening default. Payload comes before target
     * here, the reverse of the other constructor.
     */
    public TaggedEventHandler(String payload, Activity target) {
        this.kind = 9;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The parameter is the listener and shadows the field; this.target is the event time. Any kind
     * outside 0 to 4 is sent as a video size change.
     */
    @Override
    public final void invoke(Object target) {
        switch (kind) {
            case 0:
                ((AnalyticsListener) target).onVideoDecoderReleased((AnalyticsListener.EventTime) this.target, (String) this.payload);
                return;
            case 1:
                ((AnalyticsListener) target).onPlaybackParametersChanged((AnalyticsListener.EventTime) this.target, (PlaybackParameters) this.payload);
                return;
            case 2:
                ((AnalyticsListener) target).onTrackSelectionParametersChanged((AnalyticsListener.EventTime) this.target, (TrackSelectionParameters) this.payload);
                return;
            case 3:
                ((AnalyticsListener) target).onMetadata((AnalyticsListener.EventTime) this.target, (Metadata) this.payload);
                return;
            case 4:
                ((AnalyticsListener) target).onAudioAttributesChanged((AnalyticsListener.EventTime) this.target, (AudioAttributes) this.payload);
                return;
            default:
                ((AnalyticsListener) target).onVideoSizeChanged((AnalyticsListener.EventTime) this.target, (VideoSize) this.payload);
                return;
        }
    }

    // media3 1.8.0 keeps the track info factory private; no public member does this.
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return null; // DefaultTrackSelector.f((DefaultTrackSelector.Parameters) target, (String) payload, rendererIndex, trackGroup, formatSupport);
    }
}
