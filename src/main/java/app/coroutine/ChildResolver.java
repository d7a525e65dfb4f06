/*
 * Decides whether it handles a node and returns that node's child continuations.
 */
package app.coroutine;

import coroutinecore.CoroutineContinuation;

public abstract class ChildResolver {
    public abstract boolean accepts(CoroutineNode node);
    public abstract CoroutineContinuation[] getChildren(CoroutineNode node);
}
