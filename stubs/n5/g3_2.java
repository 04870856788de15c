// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package n5;

/** A form builder: r is the form data, s the consent components (a p6.c_2). */
public final class g3_2 {

    public p6.l_2 r;
    public final Object s;

    public g3_2(p6.c_2 s) {
        this.s = s;
    }
}
