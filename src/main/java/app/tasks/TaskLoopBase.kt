package app.tasks

/** The base TaskLoop's use counting builds on: a loop that can be asked to process its next event. */
abstract class TaskLoopBase {
    /** Runs one queued unit of work; returns false when there was none. */
    abstract fun processNextEvent(): Boolean
}
