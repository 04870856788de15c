/*
 * An edge-to-edge photo viewer that shows each string of the intent's "assets" array as its own
 * ImageZoomFragment page in a ViewPager2, starting at "start_id". onCreate binds the layout by
 * looking up each required child in turn, then pads the safe area for the system bars and sends
 * back presses to a ToolbarNavigator. It also listens for insets changes from API 30 on, and for
 * system UI visibility changes below that. Every touch is also passed to a gesture detector that
 * is created lazily.
 */
package com.garvelor.photoviewer;

import viewer.InsetsChangeListener;
import viewer.PhotoPagerAdapter;
import viewer.VisibilityChangeListener;

import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.i4_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import navigation.ToolbarNavigator;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import insets.SystemBarsPadding;

import ru.tinkoff.scrollingpagerindicator.ViewPager2Attacher;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import kotlin.Lazy;
import kotlin.LazyKt;

import lang.LazySupplier;

import transform.PhotoPageTransformer;

import events.ViewEventHandler;

public final class PhotoViewerActivity extends AppCompatActivity {

    public i4_2 binding;
    /**
     * Created on the first touch that reaches dispatchTouchEvent.
     */
    public final Lazy gestureHolder;
    public boolean pendingFlag;

    public PhotoViewerActivity() {
        super();
        gestureHolder = LazyKt.lazy(new LazySupplier(9, this));
    }

    // Every touch is also handed to the gesture detector
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The hierarchy still gets every event, but the return value comes only from the gesture
        // detector.
        super.dispatchTouchEvent(ev);

        GestureDetector holder = (GestureDetector) this.gestureHolder.getValue();
        return holder.onTouchEvent(ev);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();

        if (Build.VERSION.SDK_INT >= 30) {
            // Lets the content draw behind the system bars; this is set before super.onCreate and
            // before the content view.
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }

        super.onCreate(savedInstanceState);

        // Inflated without a parent because the whole tree becomes the content view.
        View root = this.getLayoutInflater().inflate(com.garvelor.app.caminsderonda.R.layout.activity_photo_viewer, null, false);
        // Tracks the view that is looked up, for the error message if it is missing
        int viewId = com.garvelor.app.caminsderonda.R.id.app_bar;
        // Each lookup runs only if the previous one succeeded, and viewId is advanced just before
        // each one; if, say, the indicator is missing, the code falls through to the end and
        // reports the indicator id.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, com.garvelor.app.caminsderonda.R.id.app_bar);
        if (appBar != null) {
            viewId = com.garvelor.app.caminsderonda.R.id.indicator;
            ScrollingPagerIndicator indicator = (ScrollingPagerIndicator) ViewBindings.findChildViewById(root,
                    com.garvelor.app.caminsderonda.R.id.indicator);
            if (indicator != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                viewId = com.garvelor.app.caminsderonda.R.id.safe_area;
                RelativeLayout safeArea = (RelativeLayout) ViewBindings.findChildViewById(root,
                        com.garvelor.app.caminsderonda.R.id.safe_area);
                if (safeArea != null) {
                    viewId = com.garvelor.app.caminsderonda.R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root,
                            com.garvelor.app.caminsderonda.R.id.toolbar);
                    if (toolbar != null) {
                        viewId = com.garvelor.app.caminsderonda.R.id.view_pager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root,
                                com.garvelor.app.caminsderonda.R.id.view_pager);
                        if (viewPager != null) {
                            binding = new i4_2(constraintLayout, appBar, indicator, constraintLayout, safeArea, toolbar, viewPager, 4);
                            this.setContentView(binding.b());
                            this.setSupportActionBar((MaterialToolbar) binding.w);
                            // The RelativeLayout read from the binding gets a SystemBarsPadding
                            // insets listener, since the window no longer fits the system bars
                            // itself.
                            ViewCompat.setOnApplyWindowInsetsListener((RelativeLayout) binding.v, new SystemBarsPadding());
                            ToolbarNavigator navigator = new ToolbarNavigator(this);
                            // Back, and Up through the back dispatcher, reach the navigator, which
                            // closes the viewer.
                            getOnBackPressedDispatcher().addCallback(this, navigator);
                            // A missing "assets" extra leaves the adapter empty, and a missing
                            // "start_id" starts on page 0.
                            String[] assets = this.getIntent().getStringArrayExtra("assets");
                            int startId = this.getIntent().getIntExtra("start_id",0);
                            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this);
                            int i = 0;
                            if (assets != null) {
                                int length = assets.length;
                                int count = 0;
                                while (i < length) {
                                    String asset = assets[i];
                                    // count runs from 0 in step with i, so the titles come out as
                                    // "image 0", "image 1", and so on.
                                    int index = count++;
                                    final int flag = ImageZoomFragment.DEFAULT_FLAG;
                                    Fragment fragment = new ImageZoomFragment();
                                    // Each page gets its own Bundle, so every fragment keeps its
                                    // own image argument.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("image",asset);
                                    fragment.setArguments(bundle);
                                    String title = "image " + index;
                                    // Fragments and titles are appended together, so entries at
                                    // the same position belong to the same page.
                                    adapter.fragments.add(fragment);
                                    adapter.titles.add(title);
                                    ++i;
                                }
                            }

                            ViewPager2 viewPager2 = (ViewPager2) binding.x;
                            viewPager2.setAdapter(adapter);
                            viewPager2.setPageTransformer(new PhotoPageTransformer());
                            // Called after the adapter is set so the pages exist; false jumps
                            // without a scroll animation, and ViewPager2 clamps an out-of-range
                            // start_id to the valid range.
                            viewPager2.setCurrentItem(startId, false);
                            ((ScrollingPagerIndicator) binding.t).attachToPager(viewPager2, new ViewPager2Attacher());

                            Window viewerWindow = this.getWindow();

                            ViewEventHandler viewEventHandler = new ViewEventHandler(4, this);

                            View decorView = viewerWindow.getDecorView();
                            // Both branches forward to the same ViewEventHandler; only the
                            // callback used to observe changes differs by API level.
                            if (Build.VERSION.SDK_INT >= 30) {
                                View.OnApplyWindowInsetsListener insetsListener = new InsetsChangeListener(viewEventHandler);
                                decorView.setOnApplyWindowInsetsListener(insetsListener);
                            } else {
                                View.OnSystemUiVisibilityChangeListener visibilityListener = new VisibilityChangeListener(viewEventHandler);
                                decorView.setOnSystemUiVisibilityChangeListener(visibilityListener);
                            }

                            return;
                        }
                    }
                }
            }
        }

        // Reached only when one of the nested lookups returned null, and viewId then names that
        // view.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up is turned into a back press so it reaches the same ToolbarNavigator callback that
        // handles Back.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }


}
