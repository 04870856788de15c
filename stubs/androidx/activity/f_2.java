// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package androidx.activity;

/** A form's load timeout: a form still loading fails with a timeout error. */
public final class f_2 implements Runnable {

    public final int kind;
    public final p6.i_2 form;

    public f_2(int kind, p6.i_2 form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public void run() {
        form.failed(new p6.g0_2("Web view timed out.", 4));
    }
}
