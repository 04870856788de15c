package app.detail;

import androidx.activity.l_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import viewmodel.ViewModelExtras;

/**
 * Lazy supplier of the activity's creation extras. Every kind returns the same k() result, so kind
 * has no effect.
 */
public final class ActivityCreationExtrasLazy extends Lambda implements Function0 {

    public final int kind;

    public final l_2 activity;

    public ActivityCreationExtrasLazy(l_2 activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    public final ViewModelExtras getCreationExtras() {
        switch (kind) {
            case 0:
                return this.activity.k();
            default:
                return this.activity.k();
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
