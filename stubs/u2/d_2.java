// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package u2;

/** Hears that a form failed to load, and reports the error. */
public final class d_2 {

    public void a(p6.g0_2 error) {
        error.a();
    }
}
