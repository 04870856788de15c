package licenses

import android.webkit.WebViewClient

/** Keeps the licences page's own navigation inside the dialog's web view. */
class LicenseWebViewClient : WebViewClient()
