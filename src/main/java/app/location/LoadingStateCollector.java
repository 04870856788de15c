/*
 * Suspend lambda that sets the view model's state to the shared LoadingState each time it is
 * invoked. invoke casts its first argument to a flow collector, builds a fresh instance through
 * create, and runs the body synchronously. It returns Unit without suspending.
 */
package app.location;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapViewModel viewModel;

    public LoadingStateCollector(MapViewModel mapViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = mapViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadingStateCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.viewModel.state.setValue(LoadingState.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The collector argument is only cast and then ignored by create, so the state change does
        // not depend on what it holds.
        LoadingStateCollector loadingStateCollector = (LoadingStateCollector) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loadingStateCollector.invokeSuspend(unit);
        return unit;
    }
}
