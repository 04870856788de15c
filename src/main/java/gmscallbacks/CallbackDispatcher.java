/*
 * Adapts a one-argument Kotlin function to the location result callbacks by switching on kind and
 * casting target to the owner that kind expects. A null result posts nothing, and every kind other
 * than 3 throws IllegalArgumentException.
 */
package gmscallbacks;

import android.location.Location;

import app.location.LocationFound;
import app.location.LocationLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Result callbacks; kind picks what invoke does with the result and target is its owner: 3 posts the
 * last known location, when there is one, to the LocationLiveData as LocationFound.
 */
public final class CallbackDispatcher extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        // The arity passed to Lambda is 1, matching the single parameter of invoke.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object result) {
        switch (kind) {
            case 3:
                if (result != null) {
                    ((LocationLiveData) target).setValue(new LocationFound((Location) result));
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
