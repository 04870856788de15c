/*
 * Each iterator() call makes a new SequenceIterator over this sequence and its two functions.
 */
package app.sequence

// A sequence that starts at getInitialValue() and goes on with getNextValue(previous) until a null.
internal class GeneratorSequence<T : Any>(
    val getInitialValue: () -> T?,
    val getNextValue: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceIterator(this)
}
