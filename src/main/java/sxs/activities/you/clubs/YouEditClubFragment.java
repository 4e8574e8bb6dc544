/*
 * Shows a form for adding or editing one golf club and saves it through SxsClubFacade. A
 * constructor copies the club's id, type, name and average distance into private fields, picking
 * meters or yards by the current player's measurement type. render then fills the bound views from
 * those fields and attaches text watchers that write user edits back into them. Tapping the club
 * type row opens a SimpleListFragment of club types; a pick replaces the type and clears the name.
 * Saving sends both units, refreshes player data and then closes the fragment, and views must be
 * bound in onCreateView before render runs.
 */
package sxs.activities.you.clubs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsClubFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class YouEditClubFragment extends SxsFragment
{
    // Private Data Members...
    private int _clubId;
    /**
     * Kept in step with the name field by its text watcher, and cleared whenever a new club type
     * is picked.
     */
    private String _clubName;
    /**
     * Holds a tag from getClubTypeValues, such as "7I" or "52", defaulting to "1W" for a new club.
     */
    private String _clubType;
    /**
     * Distance in the player's own unit: meters when the measurement type id is 1, yards for any
     * other id; saveClub derives the other unit from it.
     */
    private int _averageDistance;

    // BindView Views...
    @BindView(R.id.cancelBtn) TextView cancelBtn;
    @BindView(R.id.titleText) TextView titleText;
    @BindView(R.id.saveBtn) TextView saveBtn;
    @BindView(R.id.headerLayout) RelativeLayout headerLayout;
    @BindView(R.id.clubTypeText) TextView clubTypeText;
    @BindView(R.id.clubTypeLayoutLayout) RelativeLayout clubTypeLayoutLayout;
    @BindView(R.id.ClubNameEt) TextInputEditText ClubNameEt;
    @BindView(R.id.averageDistanceEt) TextInputEditText averageDistanceEt;
    @BindView(R.id.cancelEntryBtn) TextView cancelEntryBtn;
    @BindView(R.id.saveEntryBtn) TextView saveEntryBtn;
    @BindView(R.id.bottomLayout) LinearLayout bottomLayout;
    /**
     * Looked up by an id from com.facebook.R rather than the app's own R class.
     */
    @BindView(com.facebook.R.id.parentPanel) RelativeLayout parentPanel;

    // Private Members...
    private Unbinder _unbinder;

    // Fabricators..
    public YouEditClubFragment()
    {
        super();

        // -1 marks a club not yet saved; render shows the edit title only for an id above zero, so
        // an id of 0 would also show the add title.
        this._clubId = -1;
        this._clubName = "";
        this._clubType = "1W";
        this._averageDistance = 0;
    }
    /**
     * Starts from the same defaults as the no-argument constructor and overwrites them from the
     * club when one is given, so a null club yields an empty new-club form.
     */
    public YouEditClubFragment(SxsClubModel club)
    {
        super();

        this._clubId = -1;
        this._clubName = "";
        this._clubType = "1W";
        this._averageDistance = 0;
        try
        {
            // The player is read even when club is null; any exception here goes to SxsErrorHelper
            // and leaves whichever fields were already assigned.
            SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();

            if (club != null)
            {
                this._clubId = club.getClubId();
                this._clubType = club.getClubType();
                this._clubName = club.getClubName();
                // Picks the stored average that matches the player's unit: a type id of 1 with
                // averageMeters 140 gives 140, while any other id takes averageYards instead.
                if (player.getMeasurementTypeId() == 1)
                {
                    this._averageDistance = club.getAverageMeters();
                }
                else
                {
                    this._averageDistance = club.getAverageYards();
                }
            }
        }
        catch (Throwable error)
        {
            SxsErrorHelper.handleError(error);
        }
    }

    // Helper Methods...
    private List<SimpleListFragment.SimpleListModel> getClubTypeValues() throws Throwable
    {
        // Builds a fresh list on every call, 40 entries in display order: 8 woods, 8 hybrids, 9
        // irons plus PW, 13 wedges and the putter. Each tag equals its text, and the tag is what
        // becomes _clubType when an entry is picked.
        List<SimpleListFragment.SimpleListModel> values = new ArrayList<>();

        // Woods...
        SimpleListFragment.SimpleListModel wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "1W";
        wood.text = "1W";
        wood.text2 = "1 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "2W";
        wood.text = "2W";
        wood.text2 = "2 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "3W";
        wood.text = "3W";
        wood.text2 = "3 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "4W";
        wood.text = "4W";
        wood.text2 = "4 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "5W";
        wood.text = "5W";
        wood.text2 = "5 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "7W";
        wood.text = "7W";
        wood.text2 = "7 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "9W";
        wood.text = "9W";
        wood.text2 = "9 Wood";
        values.add(wood);
        wood = new SimpleListFragment.SimpleListModel();
        wood.tag = "11W";
        wood.text = "11W";
        wood.text2 = "11 Wood";
        values.add(wood);

        // Hybrids...
        SimpleListFragment.SimpleListModel hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "2H";
        hybrid.text = "2H";
        hybrid.text2 = "2 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "3H";
        hybrid.text = "3H";
        hybrid.text2 = "3 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "4H";
        hybrid.text = "4H";
        hybrid.text2 = "4 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "5H";
        hybrid.text = "5H";
        hybrid.text2 = "5 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "6H";
        hybrid.text = "6H";
        hybrid.text2 = "6 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "7H";
        hybrid.text = "7H";
        hybrid.text2 = "7 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "8H";
        hybrid.text = "8H";
        hybrid.text2 = "8 Hybrid";
        values.add(hybrid);
        hybrid = new SimpleListFragment.SimpleListModel();
        hybrid.tag = "9H";
        hybrid.text = "9H";
        hybrid.text2 = "9 Hybrid";
        values.add(hybrid);

        // Irons...
        SimpleListFragment.SimpleListModel iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "1I";
        iron.text = "1I";
        iron.text2 = "1 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "2I";
        iron.text = "2I";
        iron.text2 = "2 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "3I";
        iron.text = "3I";
        iron.text2 = "3 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "4I";
        iron.text = "4I";
        iron.text2 = "4 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "5I";
        iron.text = "5I";
        iron.text2 = "5 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "6I";
        iron.text = "6I";
        iron.text2 = "6 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "7I";
        iron.text = "7I";
        iron.text2 = "7 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "8I";
        iron.text = "8I";
        iron.text2 = "8 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        iron.tag = "9I";
        iron.text = "9I";
        iron.text2 = "9 Iron";
        values.add(iron);
        iron = new SimpleListFragment.SimpleListModel();
        // PW closes the irons group, while PH opens the wedge group below.
        iron.tag = "PW";
        iron.text = "PW";
        iron.text2 = "Pitching Wedge";
        values.add(iron);

        // Wedges..
        SimpleListFragment.SimpleListModel wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "PH";
        wedge.text = "PH";
        wedge.text2 = "PW Hybrid";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "GW";
        wedge.text = "GW";
        wedge.text2 = "Gap Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "SW";
        wedge.text = "SW";
        wedge.text2 = "Sand Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "LW";
        wedge.text = "LW";
        wedge.text2 = "Lob Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        // Loft wedges use the bare degree number as their tag, so a club type can be a plain
        // number string such as "52".
        wedge.tag = "48";
        wedge.text = "48";
        wedge.text2 = "48° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "50";
        wedge.text = "50";
        wedge.text2 = "50° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "52";
        wedge.text = "52";
        wedge.text2 = "52° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "54";
        wedge.text = "54";
        wedge.text2 = "54° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "56";
        wedge.text = "56";
        wedge.text2 = "56° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "58";
        wedge.text = "58";
        wedge.text2 = "58° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "60";
        wedge.text = "60";
        wedge.text2 = "60° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "62";
        wedge.text = "62";
        wedge.text2 = "62° Wedge";
        values.add(wedge);
        wedge = new SimpleListFragment.SimpleListModel();
        wedge.tag = "64";
        wedge.text = "64";
        wedge.text2 = "64° Wedge";
        values.add(wedge);

        // Putter...
        SimpleListFragment.SimpleListModel ptr = new SimpleListFragment.SimpleListModel();
        // The only three-letter tag in the list.
        ptr.tag = "PTR";
        ptr.text = "PTR";
        ptr.text2 = "Putter";
        values.add(ptr);

        // Return Results...
        return values;
    }
    /**
     * Delegates to SxsContentHelper.refreshPlayerData; saveClub calls it so player data is
     * reloaded before the form closes.
     */
    private void getUserData(SxsRunnable<Void> callback)
    {
        SxsContentHelper.refreshPlayerData(callback);
    }
    /**
     * Runs more than once: onCreateView calls it, and so does each club type pick. The UI work is
     * posted through SxsThreadHelper.startOnMainThread, and its errors are handled inside the
     * runnable rather than thrown back to the caller.
     */
    private void render() throws Throwable
    {
        SxsThreadHelper.startOnMainThread(new Runnable() { @Override public void run() {
            try
            {
                // Set Title...
                if (_clubId > 0)
                {
                    titleText.setText(getString(R.string.edit_club));
                }
                else
                {
                    titleText.setText(getString(R.string.add_club));
                }

                // Set Club Type...
                clubTypeText.setText(_clubType);

                // Setup Club Name...
                ClubNameEt.setText(_clubName);
                // The text is set before the watcher is attached, so on the first render filling
                // the field does not pass through the watcher.
                ClubNameEt.addTextChangedListener(new TextWatcher()
                {
                    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
                    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        try
                        {
                            // Each change copies the whole current text, so _clubName matches the
                            // field after every edit.
                            _clubName = charSequence.toString();
                        }
                        catch (Throwable error)
                        {
                            SxsErrorHelper.handleError(error);
                        }
                    }
                    @Override public void afterTextChanged(Editable editable) { }
                });

                // Setup Average Distance...
                averageDistanceEt.setText(String.format("%d", _averageDistance));
                averageDistanceEt.addTextChangedListener(new TextWatcher()
                {
                    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
                    @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count)
                    {
                        try
                        {
                            // An empty field counts as 0: clearing "150" stores 0, and then typing
                            // "15" stores 15.
                            if (charSequence.length() > 0)
                            {
                                // Text that parseInt rejects throws here; the error goes to
                                // SxsErrorHelper and the previous value stays in place.
                                _averageDistance = Integer.parseInt(charSequence.toString());
                            }
                            else
                            {
                                _averageDistance = 0;
                            }
                        }
                        catch (Throwable error)
                        {
                            SxsErrorHelper.handleError(error);
                        }
                    }
                    @Override public void afterTextChanged(Editable editable) { }
                });
            }
            catch (Throwable error)
            {
                SxsErrorHelper.handleError(error);
            }
        }});
    }
    /**
     * Sends both metric and imperial averages, converting from whichever unit the player entered.
     * For a meters player entering 150, averageMeters is 150 and averageYards comes from
     * metersToYards(150). The progress dialog opened here is closed on both the success and the
     * failure path.
     */
    private void saveClub() throws Throwable
    {
        final SxsApplication application = SxsApplication.getInstance();
        SxsPlayerModel player = application.getCurrentPlayer();
        // The dialog is stopped only inside the callbacks below, once the server answers.
        application.dialogStart(this.getString(R.string.saving_club));

        // The SxsClubModel to save is built from this map; clubId stays -1 for a club that was
        // never saved.
        final Map<String, Object> data = new HashMap<>();
        data.put("clubId", this._clubId);
        data.put("clubType", this._clubType);
        data.put("clubName", this._clubName);
        // The unit test here must match the one the constructor used to read _averageDistance, or
        // the entered value would be stored under the wrong unit.
        if (player.getMeasurementTypeId() == 1)
        {
            data.put("averageMeters", this._averageDistance);
            data.put("averageYards", SxsMathHelper.metersToYards(this._averageDistance));
        }
        else
        {
            data.put("averageMeters", SxsMathHelper.yardsToMeters(this._averageDistance));
            data.put("averageYards", this._averageDistance);
        }
        SxsClubFacade.saveSbsClubModel(new SxsClubModel(data), new SxsRunnable<SxsClubModel>() { @Override public void run(SxsClubModel param1) {
            try
            {
                // Player data is refreshed first, and the form stays open with the dialog shown
                // until that refresh calls back.
                getUserData(new SxsRunnable<Void>() { @Override public void run(Void param1) {
                    try
                    {
                        application.dialogStop();
                        application.getSxsNavigationActivity().finishFragment();
                    }
                    catch (Throwable error)
                    {
                        SxsErrorHelper.handleError(error);
                    }
                }});
            }
            catch (Throwable error)
            {
                SxsErrorHelper.handleError(error);
            }
        }}, new SxsRunnable<Throwable>() { @Override public void run(Throwable error) {
            // On failure the dialog closes and an alert is shown, while the form keeps its entered
            // values so the user can save again.
            application.dialogStop();
            SxsErrorHelper.handleError(error);
            SxsApplication.getInstance().showAlertDialog(YouEditClubFragment.this.getString(R.string.err_server),
                    YouEditClubFragment.this.getString(R.string.ok));
        }});
    }
    /**
     * Pushes a SimpleListFragment listing the club types; the chosen entry comes back through the
     * completion handler.
     */
    private void updateClubType() throws Throwable
    {
        SxsNavigationActivity navigation = SxsApplication.getInstance().getSxsNavigationActivity();
        SimpleListFragment simpleList = new SimpleListFragment();
        simpleList.setTitle(this.getString(R.string.select_club_type));
        simpleList.setValues(this.getClubTypeValues());
        simpleList.setCompletionHandler(new SxsRunnable<SimpleListFragment.SimpleListModel>() { @Override public void run(SimpleListFragment.SimpleListModel param1) {
            // A null result leaves both the type and the name unchanged.
            if (param1 != null) {
                try {
                    _clubType = param1.tag;
                    // The name is cleared and render runs again, so the form shows the new type
                    // with an empty name field; a save right after a type change sends an empty
                    // name unless the user types one.
                    _clubName = "";
                    render();
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }}});
        navigation.startFragment(simpleList);
    }

    // Implemented To Support Data Management...
    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(new Runnable() { @Override public void run() {
        }});
    }
    /**
     * Binding must come before render, since render writes to the bound views. A failure in either
     * step is handled here, and the inflated view is still returned.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_edit_club, container, false);
        try
        {
            // Bind The View...
            this._unbinder = ButterKnife.bind(this, view);

            // Setup Is Ready...
            this.render();

            // Set Up An OnClick Trap To Hide The Keyboard...
            this.setupHideKeyboardOnTouch(view);
        }
        catch (Throwable error)
        {
            SxsErrorHelper.handleError(error);
        }
        return view;
    }
    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // _unbinder stays null when binding threw in onCreateView, hence the check; unbinding
        // clears every bound view field.
        try
        {
            // Unbind Butter Knife...
            if (this._unbinder != null)
            {
                this._unbinder.unbind();
            }
        }
        catch (Throwable error)
        {
            SxsErrorHelper.handleError(error);
        }
    }
    @Override public void onResume()
    {
        super.onResume();
    }

    /**
     * All five clickable views route here, and the work runs through
     * SxsThreadHelper.startPromptThread. Cancelling closes the fragment without saving, so any
     * edits held in the fields are dropped.
     */
    @OnClick({R.id.cancelBtn, R.id.saveBtn, R.id.clubTypeLayoutLayout, R.id.cancelEntryBtn, R.id.saveEntryBtn})
    public void onViewClicked(final View view)
    {
        // Handle Click Event...
        SxsThreadHelper.startPromptThread(new Runnable() { @Override public void run() {
            try
            {
                // Handle According To View...
                SxsNavigationActivity navigation = SxsApplication.getInstance().getSxsNavigationActivity();
                // The header and bottom buttons come in pairs: cancelBtn and cancelEntryBtn behave
                // alike, as do saveBtn and saveEntryBtn. An id outside the switch does nothing.
                switch (view.getId())
                {
                    case R.id.cancelBtn:
                    case R.id.cancelEntryBtn:
                        navigation.finishFragment();
                        break;
                    case R.id.clubTypeLayoutLayout:
                        updateClubType();
                        break;
                    case R.id.saveBtn:
                    case R.id.saveEntryBtn:
                        saveClub();
                        break;
                }
            }
            catch (Throwable error)
            {
                SxsErrorHelper.handleError(error);
            }
        }});

    }

}
