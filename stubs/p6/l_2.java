// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** The data a form is built from: a is the base URL of its links, b its HTML. */
public final class l_2 {

    public final String a;
    public final String b;

    public l_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
