package app.core;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Bundleable;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.StarRating;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * One class serves many interfaces; each method switches on kind by itself, and methods without a
 * switch ignore kind.
 */
public final class FactoryDispatcher implements
        Function,
        Bundleable.Creator,
        DebugViewProvider,
        ListenerSet.Event,
        CacheKeyFactory,
        ListenerSet.IterationFinishedEvent,
        ExtractorsFactory,
        KeyParsers.ParseFunction,
        PrimitiveFactories.CreateFunction,
        com.luck.picture.lib.b.a_2,
        com.qmuiteam.qmui.widget.dialog.f.a_2 {
    // selects which of the shared behaviours this instance performs
    public final int kind;
    /**
     * Turns a serialized HMAC key record into key data; every failure after the type check
     * surfaces as GeneralSecurityException.
     */
    @Override
    public final ImmutableMarker3 parseKey(ImmutableMarker2 protoKey) throws GeneralSecurityException {
        AppUtils appUtils;
        HmacKeyProto hmacKeyProto;
        KeyProtoData keyProto;
        OutputPrefix outputPrefixConverter;
        com.google.crypto.tink.shaded.protobuf.j registry;
        HmacKeyParams.Builder paramsBuilder;
        HmacKeyParams params;
        HmacKeyData.Builder keyBuilder;
        appUtils = AppUtils.INSTANCE;
        keyProto = (KeyProtoData) protoKey;
        outputPrefixConverter = HmacProtoSerialization.ToOutputPrefix;
        // Checked before the try, so a wrong type URL escapes as IllegalArgumentException and is
        // not converted below.
        if (!keyProto.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            registry = com.google.crypto.tink.shaded.protobuf.j.a();
            hmacKeyProto = HmacKeyProto.parseFrom(keyProto.value, registry);
            // Any nonzero version is rejected before parameters are built.
            if (hmacKeyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            paramsBuilder = new HmacKeyParams.Builder();
            // Key size comes from the raw key bytes: a 32-byte value gives keySize 32.
            paramsBuilder.keySize = hmacKeyProto.getKeyValue().size();
            paramsBuilder.tagSize = hmacKeyProto.getParams().getTagSize();
            paramsBuilder.hashType = HmacProtoSerialization.toHashType(hmacKeyProto.getParams().getHash());
            paramsBuilder.outputPrefix = HmacProtoSerialization.toOutputPrefix(keyProto.outputPrefixType);
            params = paramsBuilder.build();
            keyBuilder = new HmacKeyData.Builder();
            keyBuilder.params = params;
            keyBuilder.key = BytesUtil.bytesToKey(hmacKeyProto.getKeyValue().toByteArray(), appUtils);
            keyBuilder.version = keyProto.version;
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    } public static final FactoryDispatcher IMAGE_CAPTURE_LIST = new FactoryDispatcher(0);
    /**
     * Each constant fixes kind, so it picks its case in every switch below at once, not only the
     * one its name suggests.
     */
    public static final FactoryDispatcher CAMERA_PROVIDER = new FactoryDispatcher(1);
    public static final FactoryDispatcher AD_PLAYBACK_STATE = new FactoryDispatcher(2);
    public static final FactoryDispatcher VARIANT_3 = new FactoryDispatcher(3);
    public static final FactoryDispatcher MEDIA_ITEM = new FactoryDispatcher(4);
    public static final FactoryDispatcher MEDIA_METADATA = new FactoryDispatcher(5);
    public static final FactoryDispatcher PLAYER_COMMANDS = new FactoryDispatcher(6);
    public static final FactoryDispatcher VARIANT_7 = new FactoryDispatcher(7);
    public static final FactoryDispatcher STAR_RATING = new FactoryDispatcher(8);
    public static final FactoryDispatcher TIMELINE_WINDOW = new FactoryDispatcher(9);
    public static final FactoryDispatcher TRACKS = new FactoryDispatcher(10);
    public static final FactoryDispatcher VARIANT_11 = new FactoryDispatcher(11);
    public static final FactoryDispatcher VARIANT_12 = new FactoryDispatcher(12);
    public static final FactoryDispatcher VARIANT_13 = new FactoryDispatcher(13);
    public static final FactoryDispatcher EXTRACTORS_FACTORY = new FactoryDispatcher(14);
    public static final FactoryDispatcher FLV_EXTRACTOR = new FactoryDispatcher(15);
    public static final FactoryDispatcher MP3_EXTRACTOR = new FactoryDispatcher(16);
    public static final FactoryDispatcher MP4_EXTRACTOR = new FactoryDispatcher(17);
    public static final FactoryDispatcher AC4_EXTRACTOR = new FactoryDispatcher(18);
    public static final FactoryDispatcher WAV_EXTRACTOR = new FactoryDispatcher(19);
    public static final FactoryDispatcher VARIANT_20 = new FactoryDispatcher(20);
    public static final FactoryDispatcher VARIANT_21 = new FactoryDispatcher(21);
    public static final FactoryDispatcher VARIANT_22 = new FactoryDispatcher(22);
    public static final FactoryDispatcher VARIANT_23 = new FactoryDispatcher(23);
    public static final FactoryDispatcher VARIANT_24 = new FactoryDispatcher(24);
    public static final FactoryDispatcher VARIANT_25 = new FactoryDispatcher(25);
    public static final FactoryDispatcher VARIANT_26 = new FactoryDispatcher(26);
    public static final FactoryDispatcher VARIANT_27 = new FactoryDispatcher(27);
    public static final FactoryDispatcher VARIANT_28 = new FactoryDispatcher(28);
    public static final FactoryDispatcher VARIANT_29 = new FactoryDispatcher(29);

    public FactoryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Only kind 0 takes the list path; every other kind, including the extractor kinds, casts
        // value to CameraX.
        switch (kind) {
            case 0:
                return ImageCapture.f((List) value);
            default:
                return ProcessCameraProvider.a((CameraX) value);
        }
    }

    /**
     * Same behaviour for every kind; delegates to CacheKeyFactory.d.
     */
    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.d(dataSpec);
    }

    @Override
    public final Extractor[] createExtractors() {
        // Kinds 14 to 18 are mapped explicitly; all other kinds fall through to the WAV
        // extractors.
        switch (kind) {
            case 14:
                return ExtractorsFactory.b();
            case 15:
                return FlvExtractor.a();
            case 16:
                return Mp3Extractor.a();
            case 17:
                return Mp4Extractor.a();
            case 18:
                return Ac4Extractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override
    public final Object newPrimitive(ImmutableMarker3 keyData) throws GeneralSecurityException {
        Object instance = KeyPlaceholder.INSTANCE;
        HmacKeyData key;
        key = (HmacKeyData) keyData;
        return new KeyPlaceholder();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kinds 2, 4, 5, 6, 8, 9 and 10 are mapped; any other kind, including 3 and 7, decodes a
        // CueGroup.
        switch (kind) {
            case 2:
                return AdPlaybackState.a(bundle);
            case 4:
                return MediaItem.a(bundle);
            case 5:
                return MediaMetadata.a(bundle);
            case 6:
                return Player.Commands.a(bundle);
            case 8:
                return StarRating.b(bundle);
            case 9:
                return Timeline.Window.a(bundle);
            case 10:
                return Tracks.a(bundle);
            default:
                return CueGroup.a(bundle);
        }
    }

    /**
     * Same for every kind; width and height pass straight to DebugViewProvider.c.
     */
    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.c(width, height);
    }

    /**
     * The listener must be a Player.Listener or the cast throws; kind plays no part.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    /**
     * Forwards the listener and flags to DefaultAnalyticsCollector.p0 when an iteration finishes.
     */
    @Override
    public final void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.p0((AnalyticsListener) listener, flags);
    }

    /**
     * Only dismisses the dialog, whatever button index arrives.
     */
    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
