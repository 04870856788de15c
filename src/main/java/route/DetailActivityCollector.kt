/*
 * Suspend function object that collects the detail view model's uiState into ScreenStateCollector
 * kind 1 for the activity. uiState is a StateFlow, so collect never returns on its own and only
 * the scope's cancellation ends it.
 */
package route

import app.collectors.ScreenStateCollector
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity
import kotlinx.coroutines.CoroutineScope
import viewmodel.DetailViewModel
import kotlin.coroutines.Continuation

/** Renders every state of the detail view model on the activity while its scope lives. */
class DetailActivityCollector(
    private val activity: DetailActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not read; cancellation reaches collect through the calling coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as DetailViewModel).uiState.collect(ScreenStateCollector(1, activity))
    }
}
