/*
 * Function object for the detail load, chosen by kind. Kind 0 stores an ErrorState built from an
 * AppError, and kind 2 or any other kind stores a DataState built from a TrailItemUi. Kind 1
 * passes an Either two new instances, of kinds 0 and 2, for its dispatch to choose between. Every
 * write goes to the view model's uiState, which DetailActivityCollector renders.
 */
package viewmodel;

import app.detail.DataState;
import app.detail.ErrorState;
import app.detail.TrailItemUi;

import consent.ui.Either;

import errors.AppError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callbacks of the detail load; kind 1 takes the Either the load ends with and sets the view
 * model's state through kind 0 (an error) or kind 2 (the route).
 */
public final class DetailLoadAction extends Lambda implements Function1 {

    public final DetailViewModel viewModel;

    public final int kind;

    public DetailLoadAction(DetailViewModel viewModel, int kind) {
        super(1);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                viewModel.uiState.setValue(new ErrorState((AppError) value));
                break;
            case 1:
                ((Either) value).dispatch(new DetailLoadAction(viewModel, 0), new DetailLoadAction(viewModel, 2));
                break;
            default:
                // Reached for every kind except 0 and 1; a value that is not a TrailItemUi throws
                // ClassCastException.
                viewModel.uiState.setValue(new DataState((TrailItemUi) value));
                break;
        }
        return Unit.INSTANCE;
    }
}
