// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package h8;

/** Hears that a form has loaded. */
public interface c_2 {

    void b(p6.i_2 form);
}
