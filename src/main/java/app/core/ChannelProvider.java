/*
 * A send channel that also carries a coroutine context and exposes its underlying send channel.
 */
package app.core;

public interface ChannelProvider<E> extends CoroutineContextHolder, SendChannel<E> {
    SendChannel<E> getChannel();
}
