/*
 * Holds a lazily created first-in-first-out task queue and a use counter that packs two weights
 * into one Long, calling shutdown once the count falls to zero after a shutdown was requested.
 */
package app.tasks

import kotlin.collections.ArrayDeque as ArrayQueue

abstract class TaskLoop : TaskLoopBase() {
    var useCount: Long = 0
    var shutdownRequested = false

    open fun shutdown() {}

    var taskQueue: ArrayQueue<Task<*>>? = null

    fun enqueueTask(task: Task<*>) {
        taskQueue = (taskQueue ?: ArrayQueue()).also { it.addLast(task) }
    }

    fun runNextTask(): Boolean {
        val task = taskQueue?.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    fun incrementUseCount(useForOneShot: Boolean) {
        useCount += generateUseCountStep(useForOneShot)
        if (!useForOneShot) shutdownRequested = true
    }

    fun decrementUseCount(useForOneShot: Boolean) {
        useCount -= generateUseCountStep(useForOneShot)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    // One-shot users are counted in the upper 32 bits, all others as 1
    fun generateUseCountStep(removeWeighedRange: Boolean): Long =
        if (removeWeighedRange) (1L shl 32) else 1

    /**
     * True once at least one one-shot user is counted: one one-shot user plus two others gives
     * 4294967298, which is at least 4294967296.
     */
    fun isBusy(): Boolean =
        useCount >= generateUseCountStep(removeWeighedRange = true)

}
