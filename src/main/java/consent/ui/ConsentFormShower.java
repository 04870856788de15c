/*
 * Presents a loaded consent form in a full-screen dialog, but only when the stored consent status
 * is 2. ConsentFormHelper.showForm passes it in as the load listener. Its b method reads the
 * owner's consentInformation, which must already be set, and must run on the main thread. form.h
 * lets a form be shown only once. If showing is refused or the dialog has no window, the error is
 * reported and showForm builds a fresh form.
 */
package consent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import p6.g0_2;
import p6.h0_2;
import p6.y_2;

public final class ConsentFormShower implements h8.c_2 {

    public final ConsentFormHelper owner;

    public ConsentFormShower(ConsentFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void b(p6.i_2 form) {
        ConsentFormHelper owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        h0_2 consentInformation = owner.consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // The status comes from shared preferences under consent_status, defaulting to 0; any
        // other value, including a missing key, returns without showing.
        if (consentInformation.a.b.getInt("consent_status", 0) != 2) {
            return;
        }

        FormDismissListener callback = new FormDismissListener(owner);

        Handler mainHandler = y_2.a;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }
        g0_2 formError = null;
        // compareAndSet changes h from false to true atomically, so only the first call on a form
        // goes on; later calls get the once-only error.
        if (!form.h.compareAndSet(false, true)) {
            formError = new g0_2("ConsentForm#show can only be invoked once.", 3);

        } else {
            Activity ctx = owner.activity;
            p6.g_2 lifecycleCallbacks = new p6.g_2(form, ctx);
            // The lifecycle callbacks are also kept in form.k.
            form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            form.k.set(lifecycleCallbacks);
            form.b.a = ctx;
            Dialog dialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(form.g);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window == null) {
                formError = new g0_2("Activity with null windows is passed in.", 3);

            } else {
                // -1 is MATCH_PARENT for both sides, and a zero-color drawable keeps the window
                // background transparent.
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                // The dismiss callback is set before show, the dialog is kept in form.f, and
                // form.g.a then gets UMP_messagePresented with an empty string.
                form.j.set(callback);
                dialog.show();
                form.f = dialog;
                form.g.a("UMP_messagePresented", "");
                return;
            }
        }

        // Showing failed: report it and build the form again
        formError.a();
        owner.showForm();
    }
}
