package app.sequence

internal class SequenceIterator<T : Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {

    private var state = State_NotReady
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        if (state < State_Done) {
            computeNext()
        }

        return state == State_Ready
    }

    override fun next(): T {
        if (state < State_Done) {
            computeNext()
        }

        if (state == State_Done) {
            throw NoSuchElementException()
        }

        val result = nextValue as T
        // The following value is derived from this one lazily, on the next hasNext or next call.
        state = State_NextUnknown

        return result
    }

    private fun computeNext() {

        nextValue = if (state == State_NotReady) {
            sequence.getInitialValue()
        } else {
            sequence.getNextValue(nextValue!!)
        }

        // A null value ends the sequence, so the generator can never yield null.
        state = if (nextValue == null) State_Done else State_Ready
    }

    companion object {
        // Nothing computed yet; the first value comes from the initial value function
        private const val State_NotReady = -2
        // The last value was handed out; the next one is derived from it
        private const val State_NextUnknown = -1
        /**
         * Comparisons rely on the order: both pending states sort below State_Done.
         */
        private const val State_Ready = 1
        private const val State_Done = 0
    }
}
