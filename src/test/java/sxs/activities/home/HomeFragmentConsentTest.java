/*
 * Runs the consent flow end to end against a local ConsentServer. The test points the
 * AppConsentService URL property at that server, signs up a player and builds the navigation
 * activity, then waits for HomeFragment. It catches the LoadActivity start that the app issues and
 * builds LoadActivity itself from that intent, since Robolectric does not launch started
 * activities. It follows LoadActivity to IntroductionActivity and clicks the first button. It then
 * waits for the saved purpose consents and for a /v1/consents request. The finally block stops the
 * session, restores the property and stops the server.
 */
package sxs.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.fenmelio.appconsent.core.api.AppConsentService;
import com.fenmelio.appconsent.server.ConsentServer;
import com.fenmelio.appconsent.ui.databinding.ActivityIntroductionBinding;
import com.fenmelio.appconsent.ui.ui.introduction.IntroductionActivity;
import com.fenmelio.appconsent.ui.ui.load.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;

/**
 * The consent notice as the phone app shows it: a signed-in player opens the app, HomeFragment
 * checks the consent server for a notice and presents it, and the player accepts all.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentConsentTest {

    /**
     * A GDPR-subject notice with two purposes, IAB ids 1 and 2, and one vendor. Under the IAB TCF
     * string format, consent to both purposes is saved as "11", one character per purpose, and the
     * test waits for that value.
     */
    private static final String NOTICE = "{\"subjectToGDPR\":true,\"cmpId\":300,\"notice\":{\"consentables\":["
            + "{\"id\":11,\"iabId\":1,\"type\":\"PURPOSE\",\"name\":{\"en\":\"Store information\"}},"
            + "{\"id\":12,\"iabId\":2,\"type\":\"PURPOSE\",\"name\":{\"en\":\"Basic ads\"}}],"
            + "\"vendors\":[{\"id\":21,\"iabId\":1,\"name\":\"Ads Ltd\"}]}}";

    /**
     * Wraps the shared wait with a fixed description, so the lambdas in this test need no labels.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The shared wait: it also moves the main looper's clock, which layout passes need.
        sxs.activities.PhoneScreens.waitFor("the condition", condition);
    }

    @Test
    public void homeScreenPresentsTheNoticeAndTheChoiceIsSaved() throws Throwable {
        // Port 0 lets the system choose a free port, and getUrl reports the port that was actually
        // used.
        ConsentServer consent = new ConsentServer(0).start();
        consent.setConfiguration("YOUR_APPCONSENT_APP_KEY", NOTICE);
        // setProperty returns the previous value, which the finally block puts back.
        String previous = System.setProperty(AppConsentService.URL_PROPERTY, consent.getUrl());
        BackendSession session = BackendSession.start().signUp("pat.consent@example.com");
        try {
            Application app = RuntimeEnvironment.getApplication();
            SxsNavigationActivity activity = Robolectric.buildActivity(SxsNavigationActivity.class).setup().get();
            FragmentManager fragments = activity.getSupportFragmentManager();
            waitFor(() -> fragments.findFragmentById(com.zenrotor.R.id.baseActivityLayout) instanceof HomeFragment);

            // HomeFragment's checkForUpdate finds a new notice for this GDPR subject and presents it.
            Intent[] load = new Intent[1];
            waitFor(() -> {
                Intent next = shadowOf(app).getNextStartedActivity();
                // Each poll consumes one start, so unrelated activities are skipped, and load[0]
                // keeps the first LoadActivity intent once one is seen.
                if (next != null && LoadActivity.class.getName().equals(next.getComponent().getClassName())) load[0] = next;
                return load[0] != null;
            });
            ActivityController<LoadActivity> loading = Robolectric.buildActivity(LoadActivity.class, load[0]).setup();
            waitFor(() -> loading.get().isFinishing());
            // The intent LoadActivity started is read only after it is finishing, so it should
            // already be queued.
            Intent intro = shadowOf(loading.get()).getNextStartedActivity();
            assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());

            Activity introduction = Robolectric.buildActivity(IntroductionActivity.class, intro).setup().get();
            // The first child of the content view is the inflated layout root, which the binding
            // maps by id.
            ActivityIntroductionBinding binding = ActivityIntroductionBinding.bind(
                    ((ViewGroup) introduction.findViewById(android.R.id.content)).getChildAt(0));
            // Per the class comment this is the accept-all choice, and the purpose-consent value
            // awaited next expects both purposes to be granted.
            binding.introductionBtn0.performClick();
            waitFor(() -> "11".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_PurposeConsents", null)));
            // The trailing space limits the match to exactly the /v1/consents path.
            waitFor(() -> consent.getReceived().stream().anyMatch(r -> r.startsWith("/v1/consents ")));
        } finally {
            session.stop();
            // A null value cannot be passed to System.setProperty, so the property is cleared when
            // none was set before.
            if (previous == null) System.clearProperty(AppConsentService.URL_PROPERTY);
            else System.setProperty(AppConsentService.URL_PROPERTY, previous);
            consent.stop();
        }
    }
}
