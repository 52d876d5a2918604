/*
 * Holds static AES-GCM registration entries and maps a key's output prefix type to an AES-GCM
 * variant. The static block builds one key type URL and hands it to both the key-format holder and
 * the key-parser entry, while the prefix and serializer entries are bound to the AesGcmParameters
 * and AesGcmKey classes. prefixTypeToVariant is a pure lookup that either returns a variant or
 * throws GeneralSecurityException.
 */
package app.core;

import com.google.crypto.tink.aead.AesGcmParameters;

import com.google.crypto.tink.aead.AesGcmKey;

import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

@ApiMarker
public final class AesGcmTemplates {
  public static final OutputPrefix TINK_TEMPLATE;

  public static final BytesHolder TINK_KEY_FORMAT;

  public static final KeySerializerEntry AES_GCM_KEY_PARAMS;

  public static final KeyParserEntry AES_GCM_KEY_TYPE_TEMPLATE;

  static {
    // The URL is converted once and the same bytes are shared by TINK_KEY_FORMAT and
    // AES_GCM_KEY_TYPE_TEMPLATE below.
    KeyBytes typeUrl = ByteUtil.fromAscii("type.googleapis.com/google.crypto.tink.AesGcmKey");
    ParametersSerializeFn parametersSerializeFn = ParametersSerializeFn.INSTANCE;
    TINK_TEMPLATE = new OutputPrefix(AesGcmParameters.class);
    ParametersParseFn parametersParseFn = ParametersParseFn.INSTANCE;
    TINK_KEY_FORMAT = new BytesHolder(typeUrl);
    KeySerializeFn keySerializeFn = KeySerializeFn.INSTANCE;
    AES_GCM_KEY_PARAMS = new KeySerializerEntry(AesGcmKey.class);
    KeyParseFn keyParseFn = KeyParseFn.INSTANCE;
    // Only this entry takes one of the function singletons; the other three locals are not passed
    // anywhere.
    AES_GCM_KEY_TYPE_TEMPLATE = new KeyParserEntry(typeUrl, keyParseFn);
  }

  public static AesGcmParameters.Variant prefixTypeToVariant(
      OutputPrefixType outputPrefixType) throws GeneralSecurityException {
    switch (outputPrefixType) {
      case TINK:
        return AesGcmParameters.Variant.TINK;
      // CRUNCHY and LEGACY both map to the CRUNCHY variant, so converting that variant back cannot
      // tell which of the two it came from.
      case CRUNCHY:  // fall through
      case LEGACY:
        return AesGcmParameters.Variant.CRUNCHY;
      case RAW:
        return AesGcmParameters.Variant.RAW;
      // Any constant not listed above reaches here, and its enum number goes into the message.
      default:
        throw new GeneralSecurityException(
            "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
    }
  }
}
