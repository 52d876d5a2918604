package app.core;

import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public final class NullMessageInfo implements MessageInfo {

    @Override
    public final boolean isMessageSetWireFormat() {
        return false;
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.w getDefaultInstance() {
        return null;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return null;
    }
}
