// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** A form's web view config; the stand-in has none. */
public final class q_2 {

    public Object b() {
        return null;
    }
}
