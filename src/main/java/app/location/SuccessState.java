/*
 * UI state that carries a loaded GpxData value.
 */
package app.location;

import gpx.GpxData;

public final class SuccessState extends TrackUiState {
    public final GpxData data;

    public SuccessState(GpxData mapData) {
        this.data = mapData;
    }
}
