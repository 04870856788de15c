package com.bumptech.glide;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class d_2 {

    private d_2() {}

    /**
     * Tints the view's compound icons with its text colour.
     */
    public static void P(TextView view) {
        TextViewCompat.setCompoundDrawableTintList(view, view.getTextColors());
    }
}
