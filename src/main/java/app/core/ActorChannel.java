/*
 * Adapts a coroutine channel wrapper as a channel provider. A received final value closes the
 * underlying channel normally. An exception closes it with that cause, and ApiClient reports the
 * exception only when that close returns false and the work had not completed.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public final class ActorChannel<E> extends ChannelWrapper implements ChannelProvider<E> {


    @Override
    public final void processReceived(Object last) {
        Unit unit = (Unit) last;
        ActorChannel.this.channel.close(null);
    }

    @Override
    public final void handleException(Throwable exception, boolean isComplete) {
        if (!ActorChannel.this.channel.close(exception)) {
            if (!isComplete) {
                ApiClient.reportException(ActorChannel.this.context, exception);
            }
        }
    }

    public ActorChannel(CoroutineContext coroutineContext, CoroutineChannel actorChannel) {
        super(coroutineContext, actorChannel);
    }

    @Override
    public final OutboundChannel getChannel() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }

}
