/*
 * Loads the compact route list through ModelRepository and publishes each step as a ListUiState: a
 * loading state first, then success with the fetched list, or an error. loadRoutes and refresh
 * differ only in which loading state the screen sees.
 */
package model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ModelRepository
import consent.ui.ErrorResult
import consent.ui.SuccessResult
import errors.GenericError
import errors.NoConnectionError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import remote.ModelRemoteSource
import routelist.ListErrorState
import routelist.ListStates
import routelist.ListSuccessState
import routelist.ListUiState
import java.io.IOException

/**
 * The route list's data: routesFlow holds the list's state, EMPTY until the first load.
 */
class ListViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = ModelRepository(ModelRemoteSource.create(application))

    private val state = MutableStateFlow<ListUiState>(ListStates.EMPTY)

    @JvmField
    val routesFlow: StateFlow<ListUiState> = state

    /** The first load of the screen. */
    fun loadRoutes() = load(ListStates.FIRST_LOADING)

    /** A new load asked for by the user, e.g. after an error. */
    fun refresh() = load(ListStates.LOADING)

    private fun load(loading: ListStates) {
        // Set synchronously before the coroutine starts, so the screen shows loading at once.
        state.value = loading
        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            state.value = try {
                when (val result = repository.fetchCompactModels()) {
                    is SuccessResult -> ListSuccessState(result.data as List<*>?)
                    else -> ListErrorState(GenericError((result as ErrorResult).exception))
                }
            } catch (e: IOException) {
                // The server could not be reached.
                ListErrorState(NoConnectionError.INSTANCE)
            }
        }
    }
}
