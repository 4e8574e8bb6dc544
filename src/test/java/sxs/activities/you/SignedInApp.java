package sxs.activities.you;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.SxsBackend;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * Test support: the back-end stand-in on 127.0.0.1 with one unpaid player, signed in the way the
 * sign-up screen leaves the app (token and player id stored), then the launcher activity started.
 */
public class SignedInApp implements AutoCloseable {
    public final SxsBackend backend;
    public final int playerId;
    public SxsNavigationActivity activity;

    public SignedInApp() throws Throwable {
        backend = SxsBackend.start(0, 120_000);
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, backend.getBase());
        Map<String, Object> player = backend.getStore().addPlayer("pat@example.com", "secret", "Pat Green");
        playerId = ((Number) player.get("playerId")).intValue();
        SxsApplication app = SxsApplication.getInstance();
        app.setAccessToken(backend.getStore().newToken(playerId));
        final SxsPlayerModel[] loaded = new SxsPlayerModel[1];
        final Throwable[] error = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                loaded[0] = SxsPlayerSpringHelper.getCurrentFromSpring();
            } catch (Throwable t) {
                error[0] = t;
            }
        });
        thread.start();
        thread.join(10_000);
        if (error[0] != null) throw error[0];
        app.savePlayerIdToPrefs(loaded[0]);
    }

    public SignedInApp start() {
        activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
        idle();
        return this;
    }

    /** Runs the main looper while background threads work, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(com.zenrotor.R.id.baseActivityLayout);
    }

    public <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shown()) && shown().getView() != null);
        return type.cast(shown());
    }

    public void click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        view.performClick();
        idle();
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        System.clearProperty(SxsSpringHelper.API_BASE_PROPERTY);
        backend.stop();
    }
}
