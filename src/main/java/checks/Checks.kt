/*
 * require throws IllegalArgumentException for any n below 1, such as 0 or -3.
 */
package checks

object Checks {
    @JvmStatic
    fun requirePositive(n: Int) = require(n >= 1) { "Expected positive parallelism level, but got $n" }
}
