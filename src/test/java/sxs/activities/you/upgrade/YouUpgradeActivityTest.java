package sxs.activities.you.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.idle;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.content.Intent;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouUpgradeActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void upgradeFromTheMeTabStaysUnpaid() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.upgradeBtn);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouUpgradeActivity.class.getName(), started.getComponent().getClassName());

        YouUpgradeActivity upgrade = Robolectric.buildActivity(YouUpgradeActivity.class, started).setup().get();
        idle();
        upgrade.purchaseSku("looper.monthly.android.v5");
        idle();

        assertFalse(SxsApplication.getInstance().isLooper());
        assertTrue(session.backend.getStore().list("subscriptions").isEmpty());
    }
}
