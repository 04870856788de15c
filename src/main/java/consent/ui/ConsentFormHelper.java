/*
 * Holds an activity and its consent information, and builds the consent form that
 * ConsentFormShower later presents. The constructor posts a ConsentStartTask to the main looper
 * with a 50 ms delay. showForm must run on the main thread: it builds a transparent,
 * JavaScript-enabled web view from the provider's stored form data, attaches the shower and a
 * failure listener, loads the HTML and schedules a 10-second check. consentInformation is shared
 * with ConsentFormShower, which throws if it is still unset when the form is ready.
 */
package consent.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.widget.i4_2;

import kotlin.jvm.internal.Intrinsics;

import n5.g3_2;

import p6.d0_2;
import p6.g0_2;
import p6.h0_2;
import p6.p_2;
import p6.q_2;
import p6.y_2;

public final class ConsentFormHelper {

    public final Activity activity;
    public h0_2 consentInformation;

    public static final String TAG = ConsentFormHelper.class.getSimpleName();


    public ConsentFormHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "context");
        this.activity = activity;

        // Deferred start on the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new ConsentStartTask(7, this), 50L);
    }

    public final void showForm() {
        ConsentFormShower loadListener = new ConsentFormShower(this);
        u2.d_2 failureListener = new u2.d_2();

        p6.c_2 consentComponents = p6.c_2.a(this.activity);
        p6.j_2 provider = (p6.j_2) consentComponents.e.b();
        provider.getClass();

        Handler mainHandler = y_2.a;
        // The thread check comes after the components are fetched, so calling off the main thread
        // throws IllegalStateException before any form data is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        p6.l_2 formData = (p6.l_2) provider.b.get();
        // With no stored form data, a g0_2 is built with this message and code 3 and its a is
        // called; nothing is loaded or scheduled.
        if (formData == null) {
            new g0_2("No available form can be built.", 3).a();
        } else {
            g3_2 formBuilder = (g3_2) provider.a.b();
            formBuilder.r = formData;

            i4_2 formModule = new i4_2((p6.c_2) formBuilder.s, formData);
            p6.i_2 form = (p6.i_2) ((d0_2) formModule.v).b();

            p6.o_2 webViewProvider = (p6.o_2) form.e;
            p_2 formController = (p_2) webViewProvider.q.b();

            Handler uiHandler = y_2.a;
            k6.g_2.v(uiHandler);
            Object webViewConfig = ((q_2) webViewProvider.r).b();

            p6.n_2 formWebView = new p6.n_2(formController, uiHandler, webViewConfig);

            form.g = formWebView;
            // A color of 0 makes the web view background fully transparent.
            formWebView.setBackgroundColor(0);
            form.g.getSettings().setJavaScriptEnabled(true);

            form.g.setWebViewClient(new m5.h_2(form.g));

            // The shower and failure listener are stored together in form.i before the page starts
            // loading.
            form.i.set(new p6.h_2(loadListener, failureListener));

            WebView webView = form.g;
            p6.l_2 content = form.d;
            // The HTML in content.b loads as UTF-8 text/html with content.a as the base URL and no
            // history URL.
            webView.loadDataWithBaseURL(content.a, content.b, "text/html", "UTF-8", null);

            Runnable timeoutCheck = new androidx.activity.f_2(28, form);
            // The check is built from 28 and the form, and runs on the UI handler 10000 ms after
            // loading starts.
            uiHandler.postDelayed(timeoutCheck, 10000L);
        }
    }
}
