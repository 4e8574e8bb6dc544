package sxs.activities.you.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import sxs.activities.SxsApplication;
import sxs.activities.you.SignedInApp;
import sxs.activities.you.YouHomeFragment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouUpgradeActivityTest {

    @Test
    public void upgradeFromTheMeTabStaysUnpaid() throws Throwable {
        try (SignedInApp app = new SignedInApp().start()) {
            app.activity.loadLoggedInState("you");
            YouHomeFragment home = app.waitForScreen(YouHomeFragment.class);
            app.click(home, R.id.upgradeBtn);

            Intent started = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(YouUpgradeActivity.class.getName(), started.getComponent().getClassName());

            YouUpgradeActivity upgrade = Robolectric.buildActivity(YouUpgradeActivity.class, started).setup().get();
            SignedInApp.idle();
            upgrade.purchaseSku("looper.monthly.android.v5");
            SignedInApp.idle();

            assertFalse(SxsApplication.getInstance().isLooper());
            assertTrue(app.backend.getStore().list("subscriptions").isEmpty());
        }
    }
}
