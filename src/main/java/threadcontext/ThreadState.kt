/*
 * Holds the data for restoring thread-context elements: values[i] is what elements[i] returned,
 * and index counts the slots filled so far.
 */
package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** The saved thread-context values of n elements, filled in context order by updateThreadContext. */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    var index = 0
}
