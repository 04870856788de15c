/*
 * Supplies view model creation extras: a non-null producer's non-null result is used, and
 * otherwise the fragment's defaults. invoke does not branch on kind.
 */
package viewmodel;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy supplier of a fragment's default view model creation extras. The first argument would be a
 * caller's own extras producer; kind 1 passes none and takes the fragment's.
 */
public final class FragmentCreationExtrasLazy extends Lambda implements Function0 {

    public final Function0 extrasProducer;

    public final int kind;

    public final Fragment fragment;

    public FragmentCreationExtrasLazy(Function0 extrasProducer, int kind, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // A null producer and a null result both fall back to the defaults, which are read when
        // invoke runs, not at construction.
        if (extrasProducer != null) {
            Object extras = extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }
        return fragment.getDefaultViewModelCreationExtras();
    }
}
