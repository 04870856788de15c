// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

/** Hears that a shown form was dismissed; error is null when the user closed it. */
public interface FormDismissCallback {

    void onFormDismissed(g0_2 error);
}
