package coroutine.context

import coroutine.context.CoroutineContext.ContextKey
import coroutine.context.CoroutineContext.Element

/**
 * Base class for a key of an element that can be found under a [baseKey] too, as well as under
 * its own key. [safeCast] returns the element as [E], or `null` when it is not one.
 */
public abstract class AbstractKey<B : Element, E : B>(
    baseKey: ContextKey,
    private val safeCast: (element: Element) -> E?
) : ContextKey {
    // The root of the chain of base keys, so a key derived twice still matches the first base.
    private val topmostKey: ContextKey = if (baseKey is AbstractKey<*, *>) baseKey.topmostKey else baseKey

    internal fun tryCast(element: Element): E? = safeCast(element)

    internal fun isSubKey(key: ContextKey): Boolean = key === this || topmostKey === key
}
