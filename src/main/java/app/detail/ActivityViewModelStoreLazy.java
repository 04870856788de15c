package app.detail;

import androidx.activity.l_2;
import androidx.lifecycle.i1_2;
import androidx.lifecycle.z0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy supplier for an activity's ViewModel parts. Kind 1 yields the default factory, and every
 * other kind yields the ViewModelStore.
 */
public final class ActivityViewModelStoreLazy extends Lambda implements Function0 {

    public final int kind;

    public final l_2 activity;

    public ActivityViewModelStoreLazy(l_2 activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Both branches are identical, so kind never changes the result.
     */
    public final i1_2 getViewModelStore() {
        switch (kind) {
            case 0: {
                i1_2 viewModelStore = this.activity.o();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            default: {
                i1_2 viewModelStore = this.activity.o();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return getViewModelStore();
            case 1:
                return defaultFactoryOf(this.activity);
            default:
                return getViewModelStore();
        }
    }

    private static final z0_2 defaultFactoryOf(l_2 activity) {
        // Built once and cached in activity.w, so later calls return the same factory. Intent
        // extras become its defaults, or null when there is no intent.
        if (activity.w == null) {
            activity.w = new z0_2(activity.getApplication(), activity, activity.getIntent() != null ? activity.getIntent().getExtras() : null);
        }
        z0_2 defaultViewModelProviderFactory = activity.w;
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
