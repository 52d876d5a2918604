/*
 * Channel type that both sends and receives, joining the two coroutine channel interfaces.
 */
package app.core;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;

public interface ValueChannel<T> extends SendChannel, ReceiveChannel {
}
