/*
 * Runs as a resumable state machine: execute asks the repository for the route with the given uid,
 * may suspend while it waits, then maps the fetched Result through toEither and toTrailItemUi.
 * Label 0 starts the call and label 1 resumes it after fetchModel. The continuation carries both
 * the label and the use case across the suspension. Exceptions from the fetch become Left values,
 * while cancellation passes through.
 */
package app.detail;

import app.repository.ModelRepository;

import com.garvelor.app.caminsderonda.repositories.MyModel;

import consent.ui.CoroutineLauncher;
import consent.ui.ErrorResult;
import consent.ui.Left;
import consent.ui.Result;
import consent.ui.Right;
import consent.ui.SuccessResult;

import errors.GenericError;
import errors.NoConnectionError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Loads one route by uid and maps it for the detail screen: Right(TrailItemUi), or Left(AppError)
 * when the server is unreachable, answers with an error, or holds no such route.
 */
public final class DetailUseCase extends CoroutineLauncher {

    public final ModelRepository repository;

    public DetailUseCase(ModelRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    public final Object process(Object input, Continuation continuation) {
        return execute(input, continuation);
    }

    public final Object execute(Object input, Continuation continuation) {
        DetailSuspendContinuation cont;
        // A DetailSuspendContinuation whose label has its sign bit set is a resumption of this
        // call, and clearing the bit leaves the saved label; any other continuation starts a new
        // call at label 0.
        if (continuation instanceof DetailSuspendContinuation
                && (((DetailSuspendContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (DetailSuspendContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new DetailSuspendContinuation(this, continuation);
        }
        Object result = cont.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        DetailUseCase useCase;
        try {
            switch (cont.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    cont.spilledUseCase = this;
                    // Set before the call so that, if fetchModel suspends, the later resume lands
                    // in case 1 with the fetched value as result.
                    cont.label = 1;
                    result = repository.fetchModel(((DetailUidParams) input).uid, cont);
                    if (result == suspended) {
                        return suspended;
                    }
                    useCase = this;
                    break;
                case 1:
                    useCase = cont.spilledUseCase;
                    // A fetch that resumed with a failure throws here, inside the try, so it
                    // becomes a Left as well.
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        } catch (CancellationException e) {
            // Must precede the Exception catch, because CancellationException is an Exception;
            // otherwise cancelling would turn into a Left instead of stopping the coroutine.
            throw e;
        } catch (Exception e) {
            // An unreachable server throws an IOException. An unknown uid gives an empty list,
            // whose first() throws NoSuchElementException.
            return new Left(e instanceof IOException ? NoConnectionError.INSTANCE : new GenericError(e));
        }
        return useCase.toEither((Result) result);
    }

    public final Object toEither(Result result) {
        if (result instanceof ErrorResult) {
            return new Left(new GenericError(((ErrorResult) result).exception));
        }
        // Any Result that is not an ErrorResult is cast to SuccessResult here.
        MyModel model = (MyModel) ((SuccessResult) result).data;
        if (model == null) {
            return new Left(new GenericError(new NoSuchElementException("No route data")));
        }
        return new Right(toTrailItemUi(model));
    }

    public static TrailItemUi toTrailItemUi(MyModel model) {
        // Arguments are positional, so their order must match TrailItemUi's constructor; only the
        // photos are transformed on the way.
        return new TrailItemUi(model.getUid(), model.getSku(), model.getType(), model.getTitle(),
                model.getLocation(), model.getLat(), model.getLon(), model.getLength(), model.getDuration(),
                model.getElevationGain(), model.getGradeIBP(), model.getCover(), splitPhotos(model.getPhotos()),
                model.getTrackUri(), model.getDescription(), model.getTips(), model.getItinerary(),
                model.getCtime());
    }

    /**
     * The photos come as one comma-separated list of URLs; a route without photos gives null.
     */
    public static List<String> splitPhotos(String photos) {
        if (photos == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        // Example: "a.jpg, ,b.jpg " gives [a.jpg, b.jpg], while an input such as " , " keeps no
        // URL and so returns null.
        for (String url : photos.split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        return urls.isEmpty() ? null : urls;
    }
}
