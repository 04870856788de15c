package app.scheduler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The background dispatcher the track loader runs on.
 */
object c0_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
