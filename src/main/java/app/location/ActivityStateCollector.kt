/*
 * Feeds each uiState value from the activity's view model to a ScreenStateCollector built with 4.
 */
package app.location

import app.collectors.ScreenStateCollector
import com.garvelor.mapviewer.MapViewerActivity

internal class ActivityStateCollector(private val activity: MapViewerActivity) {

    suspend fun run() {
        activity.viewModel.uiState.collect(ScreenStateCollector(4, activity))
    }
}
