/*
 * Dialog cancel listener: when the rating prompt is cancelled, for example by back press, both
 * counts restart through askLater, the same as the later button.
 */
package rating

import android.content.DialogInterface

/** Cancelling the prompt counts as "later". */
class RateCancelListener(private val helper: RateDialogHelper) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        helper.askLater()
    }
}
