/*
 * Runs MainRepository, as the app's own dependency graph builds it, against the backend
 * replacement that Host starts on a loopback port. Each test gets a repository from repository(),
 * subscribes to one of its Observables, and drives the main looper through await or awaitError
 * until a value or an error arrives.
 */
package kz.zallavik.app;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.models.RegistrationInformation;
import kz.zallavik.app.pojo.DefaultResponse;
import retrofit.RetrofitError;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainRepository as the app's own graph builds it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainRepositoryTest {

    /** The repository as the graph hands it to LoaderService, with the credentials stored before. */
    private static MainRepository repository(String email, String password) {
        // Starts the backend replacement once and sets the kz.zallavik.app.host system property to
        // its base URL before the graph builds anything.
        Host.backend();
        // A null email writes no credentials, which is how the unauthenticated tests call it.
        if (email != null) {
            PreferencesUtils.setString(RuntimeEnvironment.getApplication(), "AUTH_EMAIL", email);
            PreferencesUtils.setString(RuntimeEnvironment.getApplication(), "AUTH_PASSWORD", password);
        }
        // The service is only constructed, never started; only its injected mainRepository field
        // is used.
        LoaderService service = new LoaderService();
        ((CarBoxApp) RuntimeEnvironment.getApplication()).getObjectGraph().inject(service);
        return service.mainRepository;
    }

    @Test
    public void registersThenLogsIn() {
        MainRepository repository = repository(null, null);
        String email = "repository." + System.nanoTime() + "@example.com";
        DefaultResponse created = await(repository.userCreate(new RegistrationInformation(email, "secret12", "secret12", "player")));
        assertNull(created.getErrors());
        assertNotNull(((UserDTO) created.getData()).getId());

        // A wrong password arrives as a normal value with a "password" entry in its errors, not as
        // an Observable error, since await would throw on an error.
        DefaultResponse wrong = await(repository.userLogin(new Credential(email, "wrong123", "player", null)));
        assertTrue(wrong.getErrors().containsKey("password"));

        DefaultResponse user = await(repository.userLogin(new Credential(email, "secret12", "player", null)));
        assertNull(user.getErrors());
        // Matching ids show that the login returned the account just created.
        assertEquals(((UserDTO) created.getData()).getId(), ((UserDTO) user.getData()).getId());
        assertNotNull(((UserDTO) user.getData()).getDictionary().getPinCategoryUpdated());
    }

    @Test
    public void securedCallWithoutCredentialsFails() {
        // Without stored credentials, the call fails with a RetrofitError that carries the HTTP
        // 401 response.
        Throwable error = awaitError(repository(null, null).pinById(1L));
        assertEquals(401, ((RetrofitError) error).getResponse().getStatus());
    }

    @Test
    public void pagedListEndsWithAnEmptyPage() {
        // Uses an account the backend replacement must already accept, since nothing here
        // registers it.
        MainRepository repository = repository("driver@example.com", "driver123");
        int page = 1;
        List<?> items;
        // Requests pages from 1 in sizes of 10 until one comes back empty. For example, 23 items
        // give pages of 10, 10 and 3, then an empty page 4, leaving page at 4. The final assertion
        // needs page 1 to be non-empty.
        while (!(items = (List<?>) await(repository.articleList(page, 10)).getData()).isEmpty()) {
            assertTrue(items.size() <= 10);
            page++;
        }
        assertFalse(page == 1);
    }

    private DefaultResponse await(Observable<?> observable) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        // One-element arrays let the callbacks write back into this method, wherever they run.
        observable.subscribe(r -> result[0] = r, t -> error[0] = t);
        // idleUntil stops after 20 s; if nothing arrived by then, result[0] is still null and null
        // is returned.
        idleUntil(() -> result[0] != null || error[0] != null);
        if (error[0] != null) throw new AssertionError(error[0]);
        return (DefaultResponse) result[0];
    }

    private Throwable awaitError(Observable<?> observable) {
        Throwable[] error = new Throwable[1];
        boolean[] answered = new boolean[1];
        // A value also ends the wait, so a call that unexpectedly succeeds fails at assertNotNull
        // at once instead of after the 20 s timeout.
        observable.subscribe(r -> answered[0] = true, t -> error[0] = t);
        idleUntil(() -> answered[0] || error[0] != null);
        assertNotNull(error[0]);
        return error[0];
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs main-looper tasks already due, so callbacks posted there are delivered. The 10
            // ms sleep gives the network and server threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
