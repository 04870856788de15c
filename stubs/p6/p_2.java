// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** A form's controller: hands the web view's page events on to the form. */
public final class p_2 {

    public final i_2 form;

    public p_2(i_2 form) {
        this.form = form;
    }
}
