/*
 * Shows per-hole insights for a course in a dialog: a stats tab that compares the current player's
 * stat for the hole with a course-level stat, and a notes tab that lists, adds, edits and deletes
 * the player's notes for that hole. On creation it binds views and draws a loading state. It then
 * starts up to six asynchronous fetches on a background thread: player stats, course stats and
 * notes for the course, plus the same for an optional comparison course. Each fetch sets one of
 * six loaded flags in both its success and its error callback, and render() draws content only
 * once all six are true. The navigation buttons move the shown hole with wraparound, and render()
 * posts its drawing through SxsThreadHelper.startOnMainThread, reading the shared lists and flags.
 */
package sxs.activities.round;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsHoleNoteModel;
import sxs.models.SxsHoleStatModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsHoleNoteFacade;
import sxs.models.helpers.Facades.SxsHoleStatFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Callers pass the course, an optional comparison course id, a tee box, the starting hole, and a
 * callback that is run with "upgrade" when the user accepts the upgrade prompt.
 */
public class InsightsDialog extends SxsDialog {

    /**
     * ButterKnife.bind injects these views in onCreate, so none of them may be touched before that
     * call.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.statsTv)
    TextView statsTv;
    @BindView(R.id.statsBtn)
    LinearLayout statsBtn;
    @BindView(R.id.notesTv)
    TextView notesTv;
    @BindView(R.id.notesBtn)
    LinearLayout notesBtn;
    @BindView(R.id.nextHoleTv)
    TextView nextHoleTv;
    @BindView(R.id.nextHoleBtn)
    LinearLayout nextHoleBtn;
    @BindView(R.id.previousHoleTv)
    TextView previousHoleTv;
    @BindView(R.id.previousHoleBtn)
    LinearLayout previousHoleBtn;
    @BindView(R.id.currentHoleTv)
    TextView currentHoleTv;
    @BindView(R.id.currentHoleTv2)
    TextView currentHoleTv2;
    @BindView(R.id.mainRv)
    RecyclerView mainRv;

    /**
     * These tab indices are compared against selectedTab, but the click handler assigns the
     * literals 0 and 1, so they must stay 0 and 1.
     */
    final int statsTabIndex = 0;
    final int notesTabIndex = 1;
    /**
     * Holds notes for both the course and the comparison course in one list; getHoleNotesForHole
     * filters it by course hole id for the shown hole.
     */
    List<SxsHoleNoteModel> holeNotes = new ArrayList<>();
    /**
     * Holds the player's stats for the course and, when a comparison course is given, for that
     * course as well, in the order the fetches returned.
     */
    List<SxsHoleStatModel> playerHoleStats = new ArrayList<>();
    /**
     * Filled from fetches made with player id -1, and only when application.isLooper() is true;
     * otherwise it stays empty and the course stat passed to the adapter is null.
     */
    List<SxsHoleStatModel> courseHoleStats = new ArrayList<>();
    int selectedTab = statsTabIndex;
    /**
     * Ensures the notes-screen analytics event fires at most once per dialog instance.
     */
    boolean notesTracked = false;

    /**
     * Completion flags for the six fetches. Each is set true on success, on error, or directly
     * when its fetch is skipped, so a failed request still lets the dialog leave its loading
     * state. render() shows the spinner while any flag is false.
     */
    boolean playerStatsLoaded = false;
    boolean previousHoleStatsLoaded = false;
    boolean courseStatsLoaded = false;
    boolean previousHoleCourseStatsLoaded = false;
    boolean courseNotesLoaded = false;
    boolean previousHoleNotesLoaded = false;

    Context context;
    SxsCourseModel course;
    /**
     * A value of zero or below means there is no comparison course, and the comparison fetches are
     * skipped.
     */
    int comparisonCourseId;
    int teeBoxId;
    /**
     * The 1-based hole number currently shown. The navigation buttons change it, and every lookup
     * through getSbsCourseHoleModelByHoleNum reads it.
     */
    int holeNum;
    /**
     * Neighbour hole numbers shown on the navigation buttons, wrapped to stay within 1 to the last
     * hole.
     */
    int nextHoleNum;
    int previousHoleNum;
    SxsRunnable<String> upgradeCallback;

    /**
     * Hides the keyboard before closing; an error from hideKeyboard is reported but doesn't stop
     * the dialog from being dismissed.
     */
    @Override
    public void dismiss() {
        try {
            hideKeyboard();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.dismiss();
    }

    public InsightsDialog(@NonNull Context context, SxsCourseModel course, int comparisonCourseId, int teeBoxId, int holeNum, SxsRunnable<String> upgradeCallback) {
        super(context);

        this.context = context;
        this.course = course;
        this.comparisonCourseId = comparisonCourseId;
        this.teeBoxId = teeBoxId;
        this.holeNum = holeNum;
        this.upgradeCallback = upgradeCallback;
    }

    /**
     * Treats the number of hole models as the highest hole number, so with 18 hole models hole 18
     * is the last and wrapping goes from 18 to 1.
     */
    private int getLastHoleNum() throws Throwable {
        return course.getSbsCourseHoleModels().size();
    }

    /**
     * Returns a new list of the notes whose course hole id matches the shown hole, drawn from both
     * courses' notes, and empty when none match. The local variable shadows the field, which is
     * read through this.holeNotes.
     */
    private List<SxsHoleNoteModel> getHoleNotesForHole() throws Throwable {
        List<SxsHoleNoteModel> holeNotes = new ArrayList<>();

        SxsCourseHoleModel holeModel = course.getSbsCourseHoleModelByHoleNum(holeNum);

        for (SxsHoleNoteModel note : this.holeNotes) {
            if (note.getCourseHoleId() == holeModel.getCourseHoleId())
                holeNotes.add(note);
        }

        return holeNotes;
    }

    /**
     * Returns the first player stat whose course hole id matches the shown hole, or null if none
     * does. If several entries match, the one added first wins, and entries are added in the order
     * the fetches completed.
     */
    private SxsHoleStatModel getHoleStatForPlayer() throws Throwable {
        SxsCourseHoleModel holeModel = course.getSbsCourseHoleModelByHoleNum(holeNum);

        for (SxsHoleStatModel stat : playerHoleStats) {
            if (stat.getCourseHoleId() == holeModel.getCourseHoleId())
                return stat;
        }

        return null;
    }

    /**
     * Runs the same lookup over courseHoleStats; it returns null whenever that list is empty,
     * which is the case when isLooper() is false.
     */
    private SxsHoleStatModel getHoleStatForCourse() throws Throwable {
        SxsCourseHoleModel holeModel = course.getSbsCourseHoleModelByHoleNum(holeNum);

        for (SxsHoleStatModel stat : courseHoleStats) {
            if (stat.getCourseHoleId() == holeModel.getCourseHoleId())
                return stat;
        }

        return null;
    }

    /**
     * Saves a new note for the current player on the shown hole. On success it reloads all notes
     * and broadcasts "notification_refresh_insights" through LocalBroadcastManager.
     */
    private void createNote(String text) throws Throwable {
        // Null or empty text saves nothing; render() still runs and redraws the notes tab
        // unchanged.
        if (text == null || text.length() < 1) {
            render();
            return;
        }

        SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
        SxsCourseHoleModel holeModel = course.getSbsCourseHoleModelByHoleNum(holeNum);

        // Clearing both note flags before the save makes render() show the spinner until loadNotes
        // sets them again after the save succeeds.
        courseNotesLoaded = false;
        previousHoleNotesLoaded = false;
        render();

        SxsHoleNoteModel note = new SxsHoleNoteModel();

        // Builds the note as a JSON map of player id, course hole id, the hole's course id and the
        // text.
        note.setJsonMapValue("playerId", player.getPlayerId());
        note.setJsonMapValue("courseHoleId", holeModel.getCourseHoleId());
        note.setJsonMapValue("courseId", holeModel.getCourseId());
        note.setJsonMapValue("note", text);

        SxsHoleNoteFacade.saveSxsHoleNoteModel(note, new SxsRunnable<SxsHoleNoteModel>() {
            @Override
            public void run(SxsHoleNoteModel result) {
                try {
                    loadNotes();
                    Intent intent = new Intent("notification_refresh_insights");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable param) {
                SxsErrorHelper.handleError(param);

                // On failure the flags are set back to true, so the dialog leaves the spinner and
                // shows the notes as they were.
                try {
                    courseNotesLoaded = true;
                    previousHoleNotesLoaded = true;
                    render();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Asks for confirmation first. On yes, the note is taken out of the local list and redrawn at
     * once, then the delete request is sent, and a refresh broadcast follows its success.
     */
    private void deleteNote(final SxsHoleNoteModel note) throws Throwable {
        String question = context.getString(R.string.delete_hole_note);

        SxsApplication.getInstance().showAlertDialog(question, context.getString(R.string.yes), context.getString(R.string.no), new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean param) {
                try {
                    // param is the alert's answer; a false answer leaves the note list untouched.
                    if (param) {
                        // remove works by object equality, so the note must match an entry held in
                        // holeNotes to disappear from the view.
                        holeNotes.remove(note);

                        render();

                        SxsHoleNoteFacade.deleteSxsHoleNoteModel(note.getHoleNoteId(), new SxsRunnable<Void>() {
                            @Override
                            public void run(Void result) {
                                try {
                                    Intent intent = new Intent("notification_refresh_insights");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable param) {
                                SxsErrorHelper.handleError(param);
                            }
                        });
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Saves the given note object as it stands and, on success, reloads all notes; a null note is
     * ignored.
     */
    private void editNote(final SxsHoleNoteModel note) throws Throwable {
        if (note == null)
            return;

        // As in createNote, the spinner stays up until loadNotes finishes or the save fails.
        courseNotesLoaded = false;
        previousHoleNotesLoaded = false;
        render();

        SxsHoleNoteFacade.saveSxsHoleNoteModel(note, new SxsRunnable<SxsHoleNoteModel>() {
            @Override
            public void run(SxsHoleNoteModel result) {
                try {
                    loadNotes();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable param) {
                SxsErrorHelper.handleError(param);

                try {
                    courseNotesLoaded = true;
                    previousHoleNotesLoaded = true;
                    render();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Fetches the player's notes for the course and, when there is a comparison course, for that
     * course too, appending both into holeNotes. The list is cleared first so a reload doesn't
     * duplicate notes.
     */
    private void loadNotes() throws Throwable {
        SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
        holeNotes.clear();

        // Draws only when all six flags are true, so whichever stats or notes callback finishes
        // last is the one that triggers the render.
        final Runnable refresh = new Runnable() {
            public void run() {
                try {
                    if (playerStatsLoaded && previousHoleStatsLoaded && courseStatsLoaded && previousHoleCourseStatsLoaded && courseNotesLoaded && previousHoleNotesLoaded) {
                        render();
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        };

        SxsHoleNoteFacade.getSxsHoleNoteModels(player.getPlayerId(), course.getCourseId(), new SxsRunnable<List<SxsHoleNoteModel>>() {
            @Override
            public void run(List<SxsHoleNoteModel> holeNotes) {
                try {
                    courseNotesLoaded = true;
                    // The callback parameter shadows the field, so the outer instance is named
                    // explicitly to append into the dialog's list.
                    InsightsDialog.this.holeNotes.addAll(holeNotes);

                    refresh.run();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable param) {
                // Marking the fetch as loaded on error lets the dialog stop waiting even though no
                // notes were added.
                courseNotesLoaded = true;
                refresh.run();
                SxsErrorHelper.handleError(param);
            }
        });

        if (comparisonCourseId > 0) {
            SxsHoleNoteFacade.getSxsHoleNoteModels(player.getPlayerId(), comparisonCourseId, new SxsRunnable<List<SxsHoleNoteModel>>() {
                @Override
                public void run(List<SxsHoleNoteModel> holeNotes) {
                    try {
                        previousHoleNotesLoaded = true;
                        InsightsDialog.this.holeNotes.addAll(holeNotes);

                        refresh.run();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable param) {
                    previousHoleNotesLoaded = true;
                    refresh.run();
                    SxsErrorHelper.handleError(param);
                }
            });
        } else {
            // With no comparison course, this fetch is marked done right away so it doesn't block
            // the render gate.
            previousHoleNotesLoaded = true;
        }
    }

    /**
     * Computes the neighbour hole numbers and starts up to four stats fetches. Each fetch's
     * callback marks its own flag and then tries the shared render gate.
     */
    private void loadStats() throws Throwable {
        SxsApplication application = SxsApplication.getInstance();
        SxsPlayerModel player = application.getCurrentPlayer();

        // Clearing both lists first keeps a repeated load from duplicating entries.
        playerHoleStats.clear();
        courseHoleStats.clear();

        final Runnable refresh = new Runnable() {
            public void run() {
                try {
                    if (playerStatsLoaded && previousHoleStatsLoaded && courseStatsLoaded && previousHoleCourseStatsLoaded && courseNotesLoaded && previousHoleNotesLoaded) {
                        render();
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        };

        // Wraps the neighbours: with 18 holes and holeNum 18, next is 19, which exceeds 18 and
        // becomes 1; with holeNum 1, previous is 0 and becomes 18.
        nextHoleNum = holeNum + 1;
        previousHoleNum = holeNum - 1;

        int lastHoleNum = getLastHoleNum();

        if (nextHoleNum > lastHoleNum)
            nextHoleNum = 1;

        if (previousHoleNum < 1)
            previousHoleNum = lastHoleNum;

        SxsHoleStatFacade.getSxsHoleStatModels(player.getPlayerId(), course.getCourseId(), new SxsRunnable<List<SxsHoleStatModel>>() {
            @Override
            public void run(List<SxsHoleStatModel> holeStats) {
                try {
                    playerStatsLoaded = true;
                    playerHoleStats.addAll(holeStats);

                    refresh.run();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable param) {
                playerStatsLoaded = true;
                refresh.run();
                SxsErrorHelper.handleError(param);
            }
        });

        if (application.isLooper()) {
            // Passing -1 in place of a player id fetches the set stored in courseHoleStats, which
            // is shown beside the player's stat.
            SxsHoleStatFacade.getSxsHoleStatModels(-1, course.getCourseId(), new SxsRunnable<List<SxsHoleStatModel>>() {
                @Override
                public void run(List<SxsHoleStatModel> holeStats) {
                    try {
                        courseStatsLoaded = true;
                        courseHoleStats.addAll(holeStats);

                        refresh.run();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable param) {
                    courseStatsLoaded = true;
                    refresh.run();
                    SxsErrorHelper.handleError(param);
                }
            });
        } else {
            // When isLooper() is false, course stats are not fetched and courseHoleStats stays
            // empty.
            courseStatsLoaded = true;
        }

        if (comparisonCourseId > 0) {
            SxsHoleStatFacade.getSxsHoleStatModels(player.getPlayerId(), comparisonCourseId, new SxsRunnable<List<SxsHoleStatModel>>() {
                @Override
                public void run(List<SxsHoleStatModel> holeStats) {
                    try {
                        previousHoleStatsLoaded = true;
                        // Comparison-course player stats go into the same list as the course's
                        // own, so getHoleStatForPlayer searches both.
                        playerHoleStats.addAll(holeStats);

                        refresh.run();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable param) {
                    previousHoleStatsLoaded = true;
                    refresh.run();
                    SxsErrorHelper.handleError(param);
                }
            });

            if (application.isLooper()) {
                SxsHoleStatFacade.getSxsHoleStatModels(-1, comparisonCourseId, new SxsRunnable<List<SxsHoleStatModel>>() {
                    @Override
                    public void run(List<SxsHoleStatModel> holeStats) {
                        try {
                            previousHoleCourseStatsLoaded = true;
                            courseHoleStats.addAll(holeStats);

                            refresh.run();
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable param) {
                        previousHoleCourseStatsLoaded = true;
                        refresh.run();
                        SxsErrorHelper.handleError(param);
                    }
                });
            } else {
                previousHoleCourseStatsLoaded = true;
            }
        } else {
            // With no comparison course, both comparison flags are set and the gate is tried at
            // once. It renders only if the other fetches have already finished.
            previousHoleStatsLoaded = true;
            previousHoleCourseStatsLoaded = true;
            refresh.run();
        }
    }

    /**
     * Redraws from the current state on the main thread. While any fetch is pending it shows a
     * loading view; otherwise it draws the hole header, the tab styling, the notes icon and a
     * fresh adapter.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Any pending fetch hides the list and navigation and shows the progress bar.
                    // Returning here keeps the list from being built from partly filled stats and
                    // notes lists.
                    if (!playerStatsLoaded || !previousHoleStatsLoaded || !courseStatsLoaded || !previousHoleCourseStatsLoaded || !courseNotesLoaded || !previousHoleNotesLoaded) {
                        mainRv.setVisibility(View.INVISIBLE);
                        nextHoleBtn.setVisibility(View.INVISIBLE);
                        previousHoleBtn.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    }

                    SxsCourseHoleModel holeModel = course.getSbsCourseHoleModelByHoleNum(holeNum);
                    // Par and HCP come from the selected tee box's entry for this hole.
                    SxsCourseHoleTeeBoxModel teeBoxHoleModel = holeModel.getSbsCourseHoleTeeBoxModel(teeBoxId);

                    mainRv.setVisibility(View.VISIBLE);
                    nextHoleBtn.setVisibility(View.VISIBLE);
                    previousHoleBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    // The labels use the wrapped neighbour numbers; for example, on hole 18 of 18
                    // the buttons read "1 ›" and "‹ 17".
                    nextHoleTv.setText(String.format("%d ›", nextHoleNum));
                    previousHoleTv.setText(String.format("‹ %d", previousHoleNum));
                    currentHoleTv.setText(String.format("Hole %d", holeNum));
                    currentHoleTv2.setText(String.format("Par %d, HCP %d", teeBoxHoleModel.getPar(), teeBoxHoleModel.getHcp()));

                    // The selected tab gets the bordered background and bold text, and the other
                    // tab gets a filled background and regular text.
                    if (selectedTab == statsTabIndex) {
                        statsBtn.setBackgroundResource(R.drawable.gray_left_corner_border);
                        notesBtn.setBackgroundResource(R.drawable.gray_right_border_filled);
                        statsTv.setTypeface(Typeface.DEFAULT_BOLD);
                        notesTv.setTypeface(Typeface.DEFAULT);
                    } else {
                        statsBtn.setBackgroundResource(R.drawable.gray_left_border_filled);
                        notesBtn.setBackgroundResource(R.drawable.gray_right_corner_border);
                        statsTv.setTypeface(Typeface.DEFAULT);
                        notesTv.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    statsTv.setText(String.format("Hole %d Stats", holeNum));
                    notesTv.setText(String.format("Hole %d Notes ", holeNum));

                    List<SxsHoleNoteModel> selectedHoleNotes = getHoleNotesForHole();

                    // A chat bubble on the notes tab shows that the shown hole has at least one
                    // note.
                    if (selectedHoleNotes.size() > 0) {
                        Drawable img = ContextCompat.getDrawable(context, R.mipmap.ic_chat_bubble_black);
                        // Converts 16dp to pixels for the icon bounds; at a density of 2.0 this
                        // gives 32px. setCompoundDrawables needs bounds set, unlike the
                        // WithIntrinsicBounds variant used to clear the icon.
                        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

                        img.setBounds(0, 0, px, px);
                        notesTv.setCompoundDrawables(null, null, img, null);
                    } else {
                        notesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // A new adapter is built on every render, so switching holes or tabs rebuilds
                    // the list from scratch.
                    setAdapter();
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Installs a vertical LinearLayoutManager and then picks an adapter by tab. The stats tab gets
     * the player's and course's stat for the shown hole, either of which may be null. The notes
     * tab gets the hole's notes plus callbacks for upgrade, create, edit and delete.
     */
    private void setAdapter() throws Throwable {
        RecyclerView.Adapter adapter;

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.setOrientation(RecyclerView.VERTICAL);

        mainRv.setLayoutManager(manager);

        if (selectedTab == statsTabIndex) {
            SxsHoleStatModel playerStat = getHoleStatForPlayer();
            SxsHoleStatModel courseStat = getHoleStatForCourse();

            // The adapter reports taps by integer id; any id not handled below is ignored.
            adapter = new InsightsStatsAdapter(context, playerStat, courseStat, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer id) {
                    try {
                        // 3: GIR info, 6: feedback, -1: upgrade
                        if (id == 3) {
                            String message = "GIR or Green in Regulation is when you hit the green in two strokes less than Par for that hole.";

                            SxsApplication.getInstance().showAlertDialog(message, context.getString(R.string.ok));
                        }
                        else if (id == 6) {
                            SxsApplication.getInstance().composeMail("", "Hole Insights Feedback", "feedback@company.example");
                        }
                        else if (id == -1) {
                            showUpgradeAlert();
                        }
                    }
                    catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        } else {
            List<SxsHoleNoteModel> selectedHoleNotes = getHoleNotesForHole();

            // In the first callback, a false value triggers the upgrade prompt and a true value
            // does nothing.
            adapter = new InsightsNotesAdapter(context, selectedHoleNotes, new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean param) {
                    try {
                        if (!param)
                            showUpgradeAlert();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }

            }, new SxsRunnable<String>() {
                @Override
                public void run(String noteText) {
                    try {
                        SxsApplication app = SxsApplication.getInstance();

                        // Creating and editing notes require application.isLooper(); otherwise the
                        // upgrade prompt is shown instead.
                        if (app.isLooper()) {
                            createNote(noteText);
                        } else {
                            showUpgradeAlert();
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<SxsHoleNoteModel>() {
                @Override
                public void run(SxsHoleNoteModel param) {
                    try {
                        SxsApplication app = SxsApplication.getInstance();

                        if (app.isLooper()) {
                            editNote(param);
                        } else {
                            showUpgradeAlert();
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<SxsHoleNoteModel>() {
                @Override
                public void run(SxsHoleNoteModel note) {
                    try {
                        // Deleting is not gated by isLooper(), unlike creating and editing.
                        deleteNote(note);
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }

        mainRv.setAdapter(adapter);
    }

    /**
     * Asks whether to upgrade. On yes, it logs the analytics event, dismisses this dialog and runs
     * upgradeCallback with "upgrade". Errors while building the alert are reported and printed
     * rather than thrown.
     */
    private void showUpgradeAlert() {
        try {
            String text = context.getString(R.string.hole_notes_looper_msg);

            SxsApplication.getInstance().showAlertDialog(text, context.getString(R.string.yes), context.getString(R.string.cancel), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean param) {
                    try {
                        if (param) {
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_INSIGHTS_TAP);
                            InsightsDialog.this.dismiss();
                            // upgradeCallback runs after dismiss, and it must be non-null whenever
                            // the user accepts.
                            upgradeCallback.run("upgrade");
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        } catch (Exception e) {
            SxsErrorHelper.handleError(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds the layout and views, draws the loading state, then starts the loads on a prompt
     * thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.dialog_insights);

            ButterKnife.bind(this);

            // All flags are still false here, so this render only shows the progress bar.
            render();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // Stats are requested before notes, but both sets of callbacks share the same six-flag
        // gate, so the order in which they finish doesn't matter.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadStats();
                    loadNotes();
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_INSIGHTS_STATS);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Handles the backdrop, close, hole navigation and tab buttons on a prompt thread. State
     * changes happen there, and render() moves the drawing to the main thread.
     */
    @OnClick({R.id.blurLayout, R.id.closeBtn, R.id.nextHoleBtn, R.id.previousHoleBtn, R.id.statsBtn, R.id.notesBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.blurLayout:
                        case R.id.closeBtn:
                            dismiss();
                            break;

                        // Moves to the next hole with wraparound. On hole 18 of 18, holeNum
                        // becomes 19, which exceeds 18, so it resets to 1 with next 2 and previous
                        // 18. On hole 17, it becomes 18 and next 19 wraps to 1.
                        case R.id.nextHoleBtn:
                            holeNum++;
                            nextHoleNum = holeNum + 1;
                            previousHoleNum = holeNum - 1;

                            if (holeNum > getLastHoleNum()) {
                                holeNum = 1;
                                nextHoleNum = 2;
                                previousHoleNum = getLastHoleNum();
                            } else if (nextHoleNum > getLastHoleNum()) {
                                nextHoleNum = 1;
                            }

                            render();
                            break;

                        // Moves to the previous hole with wraparound. On hole 1, holeNum becomes
                        // 0, so it jumps to 18 with next 1 and previous 17. On hole 2, it becomes
                        // 1 and previous 0 wraps to 18.
                        case R.id.previousHoleBtn:
                            holeNum--;
                            nextHoleNum = holeNum + 1;
                            previousHoleNum = holeNum - 1;

                            if (holeNum < 1) {
                                holeNum = getLastHoleNum();
                                nextHoleNum = 1;
                                previousHoleNum = holeNum - 1;
                            } else if (previousHoleNum < 1) {
                                previousHoleNum = getLastHoleNum();
                            }
                            render();
                            break;

                        // Switching tabs only restyles the view and rebuilds the adapter; no data
                        // is fetched again.
                        case R.id.statsBtn:
                            hideKeyboard();
                            selectedTab = 0;
                            render();
                            break;

                        case R.id.notesBtn:
                            hideKeyboard();

                            selectedTab = 1;
                            render();

                            // The notes screen event is sent only once per dialog, on its own
                            // prompt thread.
                            if (!notesTracked) {
                                notesTracked = true;

                                SxsThreadHelper.startPromptThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_INSIGHTS_NOTES);
                                        } catch (Throwable t) {
                                            SxsErrorHelper.handleError(t);
                                        }
                                    }
                                });
                            }
                            break;

                        default:
                            break;
                    }
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
}
