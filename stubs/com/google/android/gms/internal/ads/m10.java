// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The completion listener of an unregistration: logs when no listener was registered under the key.
package com.google.android.gms.internal.ads;

import android.util.Log;

import tasks.TaskImpl;

import java.util.function.Consumer;

public final class m10 implements Consumer<TaskImpl> {
    public static final m10 t = new m10();

    @Override
    public void accept(TaskImpl task) {
        if (!Boolean.TRUE.equals(task.getResult())) {
            Log.d("FusedLocationClient", "removeLocationUpdates: no listener registered", task.getException());
        }
    }
}
