package consent.ui;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public abstract class Either {

    /**
     * Runs onL for Left and onR for Right; any other subclass throws NoWhenBranchMatchedException.
     */
    public final void dispatch(Function1 onL, Function1 onR) {
        if (this instanceof Left) {
            onL.invoke(((Left) this).value);
        } else if (this instanceof Right) {
            onR.invoke(((Right) this).value);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
