/*
 * Supplies an activity's default ViewModel creation extras as a Kotlin no-argument function, so
 * the lookup runs only when invoke is called and not at construction.
 */
package app.detail;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Lazy supplier of the activity's creation extras. Every kind returns the same getDefaultViewModelCreationExtras() result, so kind
 * has no effect.
 */
public final class ActivityCreationExtrasLazy extends Lambda implements Function0 {

    public final int kind;

    public final ComponentActivity activity;

    public ActivityCreationExtrasLazy(ComponentActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Reads the extras from the activity on each call and caches nothing here, so every invoke
     * asks the activity again.
     */
    public final CreationExtras getCreationExtras() {
        switch (kind) {
            case 0:
                return this.activity.getDefaultViewModelCreationExtras();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return getCreationExtras();
            default:
                return getCreationExtras();
        }
    }
}
