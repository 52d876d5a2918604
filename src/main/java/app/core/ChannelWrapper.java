/*
 * Makes a cancellable coroutine job that is also a Channel, passing sending, receiving, iteration,
 * close and close handlers through to the wrapped channel. Cancelling the job also cancels the
 * inner channel. Both cancel and an inherited onCancelled callback end in the same path: build one
 * CancellationException, cancel the channel with it, then cancel this job with it.
 */
package app.core;

import kotlinx.coroutines.channels.ReceiveChannel;

import kotlinx.coroutines.channels.ChannelIterator;

import kotlinx.coroutines.channels.Channel;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellationException;

/**
 * Wraps an implementation of [Channel].
 */
public class ChannelWrapper<E> extends AbstractJob<Unit> implements Channel<E> {

	public final Channel<E> channel;

    @Override
    public final void onCancelled(Throwable th) {
        // The inner channel is cancelled before the job itself, and both get the same exception
        // instance.
        CancellationException cancel = toCancellationException(th, null);
        channel.cancel(cancel);
        cancelImpl(cancel);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // A null cause is replaced with a JobCancellationException built from this job's
        // cancellation message, with no cause, naming this job, so onCancelled never sees null.
        if (cause == null) {
            cause = new JobCancellationException(cancellationExceptionMessage(), null, this);
        }
        onCancelled((Throwable) cause);
    }

    public ChannelWrapper(CoroutineContext parentContext, Channel<E> channel) {
        super(parentContext, true);
        this.channel = channel;
    }

    @Override
    public final boolean isEmpty() {
        return channel.isEmpty();
    }

    @Override
    public final Object send(E element, Continuation<? super Unit> continuation) {
        return channel.send(element, continuation);
    }

    @Override
    public final ChannelIterator<E> iterator() {
        return channel.iterator();
    }

    @Override
    public final void invokeOnClose(Function1<? super Throwable, Unit> handler) {
        channel.invokeOnClose(handler);
    }

    @Override
    public final ReceiveChannel<E> onReceive() {
        return channel.onReceive();
    }

    @Override
    public final ReceiveChannel<E> onReceiveOrNull() {
        return channel.onReceiveOrNull();
    }

    @Override
    public final Object receiveCatching(Continuation<? super Result2<? extends E>> continuation) {
        return channel.receiveCatching(continuation);
    }

    @Override
    public final boolean close(Throwable cause) {
        return channel.close(cause);
    }

}
