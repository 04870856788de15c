/*
 * Loads the data for one key and reports each stage to the view model. The state is set to loading
 * first, then RemoteDataLoader emits one ApiResult, which reaches a ScreenStateCollector built
 * with 3.
 */
package app.location

import apiclient.ApiResult
import app.collectors.ScreenStateCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Dispatchers

internal class MapLocationCollector(
    private val viewModel: MapViewModel,
    private val key: String,
) {

    /**
     * flowOn moves only the flow builder, and so the network call and parsing, onto IO. onStart,
     * catch and the final collector run in the caller's context.
     */
    suspend fun run() {
        viewModel.state.value = LoadingState.INSTANCE
        // catch sits after onStart, so failures from loading or LoadingStateCollector reach
        // ErrorStateCollector. Failures in the final collector do not.
        flow { RemoteDataLoader(viewModel, key).load(this) }
            .flowOn(Dispatchers.IO)
            .onStart(LoadingStateCollector(viewModel, null) as suspend FlowCollector<ApiResult>.() -> Unit)
            .catch(ErrorStateCollector(viewModel, null) as suspend FlowCollector<ApiResult>.(Throwable) -> Unit)
            .collect(ScreenStateCollector(3, viewModel))
    }
}
