/*
 * Drives the consent UI SDK through its public calls against a local ConsentServer. It checks what
 * the SDK decides, what it writes to the default SharedPreferences under the IABTCF keys, and what
 * consents it posts to the server. setUp starts the server with a notice whose subjectToGDPR flag
 * is filled in, and points AppConsentService at it through a system property that tearDown
 * restores. Tests create AppConsentUI instances and call checkForUpdate to fetch the notice. They
 * then build the SDK's activities directly with Robolectric and click their views, polling through
 * waitFor, which idles the main looper between checks.
 */
package com.fenmelio.appconsent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import android.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.fenmelio.appconsent.core.AppConsentError;
import com.fenmelio.appconsent.core.api.AppConsentService;
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener;
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback;
import com.fenmelio.appconsent.core.model.ConsentableType;
import com.fenmelio.appconsent.server.ConsentServer;
import com.fenmelio.appconsent.ui.databinding.ActivityIntroductionBinding;
import com.fenmelio.appconsent.ui.ui.consentable.detail.ConsentableDetailActivity;
import com.fenmelio.appconsent.ui.ui.finish.FinishActivity;
import com.fenmelio.appconsent.ui.ui.introduction.IntroductionActivity;
import com.fenmelio.appconsent.ui.ui.load.LoadActivity;
import com.fenmelio.appconsent.ui.ui.notice.NoticeActivity;
import com.fenmelio.appconsent.ui.ui.vendor.detail.VendorDetailActivity;
import com.fenmelio.appconsent.ui.view.NoticeBannerView;
import com.fenmelio.appconsent.ui.view.RejectButtonView;
import com.fenmelio.appconsent.ui.view.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sxs.activities.PhoneScreens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The consent SDK through its public API, as the phone app calls it (AppConsentUI, checkForUpdate,
 * presentNotice), against the consent server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConsentUITest {

    /**
     * App key under which the server stores the notice and with which every AppConsentUI is built,
     * so each instance reads that configuration.
     */
    private static final String KEY = "test-app-key";
    /** Two purposes, a special purpose, two vendors (the second relies on legitimate interest). */
    private static final String NOTICE = "{\"subjectToGDPR\":%s,\"cmpId\":300,\"vendorListVersion\":7,\"notice\":{"
            + "\"consentables\":["
            + "{\"id\":11,\"iabId\":1,\"type\":\"PURPOSE\",\"name\":{\"en\":\"Store information\"},\"vendors\":[{\"id\":21,\"iabId\":1,\"name\":\"Ads Ltd\"}]},"
            + "{\"id\":12,\"iabId\":2,\"type\":\"PURPOSE\",\"name\":{\"en\":\"Basic ads\"}},"
            + "{\"id\":13,\"iabId\":1,\"type\":\"SPECIAL_PURPOSE\",\"name\":{\"en\":\"Security\"}}],"
            + "\"vendors\":[{\"id\":21,\"iabId\":1,\"name\":\"Ads Ltd\"},{\"id\":22,\"iabId\":2,\"name\":\"Measure Inc\",\"isLegVendor\":true}]}}";

    private ConsentServer server;
    private Application app;
    /**
     * Value the URL property held before setUp, or null if it was unset. tearDown puts it back so
     * the JVM property outlives no test.
     */
    private String previousUrl;

    @Before
    public void setUp() throws Exception {
        // Passing port 0 leaves the choice of port to the server; getUrl below reports the address
        // actually used.
        server = new ConsentServer(0).start();
        // The %s in NOTICE becomes true, so the user is subject to GDPR unless a test sets another
        // configuration.
        server.setConfiguration(KEY, String.format(NOTICE, true));
        // System.setProperty returns the previous value, kept for tearDown. The property is set
        // before any AppConsentUI exists in a test.
        previousUrl = System.setProperty(AppConsentService.URL_PROPERTY, server.getUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System.setProperty throws on a null value, so a property that did not exist before is
        // cleared instead.
        if (previousUrl == null) System.clearProperty(AppConsentService.URL_PROPERTY);
        else System.setProperty(AppConsentService.URL_PROPERTY, previousUrl);
        server.stop();
    }

    /**
     * Checks the condition first, so one that already holds returns at once. Otherwise it runs the
     * main looper's pending tasks and sleeps 10 ms per round, letting main-thread callbacks change
     * the condition. After 60 s the assertion fails with "timed out". An interrupt is rethrown as
     * a RuntimeException.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private AppConsentUI newAppConsentUI() {
        return new AppConsentUI(app, KEY, new AppConsentTheme.Builder(app).build());
    }

    /**
     * Starts the SDK's update check and blocks until onResult gives needToUpdate. The
     * AtomicReference holds the answer between the callback and the polling thread; null means no
     * answer yet. onError throws an AssertionError from inside the callback.
     */
    private Boolean checkForUpdate(AppConsentUI ui) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        ui.checkForUpdate(new AppConsentUpdateCallback() {
            @Override
            public void onResult(boolean needToUpdate) {
                result.set(needToUpdate);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Depth-first walk that appends view itself and then every descendant that is an instance of
     * type, in tree order, into found. It returns that same list. Callers rely on this order when
     * they take the first and second switch.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * setup takes the activity through create, start and resume. The extra idle runs work posted
     * during that, so the caller sees filled views.
     */
    private <A extends Activity> A start(Class<A> type) {
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Default SharedPreferences of the application, where the tests read the SDK's IABTCF_ and
     * IABConsent_ keys.
     */
    private SharedPreferences iab() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Accepts or refuses everything on the introduction page and waits for the save. */
    private void answerIntroduction(AppConsentUI ui, boolean accept) {
        // The notice is fetched before the introduction screen is built.
        checkForUpdate(ui);
        IntroductionActivity intro = start(IntroductionActivity.class);
        // Binds to the first child of the content frame, the layout the activity set.
        // introductionBtn0 is clicked to accept and introductionBtn1 to refuse.
        ActivityIntroductionBinding binding = ActivityIntroductionBinding.bind(
                ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0));
        (accept ? binding.introductionBtn0 : binding.introductionBtn1).performClick();
        // Waits for the local consent flag, then for the server to hold this user's consents, so
        // callers can check both stores afterwards.
        waitFor(ui::consentGiven);
        waitFor(() -> server.getConsents(ui.getUserId()) != null);
    }

    @Test
    public void subjectToGdprUserMustAnswerANewNotice() {
        AppConsentUI ui = newAppConsentUI();
        // A new user has no saved answer, so an update is needed.
        assertTrue(checkForUpdate(ui));
        assertTrue(ui.isSubjectToGDPR());

        answerIntroduction(ui, true);
        // A new instance reads the saved answer back and needs no update.
        assertFalse(checkForUpdate(newAppConsentUI()));

        // A changed notice on the server asks the user again.
        server.setConfiguration(KEY, String.format(NOTICE, true).replace("Basic ads", "Basic ads (new)"));
        // Only one purpose's name changed, and a new instance asks again.
        assertTrue(checkForUpdate(newAppConsentUI()));
    }

    @Test
    public void userOutsideGdprIsNotAsked() {
        // Formats the notice with subjectToGDPR false.
        server.setConfiguration(KEY, String.format(NOTICE, false));
        AppConsentUI ui = newAppConsentUI();
        checkForUpdate(ui);
        assertFalse(ui.isSubjectToGDPR());
        // presentNotice refuses to open the notice for this user and returns false.
        assertFalse(ui.presentNotice(false));
    }

    @Test
    public void presentNoticeOpensTheIntroduction() {
        AppConsentUI ui = newAppConsentUI();
        checkForUpdate(ui);
        // presentNotice starts LoadActivity. Building that activity from the same intent and
        // waiting until it finishes shows it moving on to IntroductionActivity.
        assertTrue(ui.presentNotice(false));
        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), load.getComponent().getClassName());

        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class, load).setup();
        waitFor(() -> controller.get().isFinishing());
        Intent intro = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intro.getComponent().getClassName());
    }

    @Test
    public void acceptAllAllowsEverythingAndTellsTheListener() {
        AppConsentUI ui = newAppConsentUI();
        // Counts onConsentGiven calls; onError throws an AssertionError.
        AtomicInteger given = new AtomicInteger();
        ui.addNoticeListener(new AppConsentNoticeListener() {
            @Override
            public void onConsentGiven() {
                given.incrementAndGet();
            }

            @Override
            public void onError(AppConsentError error) {
                throw new AssertionError(error);
            }
        });
        answerIntroduction(ui, true);
        waitFor(() -> given.get() > 0);

        assertTrue(ui.userAcceptAll());
        // Each character stands for one IAB id counted from 1, so purposes 1 and 2 both allowed
        // give "11"; the same holds for vendors 1 and 2.
        assertEquals("11", iab().getString("IABTCF_PurposeConsents", null));
        assertEquals("11", iab().getString("IABTCF_VendorConsents", null));
        assertEquals(1, iab().getInt("IABTCF_gdprApplies", -1));
        // The server keys its record by the SDK's own consentable id, here 11 for "Store
        // information".
        assertTrue(server.getConsents(ui.getUserId()).contains("\"11\":\"ALLOWED\""));
    }

    @Test
    public void refuseAllRefusesPurposesButNotSpecialPurposes() {
        AppConsentUI ui = newAppConsentUI();
        answerIntroduction(ui, false);

        // The purpose and the special purpose share IAB id 1, so the type argument picks which one
        // is asked. Refusing all leaves the special purpose allowed.
        assertFalse(ui.consentableAllowed(1, ConsentableType.PURPOSE));
        assertTrue(ui.consentableAllowed(1, ConsentableType.SPECIAL_PURPOSE));
        assertFalse(ui.vendorAllowed(2));
        assertEquals("00", iab().getString("IABTCF_PurposeConsents", null));
        // Vendor 22 is a legitimate-interest vendor, and refusing all clears its legitimate
        // interest too.
        assertEquals("00", iab().getString("IABTCF_VendorLegitimateInterests", null));
        // Consentable 12, "Basic ads", is recorded on the server as disallowed.
        assertTrue(server.getConsents(ui.getUserId()).contains("\"12\":\"DISALLOWED\""));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void choicesOneByOneAreSavedAndReadBackFromTheIabKeys() throws InterruptedException {
        AppConsentUI ui = newAppConsentUI();
        checkForUpdate(ui);

        // The notice's close icon shows, and a finger on it closes the notice.
        NoticeActivity closed = start(NoticeActivity.class);
        PhoneScreens.touch(closed.findViewById(R.id.config_close_header));
        assertTrue(closed.isFinishing());

        NoticeActivity notice = start(NoticeActivity.class);
        // find returns the switches in tree order. Only the two purposes show one, not the special
        // purpose, hence exactly two.
        List<SwitchView> purposes = find(notice.getWindow().getDecorView(), SwitchView.class, new ArrayList<>());
        assertEquals(2, purposes.size());
        // Purpose 1 is allowed and purpose 2 refused. Waiting on purpose 1 confirms the SDK took
        // the clicks before the vendors screen opens.
        purposes.get(0).findViewById(R.id.switch_allowed).performClick();
        purposes.get(1).findViewById(R.id.switch_disallowed).performClick();
        waitFor(() -> ui.consentableAllowed(1, ConsentableType.PURPOSE));

        // Vendor 1 is allowed and vendor 2 refused, in the same tree order.
        VendorDetailActivity vendors = start(VendorDetailActivity.class);
        List<SwitchView> vendorSwitches = find(vendors.getWindow().getDecorView(), SwitchView.class, new ArrayList<>());
        assertEquals(2, vendorSwitches.size());
        vendorSwitches.get(0).findViewById(R.id.switch_allowed).performClick();
        vendorSwitches.get(1).findViewById(R.id.switch_disallowed).performClick();
        waitFor(() -> ui.vendorAllowed(1));

        NoticeBannerView banner = notice.findViewById(R.id.layout_consent_action_banner);
        // Saving through the banner of the still-open notice sends all the choices made on both
        // screens.
        banner.getBinding().buttonSingleStepSave.performClick();
        // The server has the choices before the app hears back and opens the finish screen.
        waitFor(() -> server.getConsents(ui.getUserId()) != null && shadowOf(notice).peekNextStartedActivity() != null);
        assertEquals(FinishActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

        // What the ads SDK reads, and what a new instance of the SDK reads back.
        assertEquals("10", iab().getString("IABTCF_PurposeConsents", null));
        // Vendors 1 allowed and 2 refused give "10", as purposes did.
        assertEquals("10", iab().getString("IABTCF_VendorConsents", null));
        // Stored as the string "1", while IABTCF_gdprApplies is read as an int in another test.
        assertEquals("1", iab().getString("IABConsent_SubjectToGDPR", null));
        assertNotNull(iab().getString("IABTCF_TCString", null));
        // A new instance has nothing in memory, so its answers come from the saved keys.
        AppConsentUI again = newAppConsentUI();
        assertTrue(again.consentGiven());
        assertTrue(again.consentableAllowed(1, ConsentableType.PURPOSE));
        assertFalse(again.consentableAllowed(2, ConsentableType.PURPOSE));
        assertFalse(again.vendorAllowed(2));
    }

    /**
     * An objection to a purpose's legitimate interest, made on its detail screen, is saved and
     * shown again when the purpose is reopened.
     */
    @Test
    public void objectionToLegitimateInterestShowsOnTheReopenedPurpose() {
        // Splices a vendors array holding legitimate-interest vendor 22 into "Basic ads" right
        // after its name. The replace matches the exact name JSON, so a change to that text in
        // NOTICE must be made here too.
        server.setConfiguration(KEY, String.format(NOTICE, true).replace("\"name\":{\"en\":\"Basic ads\"}",
                "\"name\":{\"en\":\"Basic ads\"},\"vendors\":[{\"id\":22,\"iabId\":2,\"name\":\"Measure Inc\",\"isLegVendor\":true}]"));
        AppConsentUI ui = newAppConsentUI();
        checkForUpdate(ui);
        NoticeActivity notice = start(NoticeActivity.class);
        // Clicks every TextView whose text is exactly "Basic ads", which starts that purpose's
        // detail screen. contentEquals compares the CharSequence without converting it.
        for (TextView text : find(notice.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if ("Basic ads".contentEquals(text.getText())) text.performClick();
        }
        // The detail intent is kept so the same screen can be built twice: once to object, once to
        // read the saved state.
        Intent detail = shadowOf(notice).getNextStartedActivity();

        // The objection is saved from the notice's banner, since the detail screen has no save of
        // its own here.
        reopenedRejectButton(detail).performClick();
        NoticeBannerView banner = notice.findViewById(R.id.layout_consent_action_banner);
        banner.getBinding().buttonSingleStepSave.performClick();
        // Purpose 1 keeps its legitimate interest and purpose 2 is objected to, giving "10".
        waitFor(() -> "10".equals(iab().getString("IABTCF_PurposeLegitimateInterests", null)));

        // A fresh detail screen shows the reject choice checked, read back from what was saved.
        RadioButton rejected = reopenedRejectButton(detail).findViewById(R.id.radio_button);
        assertTrue(rejected.isChecked());
    }

    /**
     * Builds a new detail activity from the intent and polls until a RejectButtonView exists. Each
     * poll appends to the same found list, but only its first entry is returned, so repeated finds
     * do no harm.
     */
    private RejectButtonView reopenedRejectButton(Intent detail) {
        ConsentableDetailActivity activity = Robolectric.buildActivity(ConsentableDetailActivity.class, detail).setup().get();
        List<RejectButtonView> found = new ArrayList<>();
        waitFor(() -> !find(activity.getWindow().getDecorView(), RejectButtonView.class, found).isEmpty());
        return found.get(0);
    }
}
