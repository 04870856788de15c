// Stand-in for the fused location provider's internals (they need Google Play services), under the
// names LocationLiveData uses; it works on the platform LocationManager.
// The last-location call: completes with the last known fix of the provider in use, or null.
package com.google.android.gms.internal.ads;

import android.annotation.SuppressLint;

import gmsapi.GmsApi;
import tasks.TaskCompletion;

import java.util.function.BiConsumer;

public final class n10 implements BiConsumer<GmsApi, TaskCompletion> {
    public static final n10 u = new n10();

    @SuppressLint("MissingPermission")
    @Override
    public void accept(GmsApi client, TaskCompletion completion) {
        completion.setResult(client.locationManager().getLastKnownLocation(client.provider()));
    }
}
