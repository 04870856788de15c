/*
 * Supplies either an activity's ViewModelStore or its default ViewModelProvider.Factory as a
 * Kotlin no-argument function, chosen by kind when invoke runs. Kind 1 yields the factory, while
 * kind 0 and every other value yield the store.
 */
package app.detail;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreLazy extends Lambda implements Function0 {

    public final int kind;

    public final ComponentActivity activity;

    public ActivityViewModelStoreLazy(ComponentActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    public final ViewModelStore getViewModelStore() {
        switch (kind) {
            case 0: {
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                // Throws NullPointerException naming viewModelStore if the activity returns null,
                // so callers never receive a null store.
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            default: {
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
        }
    }

    @Override
    public final Object invoke() {
        // getViewModelStore ignores kind and returns the same store in both of its branches, so
        // only the value 1 changes what invoke returns.
        switch (kind) {
            case 0:
                return getViewModelStore();
            case 1:
                return defaultFactoryOf(this.activity);
            default:
                return getViewModelStore();
        }
    }

    private static final ViewModelProvider.Factory defaultFactoryOf(ComponentActivity activity) {
        // Built once and cached by the activity, so later calls return the same factory. Intent
        // extras become its defaults, or null when there is no intent.
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        // Throws a NullPointerException right away if the activity yields no factory.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
