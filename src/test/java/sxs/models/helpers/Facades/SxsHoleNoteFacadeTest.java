/*
 * Follows a hole note through its whole life on the note facade. Saving a new note gives it an id.
 * Saving the same model again after an edit changes that note rather than adding one. Listing by
 * player and course returns it, and deleting by id leaves the list empty.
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
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.models.SxsHoleNoteModel;

@RunWith(RobolectricTestRunner.class)
public class SxsHoleNoteFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("notes@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void holeNoteIsSavedListedEditedAndDeleted() throws Throwable {
        int playerId = session.player.getPlayerId();
        Map<String, Object> map = new HashMap<>();
        map.put("playerId", playerId);
        map.put("courseId", 11);
        map.put("courseHoleId", 1101);
        map.put("note", "Aim left of the bunker");
        SxsHoleNoteModel saved = BackendSession.await((ok, err) -> SxsHoleNoteFacade.saveSxsHoleNoteModel(SxsHoleNoteModel.createSxsHoleNoteModel(map), ok, err));
        // The map carries no holeNoteId, so a positive id here means the save wrote the server's
        // id back onto the returned model.
        assertTrue(saved.getHoleNoteId() > 0);

        saved.setNote("Lay up short");
        BackendSession.<SxsHoleNoteModel>await((ok, err) -> SxsHoleNoteFacade.saveSxsHoleNoteModel(saved, ok, err));
        List<SxsHoleNoteModel> notes = BackendSession.await((ok, err) -> SxsHoleNoteFacade.getSxsHoleNoteModels(playerId, 11, ok, err));
        // One entry after two saves shows that the second save, which carried the id, updated the
        // note in place.
        assertEquals(1, notes.size());
        assertEquals("Lay up short", notes.get(0).getNote());

        BackendSession.<Void>await((ok, err) -> SxsHoleNoteFacade.deleteSxsHoleNoteModel(saved.getHoleNoteId(), ok, err));
        assertTrue(BackendSession.<List<SxsHoleNoteModel>>await((ok, err) -> SxsHoleNoteFacade.getSxsHoleNoteModels(playerId, 11, ok, err)).isEmpty());
    }
}
