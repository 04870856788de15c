/*
 * Builds a dialog that loads the address given under ARG_KEY_FILE into a WebView, with the title
 * from ARG_TITLE. A progress bar in the same inflated view is handed to the chrome client along
 * with this fragment. The dialog has an OK button and a neutral button whose listener gets this
 * fragment and the same address. The neutral button gets its icon in onStart.
 */
package com.garvelor.app.aboutscreen

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.garvelor.app.caminsderonda.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import licenses.DismissClickListener
import licenses.LicenseDialogCallback
import licenses.LicenseWebChromeClient
import licenses.LicenseWebViewClient

class WebViewDialog : DialogFragment(){

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment is not attached to an activity.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")
        val args = requireArguments()
        val title = args.getString("ARG_TITLE")
        // A missing address falls back to an empty string.
        val keyFile = args.getString("ARG_KEY_FILE", "")
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_licenses, null)
        val progress = v.findViewById<ProgressBar>(R.id.progress)
        val webView = v.findViewById<WebView>(R.id.web_view)
        // With multiple windows on, new-window requests from the page go to the WebChromeClient
        // set next.
        webView.settings.setSupportMultipleWindows(true)
        webView.webChromeClient = LicenseWebChromeClient(webView, progress, this)
        webView.loadUrl(Uri.parse(keyFile).toString())
        webView.webViewClient = LicenseWebViewClient()

        val builder = MaterialAlertDialogBuilder(requireActivity())
            .setTitle(title)
            .setView(v)
            .setNeutralButton(" ", LicenseDialogCallback(this, keyFile))
            .setPositiveButton(android.R.string.ok, DismissClickListener(1))

        return builder.create()
    }

    override fun onStart() {
        super.onStart()

        // The dialog's buttons can be looked up by now, because onStart runs after the dialog is
        // created and shown.
        val dialog = dialog as AlertDialog
        val button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        // The neutral button's label is a single space, so this drawable at its start serves as
        // its visible sign.
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.drawable.ic_open_in_new_24), null, null, null)
    }
}
