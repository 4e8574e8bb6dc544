/*
 * Exercises the club and club-shot facades in Robolectric against a local backend session. One
 * test uses only the local ORMLite shot table, saving and deleting shots by id. The other adds a
 * club on the server and tracks a shot by moving the device location inside a started local round.
 * It then syncs and lists the shot, and deletes both shot and club through the server.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper;

/**
 * A club is added to the bag, a shot is tracked with it during a round, synced, listed for the
 * club and deleted; the club is removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsClubFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("clubs@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Sets the app's current location through its runtime model, stamped with the current time;
     * the shot test moves it between starting and ending the shot.
     */
    private static void moveTo(double lat, double lng) throws Throwable {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        SxsApplication.getInstance().getSbsRuntimeModel().setLocation(location);
    }

    /**
     * Polls the local shot table up to 100 times, 100 ms apart (about 10 seconds). It returns once
     * exactly one shot with the wanted complete flag is stored, and otherwise fails with an
     * AssertionError.
     */
    private static List<SxsClubShotModel> waitForShots(boolean complete) throws Throwable {
        for (int i = 0; i < 100; i++) {
            List<SxsClubShotModel> shots = SxsClubShotORMLiteHelper.getFromORMLite();
            if (shots.size() == 1 && shots.get(0).isComplete() == complete)
                return shots;
            Thread.sleep(100);
        }
        throw new AssertionError("the shot was not saved");
    }

    @Test
    public void aNewShotAfterADeletedOneKeepsTheOthers() throws Throwable {
        for (int clubShotId = 11; clubShotId <= 13; clubShotId++) {
            Map<String, Object> shot = new HashMap<>();
            shot.put("clubShotId", clubShotId);
            SxsClubShotORMLiteHelper.saveToORMLite(SxsClubShotModel.createSbsClubShotModel(shot));
        }
        // After 11 is deleted, saving 14 must leave 12 and 13 in place, so the table ends with
        // three shots, not just the newest.
        SxsClubShotORMLiteHelper.deleteFromORMLite(11);
        Map<String, Object> shot = new HashMap<>();
        shot.put("clubShotId", 14);
        SxsClubShotORMLiteHelper.saveToORMLite(SxsClubShotModel.createSbsClubShotModel(shot));

        List<Integer> ids = new ArrayList<>();
        for (SxsClubShotModel saved : SxsClubShotORMLiteHelper.getFromORMLite())
            ids.add(saved.getClubShotId());
        // Sorted because the row order the table returns is not part of what is checked.
        Collections.sort(ids);
        assertEquals(Arrays.asList(12, 13, 14), ids);
    }

    @Test
    public void clubAndTrackedShot() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        Map<String, Object> club = new HashMap<>();
        club.put("clubName", "7 Iron");
        club.put("clubType", "IRN");
        BackendSession.<SxsClubModel>await((ok, err) -> SxsClubFacade.saveSbsClubModel(new SxsClubModel(club), ok, err));
        // The player cache is cleared so the next player read reflects the club just saved.
        SxsSearchCacheFacade.clearPlayerCache();
        SxsPlayerModel player = BackendSession.await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        assertEquals(1, player.getSbsClubModels().size());
        int clubId = player.getSbsClubModels().get(0).getClubId();

        Map<String, Object> round = new HashMap<>();
        round.put("courseId", 11);
        round.put("roundStarted", true);
        // A started local round on course 11 is saved first, so the shot is tracked during a
        // round.
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));
        moveTo(30.0, -97.0);
        app.startClubShot(clubId);
        waitForShots(false);
        // Moving 0.0013 degrees of latitude north is about 144.6 m (0.0013 × roughly 111,200 m per
        // degree), which the 145 ± 2 m check after the sync expects.
        moveTo(30.0013, -97.0);
        app.endOpenClubShot();
        assertEquals(clubId, waitForShots(true).get(0).getClubId());
        // The sync uploads the locally tracked shot; the server lists the shot for the club only
        // after this.
        assertTrue(app.getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, false));

        List<SxsClubShotModel> shots = BackendSession.await((ok, err) -> SxsClubShotFacade.getSbsClubShotModelsForClub(clubId, ok, err));
        assertEquals(1, shots.size());
        assertEquals(145, shots.get(0).getMeters(), 2);
        BackendSession.<Void>await((ok, err) -> SxsClubShotFacade.deleteSbsClubShotModel(shots.get(0).getClubShotId(), ok, err));
        // The delete is checked directly in the backend store's clubshots list.
        assertTrue(session.backend.getStore().list("clubshots").isEmpty());

        BackendSession.<Void>await((ok, err) -> SxsClubFacade.deleteSbsClubrModel(clubId, ok, err));
        SxsSearchCacheFacade.clearPlayerCache();
        player = BackendSession.await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
        assertTrue(player.getSbsClubModels().isEmpty());
    }
}
