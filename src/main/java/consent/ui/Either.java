package consent.ui;

import androidx.fragment.app.t_2;

public abstract class Either {

    /**
     * Runs onL for Left and onR for Right; any other subclass throws t_2.
     */
    public final void dispatch(p4.c_2 onL, p4.c_2 onR) {
        if (this instanceof Left) {
            onL.e(((Left) this).value);
        } else if (this instanceof Right) {
            onR.e(((Right) this).value);
        } else {
            throw new t_2();
        }
    }
}
