/*
 * Coroutine dispatcher that posts every dispatched block to a Handler; isDispatchNeeded decides
 * when the post can be skipped.
 */
package app.handler

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Runs coroutines on a Handler's thread. With invokeImmediately, code already on that thread runs
 * at once instead of being posted.
 */
class HandlerDispatcher(
    val handler: Handler,
    val name: String?,
    val invokeImmediately: Boolean,
) : CoroutineDispatcher() {

    /**
     * Returns false only with invokeImmediately set and the caller already on the handler's
     * looper. On a thread without a looper, myLooper() is null and never equals it, so the block
     * is posted.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = name ?: handler.toString()
}
