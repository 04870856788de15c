/*
 * await suspends until the processing job ends; if the job failed or was cancelled, await throws
 * and callback is never called.
 */
package consent.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation

/** The main-thread part of CoroutineLauncher.launch: hands the processed result to the callback. */
class DeliverTask(
    private val callback: (Any?) -> Any?,
    private val job: Deferred<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        callback(job.await())
    }
}
