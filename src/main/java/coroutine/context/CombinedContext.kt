/*
 * Stores a context as a chain of nodes, each holding one element and a left part that is another
 * node or a single element, so the newest element sits at the head. Lookup and removal walk from
 * the head leftward, fold reaches the far left first, and equality compares element sets in any
 * order.
 */
package coroutine.context

import coroutine.context.CoroutineContext.ContextKey
import coroutine.context.CoroutineContext.Element
import java.io.Serializable

/**
 * An immutable context made of a [left] context and one [element][Element] appended to it.
 */
class CombinedContext(
        private val left: CoroutineContext,
        private val element: Element
) : CoroutineContext, Serializable {
    // number of elements in this context
    private fun size(): Int {
        var cur = this
        // Starts at 2 because a node always holds its own element and a non-empty left; for
        // node(node(a, b), c) the loop counts once more and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    // whether every element of [c] is also in this context
    private fun containsAll(c: CombinedContext): Boolean {
        var cur = c
        while (true) {
            if (!containsElement(cur.element)) return false
            val next = cur.left
            // The final left is not a node, so it is a single element and is checked as the last
            // member.
            if (next is CombinedContext) cur = next else return containsElement(next as Element)
        }
    }

    private fun containsElement(element: Element): Boolean = get(element.key) == element

    private object ElementFormatter {
        fun appendElement(acc: String, element: Element): String {
            return if (acc.isEmpty()) {
                element.toString()
            } else {
                "$acc, $element"
            }
        }
    }

    /**
     * Sums the element hashes down the chain, so the same elements in another order hash alike,
     * matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String {
        return "[" + fold("", ElementFormatter::appendElement) + "]"
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override operator fun get(key: ContextKey): Element? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) cur = next else return next[key]
        }
    }

    override fun minusKey(key: ContextKey): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left means the key was absent, so the same node is returned without
            // allocating.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext
                && other.size() == size() && other.containsAll(this)
    }
}
