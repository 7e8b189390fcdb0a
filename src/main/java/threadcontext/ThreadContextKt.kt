package threadcontext

import common.Symbol
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Sentinel returned when the context has no thread elements. It is compared by identity.
 */
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS", 12)

/**
 * Restores thread context that was previously updated with [updateThreadContext] function.
 * [oldState] is the state that was returned by [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState is ThreadState) {
        // restore the elements in reverse order of their updates
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(oldState.context, oldState.values[i])
        }
        return
    }
    // With one element, oldState is that element's saved value, so the first element found is the
    // one to restore.
    @Suppress("UNCHECKED_CAST")
    val threadContextElement = context.fold<ThreadContextElement<*>?>(null) { found, element ->
        found ?: (element as? ThreadContextElement<*>)
    } as ThreadContextElement<Any?>
    threadContextElement.restoreThreadContext(context, oldState)
}

/**
 * Updates context of the current thread, if needed, and returns the previous context state of this thread.
 * Use [restoreThreadContext] function to restore the state of the thread.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var _oldState = oldState
    if (_oldState == null) {
        // count all elements; a single element is kept as it is
        _oldState = context.fold<Any?>(0) { countOrElement, element ->
            if (element is ThreadContextElement<*>) {
                // The fold starts at 0. The first element replaces 0 with itself, and the second
                // turns that element into 2 (the failed cast gives 1, plus 1). For example, three
                // elements yield element, 2, then 3.
                val count = countOrElement as? Int ?: 1
                if (count == 0) element else count + 1
            } else {
                countOrElement
            }
        }

        _oldState!!
    }
    // A caller may pass the precomputed count or single element to skip the counting fold.
    when (_oldState) {
        0 -> return noThreadElements // very fast path when there are no ThreadContextElements
        is Int -> {
            // The arrays are sized by the count and filled in context order, which restore walks
            // backwards.
            return context.fold(ThreadState(context, _oldState.toInt())) { state, element ->
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val contextElement = element as ThreadContextElement<Any?>
                    val value = contextElement.updateThreadContext(state.context)
                    val index = state.index
                    state.values[index] = value
                    state.index = index + 1
                    state.elements[index] = contextElement
                }
                state
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            return (_oldState as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
