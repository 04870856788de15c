/*
 * Stores fourteen views, passed in by its creator, in public final fields. The constructor does no
 * lookups or checks, so it keeps whatever it is given, null included. root and stateLayout are
 * separate fields of the same StateLayout type. The rest are the title, subtitle, summary, figure
 * and tips texts, the expand button, the photo view, the itinerary text and the middle ad.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.garvelor.statelayout.StateLayout;

import com.garvelor.app.caminsderonda.views.ExpandableTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of content_detail, the detail screen's content; its root is the state layout.
 */
public final class DetailContentBinding {

    public final StateLayout root;
    public final AdView adViewMiddle;
    public final AppCompatImageButton btnExpand;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final ShapeableImageView photoGallery;
    public final StateLayout stateLayout;
    public final ExpandableTextView trailItinerary;
    public final TextView tvSummary;
    public final TextView tvDuration;
    public final TextView tvGradeIBP;
    public final TextView tvLength;
    public final TextView tvElevation;
    public final TextView tvTips;

    /**
     * Arguments are stored in the order given; swapping two TextViews such as tvLength and
     * tvElevation still compiles and would show each figure in the other's place.
     */
    public DetailContentBinding(StateLayout root, AdView adViewMiddle, AppCompatImageButton btnExpand,
                                TextView tvTitle, TextView tvSubtitle, ShapeableImageView photoGallery,
                                StateLayout stateLayout, ExpandableTextView trailItinerary, TextView tvSummary,
                                TextView tvDuration, TextView tvGradeIBP, TextView tvLength, TextView tvElevation,
                                TextView tvTips) {
        this.root = root;
        this.adViewMiddle = adViewMiddle;
        this.btnExpand = btnExpand;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.photoGallery = photoGallery;
        this.stateLayout = stateLayout;
        this.trailItinerary = trailItinerary;
        this.tvSummary = tvSummary;
        this.tvDuration = tvDuration;
        this.tvGradeIBP = tvGradeIBP;
        this.tvLength = tvLength;
        this.tvElevation = tvElevation;
        this.tvTips = tvTips;
    }
}
