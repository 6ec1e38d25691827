package app.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element

@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * The fold starts at 0. The first match replaces 0 with the element itself. A second match turns
 * that element into 1 and then 2, and each later match adds one, so three matches give 3.
 */
private val updateStateFold = { countState: Any?, element: Element ->
    if (element is NodeConverter<*>) {
        (countState as? Int ?: 1)
            .let { if (it == 0) element else it + 1 }
    } else countState
}

/**
 * Returns `0` when the context has no [NodeConverter], the element itself when it has exactly one,
 * and otherwise the number of such elements.
 */
fun CoroutineContext.threadContextCount(): Any = fold(0, updateStateFold)!!

private val updateElementFold = { state: ThreadState, element: Element ->
    if (element is NodeConverter<*>)
        state.append(element, element.read(state.context))
    state
}

private val findOneElementFold = { found: NodeConverter<*>?, element: Element ->
    found ?: (element as? NodeConverter<*>)
}

/**
 * Updates all [NodeConverter] elements of the context and returns the state needed to restore them.
 *
 * @param oldState the result of [threadContextCount], or `null` to compute it here.
 * @return [NO_THREAD_ELEMENTS] if there are no such elements, the old value of the single element,
 *         or a [ThreadState] holding the old values of all of them.
 */
internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // Passing the earlier count avoids folding the context a second time.
    val countState = oldState ?: threadContextCount()
    return when {
        // The shared symbol is returned so that restore can tell this case apart by identity.
        countState === 0 -> NO_THREAD_ELEMENTS
        // This case means two or more elements, and each one appends its old value in fold order.
        countState is Int -> fold(ThreadState(this, countState), updateElementFold)
        else -> (countState as NodeConverter<Any?>).read(this)
    }
}

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        oldState.restore(this)
    } else {
        // Only a single element can leave a bare value, so the first match found is that element.
        val element = fold(null, findOneElementFold) as NodeConverter<Any?>
        element.write(this, oldState)
    }
}
