/*
 * Abstract linked-list node for load tasks: subclasses start a request from prepare options,
 * attach a result holder, expose the result and handle cancellation.
 */
package app.core;

import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class BaseLoadTask extends LockFreeLinkedListNode {

    public abstract TextValue startRequest(LockFreeLinkedListNode.PrepareOp loadOptions);
    public abstract void attachResult(Closed<?> resultHolder);
    public abstract Object getResult();
    public abstract void onCancel();
}
