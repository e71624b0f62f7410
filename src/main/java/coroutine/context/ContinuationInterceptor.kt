package coroutine.context

import coroutine.context.CoroutineContext.ContextKey
import coroutine.context.CoroutineContext.Element
import kotlin.coroutines.Continuation

/**
 * Marks coroutine context element that intercepts coroutine continuations.
 */
public interface ContinuationInterceptor : Element {
    /**
     * The key that defines *the* context interceptor.
     */
    public companion object Key : ContextKey

    /**
     * Intercepts the given [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * Releases a continuation that was intercepted before.
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)

    public override operator fun get(key: ContextKey): Element? {
        // A plain key matches only the companion Key.
        if (key !is AbstractKey<*, *>) {
            return if (Key === key) this else null
        }
        // An AbstractKey matches when isSubKey accepts this element's key and tryCast yields an
        // Element.
        return if (key.isSubKey(this.key)) key.tryCast(this) as? Element else null
    }

    public override fun minusKey(key: ContextKey): CoroutineContext {
        if (key !is AbstractKey<*, *>) {
            return if (Key === key) EmptyCoroutineContext else this
        }
        // Mirrors get: the interceptor is removed only under the same conditions under which get
        // would return it.
        return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
    }
}
