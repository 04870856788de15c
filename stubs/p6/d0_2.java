// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import java.util.function.Supplier;

/** A provider: each b() asks its supplier again. */
public final class d0_2 {

    private final Supplier<?> supplier;

    public d0_2(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public Object b() {
        return supplier.get();
    }
}
