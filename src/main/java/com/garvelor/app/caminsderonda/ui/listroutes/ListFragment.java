/*
 * Shows a list of routes in a RecyclerView held inside a StateLayout, backed by a ListViewModel
 * that is created lazily. onCreateView inflates the layout and builds the binding. onViewCreated
 * then sets up the adapter and hands the view model's routes flow, wrapped with a
 * UiStateCollector, to the view lifecycle. It also starts a RoutesObserver coroutine and asks the
 * view model to load routes. The binding is shared by these callbacks and is only valid between
 * onCreateView and onDestroyView.
 */
package com.garvelor.app.caminsderonda.ui.listroutes;

import viewmodel.FragmentCreationExtrasLazy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.garvelor.statelayout.StateLayout;

import app.flow.TransformFlow;

import shared.FragmentListBinding;

import kotlin.jvm.internal.Reflection;

import lang.LazySupplier;
import model.ListViewModel;

import kotlinx.coroutines.BuildersKt;

import routelist.RoutesAdapter;
import routes.RoutesObserver;
import routes.RoutesStateHandler;
import routes.UiStateCollector;

import events.ViewEventHandler;

/**
 * A fragment containing a simple view.
 */
public final class ListFragment extends Fragment {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it, so it
     * relies on onCreateView having run first.
     */
    public FragmentListBinding binding;
    public RoutesAdapter adapter;
    /**
     * Resolved on the first getValue call and cached from then on, so both reads in onViewCreated
     * get the same ListViewModel.
     */
    public final ViewModelLazy viewModel;

    /**
     * Initializes a new ListFragment.
     */
    public ListFragment() {

        LazySupplier factoryProducer = new LazySupplier(7, this);

        // The store is passed as a method reference, so it is only fetched when the view model is
        // first requested, not while the fragment is being constructed.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ListViewModel.class),
                this::getViewModelStore,
                factoryProducer,
                new FragmentCreationExtrasLazy(null, 1, this));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.garvelor.app.caminsderonda.R.layout.fragment_list, container, false);
        // The inflated root is itself the StateLayout, so only the RecyclerView child has to be
        // looked up; if it is absent, the id's resource name goes into the exception message.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                com.garvelor.app.caminsderonda.R.id.recycler_view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(com.garvelor.app.caminsderonda.R.id.recycler_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        StateLayout stateLayout = (StateLayout) view;
        binding = new FragmentListBinding(stateLayout, recyclerView, stateLayout, 24, 0);

        StateLayout root = (StateLayout) binding.root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the binding here stops it holding the old
        // view tree.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        Log.d("ListFragment", "onViewCreated: ");
        // A new adapter is built for each view hierarchy, since this runs every time the view is
        // recreated.
        adapter = new RoutesAdapter(new ViewEventHandler(2, this));

        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;

        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip
        // relayout of itself on item updates.
        recyclerView.setHasFixedSize(true);

        kotlinx.coroutines.flow.Flow routesFlow = ((ListViewModel) viewModel.getValue()).routesFlow;
        // The routes flow is wrapped with a UiStateCollector bound to this fragment, then passed
        // along with the view lifecycle owner and a RoutesStateHandler below.
        TransformFlow transformFlow = new TransformFlow(routesFlow, new UiStateCollector(this, null), 1);

        new FragmentListBinding(getViewLifecycleOwner(),
                transformFlow,
                new RoutesStateHandler(null));


        Log.i("ListFragment", "initObservers: ");

        // The view lifecycle scope cancels this coroutine when the view is destroyed, and a
        // recreated view launches a fresh one; loading is requested only after this observer has
        // started.
        BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RoutesObserver(this, null));

        ((ListViewModel) viewModel.getValue()).loadRoutes();
    }

    public static final int INITIAL_STATE;

    static {

        INITIAL_STATE = 0;
    }

}
