// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The form provider: a provides a form builder, b holds the form data fetched with the consent
 * information. Nothing fetches any here, so b stays empty.
 */
public final class j_2 {

    public final d0_2 a;
    public final AtomicReference<l_2> b = new AtomicReference<>();

    public j_2(d0_2 a) {
        this.a = a;
    }
}
