/*
 * Gathers many single-method androidx, media3, QMUI and OkHttp callback types into one class whose
 * behaviour is picked by a type code. Twenty-six shared instances cover codes 0 to 25. Only
 * fromBundle, createExtractors and onClick read the code, and onClick dismisses the dialog
 * whatever the code is. Every other method acts the same for every instance. fromBundle maps codes
 * 1 to 7 to media3 Bundleable types and decodes a VideoSize for any other code. createExtractors
 * gives a fragmented MP4, Ogg or MPEG-PS extractor.
 */
package app.core;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageCapture;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Bundleable;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Rating;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.ts.PsExtractor;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.Dns;

public final class ComparatorFactory
        implements Function, Bundleable.Creator, Consumer, TrackSelector.InvalidationListener,
        ChunkExtractor.Factory,
        ExtractorsFactory, com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener, Dns {

    /**
     * The code that selects behaviour; it matches the number in the FACTORY_n constant that holds
     * the instance.
     */
    public final int type;

    /**
     * An instance holds nothing but its code, so one shared object per code can serve every
     * caller.
     */
    public static final ComparatorFactory FACTORY_0 = new ComparatorFactory(0);
    public static final ComparatorFactory FACTORY_1 = new ComparatorFactory(1);
    public static final ComparatorFactory FACTORY_2 = new ComparatorFactory(2);
    public static final ComparatorFactory FACTORY_3 = new ComparatorFactory(3);
    public static final ComparatorFactory FACTORY_4 = new ComparatorFactory(4);
    public static final ComparatorFactory FACTORY_5 = new ComparatorFactory(5);
    public static final ComparatorFactory FACTORY_6 = new ComparatorFactory(6);
    public static final ComparatorFactory FACTORY_7 = new ComparatorFactory(7);
    public static final ComparatorFactory FACTORY_8 = new ComparatorFactory(8);
    public static final ComparatorFactory FACTORY_9 = new ComparatorFactory(9);
    public static final ComparatorFactory FACTORY_10 = new ComparatorFactory(10);
    public static final ComparatorFactory FACTORY_11 = new ComparatorFactory(11);
    public static final ComparatorFactory FACTORY_12 = new ComparatorFactory(12);
    public static final ComparatorFactory FACTORY_13 = new ComparatorFactory(13);
    public static final ComparatorFactory FACTORY_14 = new ComparatorFactory(14);
    public static final ComparatorFactory FACTORY_15 = new ComparatorFactory(15);
    public static final ComparatorFactory FACTORY_16 = new ComparatorFactory(16);
    public static final ComparatorFactory FACTORY_17 = new ComparatorFactory(17);
    public static final ComparatorFactory FACTORY_18 = new ComparatorFactory(18);
    public static final ComparatorFactory FACTORY_19 = new ComparatorFactory(19);
    public static final ComparatorFactory FACTORY_20 = new ComparatorFactory(20);
    public static final ComparatorFactory FACTORY_21 = new ComparatorFactory(21);
    public static final ComparatorFactory FACTORY_22 = new ComparatorFactory(22);
    public static final ComparatorFactory FACTORY_23 = new ComparatorFactory(23);
    public static final ComparatorFactory FACTORY_24 = new ComparatorFactory(24);
    public static final ComparatorFactory FACTORY_25 = new ComparatorFactory(25);

    @Override
    public void onTrackSelectionsInvalidated() {
        // = DownloadHelper's track-selector invalidation listener (lambda$new$0), whose body is empty in media3 1.8.0.
    }

    @Override
    public void onClick(QMUIDialog qMUIDialog, int i) {
        // Code 23 and every other code take the same path: the dialog is dismissed and the clicked
        // action index is ignored.
        switch (type) {
            case 23:
                qMUIDialog.dismiss();
                break;
            default:
                qMUIDialog.dismiss();
                break;
        }
    }

    public Constructor getConstructor() {
        return null; // = DefaultExtractorsFactory's flac/midi extension constructor supplier, private in media3 1.8.0; ExtensionLoader yields null when the extension is absent
    }

    @Override
    public List lookup(String str) throws java.net.UnknownHostException {
        // Resolves through the platform resolver; a name that cannot be resolved comes back to
        // OkHttp as UnknownHostException.
        return Dns.SYSTEM.lookup(str);
    }

    public Object apply(Object obj) {
        return null; // = camera-core ImageCapture's pre-capture lambda (Boolean -> null), absent from camera-core 1.5.3
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call builds a fresh extractor, so parsing state is never shared between streams.
        // Code 13 gives fragmented MP4, 14 gives Ogg, and every other code, including 0, gets
        // MPEG-PS.
        switch (type) {
            case 13:
                return new Extractor[]{new FragmentedMp4Extractor()};
            case 14:
                return new Extractor[]{new OggExtractor()};
            default:
                return new Extractor[]{new PsExtractor()};
        }
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Passes every argument unchanged to media3's BundledChunkExtractor factory, so the type
        // code has no effect here.
        return BundledChunkExtractor.FACTORY.createProgressiveMediaExtractor(i, format, z, list, trackOutput, playerId);
    }

    /**
     * Expects a DRM EventDispatcher and tells its listeners that keys were removed; any other
     * argument throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
    }

    @Override
    public Object fromBundle(Bundle bundle) {
        // Example: FACTORY_2 decodes a Format and FACTORY_6 a Timeline. Code 0 and codes 8 to 25
        // all reach the default and decode a VideoSize, so the bundle must hold that type's keys.
        switch (type) {
            case 1:
                return AudioAttributes.fromBundle(bundle);
            case 2:
                return Format.fromBundle(bundle);
            case 3:
                return MediaItem.LiveConfiguration.fromBundle(bundle);
            case 4:
                return PlaybackException.fromBundle(bundle);
            case 5:
                return Rating.fromBundle(bundle);
            case 6:
                return Timeline.fromBundle(bundle);
            case 7:
                return TrackSelectionOverride.fromBundle(bundle);
            default:
                return VideoSize.fromBundle(bundle);
        }
    }

    /**
     * The constructor is public, so codes outside 0 to 25 can be built too; they take the default
     * branches.
     */
    public ComparatorFactory(int i) {
        this.type = i;
    }

    // ExtractorsFactory and ChunkExtractor.Factory both declare these defaults (each returns this).
    @Override
    public ComparatorFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecsToParseWithinGopSampleDependencies) {
        // The option is ignored; returning the same object keeps chained setter calls working.
        return this;
    }

    @Override
    public ComparatorFactory setSubtitleParserFactory(androidx.media3.extractor.text.SubtitleParser.Factory subtitleParserFactory) {
        return this;
    }
}
