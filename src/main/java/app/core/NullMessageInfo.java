/*
 * A MessageInfo that describes no message: it reports no message-set wire format, and both the
 * default instance and the syntax are null, so callers must expect null from both.
 */
package app.core;

import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public final class NullMessageInfo implements MessageInfo {

    @Override
    public final boolean isMessageSetWireFormat() {
        return false;
    }

    @Override
    // The minified shaded protobuf.w is MessageLite.
    public final MessageLite getDefaultInstance() {
        return null;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return null;
    }
}
