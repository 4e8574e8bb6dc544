/*
 * Gives the signed-up player the pro role on the back end, then reloads the player from the server
 * before the app opens. Then it opens the Versus page, taps the target handicap row and picks a
 * band in the TargetHandicapDialog. It saves and waits for the overview row to hold the new
 * target. The overview starts at target 9, so reaching 14 can only come from the save.
 */
package galtelio.activities.strokesgained;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Json;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

/**
 * Setting the target handicap from the Versus page of a looper (the server gives the test's player
 * the role): the dialog's pick is saved to the player's strokes-gained overview on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetHandicapDialogTest {
    private VersusPage app;

    @Before
    public void setUp() throws Throwable {
        app = new VersusPage("target@example.com");
        // The role is written into the player's stored row first; the reload on the next line only
        // picks it up because of this order.
        app.store.get("players", app.player).put("roles", List.of(Json.map("roleId", 12)));
        BackendSession.<SxsPlayerModel>await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        app.round(3001, 88);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theTargetPickedInTheDialogIsSavedToTheOverview() throws Throwable {
        app.open();
        // Waits until the target handicap is visible, so the overview has loaded before the row is
        // tapped.
        PhoneScreens.waitFor("the target handicap", () -> app.versus().tvTargetHandicap1.getVisibility() == View.VISIBLE);

        app.versus().targetHandicapLayout.performClick();
        // getLatestDialog returns the most recently created dialog, so the check covers both its
        // type and that it is showing.
        PhoneScreens.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof TargetHandicapDialog && ShadowDialog.getLatestDialog().isShowing());
        TargetHandicapDialog dialog = (TargetHandicapDialog) ShadowDialog.getLatestDialog();
        dialog.handicapPicker.setValue(5);
        dialog.btnSaveTarget.performClick();
        // The picker is zero-based, so value 5 is the sixth band, 10 to 14. The overview should
        // store that band's upper end, 14, not the picker value.
        PhoneScreens.waitFor("the target of the sixth band (10-14)", () -> Json.toInt(app.store.get("strokesgainedoverviews", app.player).get("targetHandicap"), 0) == 14);
    }
}
