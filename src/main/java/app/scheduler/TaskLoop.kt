/*
 * Keeps a growable circular queue of runnables for a coroutine dispatcher and counts the loop's
 * users. enqueue appends at the tail and doubles the array when it fills, runOne takes and runs
 * one task from the head, and the use counter decides when shutdown is called. The queue is
 * created on the first enqueue, so runOne returns false until then.
 */
package app.scheduler

import buffer.RingBuffer
import checks.Checks
import java.lang.Runnable as QueuedTask
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher

abstract class TaskLoop : TaskDispatcher() {
    @JvmField
    var queue: RingBuffer? = null

    @JvmField
    var shutdownRequested: Boolean = false

    /**
     * Packs two counts: event-loop users are counted in steps of 1 shl 32 in the high bits, all
     * other users by one in the low bits.
     */
    @JvmField
    var useCount: Long = 0

    @Suppress("UNCHECKED_CAST")
    fun enqueue(task: QueuedTask) {
        var queue = queue
        if (queue == null) {
            queue = RingBuffer(3)
            this.queue = queue
        }
        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        // Wraps by masking with size - 1, which relies on the array length being a power of two;
        // with 8 slots, tail 7 becomes 0.
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // Buffer is full: double it, moving the wrapped-around part behind the rest
        if (queue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            val current = queue.elements as Array<Any?>
            val currentHead = queue.head
            current.copyInto(newElements, destinationOffset = current.size - currentHead, endIndex = currentHead)
            queue.elements = newElements
            queue.head = 0
            // After the copy, the old tasks sit in slots 0 to size - 1 in FIFO order, so the next
            // free slot is size.
            queue.tail = size
        }
    }

    /** Runs next task if present, returns `true` if task was ran, `false` otherwise  */
    @Suppress("UNCHECKED_CAST")
    fun runOne(): Boolean {
        val queue = queue ?: return false
        var next: Any? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements as Array<Any?>
            next = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            if (next == null) {
                throw NullPointerException("null cannot be cast to non-null type T of kotlinx.coroutines.internal.ArrayQueue")
            }
        }
        val task = next as QueuedTask? ?: return false
        task.run()
        return true
    }

    final override fun limitedParallelism(parallelism: Int): TaskDispatcher {
        Checks.requirePositive(parallelism)
        return this
    }

    fun releaseUseCount() {
        useCount -= 1L shl 32
        if (useCount <= 0) {
            if (shutdownRequested) shutdown()
        }
    }

    abstract fun getThread(): Thread

    fun acquireUseCount(isEventLoop: Boolean) {
        useCount += if (isEventLoop) 1L shl 32 else 1L
        if (!isEventLoop) shutdownRequested = true
    }

    abstract fun shutdown()
}
