/*
 * Bundles many unrelated single-method callbacks into one class: media3 bundle creators, extractor
 * factories, cache keys, debug views and listener events, a Function, Tink HMAC key parsing and
 * primitive construction, and a QMUI dialog action. Each shared static instance fixes an int kind,
 * and the methods with several behaviours switch on it, sending unlisted kinds to their default
 * branch. The other methods ignore kind and act the same for every instance. parseKey turns a
 * serialized Tink HMAC key into an HmacKey, which constructPrimitive can then wrap in a chunked
 * HMAC implementation.
 */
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

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.EnumTypeProtoConverter;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.security.GeneralSecurityException;
import java.util.List;

public final class FactoryDispatcher implements
        Function,
        Bundleable.Creator,
        DebugViewProvider,
        ListenerSet.Event,
        CacheKeyFactory,
        ListenerSet.IterationFinishedEvent,
        ExtractorsFactory,
        KeyParser.KeyParsingFunction,
        PrimitiveConstructor.PrimitiveConstructionFunction,
        com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    // selects which of the shared behaviours this instance performs
    public final int kind;
    /**
     * Parses the HmacKey proto inside a ProtoKeySerialization; failures surface as
     * GeneralSecurityException, except the cast and the type URL check, which run before the try
     * and escape as their own exceptions.
     */
    @Override
    public final Key parseKey(Serialization protoKey, SecretKeyAccess access) throws GeneralSecurityException {
        AppUtils appUtils;
        com.google.crypto.tink.proto.HmacKey hmacKeyProto;
        ProtoKeySerialization keyProto;
        EnumTypeProtoConverter<OutputPrefixType, HmacParameters.Variant> outputPrefixConverter;
        ExtensionRegistryLite registry;
        HmacParameters.Builder paramsBuilder;
        HmacParameters params;
        HmacKey.Builder keyBuilder;
        appUtils = AppUtils.INSTANCE;
        // Any other Serialization subtype fails here with a ClassCastException.
        keyProto = (ProtoKeySerialization) protoKey;
        // Maps each proto output prefix to an HMAC variant, e.g. RAW becomes NO_PREFIX while TINK,
        // LEGACY and CRUNCHY keep their names; a prefix outside these four has no mapping and the
        // lookup fails.
        outputPrefixConverter = EnumTypeProtoConverter.<OutputPrefixType, HmacParameters.Variant>builder().add(OutputPrefixType.RAW, HmacParameters.Variant.NO_PREFIX).add(OutputPrefixType.TINK, HmacParameters.Variant.TINK).add(OutputPrefixType.LEGACY, HmacParameters.Variant.LEGACY).add(OutputPrefixType.CRUNCHY, HmacParameters.Variant.CRUNCHY).build();
        // Thrown before the try, so a wrong URL reaches the caller as IllegalArgumentException
        // rather than being rewrapped.
        if (!keyProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            // An empty registry means no protobuf extensions are resolved while parsing the key
            // bytes.
            registry = ExtensionRegistryLite.getEmptyRegistry();
            hmacKeyProto = com.google.crypto.tink.proto.HmacKey.parseFrom(keyProto.getValue(), registry);
            // This GeneralSecurityException is not one of the caught types, so its message reaches
            // the caller unchanged.
            if (hmacKeyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            paramsBuilder = HmacParameters.builder();
            // Key size comes from the actual stored bytes, so a 32-byte key value yields a key
            // size of 32.
            paramsBuilder.setKeySizeBytes(hmacKeyProto.getKeyValue().size());
            paramsBuilder.setTagSizeBytes(hmacKeyProto.getParams().getTagSize());
            // Each of the five SHA hashes maps to the same-named parameter hash; other proto hash
            // values have no entry.
            paramsBuilder.setHashType(EnumTypeProtoConverter.<HashType, HmacParameters.HashType>builder().add(HashType.SHA1, HmacParameters.HashType.SHA1).add(HashType.SHA224, HmacParameters.HashType.SHA224).add(HashType.SHA256, HmacParameters.HashType.SHA256).add(HashType.SHA384, HmacParameters.HashType.SHA384).add(HashType.SHA512, HmacParameters.HashType.SHA512).build().fromProtoEnum(hmacKeyProto.getParams().getHash()));
            // The variant comes from the serialization's output prefix, not from the proto body.
            paramsBuilder.setVariant(outputPrefixConverter.fromProtoEnum(keyProto.getOutputPrefixType()));
            params = paramsBuilder.build();
            keyBuilder = HmacKey.builder();
            keyBuilder.setParameters(params);
            // requireAccess refuses a null access token, so reading the secret bytes needs the
            // caller to hold secret access; the bytes are then copied into SecretBytes.
            keyBuilder.setKeyBytes(SecretBytes.copyFrom(hmacKeyProto.getKeyValue().toByteArray(), SecretKeyAccess.requireAccess(access)));
            // The ID requirement comes from the serialization and pairs with the variant: a RAW
            // prefix gives null.
            keyBuilder.setIdRequirement(keyProto.getIdRequirementOrNull());
            return keyBuilder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    } public static final FactoryDispatcher IMAGE_CAPTURE_LIST = new FactoryDispatcher(0);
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

    /**
     * Any int is accepted; a kind matched by no switch case takes that method's default branch.
     */
    public FactoryDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // Both branches return null, so apply yields null for every kind and never reads value.
        switch (kind) {
            case 0:
                return null; // = ImageCapture's submitStillCaptureRequest lambda (list -> null), private in camera-core 1.5.3
            default:
                // camera-lifecycle 1.5.3 keeps this getInstance step internal; no public member does it.
                // return ProcessCameraProvider.a((CameraX) value);
                return null;
        }
    }

    @Override
    public final String buildCacheKey(DataSpec dataSpec) {
        // Delegates to media3's default cache key builder whatever the kind.
        return CacheKeyFactory.DEFAULT.buildCacheKey(dataSpec);
    }

    @Override
    public final Extractor[] createExtractors() {
        // Builds new extractor instances on each call: kind 14 returns whatever
        // ExtractorsFactory.EMPTY gives, 15 to 18 one FLV, MP3, MP4 or AC4 extractor, and 19 or
        // any other kind one WavExtractor.
        switch (kind) {
            case 14:
                return ExtractorsFactory.EMPTY.createExtractors();
            case 15:
                return new Extractor[]{new FlvExtractor()};
            case 16:
                return new Extractor[]{new Mp3Extractor()};
            case 17:
                return new Extractor[]{new Mp4Extractor()};
            case 18:
                return new Extractor[]{new Ac4Extractor()};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }

    @Override
    public final Object constructPrimitive(Key keyData) throws GeneralSecurityException {
        HmacKey key;
        // Only HmacKey input is supported; another Key type fails the cast.
        key = (HmacKey) keyData;
        // Each call builds a new chunked HMAC primitive around the given key.
        return new com.google.crypto.tink.mac.internal.ChunkedHmacImpl(key);
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        // Kind picks which media3 type the bundle is read as; kinds 2, 4, 5, 6, 8, 9 and 10 are
        // listed, and any other, such as VARIANT_7's 7, rebuilds a CueGroup.
        switch (kind) {
            case 2:
                return AdPlaybackState.fromBundle(bundle);
            case 4:
                return MediaItem.fromBundle(bundle);
            case 5:
                return MediaMetadata.fromBundle(bundle);
            case 6:
                return Player.Commands.fromBundle(bundle);
            case 8:
                return StarRating.fromBundle(bundle);
            case 9:
                return Timeline.Window.fromBundle(bundle);
            case 10:
                return Tracks.fromBundle(bundle);
            default:
                return CueGroup.fromBundle(bundle);
        }
    }

    @Override
    public final SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Delegates to DebugViewProvider.NONE for every kind.
        return DebugViewProvider.NONE.getDebugPreviewSurfaceView(width, height);
    }

    /**
     * Every kind forwards the rendered-first-frame event; listener must be a Player.Listener or
     * the cast fails.
     */
    @Override
    public final void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    @Override
    public final void invoke(Object listener, FlagSet flags) {
        // = DefaultAnalyticsCollector's initial ListenerSet iteration-finished event (lambda$new$0),
        // whose body is empty in media3 1.8.0: nothing to forward.
    }

    /**
     * Closes the dialog whatever button index which holds; no further action is taken.
     */
    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
