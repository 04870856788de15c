/*
 * Suspend lambda that logs one list state per call. invoke builds a fresh copy through create,
 * which stores the value in state, and invokeSuspend writes that value at debug level under the
 * ListFragment tag and returns Unit without suspending.
 */
package routes;

import android.util.Log;

import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The action run on each list state before it is passed on: it logs the state. Rendering is
 * RoutesObserver's.
 */
public final class UiStateCollector extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {

    public final ListFragment fragment;

    /**
     * Set only by create, so it stays null on an instance made directly with the constructor.
     */
    public Object state;

    public UiStateCollector(ListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        UiStateCollector collector = new UiStateCollector(this.fragment, continuation);
        collector.state = value;
        return collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The concatenation calls the state's own toString, for example ListErrorState(error=...);
        // a null state logs as null.
        Log.d("ListFragment", "state: " + state);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Continuation<? super Unit> continuation) {
        return ((UiStateCollector) create(value, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
