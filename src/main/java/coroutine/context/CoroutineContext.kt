package coroutine.context

/**
 * Persistent set of [elements][Element], each stored under its own [key][ContextKey].
 *
 * There is only one possible element for each key, so [get] returns at most one element for a key.
 * Elements are added with [plus] and removed with [minusKey].
 */
interface CoroutineContext {
    /**
     * Returns the element with the given [key] from this context or `null`.
     */
    public operator fun get(key: ContextKey): Element?

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the other one are dropped.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // If the accumulator held only an element with this key, the result is the new
                // element alone, never a combined context wrapping the empty context.
                if (removed === EmptyCoroutineContext) element else {
                    // keep the interceptor last in the context
                    val interceptor = removed[ContinuationInterceptor]
                    // With no interceptor present, the new element is appended on the right, so
                    // fold reaches it last.
                    if (interceptor == null) CombinedContext(removed, element) else {
                        // The interceptor is taken out and re-appended after the new element, so
                        // after every plus it stays the outermost element and get finds it on the
                        // first step.
                        val left = removed.minusKey(ContinuationInterceptor)
                        // An empty remainder means the context held only the interceptor, so the
                        // result is exactly the new element followed by the interceptor.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    public fun minusKey(key: ContextKey): CoroutineContext

    /**
     * Key under which an [Element] is stored in a [CoroutineContext].
     */
    public interface ContextKey

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton context by itself.
     */
    public interface Element : CoroutineContext {
        /**
         * A key of this coroutine context element.
         */
        public val key: ContextKey

        public override operator fun get(key: ContextKey): Element? =
            if (this.key == key) this else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * A key that does not match returns this same instance, which CombinedContext.minusKey
         * detects by identity.
         */
        public override fun minusKey(key: ContextKey): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
