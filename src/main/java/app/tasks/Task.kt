package app.tasks

/** A unit of work queued on a TaskLoop and run on the loop's thread. */
interface Task<out T> : Runnable
