/*
 * Holds the resume state for DetailUseCase.execute, so the suspended call can re-enter that method
 * where it paused.
 */
package app.detail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending DetailUseCase.execute call.
public final class DetailSuspendContinuation extends ContinuationImpl {
    public DetailUseCase spilledUseCase;
    public int label;
    public Object result;
    public final DetailUseCase useCase;

    public DetailSuspendContinuation(DetailUseCase useCase, Continuation completion) {
        super(completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resume, so execute does not treat the call as
        // a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.execute(null, this);
    }
}
