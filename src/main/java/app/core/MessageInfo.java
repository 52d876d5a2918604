/*
 * Describes a protobuf message type by its message-set wire-format flag, its default instance and
 * its syntax.
 */
package app.core;

import com.google.crypto.tink.shaded.protobuf.MessageLite;
import com.google.crypto.tink.shaded.protobuf.ProtoSyntax;

public interface MessageInfo {

    boolean isMessageSetWireFormat();

    MessageLite getDefaultInstance();

    ProtoSyntax getSyntax();
}
