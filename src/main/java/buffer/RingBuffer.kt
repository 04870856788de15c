/*
 * Starts with 16 null slots, a power of two, with head and tail both at 0.
 */
package buffer

// Backing store of TaskLoop's task queue. The length must stay a power of two: indices wrap with a bit mask.
class RingBuffer(kind: Int) {
    @JvmField
    var elements: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0
}
