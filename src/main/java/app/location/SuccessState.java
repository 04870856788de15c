package app.location;

/**
 * Holds the loaded map data, stored without a null check.
 */
public final class SuccessState extends UiState {
    public final mapdata.MapData data;

    public SuccessState(mapdata.MapData mapData) {
        this.data = mapData;
    }
}
