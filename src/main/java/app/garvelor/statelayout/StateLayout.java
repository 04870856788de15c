/*
 * onFinishInflate records the XML content and appends hidden loading and error views. showState
 * then walks every child, showing the chosen state's views, fading in those that were hidden, and
 * hiding the rest. Before inflation finishes the map is empty, so every child counts as content.
 */
package app.garvelor.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garvelor.app.caminsderonda.R;

/**
 * A frame that shows one state at a time: 0 its own XML content, 1 a loading view, 2 an error view
 * (error_icon, error_title, error_summary, btn_retry). It starts in state 0.
 */
public class StateLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    /**
     * The view of each state; state 0 maps to the first XML child.
     */
    public final SparseArray<View> stateViews = new SparseArray<>();

    public int state = STATE_CONTENT;

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the state views are appended, so child 0 is the first XML child; with no XML
        // children, state 0 gets no entry.
        if (getChildCount() > 0) {
            stateViews.put(STATE_CONTENT, getChildAt(0));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        addStateView(STATE_LOADING, inflater.inflate(R.layout.state_loading, this, false));
        addStateView(STATE_ERROR, inflater.inflate(R.layout.state_error, this, false));
    }

    private void addStateView(int state, View view) {
        view.setVisibility(View.GONE);
        addView(view);
        stateViews.put(state, view);
    }

    /**
     * Shows the views of the given state and hides all others. The XML children make up state 0.
     */
    public void showState(int state, boolean animate) {
        this.state = state;
        View loading = stateViews.get(STATE_LOADING);
        View error = stateViews.get(STATE_ERROR);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean shown;
            // Any child that is neither state view counts as content, so all XML children follow
            // state 0, not just the first.
            if (child == loading) {
                shown = state == STATE_LOADING;
            } else if (child == error) {
                shown = state == STATE_ERROR;
            } else {
                shown = state == STATE_CONTENT;
            }
            // Only views that are turning visible fade in. Example: showState(1, true) from
            // content sets the loading view's alpha to 0 and animates it to 1 over 200 ms, while
            // the content simply goes GONE; state 3 would hide everything.
            if (animate && shown && child.getVisibility() != View.VISIBLE) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(200L);
            }
            child.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
