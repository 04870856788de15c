/*
 * Turns values emitted by coroutine flows into screen updates, choosing the behaviour from the
 * kind given at construction and casting target to the owner that kind expects. Kind 0 forwards
 * each value into a send channel, kind 1 renders trail detail states into a DetailActivity, kind 2
 * renders route-list states into a ListFragment, and kind 3 maps API results into the state flow
 * of a MapViewModel. Every other kind draws GPX tracks and waypoints for a MapViewerActivity. Kind
 * 3 produces the SuccessState and ErrorState values of TrackUiState that the default branch draws.
 * Screens switch through a StateLayout: state 0 shows content, state 1 is used while loading, and
 * state 2 shows an error view that is filled in before it is shown.
 */
package app.collectors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.garvelor.statelayout.StateLayout;

import app.detail.DataState;
import app.detail.DetailActionClickListener;
import app.detail.EmptyState;
import app.detail.ErrorState;
import app.detail.TrailItemUi;
import app.detail.UiState;

import app.location.LoadingState;
import app.location.MapViewModel;
import app.location.SuccessState;
import app.location.TrackUiState;

import apiclient.ApiResult;
import apiclient.ErrorResult;
import apiclient.SuccessResult;

import kotlinx.coroutines.channels.SendChannel;

import checks.Nulls;

import coil.target.ImageViewTarget;

import kotlin.collections.CollectionsKt;

import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.databinding.ActivityDetailBinding;
import com.garvelor.app.caminsderonda.ui.detailroute.DetailActivity;
import com.garvelor.app.caminsderonda.ui.listroutes.ListFragment;
import com.garvelor.app.caminsderonda.views.ExpandableTextView;
import com.garvelor.mapviewer.MapViewerActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.coroutines.Continuation;

import databinding.DetailContentBinding;

import errors.AppError;
import errors.GenericError;
import errors.NoConnectionError;

import gpx.GpxData;
import gpx.GpxPoint;
import gpx.GpxSegment;
import gpx.GpxTrack;
import gpx.GpxTrackPoint;
import gpx.GpxWayPoint;

import helpers.Util;

import holders.BindingHolder;

import imageloader.Loader;

import imageloading.Loaders;

import imagerequest.RequestBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

import listdiff.DiffTask;
import listdiff.ListDiffer;
import listdiff.UpdateCallback;

import listeners.ViewClickListener;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import routelist.ListErrorState;
import routelist.ListStates;
import routelist.ListSuccessState;
import routelist.ListUiState;
import routelist.RoutesAdapter;

import strings.StringJoin;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.text.StringsKt;

import kotlin.Unit;

/**
 * Each instance handles one kind of flow value, and kind and target are fixed at construction. An
 * instance must be collected only from a flow whose value type matches its kind, or the casts in
 * emit throw ClassCastException.
 */
public final class ScreenStateCollector implements FlowCollector {

    /**
     * Selects the branch of emit: 0, 1, 2 and 3 have their own cases, and every other value,
     * negative ones included, takes the default map-drawing branch.
     */
    public final int kind;
    /**
     * The owner each branch casts to: a BindingHolder for kind 0, a DetailActivity for 1, a
     * ListFragment for 2, a MapViewModel for 3 and a MapViewerActivity for any other kind.
     */
    public final Object target;

    public ScreenStateCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Applies one emitted value to the owner, chosen by kind. Only kind 0 can suspend; the other
     * branches finish before returning Unit. Branches 1, 2 and the default touch views directly,
     * which Android allows only on the main thread, so those kinds must be collected there.
     */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The error icon is the same drawable for the detail and list error views; it is a
        // non-null constant, so the null checks on it below always pass.
        Integer errorIcon = R.drawable.ic_baseline_error_24;
        Object unit = Unit.INSTANCE;
        // This fallback summary remains only when the exception has no localized message and the
        // error is a GenericError; a NoConnectionError replaces it with a resource string.
        String summary = "Unknown";
        // Log prefix for the list loading path: FIRST_LOADING swaps it before the shared log call,
        // while LOADING keeps this default.
        String loadingLog = "WORKING: ";
        // Read once here and cast inside each case to the type that kind expects.
        Object owner = this.target;
        switch (kind) {
            case 0: {
                // send is a suspending call, and its result is passed through so the collecting
                // coroutine suspends while the channel cannot take the value.
                Object result = ((SendChannel) ((BindingHolder) owner).sender).send(value, continuation);
                // COROUTINE_SUSPENDED must be returned unchanged for the suspension to work; any
                // other result of send is replaced by Unit, the value that a completed emit
                // returns.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            }
            case 1: {
                // Detail branch: ErrorState fills and shows the error view, EmptyState shows state
                // 1, and DataState fills every content view and then shows state 0. Any other
                // UiState is only logged.
                UiState uiState = (UiState) value;
                Log.d("DetailActivity", "initObservers() collect");
                if (uiState instanceof ErrorState) {
                    ErrorState errorState = (ErrorState) uiState;
                    Log.d("DetailActivity", "FAILED: " + errorState.error.exception);
                    DetailActivity detailActivity = (DetailActivity) owner;
                    AppError error = errorState.error;
                    // Example: if a GenericError wraps an exception whose message is "timeout",
                    // the view shows the generic title with "timeout"; a null message leaves
                    // "Unknown".
                    String localizedMessage = error.exception.getLocalizedMessage();
                    if (localizedMessage != null) {
                        summary = localizedMessage;
                    }
                    String title;
                    // Only GenericError and the NoConnectionError instance are handled. For any
                    // other AppError the method returns early, and the layout stays in whatever
                    // state it was in.
                    if (error instanceof GenericError) {
                        title = detailActivity.getString(R.string.error_title);
                        Nulls.checkExpressionNotNull(title, "getString(R.string.error_title)");
                    } else {
                        // NoConnectionError is matched by equality with its single instance, not
                        // by type.
                        if (!Nulls.areEqual(error, NoConnectionError.INSTANCE)) {
                            return unit;
                        }
                        title = detailActivity.getString(R.string.error_no_connection_title);
                        Nulls.checkExpressionNotNull(title, "getString(R.string.error_no_connection_title)");
                        // For a lost connection the exception text is dropped, and both the title
                        // and the summary come from resources.
                        summary = detailActivity.getString(R.string.error_no_connection_summary);
                        Nulls.checkExpressionNotNull(summary, "getString(R.string.error_no_connection_summary)");
                    }
                    ActivityDetailBinding binding = detailActivity.binding;
                    // binding is read from the activity again before each use. A null binding goes
                    // to Nulls.throwUninitialized, and the throw null after it ends that path even
                    // if the call returns.
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    // The view at index 2 of stateViews is searched for error_title, error_summary
                    // and error_icon children. If that view is null, or a child is missing, that
                    // part is skipped without an exception.
                    View errorView = (View) ((StateLayout) ((DetailContentBinding) binding.u).stateLayout).stateViews.get(2);
                    if (errorView != null) {
                        TextView titleView = (TextView) errorView.findViewById(R.id.error_title);
                        if (titleView != null) {
                            titleView.setText(title);
                        }
                        TextView summaryView = (TextView) errorView.findViewById(R.id.error_summary);
                        if (summaryView != null) {
                            summaryView.setText(summary);
                        }
                        if (errorIcon != null) {
                            int iconRes = errorIcon.intValue();
                            ImageView iconView = (ImageView) errorView.findViewById(R.id.error_icon);
                            if (iconView != null) {
                                iconView.setImageResource(iconRes);
                            }
                        }
                    }
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    StateLayout stateLayout = (StateLayout) ((DetailContentBinding) binding.u).stateLayout;
                    Nulls.checkExpressionNotNull(stateLayout, "binding.content.stateLayout");
                    // The error view is filled before the layout switches to state 2, so it
                    // appears with this error's title and summary. Every showState call in this
                    // class passes false.
                    stateLayout.showState(2, false);
                } else if (Nulls.areEqual(uiState, EmptyState.instance)) {
                    Log.d("DetailActivity", "WORKING: ");
                    ActivityDetailBinding binding = ((DetailActivity) owner).binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    StateLayout stateLayout = (StateLayout) ((DetailContentBinding) binding.u).stateLayout;
                    Nulls.checkExpressionNotNull(stateLayout, "binding.content.stateLayout");
                    stateLayout.showState(1, false);
                } else if (uiState instanceof DataState) {
                    Log.d("DetailActivity", "SUCCESS: ");
                    DetailActivity detailActivity = (DetailActivity) owner;
                    // Every content view below is written from this one TrailItemUi, and state 0
                    // is shown only at the very end.
                    TrailItemUi data = ((DataState) uiState).data;
                    Log.d("DetailActivity", "renderUI: " + data.cover);
                    ActivityDetailBinding binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    // The cover image is loaded into the image view taken from the binding. The
                    // view's own context serves both the loader and the request.
                    AppCompatImageView backdrop = (AppCompatImageView) binding.s_2;
                    Nulls.checkExpressionNotNull(backdrop, "binding.backdrop");
                    Loader backdropLoader = Loaders.of(backdrop.getContext());
                    Context context = backdrop.getContext();
                    RequestBuilder backdropRequest = new RequestBuilder(context);
                    backdropRequest.data = data.cover;
                    backdropRequest.target = new ImageViewTarget(backdrop);
                    backdropRequest.lifecycle = null;
                    backdropRequest.sizeResolver = null;
                    backdropRequest.scale = 0;
                    backdropRequest.crossfade(100);
                    backdropRequest.crossfade(750);
                    // Each drawable is named by resource ID with the matching drawable field left
                    // null. The placeholder shows while the image loads, and the error drawable
                    // shows if the load fails.
                    backdropRequest.placeholderRes = R.drawable.image_placeholder;
                    backdropRequest.placeholder = null;
                    backdropRequest.errorRes = R.drawable.image_not_found;
                    backdropRequest.error = null;
                    // enqueue starts the load asynchronously, so the rest of the rendering
                    // continues without waiting for the image.
                    backdropLoader.enqueue(backdropRequest.build());
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) ((DetailContentBinding) binding.u).tvTitle).setText(data.title);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) ((DetailContentBinding) binding.u).tvSubtitle).setText(data.location);
                    TextView trailTypeView;
                    // The trail type only picks the icon drawn above the length text. OUT_TO_BACK
                    // and POINT_TO_POINT share the linear icon, and any other value leaves the
                    // icon the view already had.
                    switch (data.type) {
                        case LOOP_TRAIL:
                            binding = detailActivity.binding;
                            if (binding == null) {
                                Nulls.throwUninitialized("binding");
                                throw null;
                            }
                            trailTypeView = (TextView) ((DetailContentBinding) binding.u).tvLength;
                            Nulls.checkExpressionNotNull(trailTypeView, "binding.content.tvLength");
                            // The four arguments are start, top, end and bottom, so the icon goes
                            // above the text and 0 clears the other three sides.
                            trailTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_trail_loop, 0, 0);
                            break;
                        case OUT_TO_BACK:
                            binding = detailActivity.binding;
                            if (binding == null) {
                                Nulls.throwUninitialized("binding");
                                throw null;
                            }
                            trailTypeView = (TextView) ((DetailContentBinding) binding.u).tvLength;
                            Nulls.checkExpressionNotNull(trailTypeView, "binding.content.tvLength");
                            trailTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_trail_linear, 0, 0);
                            break;
                        case POINT_TO_POINT:
                            binding = detailActivity.binding;
                            if (binding == null) {
                                Nulls.throwUninitialized("binding");
                                throw null;
                            }
                            trailTypeView = (TextView) ((DetailContentBinding) binding.u).tvLength;
                            Nulls.checkExpressionNotNull(trailTypeView, "binding.content.tvLength");
                            trailTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_trail_linear, 0, 0);
                            break;
                        default:
                            break;
                    }
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView lengthIconView = (TextView) ((DetailContentBinding) binding.u).tvLength;
                    Nulls.checkExpressionNotNull(lengthIconView, "binding.content.tvLength");
                    // The icon is tinted with the text's own color state list, so it follows the
                    // text color in every view state.
                    TextViewCompat.setCompoundDrawableTintList(lengthIconView, lengthIconView.getTextColors());
                    // One default locale is used for distance, duration and elevation, so their
                    // units and decimal separators agree.
                    Locale locale = Locale.getDefault();
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView lengthView = (TextView) ((DetailContentBinding) binding.u).tvLength;
                    Nulls.checkExpressionNotNull(locale, "locale");
                    Integer distance = data.length;
                    String distanceText;
                    // A null length sets null text, which leaves the TextView empty; duration and
                    // elevation are handled the same way.
                    if (distance == null) {
                        distanceText = null;
                    } else {
                        // Metres shown as km in metric locales, otherwise as miles
                        boolean metric = Util.isMetricLocale(locale);
                        // Example: 12340 m in a metric locale gives 12.34 and "12.34 km". In
                        // another locale, 8047 m gives 8047 / 1609.34 ≈ 5.00003, which "#.##"
                        // prints as "5 mi" because that pattern drops trailing zeros.
                        double amount = distance.intValue() / (metric ? 1000.0 : 1609.34);
                        String unitName = metric ? "km" : "mi";
                        // The symbols come from the same locale, so a locale with a comma decimal
                        // separator prints "12,34 km".
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
                        distanceText = StringJoin.join(new DecimalFormat("#.##", symbols).format(amount), " ", unitName);
                    }
                    lengthView.setText(distanceText);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView durationView = (TextView) ((DetailContentBinding) binding.u).tvDuration;
                    Integer duration = data.duration;
                    String durationText;
                    if (duration == null) {
                        durationText = null;
                    } else {
                        // Duration is taken as minutes and split into hours and a remainder. A
                        // part that is zero becomes an empty string, and its label is left out of
                        // the pattern.
                        int hours = duration.intValue() / 60;
                        int minutes = duration.intValue() % 60;
                        String hoursString;
                        if (hours > 0) {
                            hoursString = String.valueOf(hours);
                        } else {
                            hoursString = "";
                        }
                        String minutesString;
                        if (minutes > 0) {
                            minutesString = String.valueOf(minutes);
                        } else {
                            minutesString = "";
                        }
                        // Example: 135 gives 2 hours and 15 minutes, the pattern "{0} h {1} min"
                        // and the text "2 h 15 min". 45 gives "45 min", 60 gives "1 h " with a
                        // trailing space, and 0 gives an empty string.
                        String pattern = MessageFormat.format("{0}" + (hoursString.length() == 0 ? "" : " h ")
                                + "{1}" + (minutesString.length() == 0 ? "" : " min"), hoursString, minutesString);
                        Nulls.checkExpressionNotNull(pattern, "format(pattern, hoursString, minutesString)");
                        // String.format gets no arguments here. The text already holds only
                        // digits, spaces and the literal labels, so it passes through unchanged.
                        durationText = String.format(locale, pattern);
                        Nulls.checkExpressionNotNull(durationText, "format(locale, this, *args)");
                    }
                    durationView.setText(durationText);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView elevationView = (TextView) ((DetailContentBinding) binding.u).tvElevation;
                    Integer elevation = data.elevationGain;
                    String elevationText;
                    if (elevation == null) {
                        elevationText = null;
                    } else {
                        // Metres in metric locales, otherwise converted to feet
                        boolean metric = Util.isMetricLocale(locale);
                        int meters = elevation;
                        // Example: a gain of 500 m shows "500 m" in a metric locale. Elsewhere 500
                        // × 3.28084 = 1640.42, which the int cast truncates to 1640, shown as
                        // "1640 ft".
                        int shown = !metric ? (int) (meters * 3.28084) : meters;
                        String unitName = metric ? "m" : "ft";
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
                        // "0.###" has no grouping separator, so large values print without
                        // thousands separators. The value is already an int, so no decimals
                        // appear.
                        elevationText = StringJoin.join(new DecimalFormat("0.###", symbols).format(Integer.valueOf(shown)), " ", unitName);
                    }
                    elevationView.setText(elevationText);
                    // Grade bands: 0 to 24 picks the low icon and 25 to 44 the medium icon. Every
                    // other case, including null, negative values and 45 upwards, picks the high
                    // icon. Example: 30 fails the low test and passes the medium test.
                    IntProgression lowRange = new IntRange(0, 24);
                    Integer grade = data.gradeIBP;
                    boolean isLow;
                    if (grade != null) {
                        int gradeValue = grade;
                        // Only getLast of the range is read; the lower bound is written out in the
                        // comparison itself.
                        isLow = gradeValue >= 0 && gradeValue <= lowRange.getLast();
                    } else {
                        isLow = false;
                    }
                    TextView gradeView;
                    int gradeIcon;
                    if (isLow) {
                        binding = detailActivity.binding;
                        if (binding == null) {
                            Nulls.throwUninitialized("binding");
                            throw null;
                        }
                        gradeView = (TextView) ((DetailContentBinding) binding.u).tvGradeIBP;
                        Nulls.checkExpressionNotNull(gradeView, "binding.content.tvGradeIBP");
                        gradeIcon = R.drawable.ic_low;
                    } else {
                        IntProgression mediumRange = new IntRange(25, 44);
                        boolean isMedium;
                        if (grade != null) {
                            int gradeValue = grade;
                            isMedium = 25 <= gradeValue && gradeValue <= mediumRange.getLast();
                        } else {
                            isMedium = false;
                        }
                        if (isMedium) {
                            binding = detailActivity.binding;
                            if (binding == null) {
                                Nulls.throwUninitialized("binding");
                                throw null;
                            }
                            gradeView = (TextView) ((DetailContentBinding) binding.u).tvGradeIBP;
                            Nulls.checkExpressionNotNull(gradeView, "binding.content.tvGradeIBP");
                            gradeIcon = R.drawable.ic_medium;
                        } else {
                            binding = detailActivity.binding;
                            if (binding == null) {
                                Nulls.throwUninitialized("binding");
                                throw null;
                            }
                            gradeView = (TextView) ((DetailContentBinding) binding.u).tvGradeIBP;
                            Nulls.checkExpressionNotNull(gradeView, "binding.content.tvGradeIBP");
                            gradeIcon = R.drawable.ic_high;
                        }
                    }
                    // The chosen grade icon goes above the text and is then tinted with the text
                    // colors, like the length icon.
                    gradeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, gradeIcon, 0, 0);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView gradeIconView = (TextView) ((DetailContentBinding) binding.u).tvGradeIBP;
                    Nulls.checkExpressionNotNull(gradeIconView, "binding.content.tvGradeIBP");
                    TextViewCompat.setCompoundDrawableTintList(gradeIconView, gradeIconView.getTextColors());
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView gradeTextView = (TextView) ((DetailContentBinding) binding.u).tvGradeIBP;
                    // A missing grade leaves the text empty, as a missing length, duration or gain does.
                    String gradeText = null;
                    if (grade != null) {
                        // Example: a grade of 30 gives "30 hkg". This overload formats the number
                        // with the default locale.
                        gradeText = String.format("%d hkg", grade);
                        Nulls.checkExpressionNotNull(gradeText, "format(format, *args)");
                    }
                    gradeTextView.setText(gradeText);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) ((DetailContentBinding) binding.u).tvSummary).setText(data.description);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) ((DetailContentBinding) binding.u).tvTips).setText(data.tips);
                    // The tips are set as plain text first and then read back, so the bullet pass
                    // below works on this item's text. Reading before setting would bullet the
                    // previous item's tips.
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    TextView tipsView = (TextView) ((DetailContentBinding) binding.u).tvTips;
                    Nulls.checkExpressionNotNull(tipsView, "binding.content.tvTips");
                    CharSequence text = tipsView.getText();
                    List lines;
                    if (text != null) {
                        String[] delimiters = {"\n"};
                        // Splitting on newline with no limit keeps empty pieces, so a blank line
                        // or an empty tips string still yields a bullet. Example: "Take water\n
                        // wear boots" becomes "• Take water" and "• wear boots" on two lines,
                        // after trimming.
                        lines = StringsKt.split(text, delimiters, false, 0);
                    } else {
                        lines = CollectionsKt.emptyList();
                    }
                    // Each tip line becomes a bullet point
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    Iterator lineIterator = lines.iterator();
                    int lineIndex = 0;
                    while (lineIterator.hasNext()) {
                        int nextIndex = lineIndex + 1;
                        String line = (String) lineIterator.next();
                        builder.append("\u2022 ");
                        builder.append(StringsKt.trim((CharSequence) line).toString());
                        // A newline is added only between lines, never after the last index, so
                        // the result has no trailing empty line.
                        if (lineIndex < CollectionsKt.getLastIndex(lines)) {
                            builder.append("\n");
                        }
                        lineIndex = nextIndex;
                    }
                    // The bulleted builder replaces the plain text. When getText gave null, the
                    // list is empty and the view is cleared.
                    tipsView.setText(builder);
                    List photos = data.photos;
                    String[] photoUrls;
                    if (photos != null) {
                        // toArray with a zero-length array returns a new String array sized to the
                        // list.
                        photoUrls = (String[]) photos.toArray(new String[0]);
                    } else {
                        photoUrls = null;
                    }
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ShapeableImageView photoGallery = (ShapeableImageView) ((DetailContentBinding) binding.u).photoGallery;
                    Nulls.checkExpressionNotNull(photoGallery, "binding.content.photoGallery");
                    String firstPhoto;
                    // A null or empty photo list gives the request a null source; a null list
                    // gives the click listener a null array.
                    if (photoUrls != null && photoUrls.length > 0) {
                        firstPhoto = photoUrls[0];
                    } else {
                        firstPhoto = null;
                    }
                    Loader galleryLoader = Loaders.of(photoGallery.getContext());
                    Context galleryContext = photoGallery.getContext();
                    // This request mirrors the cover request, with the same placeholder and error
                    // drawables, but it targets the gallery view and loads only the first URL.
                    RequestBuilder galleryRequest = new RequestBuilder(galleryContext);
                    galleryRequest.data = firstPhoto;
                    galleryRequest.target = new ImageViewTarget(photoGallery);
                    galleryRequest.lifecycle = null;
                    galleryRequest.sizeResolver = null;
                    galleryRequest.scale = 0;
                    galleryRequest.crossfade(100);
                    galleryRequest.crossfade(750);
                    galleryRequest.placeholderRes = R.drawable.image_placeholder;
                    galleryRequest.placeholder = null;
                    galleryRequest.errorRes = R.drawable.image_not_found;
                    galleryRequest.error = null;
                    galleryLoader.enqueue(galleryRequest.build());
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((ShapeableImageView) ((DetailContentBinding) binding.u).photoGallery).setOnClickListener(new DetailActionClickListener(detailActivity, 0, photoUrls));
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    // The same itinerary view instance is handed to the expand button's
                    // ViewClickListener below, so that listener acts on the text set here.
                    TextView itineraryView = (ExpandableTextView) ((DetailContentBinding) binding.u).trailItinerary;
                    Nulls.checkExpressionNotNull(itineraryView, "binding.content.trailItinerary");
                    itineraryView.setText(data.itinerary);
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((AppCompatImageButton) ((DetailContentBinding) binding.u).btnExpand).setOnClickListener(new ViewClickListener(1, itineraryView));
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    ((FloatingActionButton) binding.v).setOnClickListener(new DetailActionClickListener(detailActivity, data));
                    binding = detailActivity.binding;
                    if (binding == null) {
                        Nulls.throwUninitialized("binding");
                        throw null;
                    }
                    // State 0 is shown only after every view above has been filled.
                    StateLayout stateLayout = (StateLayout) ((DetailContentBinding) binding.u).stateLayout;
                    Nulls.checkExpressionNotNull(stateLayout, "binding.content.stateLayout");
                    stateLayout.showState(0, false);
                }
                return unit;
            }
            case 2: {
                // List branch: EMPTY only logs, ListErrorState fills and shows the error view with
                // a retry button, FIRST_LOADING and LOADING show state 1, and ListSuccessState
                // submits the items and shows state 0. Any other state returns without change.
                ListUiState listState = (ListUiState) value;
                Log.d("ListFragment", "initObservers() collect");
                // EMPTY leaves the layout in whatever state it was in.
                if (Nulls.areEqual(listState, ListStates.EMPTY)) {
                    Log.d("ListFragment", "EMPTY: ");
                } else if (listState instanceof ListErrorState) {
                    ListErrorState errorState = (ListErrorState) listState;
                    Log.d("ListFragment", "FAILED: " + errorState.error.exception);
                    ListFragment listFragment = (ListFragment) owner;
                    AppError error = errorState.error;
                    // Title and summary are chosen as in the detail error branch, including the
                    // early return for an AppError that is neither a GenericError nor the
                    // NoConnectionError instance.
                    String localizedMessage = error.exception.getLocalizedMessage();
                    if (localizedMessage != null) {
                        summary = localizedMessage;
                    }
                    String title;
                    if (error instanceof GenericError) {
                        title = listFragment.getString(R.string.error_title);
                        Nulls.checkExpressionNotNull(title, "getString(R.string.error_title)");
                    } else {
                        if (!Nulls.areEqual(error, NoConnectionError.INSTANCE)) {
                            return unit;
                        }
                        title = listFragment.getString(R.string.error_no_connection_title);
                        Nulls.checkExpressionNotNull(title, "getString(R.string.error_no_connection_title)");
                        summary = listFragment.getString(R.string.error_no_connection_summary);
                        Nulls.checkExpressionNotNull(summary, "getString(R.string.error_no_connection_summary)");
                    }
                    BindingHolder binding = listFragment.binding;
                    // The fragment's binding goes through Nulls.checkNotNull, not the
                    // throwUninitialized path used for the activity's binding.
                    Nulls.checkNotNull(binding);
                    View errorView = (View) ((StateLayout) binding.stateLayout).stateViews.get(2);
                    if (errorView != null) {
                        TextView titleView = (TextView) errorView.findViewById(R.id.error_title);
                        if (titleView != null) {
                            titleView.setText(title);
                        }
                        TextView summaryView = (TextView) errorView.findViewById(R.id.error_summary);
                        if (summaryView != null) {
                            summaryView.setText(summary);
                        }
                        if (errorIcon != null) {
                            int iconRes = errorIcon.intValue();
                            ImageView iconView = (ImageView) errorView.findViewById(R.id.error_icon);
                            if (iconView != null) {
                                iconView.setImageResource(iconRes);
                            }
                        }
                        // Unlike the detail error view, this one wires a retry button. The button
                        // is re-enabled on every error emit and given a DetailActionClickListener
                        // built with the fragment, 3 and the button itself.
                        View retryButton = (Button) errorView.findViewById(R.id.btn_retry);
                        retryButton.setEnabled(true);
                        retryButton.setOnClickListener(new DetailActionClickListener(listFragment, 3, retryButton));
                    }
                    BindingHolder stateBinding = listFragment.binding;
                    Nulls.checkNotNull(stateBinding);
                    StateLayout stateLayout = (StateLayout) stateBinding.stateLayout;
                    Nulls.checkExpressionNotNull(stateLayout, "binding.stateLayout");
                    stateLayout.showState(2, false);
                } else {
                    // FIRST_LOADING and LOADING both reach the shared state 1 code below and
                    // differ only in the log prefix. Every other state is handled inside this
                    // block and returns before it.
                    if (Nulls.areEqual(listState, ListStates.FIRST_LOADING)) {
                        loadingLog = "FIRST_LOADING: ";
                    } else if (!Nulls.areEqual(listState, ListStates.LOADING)) {
                        if (listState instanceof ListSuccessState) {
                            Log.d("ListFragment", "SUCCESS: ");
                            ListFragment listFragment = (ListFragment) owner;
                            List items = ((ListSuccessState) listState).items;
                            RoutesAdapter adapter = listFragment.adapter;
                            // A missing adapter goes to Nulls.throwUninitialized under the name
                            // mAdapter, and the throw null after it ends that path.
                            if (adapter == null) {
                                Nulls.throwUninitialized("mAdapter");
                                throw null;
                            }
                            // Submit the new list to the adapter's differ
                            ListDiffer differ = adapter.differ;
                            // maxGeneration is raised on every submission, even an unchanged list,
                            // and the value taken here is handed to the DiffTask.
                            int generation = ++differ.maxGeneration;
                            List previous = differ.list;
                            // Submitting the same list instance again does nothing, so new content
                            // must arrive as a new list to be redrawn. Because items differs from
                            // previous, previous is non-null whenever items is null below.
                            if (items != previous) {
                                UpdateCallback callback = differ.updateCallback;
                                // Null items clear the list: the callback is told that every
                                // previous row was removed, starting at position 0.
                                if (items == null) {
                                    int size = previous.size();
                                    differ.list = null;
                                    differ.readOnlyList = Collections.emptyList();
                                    callback.onRemoved(0, size);
                                    differ.notifyChanged(null);
                                } else if (previous != null) {
                                    ((Executor) differ.config.backgroundExecutor).execute(new DiffTask(differ, previous, items, generation));
                                } else {
                                    // With no previous list, all items are inserted at once from
                                    // position 0 without diffing. When both lists exist, the diff
                                    // runs on the configured background executor instead.
                                    differ.list = items;
                                    // unmodifiableList wraps the same list without copying, so
                                    // later changes to items would show through readOnlyList.
                                    differ.readOnlyList = Collections.unmodifiableList(items);
                                    callback.onInserted(0, items.size());
                                    differ.notifyChanged(null);
                                }
                            }
                            // State 0 is shown right after submission. With a background diff, the
                            // rows may update after the content is already visible.
                            BindingHolder binding = listFragment.binding;
                            Nulls.checkNotNull(binding);
                            StateLayout stateLayout = (StateLayout) binding.stateLayout;
                            Nulls.checkExpressionNotNull(stateLayout, "binding.stateLayout");
                            stateLayout.showState(0, false);
                            return unit;
                        }
                        return unit;
                    }
                    // Both loading states log their prefix and then show state 1.
                    Log.d("ListFragment", loadingLog);
                    BindingHolder binding = ((ListFragment) owner).binding;
                    Nulls.checkNotNull(binding);
                    StateLayout stateLayout = (StateLayout) binding.stateLayout;
                    Nulls.checkExpressionNotNull(stateLayout, "binding.stateLayout");
                    stateLayout.showState(1, false);
                }
                return unit;
            }
            case 3: {
                // Maps an ApiResult into the view model's state: success data becomes a
                // SuccessState holding the GpxData, and an error becomes an
                // app.location.ErrorState with the exception. Any other ApiResult leaves the state
                // untouched.
                ApiResult apiResult = (ApiResult) value;
                MutableStateFlow state;
                TrackUiState trackState;
                if (apiResult instanceof SuccessResult) {
                    state = ((MapViewModel) owner).state;
                    Object resultData = ((SuccessResult) apiResult).data;
                    // The success data must be non-null and a GpxData; otherwise the check or the
                    // cast throws.
                    Nulls.checkNotNull(resultData);
                    GpxData gpx = (GpxData) resultData;
                    trackState = new SuccessState(gpx);
                } else {
                    if (!(apiResult instanceof ErrorResult)) {
                        return unit;
                    }
                    state = ((MapViewModel) owner).state;
                    Exception exception = ((ErrorResult) apiResult).exception;
                    trackState = new app.location.ErrorState(exception);
                }
                // A MutableStateFlow does not notify its collectors when the new value equals the
                // current one.
                state.setValue(trackState);
                return unit;
            }
            default: {
                String trackName = null;
                // Map branch: ErrorState shows a short toast with the exception text, SuccessState
                // draws the GPX data, and LoadingState only logs. Any other state does nothing.
                TrackUiState trackState = (TrackUiState) value;
                if (trackState instanceof app.location.ErrorState) {
                    Log.d("MapViewerActivity", "subscribeToTrackListener: FAILED");
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText((MapViewerActivity) owner, "error: " + ((app.location.ErrorState) trackState).error.getLocalizedMessage(), 0).show();
                } else if (trackState instanceof SuccessState) {
                    Log.d("MapViewerActivity", "subscribeToTrackListener: SUCCESS");
                    MapViewerActivity mapViewerActivity = (MapViewerActivity) owner;
                    GpxData gpx = ((SuccessState) trackState).data;
                    // The first track's name is used only for the log line. Null or empty tracks
                    // give a null name here without an exception.
                    List firstTracks = gpx.tracks;
                    if (firstTracks != null) {
                        GpxTrack firstTrack = (GpxTrack) CollectionsKt.firstOrNull(firstTracks);
                        if (firstTrack != null) {
                            trackName = firstTrack.name;
                        }
                    }
                    Log.d("MapViewerActivity", "renderTrackLayer: " + trackName);
                    // Drawing, unlike the log lookup above, requires non-null tracks, segments,
                    // point lists and coordinates; each one is checked, and a null throws.
                    List tracks = gpx.tracks;
                    Nulls.checkExpressionNotNull(tracks, "gpx.tracks");
                    // Bounds of all track points; longitudes may wrap around the antimeridian
                    double south = Double.POSITIVE_INFINITY;
                    double north = Double.NEGATIVE_INFINITY;
                    double west = Double.NaN;
                    double east = Double.NaN;
                    for (GpxTrack track : (List<GpxTrack>) tracks) {
                        List trackSegments = track.trackSegments;
                        Nulls.checkExpressionNotNull(trackSegments, "track.trackSegments");
                        for (GpxSegment segment : (List<GpxSegment>) trackSegments) {
                            List trackPoints = segment.trackPoints;
                            Nulls.checkExpressionNotNull(trackPoints, "segment.trackPoints");
                            Iterator pointIterator = ((Iterable) trackPoints).iterator();
                            while (pointIterator.hasNext()) {
                                GpxPoint point = (GpxTrackPoint) pointIterator.next();
                                Number latitude = point.latitude;
                                Nulls.checkExpressionNotNull(latitude, "point.latitude");
                                double latitudeValue = latitude.doubleValue();
                                Number longitude = point.longitude;
                                Nulls.checkExpressionNotNull(longitude, "point.longitude");
                                double longitudeValue = longitude.doubleValue();
                                LatLng latLng = new LatLng(latitudeValue, longitudeValue);
                                double pointLatitude = latLng.latitude;
                                south = Math.min(south, pointLatitude);
                                north = Math.max(north, pointLatitude);
                                boolean noWest = Double.isNaN(west);
                                double pointLongitude = latLng.longitude;
                                // The first point sets west and then falls through to set east, so
                                // the interval starts as that single longitude.
                                if (noWest) {
                                    west = pointLongitude;
                                } else {
                                    // A longitude already inside the interval is skipped. When
                                    // west > east, the interval crosses the antimeridian and
                                    // covers both ends rather than the middle.
                                    if (west <= east ? west <= pointLongitude && pointLongitude <= east : west <= pointLongitude || pointLongitude <= east) {
                                        continue;
                                    }
                                    // Otherwise the interval grows toward the nearer side,
                                    // measured in degrees to move west or east, each modulo 360.
                                    // Example: with west = east = 170, a point at -170 needs 340
                                    // westward but 20 eastward, so east becomes -170 and the
                                    // interval wraps. A tie grows east.
                                    if ((west - pointLongitude + 360.0) % 360.0 < (pointLongitude - east + 360.0) % 360.0) {
                                        west = pointLongitude;
                                        continue;
                                    }
                                }
                                east = pointLongitude;
                            }
                        }
                    }
                    // With no track points, west stays NaN. This check covers that case before
                    // bounds would be built from NaN.
                    Util.checkState("no included points", !Double.isNaN(west));
                    LatLng southWest = new LatLng(south, west);
                    LatLng northEast = new LatLng(north, east);
                    // routeBounds is stored on the activity in the same expression that zooms the
                    // map to it.
                    mapViewerActivity.zoomToBounds(mapViewerActivity.routeBounds = new LatLngBounds(southWest, northEast));
                    int[] trackColors = mapViewerActivity.getResources().getIntArray(R.array.track_colors);
                    Nulls.checkExpressionNotNull(trackColors, "resources.getIntArray(R.array.track_colors)");
                    // Each track gets its own polyline and end marker. Colors cycle through
                    // track_colors by index: with 3 colors, the fourth track reuses the first.
                    Iterator trackIterator = tracks.iterator();
                    int trackIndex = 0;
                    while (trackIterator.hasNext()) {
                        int nextIndex = trackIndex + 1;
                        GpxTrack track = (GpxTrack) trackIterator.next();
                        List trackSegments = track.trackSegments;
                        Nulls.checkExpressionNotNull(trackSegments, "track.trackSegments");
                        Iterable segmentIterable = (Iterable) trackSegments;
                        // All segments of a track are joined into one point list, so the single
                        // polyline per track links the end of each segment to the start of the
                        // next.
                        ArrayList linePoints = new ArrayList<>();
                        for (GpxSegment segment : (Iterable<GpxSegment>) segmentIterable) {
                            List trackPoints = segment.trackPoints;
                            Nulls.checkExpressionNotNull(trackPoints, "segment.trackPoints");
                            Iterable pointIterable = (Iterable) trackPoints;
                            // The capacity is the point list's size when it is a collection, and
                            // 10 otherwise.
                            int capacity = CollectionsKt.collectionSizeOrDefault(pointIterable, 10);
                            ArrayList segmentPoints = new ArrayList<>(capacity);
                            Iterator pointIterator = pointIterable.iterator();
                            while (pointIterator.hasNext()) {
                                GpxPoint point = (GpxTrackPoint) pointIterator.next();
                                Number latitude = point.latitude;
                                Nulls.checkExpressionNotNull(latitude, "it.latitude");
                                double latitudeValue = latitude.doubleValue();
                                Number longitude = point.longitude;
                                Nulls.checkExpressionNotNull(longitude, "it.longitude");
                                double longitudeValue = longitude.doubleValue();
                                segmentPoints.add(new LatLng(latitudeValue, longitudeValue));
                            }
                            CollectionsKt.addAll(linePoints, segmentPoints);
                        }
                        // When the map is not yet available, the track is not drawn, though its
                        // bounds were already applied above.
                        GoogleMap googleMap = mapViewerActivity.googleMap;
                        if (googleMap != null) {
                            PolylineOptions lineOptions = new PolylineOptions();
                            for (LatLng latLng : (ArrayList<LatLng>) linePoints) {
                                lineOptions.add(latLng);
                            }
                            lineOptions.color(trackColors[trackIndex % trackColors.length]);
                            // The width is 2 dp converted to pixels and truncated. Example: a
                            // density of 2.75 gives 5.5, cast to 5 px.
                            lineOptions.width((int) (2 * Resources.getSystem().getDisplayMetrics().density));
                            // Adds the polyline to the map
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                googleMap.addPolyline(lineOptions);
                            } catch (RemoteException e) {
                                // A RemoteException from the map service is rethrown as the
                                // unchecked RuntimeRemoteException, so emit need not declare it.
                                throw new RuntimeRemoteException(e);
                            }
                        }
                        // The end marker goes at the track's last point and is skipped for a track
                        // without points.
                        LatLng lastPoint = (LatLng) CollectionsKt.lastOrNull(linePoints);
                        if (lastPoint != null) {
                            GoogleMap markerMap = mapViewerActivity.googleMap;
                            if (markerMap != null) {
                                MarkerOptions pinOptions = new MarkerOptions();
                                pinOptions.position(lastPoint);
                                BitmapDescriptor icon;
                                // Default marker icon with a hue of 210
                                try {
                                    if (false) {
                                        throw (RemoteException) null;
                                    }
                                    icon = BitmapDescriptorFactory.defaultMarker(210.0F);
                                } catch (RemoteException e) {
                                    throw new RuntimeRemoteException(e);
                                }
                                pinOptions.icon(icon);
                                pinOptions.title(track.name);
                                // z-index 2 draws the track end markers above map items left at
                                // the default z-index of 0, such as the waypoint markers below.
                                pinOptions.zIndex(2.0F);
                                markerMap.addMarker(pinOptions);
                            }
                        }
                        trackIndex = nextIndex;
                    }
                    // The place icon is drawn once into a bitmap at its intrinsic size, which is
                    // the form that BitmapDescriptorFactory.fromBitmap takes. A missing drawable
                    // throws IllegalArgumentException before any waypoint marker is added.
                    Drawable drawable = ContextCompat.getDrawable(mapViewerActivity, R.drawable.ic_baseline_place_24);
                    if (drawable == null) {
                        throw new IllegalArgumentException("Invalid drawable ID");
                    }
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Bounds must be set before draw. Covering the whole canvas makes the drawable
                    // fill the bitmap.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    Nulls.checkExpressionNotNull(bitmap, "bitmap");
                    // The waypoint list must be non-null too. Each waypoint gets a marker at its
                    // coordinates, titled with its name, and all are skipped while the map is
                    // null.
                    List wayPoints = gpx.wayPoints;
                    Nulls.checkExpressionNotNull(wayPoints, "gpx.wayPoints");
                    Iterator wayPointIterator = ((Iterable) wayPoints).iterator();
                    while (wayPointIterator.hasNext()) {
                        GpxPoint wayPoint = (GpxWayPoint) wayPointIterator.next();
                        GoogleMap googleMap = mapViewerActivity.googleMap;
                        if (googleMap != null) {
                            MarkerOptions pinOptions = new MarkerOptions();
                            Number latitude = wayPoint.latitude;
                            Nulls.checkExpressionNotNull(latitude, "waypoint.latitude");
                            double latitudeValue = latitude.doubleValue();
                            Number longitude = wayPoint.longitude;
                            Nulls.checkExpressionNotNull(longitude, "waypoint.longitude");
                            double longitudeValue = longitude.doubleValue();
                            pinOptions.position(new LatLng(latitudeValue, longitudeValue));
                            BitmapDescriptor icon;
                            // Marker icon created from the place bitmap
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // The same bitmap is used for every waypoint.
                                icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                            pinOptions.icon(icon);
                            pinOptions.title(wayPoint.name);
                            // Waypoint markers keep the default z-index, so the track end markers
                            // are drawn above them.
                            googleMap.addMarker(pinOptions);
                        }
                    }
                } else if (Nulls.areEqual(trackState, LoadingState.INSTANCE)) {
                    Log.d("MapViewerActivity", "subscribeToTrackListener: LOADING");
                }
                return unit;
            }
        }
    }
}
