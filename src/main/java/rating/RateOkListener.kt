/*
 * Click handler for the rating prompt, chosen by the index given at construction rather than by
 * the clicked button's which. Index 0 opens the app's store page and opts out, 1 restarts the
 * counts through askLater, and any other index opts out.
 */
package rating

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/** The prompt's three buttons: 0 rates now, 1 asks later, 2 declines. */
class RateOkListener(private val index: Int, private val helper: RateDialogHelper) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                val context = helper.context
                val packageName = context.packageName
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: ActivityNotFoundException) {
                    // No store app: the store's web page opens instead.
                    context.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
                // Opting out after rating means the prompt is not asked for again; if the web page
                // also fails to open, the exception leaves onClick before this line.
                helper.optOut = true
            }
            1 -> helper.askLater()
            else -> helper.optOut = true
        }
    }
}
