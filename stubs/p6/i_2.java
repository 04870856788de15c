// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A consent form: a the application, b the activity it is shown over, d its data, e its web view
 * parts, f its dialog, g its web view, h whether it was shown, i its load listeners, j its dismiss
 * listener, k its activity lifecycle callbacks.
 */
public final class i_2 {

    public final Application a;
    public final FormActivity b = new FormActivity();
    public final l_2 d;
    public final o_2 e;
    public Dialog f;
    public n_2 g;
    public final AtomicBoolean h = new AtomicBoolean(false);
    public final AtomicReference<h_2> i = new AtomicReference<>();
    public final AtomicReference<FormDismissCallback> j = new AtomicReference<>();
    public final AtomicReference<g_2> k = new AtomicReference<>();

    public i_2(c_2 components, l_2 d) {
        this.a = components.application;
        this.d = d;
        this.e = new o_2(this);
    }

    /** The page finished loading: the load listener gets the form, once. */
    public void loaded() {
        h_2 listeners = i.getAndSet(null);
        if (listeners != null) {
            listeners.a.b(this);
        }
    }

    /** Loading failed or timed out: the failure listener gets the error, once. */
    public void failed(g0_2 error) {
        h_2 listeners = i.getAndSet(null);
        if (listeners != null) {
            listeners.b.a(error);
        }
    }

    /** Closes the form: its dialog goes, its callbacks are unregistered, its listener hears of it. */
    public void dismiss(g0_2 error) {
        Dialog dialog = f;
        f = null;
        if (dialog != null) {
            dialog.dismiss();
        }
        g_2 callbacks = k.getAndSet(null);
        if (callbacks != null) {
            a.unregisterActivityLifecycleCallbacks(callbacks);
        }
        b.a = null;
        FormDismissCallback listener = j.getAndSet(null);
        if (listener != null) {
            listener.onFormDismissed(error);
        }
    }
}
