package galtelio.activities.strokesgained;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxs.activities.PhoneScreens;


/**
 * The Versus page of the galtelio tab (state "galtelio", second page): the player's strokes-gained
 * rounds of the stand-in are listed with the overview's target handicap.
 */
@RunWith(RobolectricTestRunner.class)
public class StrokesGainedFragmentTest {
    private VersusPage app;

    @Before
    public void setUp() throws Throwable {
        app = new VersusPage("versus@example.com");
        // Two rounds, matched by the "two rounds" wait below.
        app.round(3001, 88);
        app.round(3002, 84);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theVersusPageListsThePlayersRoundsAndTheTargetHandicap() throws Throwable {
        app.open();
        PhoneScreens.waitFor("two rounds", () -> app.rounds() == 2);

        StrokesGainedFragment versus = app.versus();
        PhoneScreens.waitFor("the target handicap", () -> versus.tvTargetHandicap1.getVisibility() == View.VISIBLE);
        // With rounds listed the onboarding stays hidden.
        assertEquals(View.GONE, versus.onBoardLayout.getVisibility());
        // The band is shown, not the target itself.
        assertEquals("the band of target 9", "6 - 9", versus.tvTargetHandicap2.getText().toString());
    }
}
