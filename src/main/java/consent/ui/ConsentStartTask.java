/*
 * run treats target as a ConsentFormHelper whatever kind holds, stores the consent information on
 * it, and requests an update whose completion callback reads that same field.
 */
package consent.ui;

/**
 * Kind 7: ConsentFormHelper's deferred start. It takes the consent information for the helper's
 * activity, asks for an update and, once that completes, shows the form if one is available.
 */
public final class ConsentStartTask implements Runnable {

    public final int kind;
    public final Object target;

    public ConsentStartTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ConsentFormHelper helper = (ConsentFormHelper) target;
        helper.consentInformation = p6.c_2.a(helper.activity).consentInformation;
        helper.consentInformation.requestConsentInfoUpdate(helper.activity, () -> {
            if (helper.consentInformation.isConsentFormAvailable()) {
                // No form is shown when the update finds none available.
                helper.showForm();
            }
        });
    }
}
