/*
 * Android view model for the route detail screen: uiState starts at EmptyState and is set by
 * DetailLoadAction, and dispatcher is a DetailUseCase over a repository that wraps a
 * ModelRemoteSource.
 */
package viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.detail.DetailUseCase;
import app.detail.EmptyState;
import app.detail.UiState;
import app.repository.ModelRepository;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import remote.ModelRemoteSource;

/**
 * State of the detail screen, and the use case that loads a route from the routes API set in the
 * settings.
 */
public final class DetailViewModel extends AndroidViewModel {

    public final MutableStateFlow<UiState> uiState = StateFlowKt.MutableStateFlow(EmptyState.instance);

    public final DetailUseCase dispatcher;

    public DetailViewModel(Application application) {
        super(application);
        // The base URL is read only here, so a settings change reaches only view models created
        // afterwards.
        dispatcher = new DetailUseCase(new ModelRepository(ModelRemoteSource.create(application)));
    }
}
