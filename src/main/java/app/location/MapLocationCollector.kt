package app.location

import app.collectors.ScreenStateCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import app.scheduler.c0_2

internal class MapLocationCollector(
    private val viewModel: MapViewModel,
    private val key: String,
) {

    suspend fun run() {
        // Loading is set before the flow starts, so the screen leaves its previous state while the
        // request runs.
        viewModel.state.value = LoadingState
        // catch sits after onEach, so failures from loading or LoadingStateCollector reach
        // ErrorStateCollector. Failures in the final collector do not.
        flow { RemoteDataLoader(viewModel, key).load(this) }
            .flowOn(c0_2.b)
            .onEach(LoadingStateCollector(viewModel))
            .catch(ErrorStateCollector(viewModel))
            .collect(ScreenStateCollector(3, viewModel))
    }
}
