/*
 * A text view that can fade its text to transparent toward the bottom, and shows an external
 * toggle button only once the text reaches its collapsed line limit. The fade is a vertical
 * gradient shader set on the text paint. It is built on attach, after a forced measure, and
 * rebuilt after every global layout while the view is attached. Animation duration and
 * interpolators are kept in fields and changed only through their setters.
 */
package com.garvelor.app.caminsderonda.views;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import expand.ExpandListener;

public final class ExpandableTextView extends AppCompatTextView {

    /**
     * Optional; while it is null, onLayout leaves all visibility untouched.
     */
    public View toggleButton;
    public long animationDuration;
    /**
     * Captured from getMaxLines at construction, so later setMaxLines calls do not move the
     * threshold; when no line limit is set, getMaxLines returns -1 and every line count passes the
     * onLayout check.
     */
    public final int collapsedMaxLines;
    public int toggleState;
    /**
     * With fadeEnabled false and fadeCleared true, the next layout removes the shader; with both
     * false, the last shader stays on the paint.
     */
    public boolean fadeEnabled;
    public boolean fadeCleared;
    public TimeInterpolator collapseInterpolator;
    public TimeInterpolator expandInterpolator;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        animationDuration = 750L;
        collapsedMaxLines = getMaxLines();
        collapseInterpolator = new AccelerateDecelerateInterpolator();
        expandInterpolator = new AccelerateDecelerateInterpolator();
        fadeEnabled = true;
    }

    // Runs after every layout pass while attached, so the shade is rebuilt to the current height.
    private final ViewTreeObserver.OnGlobalLayoutListener listener = () -> handleGlobalLayout(this);

    /**
     * Invalidates in every branch so that a changed or removed shader is redrawn.
     */
    public static void handleGlobalLayout(ExpandableTextView textView) {

        if (textView.fadeEnabled) {
            textView.setTextShade((float) textView.getMeasuredHeight());
        } else if (textView.fadeCleared) {
            textView.getPaint().setShader(null);
        }
        textView.invalidate();
    }

    private void setTextShade(float endY) {
        // The gradient runs from y=0 to endY, going from the text colour to fully transparent (0),
        // and CLAMP keeps everything below endY transparent; for a height of 200 px, text at y=100
        // draws at about half alpha.
        LinearGradient gradient = new LinearGradient(0.0F,
                0.0F,
                0.0F,
                endY,
                new int[]{getCurrentTextColor(), 0},
                new float[]{0.0F, 1.0F},
                Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    public static final void applyTextShade(ExpandableTextView receiver, float endY) {
        receiver.setTextShade(endY);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed in onDetachedFromWindow, so the listener is registered only while
        // the view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // Measures at the current width with unbounded height, so getMeasuredHeight covers the
        // full text before the first shade is built.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setTextShade((float) getMeasuredHeight());
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (toggleButton != null) {
            // Show the toggle button only when the text reaches the collapsed line limit
            if (getLineCount() >= collapsedMaxLines) {
                View button = toggleButton;
                // 0 is VISIBLE and 8 is GONE, so a hidden button takes no space; with
                // collapsedMaxLines 3, text of 3 lines shows it and text of 2 lines hides it.
                button.setVisibility(0);
            } else {
                View button = toggleButton;
                button.setVisibility(8);
            }
        }
    }

    public final void setOnStateChangeListener(ExpandListener onExpandListener) {
    }

    public final void setToggleButton(View view) {
        toggleButton = view;
    }

    public final void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    /**
     * Both the expand and collapse directions share the one interpolator.
     */
    public final void setInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
        expandInterpolator = interpolator;
    }

    public static final int DEFAULT_FLAG;

    static {

        DEFAULT_FLAG = 0;
    }



}
