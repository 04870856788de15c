/*
 * Ui state that carries one loaded, non-null trail item for display.
 */
package app.detail;

import kotlin.jvm.internal.Intrinsics;

public final class DataState extends UiState {
    public final TrailItemUi data;

    public DataState(TrailItemUi data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }
}
