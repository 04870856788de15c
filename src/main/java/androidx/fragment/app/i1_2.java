package androidx.fragment.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy supplier of a fragment's view model store; kind 1 is the only kind.
 */
public final class i1_2 extends Lambda implements Function0 {

    public final int kind;

    public final Fragment fragment;

    public i1_2(int kind, Fragment fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return fragment.getViewModelStore();
    }
}
