/*
 * Opens the licences URL outside the app when its dialog button is pressed.
 */
package licenses

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment

/** The licences dialog's "open" button: hands the page's URL to an app that views it. */
class LicenseDialogCallback(private val fragment: DialogFragment, private val url: String) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // startActivity goes through the fragment, so the fragment must still be attached to its
        // host when the button is pressed.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
