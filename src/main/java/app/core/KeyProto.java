/*
 * Protobuf lite message holding a version, key bytes and HMAC parameters as field numbers 1 to 3.
 * One default instance is created and registered with the protobuf runtime when the class loads,
 * and builders start from it. dynamicMethod answers the runtime's requests for new instances,
 * builders, the field layout, the default instance and a lazily created parser. The static setters
 * write fields directly on a given message.
 */
package app.core;

// KeyParams is tink's HmacParams proto.
import com.google.crypto.tink.proto.HmacParams;


import com.google.crypto.tink.shaded.protobuf.Parser;

import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.util.Objects;

public final class KeyProto extends GeneratedMessageLite<KeyProto, KeyProto.Builder> implements MessageLiteOrBuilder {
   public static final int VERSION_FIELD_NUMBER = 1;
   private int version_;
   public static final int KEY_VALUE_FIELD_NUMBER = 2;
   /**
    * Starts as the empty byte string rather than null, so getKeyValue never returns null.
    */
   private ByteString keyValue_ = ByteString.EMPTY;
   public static final int PARAMS_FIELD_NUMBER = 3;
   /**
    * Stays null while unset; getParams substitutes the HmacParams default instance instead of
    * returning null.
    */
   private HmacParams params_;
   private static final KeyProto DEFAULT_INSTANCE;
   private static volatile Parser<KeyProto> PARSER;

   public KeyProto() {
   }

   /**
    * Rejects null with a NullPointerException before writing, which keeps keyValue_ non-null.
    */
   public static void setKeyValue(KeyProto $this, ByteString value) {
      Objects.requireNonNull(value);
      $this.keyValue_ = value;
   }

   public final ByteString getKeyValue() {
      return this.keyValue_;
   }

   public static void setParams(KeyProto $this, HmacParams value) {
      Objects.requireNonNull(value);
      $this.params_ = value;
   }

   public final HmacParams getParams() {
      HmacParams params = this.params_;
      if (params == null) {
         params = HmacParams.getDefaultInstance();
      }

      return params;
   }

   // Written against a minified protobuf: tink-android 1.12.0 names q dynamicMethod, the builder's h/c/f
   // mergeFrom/mergeFrom(offset dropped)/getDefaultInstanceForType, p/B/z createBuilder/registerDefaultInstance/parseFrom.
   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new KeyProto();
         case NEW_BUILDER:
            return new Builder();
         case BUILD_MESSAGE_INFO: {
            // These names must match the private fields exactly, because the runtime finds the
            // fields by these names.
            Object[] fields = new Object[]{"version_", "keyValue_", "params_"};
            return newMessageInfo(DEFAULT_INSTANCE, "", fields);
         }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER: {
            // Double-checked locking on the volatile PARSER. The lock is taken only while no
            // parser exists, and the second read inside it stops two threads from each creating
            // one.
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (KeyProto.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         // Reports the message as always initialized, and the request to store that state is
         // ignored.
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public final int getVersion() {
      return this.version_;
   }

   public static KeyProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Resets version_ to 0, the same value a message reports when the field was never set.
    */
   public static void clearVersion(KeyProto $this) {
      $this.version_ = 0;
   }

   public static KeyProto.Builder newBuilder() {
      // Builders copy from DEFAULT_INSTANCE, which the static block sets when the class loads.
      return (KeyProto.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static KeyProto parseFrom(ByteString data, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   static {
      // The instance is registered with the runtime before DEFAULT_INSTANCE is assigned, so later
      // parsing and building find the same object.
      KeyProto instance = new KeyProto();
      GeneratedMessageLite.registerDefaultInstance(KeyProto.class, instance);
      DEFAULT_INSTANCE = instance;
   }

   public static final class Builder extends GeneratedMessageLite.Builder<KeyProto, KeyProto.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(KeyProto.DEFAULT_INSTANCE);
      }

      @Override
      public final Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
         // Merges the whole array by delegating with offset 0 and the full length.
         super.mergeFrom(data, 0, data.length);
         return this;
      }

      @Override
      public final Builder mergeFrom(byte[] data, int offset, int length)
              throws InvalidProtocolBufferException {
         super.mergeFrom(data, offset, length);
         return this;
      }

      @Override
      public final KeyProto getDefaultInstanceForType() {
         return super.getDefaultInstanceForType();
      }
   }
}
