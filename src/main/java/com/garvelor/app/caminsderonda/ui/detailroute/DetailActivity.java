/*
 * Builds and drives a route's detail screen. onCreate inflates the layout by hand and checks each
 * required view, throwing a NullPointerException that names the first one missing. It then
 * assembles the inner DetailContentBinding and the outer ActivityDetailBinding. Next it starts a
 * lifecycle-scoped coroutine through DetailActivityCollector and gives the StateLayout a rounded,
 * theme-coloured background. When the navigation arguments carry a uid, it resets the view model's
 * uiState to EmptyState and launches a load. The pause, resume and destroy overrides call into the
 * middle AdView through binding, so they rely on onCreate having set it.
 */
package com.garvelor.app.caminsderonda.ui.detailroute;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import app.garvelor.statelayout.StateLayout;

import androidx.lifecycle.ViewModelKt;
import com.garvelor.app.caminsderonda.R;
import com.garvelor.app.caminsderonda.databinding.ActivityDetailBinding;
import com.garvelor.app.caminsderonda.views.ExpandableTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import f.u0_2;

import h5.f_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import consent.ui.ConsentFormHelper;
import consent.ui.CoroutineLauncher;

import databinding.DetailContentBinding;

import app.detail.ActivityCreationExtrasLazy;
import app.detail.ActivityViewModelStoreLazy;
import app.detail.DetailActivityArgs;
import lang.LazySupplier;

import route.DetailActivityCollector;
import app.detail.DetailUidParams;
import app.detail.EmptyState;

import viewmodel.DetailLoadAction;
import viewmodel.DetailViewModel;

public final class DetailActivity extends AppCompatActivity {

    public static final int CLASS_INIT_MARKER = 0;
    /**
     * The arguments are resolved lazily, and the first read happens in onCreate when the uid is
     * taken.
     */
    public final NavArgsLazy args = new NavArgsLazy(Reflection.getOrCreateKotlinClass(DetailActivityArgs.class), new LazySupplier(6, this));
    /**
     * The view model is created on the first getValue. Here that happens only when the arguments
     * hold a non-null uid.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DetailViewModel.class), new ActivityViewModelStoreLazy(this, 0), new LazySupplier(5, this), new ActivityCreationExtrasLazy(this, 0));
    /**
     * This is assigned only after every view lookup in onCreate succeeds. The lifecycle overrides
     * below dereference it without a null check.
     */
    public ActivityDetailBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stays null until binding is copied into it after the collector is launched. The
        // StateLayout is then read through this local.
        ActivityDetailBinding activityDetailBinding = null;

        // Inflate the layout and bind its views, failing on the first missing one
        View root = getLayoutInflater().inflate(R.layout.activity_detail, null, false);
        // The app bar, backdrop, collapsing toolbar, fab2 and toolbar are searched under the root.
        // Every other view is searched inside content, so its ids resolve only within that
        // subtree.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(root, R.id.app_bar);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.app_bar)));
        }
        AppCompatImageView backdrop = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.backdrop);
        if (backdrop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.backdrop)));
        }
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(root, R.id.collapsing_toolbar);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.collapsing_toolbar)));
        }
        View content = ViewBindings.findChildViewById(root, R.id.content);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.content)));
        }
        // Lookups under content report a missing id using content's resources, matching the view
        // they searched.
        AdView adView = (AdView) ViewBindings.findChildViewById(content, R.id.ad_View_Middle);
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.ad_View_Middle)));
        }
        AppCompatImageButton btnToggle = (AppCompatImageButton) ViewBindings.findChildViewById(content, R.id.btn_toggle);
        if (btnToggle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.btn_toggle)));
        }
        TextView headlineText = (TextView) ViewBindings.findChildViewById(content, R.id.headline_text);
        if (headlineText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.headline_text)));
        }
        TextView headlineText2 = (TextView) ViewBindings.findChildViewById(content, R.id.headline_text_2);
        if (headlineText2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.headline_text_2)));
        }
        ShapeableImageView photoGallery = (ShapeableImageView) ViewBindings.findChildViewById(content, R.id.photo_gallery);
        if (photoGallery == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.photo_gallery)));
        }
        // The content root must itself be a StateLayout, or this cast throws; the same object is
        // passed twice to DetailContentBinding.
        StateLayout contentStateLayout = (StateLayout) content;
        // This lookup sits after the StateLayout cast, so a content root that is not a StateLayout
        // fails with ClassCastException before the itinerary is checked.
        ExpandableTextView trailItinerary = (ExpandableTextView) ViewBindings.findChildViewById(content, R.id.trail_itinerary);
        if (trailItinerary == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.trail_itinerary)));
        }
        TextView tvDescription = (TextView) ViewBindings.findChildViewById(content, R.id.tv_description);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_description)));
        }
        TextView tvDuration = (TextView) ViewBindings.findChildViewById(content, R.id.tv_duration);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_duration)));
        }
        TextView tvGradeIbp = (TextView) ViewBindings.findChildViewById(content, R.id.tv_grade_IBP);
        if (tvGradeIbp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_grade_IBP)));
        }
        TextView tvLength = (TextView) ViewBindings.findChildViewById(content, R.id.tv_length);
        if (tvLength == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_length)));
        }
        TextView tvLevelGain = (TextView) ViewBindings.findChildViewById(content, R.id.tv_level_gain);
        if (tvLevelGain == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_level_gain)));
        }
        TextView tvTips = (TextView) ViewBindings.findChildViewById(content, R.id.tv_tips);
        if (tvTips == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(content.getResources().getResourceName(R.id.tv_tips)));
        }
        // The argument order must match the DetailContentBinding constructor. The same StateLayout
        // fills both the first and the seventh slot.
        DetailContentBinding contentBinding = new DetailContentBinding(contentStateLayout, adView, btnToggle,
                headlineText, headlineText2, photoGallery, contentStateLayout, trailItinerary,
                tvDescription, tvDuration, tvGradeIbp, tvLength, tvLevelGain, tvTips);
        // The toggle button is handed to the itinerary view before the binding is stored.
        trailItinerary.setToggleButton(btnToggle);
        FloatingActionButton fab2 = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.fab2);
        if (fab2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.fab2)));
        }
        // The root must be a CoordinatorLayout; it is passed twice to the binding, as root and as a named
        // view.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
        MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }
        // coordinatorLayout fills both the first and the seventh slot of the outer binding.
        ActivityDetailBinding inflate = new ActivityDetailBinding(coordinatorLayout, appBar, backdrop, collapsingToolbar, contentBinding,
                fab2, coordinatorLayout, toolbar);

        // The content view is taken from the finished binding, not from the local root, so it is
        // whatever the binding holds.
        setContentView((CoordinatorLayout) inflate.q);
        // Making the MaterialToolbar the support action bar is what routes Up presses to
        // onSupportNavigateUp below.
        setSupportActionBar((MaterialToolbar) inflate.x);
        binding = inflate;

        // The instance is not kept, so only the work done in its constructor with this activity
        // has any effect.
        new ConsentFormHelper(this);
        // This is the lateinit-style guard. binding was assigned just above, so it cannot throw
        // here.
        if (binding == null)
            Intrinsics.throwUninitializedPropertyAccessException("binding");

        AdView adViewMiddle = (AdView) ((DetailContentBinding) binding.u).adViewMiddle;
        Intrinsics.checkNotNullExpressionValue(adViewMiddle, "binding.content.adViewMiddle");
        adViewMiddle.b(new f_2(new u0_2(15)));

        Log.i("DetailActivity", "initObservers: ");
        CoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(this);
        // The collector runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed and started again on each onCreate.
        BuildersKt.launch(lifecycleScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new DetailActivityCollector(this, null));
        if (binding == null)
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        else
            activityDetailBinding = binding;

        StateLayout stateLayout = (StateLayout) ((DetailContentBinding) activityDetailBinding.u).stateLayout;
        Intrinsics.checkNotNullExpressionValue(stateLayout, "binding.content.stateLayout");
        // The medium-component shape appearance is combined with the ShapeAppearance_Rounded
        // overlay to shape the StateLayout background.
        ShapeAppearanceModel.Builder mBuilder = ShapeAppearanceModel.builder(this, com.garvelor.app.caminsderonda.R.style.ShapeAppearance_MaterialComponents_MediumComponent, R.style.ShapeAppearance_Rounded);
        ShapeAppearanceModel shapeAppearanceModel = mBuilder.build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        // The fill comes from the md_theme_surface colour state list, so the background follows
        // the theme's surface colour.
        ColorStateList backgroundColor = ContextCompat.getColorStateList(this, R.color.md_theme_surface);
        shapeDrawable.setFillColor(backgroundColor);
        ViewCompat.setBackground(stateLayout, shapeDrawable);
        // A null uid skips the whole load, so the view model is not created here and its uiState
        // is left as it was.
        String uid = ((DetailActivityArgs) args.getValue()).uid;
        if (uid != null) {
            DetailViewModel detailViewModel = (DetailViewModel) viewModel.getValue();
            detailViewModel.getClass();
            DetailUidParams param = new DetailUidParams(uid);
            MutableStateFlow mutableStateFlow = detailViewModel.uiState;
            // The state is cleared to EmptyState before loading so that collectors see the reset
            // first. A StateFlow ignores equal values anyway, and the equality check also avoids a
            // needless write.
            if (!Intrinsics.areEqual(mutableStateFlow.getValue(), EmptyState.instance)) {
                mutableStateFlow.setValue(EmptyState.instance);
            }

            // The load runs on the view model's scope with its own dispatcher. Because onCreate
            // runs again whenever the activity is recreated, each recreation repeats the reset and
            // launches a new load.
            CoroutineLauncher.launch(detailViewModel.dispatcher,
                    ViewModelKt.getViewModelScope(detailViewModel), param,
                    new DetailLoadAction(detailViewModel, 1));
        }

    }

    @Override
    public final void onDestroy() {
        // super runs first, and the AdView call that follows dereferences binding.
        super.onDestroy();
        ((AdView) ((DetailContentBinding) binding.u).adViewMiddle).a();
    }

    @Override
    public final void onPause() {
        // The AdView call comes after super.onPause, and binding must already be set by onCreate.
        super.onPause();
        ((AdView) ((DetailContentBinding) binding.u).adViewMiddle).c();
    }

    @Override
    public final void onResume() {
        // The AdView call comes after super.onResume, matching the onPause order.
        super.onResume();
        ((AdView) ((DetailContentBinding) binding.u).adViewMiddle).d();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up is handled as Back through the dispatcher, so any registered back callbacks run. The
        // result of the super call is still returned.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }
}
