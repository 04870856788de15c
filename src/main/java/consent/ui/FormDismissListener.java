/*
 * owner.showForm runs again after every dismissal, with or without an error; a null error means
 * the form closed cleanly.
 */
package consent.ui;

import p6.FormDismissCallback;
import p6.g0_2;

/**
 * Builds the form again once a shown form is dismissed, reporting the error that closed it, if
 * any.
 */
public final class FormDismissListener implements FormDismissCallback {

    public final ConsentFormHelper owner;

    public FormDismissListener(ConsentFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onFormDismissed(g0_2 error) {
        if (error != null) {
            error.a();
        }
        owner.showForm();
    }
}
