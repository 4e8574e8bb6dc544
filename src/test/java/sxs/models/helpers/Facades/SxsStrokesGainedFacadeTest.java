/*
 * Runs one strokes-gained record through the facade. It is built from a map, saved, read back by
 * its id and by its round, counted in the player's overview, and deleted, after which the store's
 * strokesgained list is empty. In between, the overview is edited and saved. Its cache is cleared
 * before the re-read, so the target handicap is checked as the server returns it.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;

/**
 * A round's strokes-gained record is saved, read back by id and by round, shows in the overview
 * with the target handicap saved there, and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsStrokesGainedFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("sg@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void strokesGainedRecordAndOverview() throws Throwable {
        Map<String, Object> map = new HashMap<>();
        map.put("playerId", session.player.getPlayerId());
        map.put("roundId", 3001);
        map.put("courseId", 11);
        map.put("grossScore", 88);
        SxsStrokesGainedModel record = SxsStrokesGainedModel.createSxsStrokesGainedModel(map);
        // The save returns nothing, and the id is read from the same record afterwards, so the
        // save must set the id on the model it was given.
        BackendSession.<Void>await((ok, err) -> SxsStrokesGainedFacade.saveSxsStrokesGainedModel(record, ok, err));
        int id = record.getStrokesGainedId();
        assertTrue(id > 0);

        assertEquals(88, BackendSession.<SxsStrokesGainedModel>await((ok, err) -> SxsStrokesGainedFacade.getSxsStrokesGainedModel(id, ok, err)).getGrossScore());
        assertEquals(id, BackendSession.<SxsStrokesGainedModel>await((ok, err) -> SxsStrokesGainedFacade.getSxsStrokesGainedModelByRound(3001, ok, err)).getStrokesGainedId());

        SxsStrokesGainedOverviewModel overview = BackendSession.await((ok, err) -> SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(ok, err));
        assertEquals(1, overview.getRounds().size());
        overview.setJsonMapValue("targetHandicap", 12);
        BackendSession.<Void>await((ok, err) -> SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(overview, ok, err));
        // Without this the cached overview would answer the next read, and the check would not
        // show that targetHandicap reached the server.
        SxsSearchCacheFacade.clearStrokesGainedCache();
        assertEquals(12, BackendSession.<SxsStrokesGainedOverviewModel>await((ok, err) -> SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(ok, err)).getTargetHandicap());

        BackendSession.<Void>await((ok, err) -> SxsStrokesGainedFacade.deleteSxsStrokesGainedModel(record, ok, err));
        // Read straight from the backend store, since the facade is not asked again after the
        // delete.
        assertTrue(session.backend.getStore().list("strokesgained").isEmpty());
    }
}
