// Stand-in for the kotlinx-coroutines interface that DispatchedContinuation (the app's copy of ScopeCoroutine) names
// among its supertypes, renamed into app.core; nothing calls a member of it.
package app.core;

public interface Resumable {
}
