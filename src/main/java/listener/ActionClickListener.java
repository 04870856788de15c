/*
 * A click listener that shows a short toast with the first_action_done string, using the clicked
 * view's context.
 */
package listener;

import android.view.View;
import android.widget.Toast;

import com.garvelor.app.caminsderonda.R;

/** The first screen's action button: it tells that the action was done. */
public final class ActionClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Toast.makeText(v.getContext(), R.string.first_action_done, Toast.LENGTH_SHORT).show();
    }
}
