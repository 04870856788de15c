// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** A form's web view parts: q provides its controller (a p_2), r its web view config. */
public final class o_2 {

    public final d0_2 q;
    public final q_2 r = new q_2();

    public o_2(i_2 form) {
        p_2 controller = new p_2(form);
        this.q = new d0_2(() -> controller);
    }
}
