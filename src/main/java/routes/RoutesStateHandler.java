/*
 * Suspend lambda that takes one value per call, discards it and finishes without suspending.
 * create drops the value and keeps only the continuation, and invoke builds a fresh copy, runs it
 * at once and returns Unit.
 */
package routes;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The end of the logging collection of the list states: it does nothing with a value.
 */
public final class RoutesStateHandler extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {

    public RoutesStateHandler(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RoutesStateHandler(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only rethrows a failure passed in; with no suspension point, no state label is needed.
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Continuation<? super Unit> continuation) {
        return ((RoutesStateHandler) create(value, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
