/*
 * Shows a saved handicap entry and lets the user change its tee type and save it. When the view is
 * created, a background thread loads the entry's course, plus a secondary course merged into it
 * when the entry has a positive secondary id. Then render fills the score, slope and tee fields on
 * the main thread. Choosing a tee opens a list built from the loaded course's stats. The chosen
 * row writes tee fields, and a rating and slope matching the nines played, back into the entry,
 * which save sends to the server before closing the fragment.
 */
package sxs.activities.you.handicap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsHandicapEntriesFacade;
import sxs.threading.SxsThreadHelper;

public class YouHandicapEditFragment extends SxsFragment {

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.scoreEt)
    TextInputEditText scoreEt;
    @BindView(R.id.teeTypeText)
    TextView teeTypeText;
    @BindView(R.id.teeTypeLayoutLayout)
    RelativeLayout teeTypeLayoutLayout;
    @BindView(R.id.courseSlopeEt)
    TextInputEditText courseSlopeEt;
    @BindView(R.id.cancelEntryBtn)
    TextView cancelEntryBtn;
    @BindView(R.id.saveEntryBtn)
    TextView saveEntryBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.scoreLayout)
    TextInputLayout scoreLayout;

    /**
     * Entry shown and edited. Only the one-argument constructor sets it, and every load, render,
     * tee-change and save step reads it.
     */
    private SxsHandicapEntryModel _sxsHandicapEntryModel;
    /**
     * Course fetched for the entry's course id, with any secondary course added into it. It stays
     * null until the first fetch's success callback runs, and the tee list and tee-change handler
     * read it.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder _unbinder;

    /**
     * Leaves the entry unset; the load, render and save steps take their data from the entry
     * passed to the other constructor.
     */
    public YouHandicapEditFragment() {
    }

    public YouHandicapEditFragment(SxsHandicapEntryModel sxsHandicapEntryModel) {
        _sxsHandicapEntryModel = sxsHandicapEntryModel;
    }

    /**
     * Builds one list row per course stats map, in the order getStats returns them. tag holds the
     * tee type id as text, which updateTeeType parses back; text holds the colour type and text2
     * the tee type. A row is marked selected when its id equals the entry's stored teeTypeId. With
     * no stored id the default of -1 matches none, so no row starts selected. Each stats map must
     * hold all three keys with an integer teeTypeId, or the toString or cast throws.
     */
    private List<SimpleListFragment.SimpleListModel> getTeeTypeValues() throws Throwable {

        SxsApplication.getInstance().getSbsRuntimeModel();
        List<SimpleListFragment.SimpleListModel> simpleTableListModels = new ArrayList<>();
        int teeTypeId = _sxsHandicapEntryModel.getJsonMapValueInt("teeTypeId", -1);
        for (Map<String, Object> courseStatsInfo : _sxsCourseModel.getStats()) {

            SimpleListFragment.SimpleListModel model = new SimpleListFragment.SimpleListModel();
            model.tag = courseStatsInfo.get("teeTypeId").toString();
            model.text = courseStatsInfo.get("teeColorType").toString();
            model.text2 = courseStatsInfo.get("teeType").toString();
            model.isCurrency = false;
            model.isSelected = (((int) courseStatsInfo.get("teeTypeId")) == teeTypeId);
            simpleTableListModels.add(model);
        }
        return simpleTableListModels;

    }

    /**
     * Fetches the entry's course asynchronously behind a progress dialog. When the entry has a
     * secondary course id above zero, it then fetches that course too and adds it to the first.
     * The dialog closes and onLoaded runs with null only after the last fetch succeeds, so the
     * caller always sees the merged course. If either fetch fails, the error is handled, the
     * dialog stopped and a server error alert shown, and onLoaded never runs.
     */
    private void loadCourse(
            final SxsRunnable<Void> onLoaded
    ) throws Throwable {

        final SxsApplication app = SxsApplication.getInstance();
        final SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();
        app.dialogStart("Loading course details...");

        SxsCourseFacade.getSbsCourseModel(_sxsHandicapEntryModel.getCourseId(),
                new SxsRunnable<SxsCourseModel>() {
                    @Override
                    public void run(
                            SxsCourseModel sbsCourseModel
                    ) {
                        try {

                            // Stored before the secondary fetch starts, because the nested success
                            // callback adds the second course into this object.
                            _sxsCourseModel = sbsCourseModel;
                            // A secondary id of zero or below means a single course, so the else
                            // branch finishes at once without a second fetch.
                            if (_sxsHandicapEntryModel.getCourseSecondaryId() > 0)
                                SxsCourseFacade.getSbsCourseModel(_sxsHandicapEntryModel.getCourseSecondaryId(),
                                        new SxsRunnable<SxsCourseModel>() {
                                            @Override
                                            public void run(
                                                    SxsCourseModel sbsCourseModel
                                            ) {
                                                try {

                                                    // The dialog stays open until this merge is done, so
                                                    // the two fetches show as one load.
                                                    _sxsCourseModel.addSecondaryCourse(sbsCourseModel);
                                                    app.dialogStop();
                                                    if (onLoaded != null)
                                                        onLoaded.run(null);

                                                } catch (Throwable ex) {

                                                    SxsErrorHelper.handleError(ex);
                                                }
                                            }
                                        }, new SxsRunnable<Throwable>() {
                                            @Override
                                            public void run(
                                                    Throwable throwable
                                            ) {

                                                SxsErrorHelper.handleError(throwable);
                                                SxsApplication.getInstance().dialogStop();
                                                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                                            }
                                        });
                            else {

                                app.dialogStop();
                                if (onLoaded != null)
                                    onLoaded.run(null);
                            }

                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(
                            Throwable throwable
                    ) {

                        SxsErrorHelper.handleError(throwable);
                        SxsApplication.getInstance().dialogStop();
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                });
    }

    /**
     * Posts its view updates to the main thread, since it is called from the course-load callback.
     * Both text fields are made non-focusable, so the score and slope are shown rather than typed.
     * The bottom bar is made visible only once the data is filled in.
     */
    private void render(

    ) throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {

                    // The score is formatted as a whole number. The slope below is formatted with
                    // one decimal place, so a slope of 113.0 reads "113.0".
                    scoreEt.setText(String.format("%d", _sxsHandicapEntryModel.getAdjustedGrossScore()));
                    scoreEt.setFocusable(false);

                    courseSlopeEt.setText(String.format("%1.1f", _sxsHandicapEntryModel.getCourseSlope()));
                    courseSlopeEt.setFocusable(false);

                    teeTypeText.setText(_sxsHandicapEntryModel.getTeeColorType());
                    bottomLayout.setVisibility(View.VISIBLE);

                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    private void saveHandicapEntry(

    ) throws Throwable {

        // Returns silently, with no dialog or message, when the score or slope text is blank after
        // trimming or the tee text is empty.
        if (scoreEt.getText().toString().trim().length() == 0 ||
                courseSlopeEt.getText().toString().trim().length() == 0 ||
                teeTypeText.getText().toString().equalsIgnoreCase(""))
            return;

        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.saving_handicap_entry));

        // Sends the in-memory entry, including any tee, rating and slope values updateTeeType set,
        // rather than the text shown in the fields.
        SxsHandicapEntriesFacade.saveSbsHandicapEntryModel(
                _sxsHandicapEntryModel,
                new SxsRunnable<SxsHandicapEntryModel>() {
                    @Override
                    public void run(
                            SxsHandicapEntryModel sxsHandicapEntryModel
                    ) {

                        // The dialog is stopped before closing the fragment, so it does not
                        // outlive this screen even if finishFragment throws.
                        app.dialogStop();
                        try {
                            SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                            sxsNavigationActivity.finishFragment();
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(
                            Throwable throwable
                    ) {

                        SxsErrorHelper.handleError(throwable);
                        app.dialogStop();
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                });
    }

    /**
     * Opens a titled tee-type list built from the loaded course and pushes it with the navigation
     * activity. When a row is picked, the handler below copies that row into the entry.
     */
    private void updateTeeType(

    ) throws Throwable {

        SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();

        SimpleListFragment simpleListFragment = new SimpleListFragment();
        simpleListFragment.setTitle(getString(R.string.tee_type));
        simpleListFragment.setValues(getTeeTypeValues());
        simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListFragment.SimpleListModel>() {
            @Override
            public void run(
                    SimpleListFragment.SimpleListModel simpleListModel
            ) {
                try {

                    // This stores the list's text2, which holds the stats "teeType" value, under
                    // "teeType".
                    _sxsHandicapEntryModel.setJsonMapValue("teeType", simpleListModel.text2);
                    _sxsHandicapEntryModel.setJsonMapValue("teeColorType", simpleListModel.text);

                    // The tag was built from the stats teeTypeId, so parsing it gives back the id
                    // used to look up the matching stats map.
                    int teeTypeId = Integer.parseInt(simpleListModel.tag);
                    _sxsHandicapEntryModel.setJsonMapValue("teeTypeId", teeTypeId);

                    Map<String, Object> courseStatsInfo = _sxsCourseModel.getStatForTypeId(teeTypeId);
                    // Both flags are tested first so a round with both nines uses the full rating
                    // and slope. If only one flag is set, that nine's values are used. If neither
                    // is set, courseRating and courseSlope keep their previous values. The casts
                    // require ratings stored as Double and slopes as Integer.
                    if (_sxsHandicapEntryModel.getJsonMapValueBoolean("frontNinePlayed", false) &&
                            _sxsHandicapEntryModel.getJsonMapValueBoolean("backNinePlayed", false)) {

                        _sxsHandicapEntryModel.setJsonMapValue("courseRating", (double) courseStatsInfo.get("rating"));
                        _sxsHandicapEntryModel.setJsonMapValue("courseSlope", (int) courseStatsInfo.get("slope"));
                    } else if (_sxsHandicapEntryModel.getJsonMapValueBoolean("frontNinePlayed", false)) {

                        _sxsHandicapEntryModel.setJsonMapValue("courseRating", (double) courseStatsInfo.get("frontNineRating"));
                        _sxsHandicapEntryModel.setJsonMapValue("courseSlope", (int) courseStatsInfo.get("frontNineSlope"));
                    } else if (_sxsHandicapEntryModel.getJsonMapValueBoolean("backNinePlayed", false)) {

                        _sxsHandicapEntryModel.setJsonMapValue("courseRating", (double) courseStatsInfo.get("backNineRating"));
                        _sxsHandicapEntryModel.setJsonMapValue("courseSlope", (int) courseStatsInfo.get("backNineSlope"));
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });

        sxsNavigationActivity.startFragment(simpleListFragment);
    }

    @Override
    public void onCreate(
            @Nullable Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {

                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Binds the views before starting the load, because render writes to the bound fields. Any
     * exception during binding or setup is handled here, so the inflated view is still returned.
     */
    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    ) {

        View rootView = layoutInflater.inflate(R.layout.fragment_you_handicap_edit, viewGroup, false);

        try {

            _unbinder = ButterKnife.bind(this, rootView);
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // The load chain is the only caller of render, so the fields are filled
                        // only after every course fetch succeeds.
                        loadCourse(new SxsRunnable<Void>() {
                            @Override
                            public void run(
                                    Void aVoid
                            ) {
                                try {
                                    render();
                                } catch (Throwable ex) {
                                    SxsErrorHelper.handleError(ex);
                                }
                            }
                        });
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });

            setupHideKeyboardOnTouch(rootView);

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        return (rootView);
    }

    /**
     * Clears the view bindings before the base class tears the view down. The null check covers a
     * bind that threw in onCreateView and never stored an unbinder.
     */
    @Override
    public void onDestroyView(

    ) {

        try {

            if (_unbinder != null)
                _unbinder.unbind();

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume(

    ) {
        super.onResume();
    }

    /**
     * Every bound clickable view routes here, and the action runs on a prompt thread. Both cancel
     * buttons close the fragment, both save buttons save, and the tee row opens the picker. Clicks
     * on scoreLayout and courseLayout match no case and do nothing.
     */
    @OnClick({R.id.cancelBtn, R.id.saveBtn, R.id.teeTypeLayoutLayout, R.id.cancelEntryBtn, R.id.saveEntryBtn, R.id.scoreLayout, R.id.courseLayout})
    public void onViewClicked(
            final View view
    ) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {

                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.cancelBtn:
                        case R.id.cancelEntryBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.saveBtn:
                        case R.id.saveEntryBtn:
                            saveHandicapEntry();
                            break;
                        case R.id.teeTypeLayoutLayout:
                            updateTeeType();
                            break;
                    }

                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}
