/*
 * Suspend lambda taking a flow collector, a throwable and a continuation, which publishes the
 * throwable as an ErrorState on the view model's state flow. invoke makes a fresh instance for
 * each call, stores the error on it, and runs its body at once without suspending.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class ErrorStateCollector extends SuspendLambda implements Function3<FlowCollector, Object, Object, Object> {
    public Throwable error;
    public final MapViewModel viewModel;

    public ErrorStateCollector(MapViewModel mapViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable th = this.error;
        this.viewModel.state.setValue(new ErrorState(th));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(FlowCollector collector, Object obj, Object obj2) {
        // The collector argument is ignored, and only the error reaches the new state.
        Throwable th = (Throwable) obj;
        ErrorStateCollector errorStateCollector = new ErrorStateCollector(this.viewModel, (Continuation) obj2);
        errorStateCollector.error = th;
        Unit unit = Unit.INSTANCE;
        errorStateCollector.invokeSuspend(unit);
        return unit;
    }
}
