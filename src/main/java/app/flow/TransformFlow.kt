/*
 * Cold: each collect call runs upstream anew, wraps the given collector in a fresh FlowTransform,
 * and returns once upstream completes.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The flow whose collector is FlowTransform: each value from upstream goes through transform (see mode there).
class TransformFlow(
    @JvmField val upstream: Flow<Any?>,
    @JvmField val transform: Any,
    @JvmField val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(FlowTransform(collector, transform, mode))
}
