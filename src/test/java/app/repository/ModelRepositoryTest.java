package app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.preference.PreferenceManager;
import com.garvelor.app.caminsderonda.models.TrailTypeEnum;
import com.garvelor.app.caminsderonda.repositories.MyCompactModel;
import com.garvelor.app.caminsderonda.repositories.MyModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import consent.ui.ErrorResult;
import consent.ui.SuccessResult;
import java.io.FileReader;
import java.time.Instant;
import java.util.List;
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
import retrofit2.HttpException;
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
    public void compactModelsAreTheServedRowsInOrder() throws Exception {
        List<?> models = (List<?>) ((SuccessResult) run(repository(server.baseUrl())::fetchCompactModels)).data;
        assertEquals(routes.size(), models.size());
        for (int i = 0; i < routes.size(); i++) {
            JsonObject row = routes.get(i).getAsJsonObject();
            MyCompactModel model = (MyCompactModel) models.get(i);
            assertEquals(row.get("uid").getAsString(), model.getUid());
            assertEquals(TrailTypeEnum.valueOf(row.get("type").getAsString()), model.getType());
            assertEquals(row.get("grade_ibp").getAsInt(), (int) model.getGradeIBP());
            assertEquals(server.origin() + row.get("cover").getAsString(), model.getCover());
        }
    }

    @Test
    public void fetchModelFiltersByUidWithEq() throws Exception {
        JsonObject row = routes.get(1).getAsJsonObject();
        String uid = row.get("uid").getAsString();
        MyModel model = (MyModel) ((SuccessResult) run(c -> repository(server.baseUrl()).fetchModel(uid, c))).data;
        assertEquals(uid, model.getUid());
        assertEquals(row.get("title").getAsString(), model.getTitle());
        assertEquals(row.get("elevation_gain").getAsInt(), (int) model.getElevationGain());
        assertEquals(server.origin() + row.get("track_uri").getAsString(), model.getTrackUri());
        assertTrue(model.getPhotos().startsWith(server.origin() + "/files/"));
        assertEquals(Instant.parse("2023-06-02T16:40:00Z").toEpochMilli(), model.getCtime().getTime());

        // An id that matches no row succeeds with an empty list, which first() refuses.
        assertThrows(NoSuchElementException.class,
                () -> run(c -> repository(server.baseUrl()).fetchModel("no-such-uid", c)));
    }

    @Test
    public void httpErrorsBecomeErrorResults() throws Exception {
        ModelRepository repository = repository(server.baseUrl() + "nosuch/");
        ErrorResult list = (ErrorResult) run(repository::fetchCompactModels);
        assertEquals(404, ((HttpException) list.exception).code());
        ErrorResult one = (ErrorResult) run(c -> repository.fetchModel(routes.get(0).getAsJsonObject().get("uid").getAsString(), c));
        assertEquals(404, ((HttpException) one.exception).code());
    }

    private static ModelRepository repository(String baseUrl) {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("routes_base_url", baseUrl).commit();
        return new ModelRepository(ModelRemoteSource.create(app));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object run(Function<Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.apply((Continuation) c));
    }
}
