package sxs;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.SxsBackend;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsLoginFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * Test support: the back-end stand-in on 127.0.0.1 (stops by itself after two minutes), the app
 * pointed at it, a player signed up through the app's own login, and a wait for facade callbacks.
 */
public class BackendSession {
    public final SxsBackend backend;
    public SxsPlayerModel player;

    public interface Call<T> {
        void start(SxsRunnable<T> success, SxsRunnable<Throwable> error) throws Throwable;
    }

    private final String previousBase;

    private BackendSession() throws Exception {
        // Background work left from an earlier test must end before this test's back end and app
        // take over.
        PhoneScreens.settle();
        // Robolectric keeps statics from test to test: a default FirebaseApp that an earlier test's
        // app made, and the Messaging stores on that app's files, give way to this test's app's, as
        // in a new process.
        if (FirebaseApp.getInstance().getApplicationContext() != RuntimeEnvironment.getApplication()) {
            FirebaseApp.clearInstancesForTest();
            ReflectionHelpers.callStaticMethod(Class.forName("com.google.firebase.messaging.TopicsStore"), "clearCaches");
            ReflectionHelpers.callStaticMethod(FirebaseMessaging.class, "clearStoreForTest");
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        // The back end stops by itself after 120000 ms. getBase gives the address it listens on.
        backend = SxsBackend.start(0, 120000);
        // The old value is kept so stop can put it back.
        previousBase = System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, backend.getBase());
    }

    public static BackendSession start() throws Exception {
        return new BackendSession();
    }

    /**
     * Signs a new player up (the sign-up screen's login call) and loads it, as the app does.
     */
    public BackendSession signUp(String email) throws Throwable {
        java.util.Map<String, Object> login = new java.util.HashMap<>();
        login.put("email", email);
        login.put("password", "secret1");
        login.put("name", "Pat Green");
        login.put("loginType", "register");
        // The token has to be set before the player load, which runs as the signed-up player.
        String token = await((ok, err) -> SxsLoginFacade.getLogin(login, ok, err));
        SxsApplication.getInstance().setAccessToken(token);
        player = await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        return this;
    }

    /** Lets the app's background work end against this test's stand-in, then stops it. */
    public void stop() {
        try {
            PhoneScreens.settle();
            // LocalBroadcastManager is a static singleton too: the receivers of this test's
            // screens (GPS, shots) would go on getting the next test's location events.
            org.robolectric.util.ReflectionHelpers.setStaticField(
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        } catch (InterruptedException e) {
            // stop declares no checked exceptions, so an interrupt fails the test here.
            throw new AssertionError(e);
        }
        // System.setProperty throws on a null value, so a property that was unset before is
        // cleared instead.
        if (previousBase == null) System.clearProperty(SxsSpringHelper.API_BASE_PROPERTY);
        else System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, previousBase);
        // This runs after settle, so the background work finished against a back end that was
        // still running.
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    public static <T> T await(Call<T> call) throws Throwable {
        // Whichever callback comes first releases the wait. The arrays carry its value out of the
        // callbacks, and countDown makes the writes visible to this thread.
        CountDownLatch latch = new CountDownLatch(1);
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        call.start(new SxsRunnable<T>() {
            @Override
            public void run(T value) {
                result[0] = value;
                latch.countDown();
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable t) {
                error[0] = t;
                latch.countDown();
            }
        });
        if (!latch.await(30, TimeUnit.SECONDS))
            throw new AssertionError("no answer in 30 s");
        // An error wins even if the success callback ran as well.
        if (error[0] != null)
            throw error[0];
        // A success with null yields null.
        return (T) result[0];
    }
}
