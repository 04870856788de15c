// Stand-in for the consent SDK (user-messaging-platform is not served) under the shrunk names
// ConsentFormHelper and ConsentFormShower use. No consent server is reachable, so no form is ever
// available.
package m5;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The form web view's client: reports the end of the load, or its failure, to the form. */
public final class h_2 extends WebViewClient {

    private final p6.i_2 form;

    public h_2(WebView view) {
        this.form = ((p6.n_2) view).controller.form;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        form.loaded();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            form.failed(new p6.g0_2(String.valueOf(error.getDescription()), 2));
        }
    }
}
