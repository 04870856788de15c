// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package p6;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

/** A form's web view. */
public final class n_2 extends WebView {

    public final p_2 controller;
    private final Handler handler;

    public n_2(p_2 controller, Handler handler, Object config) {
        super(controller.form.a);
        this.controller = controller;
        this.handler = handler;
    }

    /** Sends the page an event with its arguments. */
    public void a(String event, String args) {
        String script = "window.postMessage(" + JSONObject.quote(event) + ", " + JSONObject.quote(args) + ");";
        handler.post(() -> evaluateJavascript(script, null));
    }
}
