/*
 * View model that owns the location LiveData, a state flow that starts in LoadingState, and an
 * ApiClient instance. state and uiState refer to the same flow, so whatever the collectors write
 * to state is what readers of uiState observe.
 */
package app.location;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import apiclient.ApiClient;

import app.repository.SingletonHolder;

public final class MapViewModel extends AndroidViewModel {
    public final MutableStateFlow state;
    public final MutableStateFlow uiState;
    public final ApiClient mapRepository;
    public final LocationLiveData locationSource;

    public MapViewModel(Application application) {
        super(application);
        this.locationSource = new LocationLiveData(application);
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(LoadingState.INSTANCE);
        this.state = stateFlow;
        this.uiState = stateFlow;
        SingletonHolder apiClientHolder = ApiClient.HOLDER;
        Context baseContext = application.getBaseContext();
        // The client is obtained from ApiClient.HOLDER using the application's base context rather
        // than the application itself.
        this.mapRepository = (ApiClient) apiClientHolder.getInstance(baseContext);
    }
}
