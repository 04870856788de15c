/*
 * A chrome client for the licences web view: progress updates drive the progress bar, and
 * new-window requests are turned into external view intents.
 */
package licenses

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * Shows the licences page's loading progress, hiding the bar once it is complete, and hands a link
 * that asks for a new window to an app that views it.
 */
class LicenseWebChromeClient(
    private val webView: WebView,
    private val progress: ProgressBar,
    private val fragment: DialogFragment
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progress.progress = newProgress
        // Progress runs from 0 to 100, so 40 shows the bar at 40 and 100 hides it.
        progress.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // The link comes from the web view's last hit test, and with no URL there the request is
        // dropped. Returning false tells WebView that no window was created.
        val url = webView.hitTestResult.extra ?: return false
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        return false
    }
}
