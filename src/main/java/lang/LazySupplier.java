/*
 * A zero-argument Kotlin function used as the initializer of lazy values. One class serves several
 * screens by switching on kind and casting target to the owner that kind expects.
 */
package lang;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;

import androidx.activity.ComponentActivity;

import com.garvelor.photoviewer.PhotoViewerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import viewer.SystemBarsTapListener;

/**
 * Lazy suppliers shared by several screens; kind picks what invoke() returns and target is its
 * owner: 5 the activity's default view model factory, 6 the activity's intent extras (the
 * navigation arguments), 7 the fragment's default view model factory,
 * 8 the location live data's LocationManager, 9 the photo viewer's tap detector.
 */
public final class LazySupplier extends Lambda implements Function0 {

    public final int kind;

    public final Object target;

    public LazySupplier(int kind, Object target) {
        // Arity 0 matches invoke() taking no arguments.
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 5:
                return ((ComponentActivity) target).getDefaultViewModelProviderFactory();
            case 6: {
                Activity activity = (Activity) target;
                // A null intent and an intent without extras both end in IllegalStateException, so
                // a screen that lacks its arguments fails when they are first read rather than
                // getting a null Bundle.
                Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
                if (extras == null) {
                    throw new IllegalStateException("Activity " + activity + " has null extras in " + activity.getIntent());
                }
                return extras;
            }
            case 7:
                return ((androidx.fragment.app.Fragment) target).getDefaultViewModelProviderFactory();
            case 8:
                // The system service is returned untyped, and the caller casts it to
                // LocationManager.
                return ((app.location.LocationLiveData) target).context.getSystemService(android.content.Context.LOCATION_SERVICE);
            case 9: {
                PhotoViewerActivity activity = (PhotoViewerActivity) target;
                // Each call builds a new detector whose taps go to a SystemBarsTapListener bound
                // to the same activity.
                return new GestureDetector(activity, new SystemBarsTapListener(activity));
            }
            default:
                // Any kind outside 5 to 9 throws here; a target of the wrong type for its kind
                // fails earlier with ClassCastException.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
