/*
 * Dialog dismiss listener: it clears the helper's dialog reference however the prompt closes,
 * whether through a button, a cancel or a direct dismiss.
 */
package rating

import android.content.DialogInterface

/** Drops the reference to the prompt once it is gone, so a later launch can show it again. */
class RateDismissListener(private val helper: RateDialogHelper) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        helper.dialogRef = null
    }
}
