/*
 * Any button wired to it closes the dialog passed to onClick, whichever button was pressed.
 */
package licenses

import android.content.DialogInterface

/** The "OK" button of the about dialogs: it closes the dialog. */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
