/*
 * invoke ignores its scope and returns the launcher's process result unchanged; DeliverTask later
 * awaits that value and hands it to the callback.
 */
package consent.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The background part of CoroutineLauncher.launch: the launcher's process of the input. */
class ProcessTask(
    private val launcher: CoroutineLauncher,
    private val input: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = launcher.process(input)
}
