/*
 * Checks that ModelRepository fetches one route by uid from a freshly started RoutesServer and
 * maps its JSON fields onto MyModel. The repository sits on a ModelRemoteSource built from the
 * routes_base_url setting in default shared preferences. Expected values come from the rows in
 * stubs/routesserver/routes.json, which are re-read before every test. The Kotlin suspend call is
 * driven from Java through runBlocking: the coroutine's Continuation is handed to the repository
 * method as its last argument.
 */
package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.preference.PreferenceManager;
import com.garvelor.app.caminsderonda.repositories.MyModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import consent.ui.SuccessResult;
import java.io.FileReader;
import java.time.Instant;
import java.util.NoSuchElementException;
import java.util.function.Function;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.ModelRemoteSource;
import routesserver.RoutesServer;

/**
 * ModelRepository over the routes API source built from the base URL setting, against the routes
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRepositoryTest {
    private RoutesServer server;
    private JsonArray routes;

    @Before
    public void startServer() throws Exception {
        server = RoutesServer.start();
        routes = new Gson().fromJson(new FileReader("stubs/routesserver/routes.json"), JsonArray.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void fetchModelFiltersByUidWithEq() throws Exception {
        // Row 1 supplies both the uid to ask for and every expected field value.
        JsonObject row = routes.get(1).getAsJsonObject();
        String uid = row.get("uid").getAsString();
        MyModel model = (MyModel) ((SuccessResult) run(c -> repository(server.baseUrl()).fetchModel(uid, c))).data;
        assertEquals(uid, model.getUid());
        assertEquals(row.get("title").getAsString(), model.getTitle());
        assertEquals(row.get("elevation_gain").getAsInt(), (int) model.getElevationGain());
        // Track and photo URLs come back absolute. The server's origin is prefixed to the relative
        // track_uri of the row, and photos are expected under /files/ on that same origin.
        assertEquals(server.origin() + row.get("track_uri").getAsString(), model.getTrackUri());
        assertTrue(model.getPhotos().startsWith(server.origin() + "/files/"));
        assertEquals(Instant.parse("2023-06-02T16:40:00Z").toEpochMilli(), model.getCtime().getTime());

        // An id that matches no row succeeds with an empty list, which first() refuses.
        assertThrows(NoSuchElementException.class,
                () -> run(c -> repository(server.baseUrl()).fetchModel("no-such-uid", c)));
    }

    private static ModelRepository repository(String baseUrl) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URL is stored before ModelRemoteSource.create
        // runs. A new repository is built for every call, so each call picks up the current
        // setting.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("routes_base_url", baseUrl).commit();
        return new ModelRepository(ModelRemoteSource.create(app));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object run(Function<Continuation<Object>, Object> call) throws InterruptedException {
        // runBlocking blocks the test thread until the suspend call completes and returns its
        // value. The raw cast passes runBlocking's continuation as the Continuation the suspend
        // function takes. Exceptions thrown inside, such as NoSuchElementException, propagate out
        // of run to the caller.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply((Continuation) c));
    }
}
