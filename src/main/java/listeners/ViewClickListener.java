/*
 * A click listener that switches on kind. For kind 1 it animates an ExpandableTextView between its
 * collapsed and full heights and rotates the clicked button. The text view's toggleState, fade
 * flags and line limit are set around one ValueAnimator, whose end listener returns the view to a
 * wrap-content height.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.garvelor.app.caminsderonda.views.ExpandableTextView;

/**
 * Click handler; kind 1 expands or collapses the target ExpandableTextView, animating its height.
 * Clicks that come while it animates are ignored.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * Null until the first toggle; kept so that a later click can see whether it is still running.
     */
    public ValueAnimator animator;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                toggle((ExpandableTextView) target, v);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    private void toggle(final ExpandableTextView textView, View button) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        // A toggleState of 0 means collapsed, so the click expands; any other value collapses.
        final boolean expand = textView.toggleState == 0;
        int startHeight = textView.getHeight();
        // The full height is measured with no line limit, the collapsed one at the XML limit; while
        // collapsing all lines stay until the height has shrunk.
        textView.setMaxLines(expand ? Integer.MAX_VALUE : textView.collapsedMaxLines);
        textView.measure(View.MeasureSpec.makeMeasureSpec(textView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int endHeight = textView.getMeasuredHeight();
        textView.setMaxLines(Integer.MAX_VALUE);
        ViewGroup.LayoutParams startParams = textView.getLayoutParams();
        // Fixing the height at its current value before the line limit changes keeps the view from
        // jumping, and the animator then drives it from here.
        startParams.height = startHeight;
        textView.setLayoutParams(startParams);
        if (expand) {
            // Expanding turns the fade off at once, since the full text shows from the first
            // frame.
            textView.fadeEnabled = false;
            textView.fadeCleared = true;
        }
        animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.setDuration(textView.animationDuration);
        animator.setInterpolator(expand ? textView.expandInterpolator : textView.collapseInterpolator);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            // Each frame sets an exact pixel height, e.g. stepping from 120 to 480, and lays the
            // view out again.
            params.height = (Integer) animation.getAnimatedValue();
            textView.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!expand) {
                    textView.setMaxLines(textView.collapsedMaxLines);
                    textView.fadeEnabled = true;
                    ExpandableTextView.applyTextShade(textView, endHeight);
                }
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                // The height goes back to WRAP_CONTENT after the animation, so later text or width
                // changes size the view again.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
                // The state flips only here, so it stays unchanged for the whole animation.
                textView.toggleState = expand ? 1 : 0;
            }
        });
        // The button turns to 180 degrees when expanding and back to 0 when collapsing, over the
        // same duration as the height.
        button.animate().rotation(expand ? 180f : 0f).setDuration(textView.animationDuration);
        animator.start();
    }
}
