// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** A form's load listeners: a hears of the loaded form, b of a failed load. */
public final class h_2 {

    public final h8.c_2 a;
    public final u2.d_2 b;

    public h_2(h8.c_2 a, u2.d_2 b) {
        this.a = a;
        this.b = b;
    }
}
