/*
 * Implements the context with no elements: every lookup finds nothing, a fold returns its initial
 * value unchanged, and removing a key returns this same object.
 */
package coroutine.context

import coroutine.context.CoroutineContext.ContextKey
import coroutine.context.CoroutineContext.Element

/**
 * A context without any elements. Callers compare against it by identity.
 */
public object EmptyCoroutineContext : CoroutineContext {
    public override fun get(key: ContextKey): Element? = null
    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    /**
     * Returning the argument itself makes empty plus X equal to X, with no wrapper built.
     */
    public override fun plus(context: CoroutineContext): CoroutineContext = context
    public override fun minusKey(key: ContextKey): CoroutineContext = this
    public override fun hashCode(): Int = 0
    public override fun toString(): String = "EmptyCoroutineContext"
}
