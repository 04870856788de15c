/*
 * Coroutine body, written in suspend-lambda form, that collects the list view model's routesFlow
 * into ScreenStateCollector kind 2 for the fragment. invoke builds a fresh copy through create and
 * starts it, and invokeSuspend is a two-label state machine: label 0 starts collect and label 1
 * handles the resumption after it.
 */
package routes;

import app.collectors.ScreenStateCollector;

import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

import model.ListViewModel;

/**
 * Collects the list's states into ScreenStateCollector kind 2, which renders them on the fragment.
 * The states flow never completes, so this runs until its scope is cancelled.
 */
public final class RoutesObserver extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {

    public final ListFragment fragment;

    /**
     * 0 before the first step and 1 once collect has started; any other value means resume was
     * called without invoke.
     */
    private int label;

    public RoutesObserver(ListFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is ignored; only the fragment is carried over.
        return new RoutesObserver(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                StateFlow routesFlow = ((ListViewModel) fragment.viewModel.getValue()).routesFlow;
                // Set before collect, so a resumption after suspension lands in case 1.
                label = 1;
                if (routesFlow.collect(new ScreenStateCollector(2, fragment), this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                // Rethrows a failed resumption, such as cancellation, out of the coroutine.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super Unit> continuation) {
        // A fresh instance per call keeps each run's label separate from every other run.
        return ((RoutesObserver) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
