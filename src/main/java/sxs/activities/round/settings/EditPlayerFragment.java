/*
 * Edits one player's settings within a round: handicap and tee type, plus removal for players
 * other than the user. Before the view is created or clicked, the caller must supply the
 * scorecard, the course, a done handler and a remove handler. Each row tap opens a
 * SimpleListFragment. Its completion handler writes the choice to the scorecard's JSON map and to
 * the shared runtime model, saves the runtime model through SxsRuntimeFacade, and then runs the
 * done handler. Clicks are handled on a prompt thread, and any Throwable is passed to
 * SxsErrorHelper.
 */
package sxs.activities.round.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SimpleListFragment.SimpleListModel;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class EditPlayerFragment extends SxsFragment {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvHandicap)
    TextView tvHandicap;
    @BindView(R.id.tvCourseHandicap)
    TextView tvCourseHandicap;
    @BindView(R.id.layoutHandicap)
    LinearLayout layoutHandicap;
    @BindView(R.id.tvTeeType)
    TextView tvTeeType;
    @BindView(R.id.tvSlope)
    TextView tvSlope;
    @BindView(R.id.layoutTeeType)
    LinearLayout layoutTeeType;
    @BindView(R.id.btnRemovePlayer)
    TextView btnRemovePlayer;
    @BindView(R.id.layoutBottom)
    LinearLayout layoutBottom;
    @BindView(R.id.handicapDetailsLayout)
    LinearLayout handicapDetailsLayout;
    /**
     * Set by ButterKnife.bind in onCreateView. It stays null if binding threw, which the check in
     * onDestroyView relies on.
     */
    private Unbinder _unbinder;
    private SxsScorecardModel _sxsScorecardModel;
    private SxsCourseModel _sxsCourseModel;
    /**
     * Runs after each saved handicap or tee change and when back is pressed. If it is unset, those
     * paths throw and the error helper reports it.
     */
    private SxsRunnable<Void> _doneHandler;
    private SxsRunnable<Void> _removePlayerHandler;
    /**
     * When true, onCreateView hides layoutBottom. The flag is read nowhere else, so it must be set
     * before the view is created.
     */
    private boolean _isSelfPlayer = false;

    /**
     * Builds 56 rows tagged "-1" to "54", where -1 is labelled "auto". The player's current
     * runtime handicap marks the selected row: a stored 12 selects "12" and a stored -1 selects
     * "auto". A value outside -1 to 54 selects nothing.
     */
    private List<SimpleListModel> getHandicapValues() throws Throwable {
        SxsRuntimeModel ritm = SxsApplication.getInstance().getSbsRuntimeModel();
        List<SimpleListModel> result = new ArrayList<SimpleListModel>();
        int curHc = ritm.getHandicap(_sxsScorecardModel.getPlayerId());
        for (int i = -1; i < 55; i++) {
            SimpleListModel model = new SimpleListModel();
            model.tag = "" + i;
            if (i < 0) {
                model.text = "auto";
            } else {
                model.text = "" + i;
            }
            model.isCurrency = false;
            model.isSelected = (curHc == i);

            result.add(model);
        }
        return result;
    }

    /**
     * Builds the second line of a tee row, for example "6500y, Rating: 35.2/36.1, Slope: 128/131".
     * Each part sits in its own try block. A value of the wrong type for its format (a
     * non-floating rating for %1.1f, or a non-integral slope for %d) throws
     * IllegalFormatConversionException, is reported, and leaves only that part as "--".
     */
    private String getRatingAndSlopeForTeeTypes(Map<String, Object> teeType) throws Throwable {
        String slope = "--";
        String rating = "--";
        String measurement = "--";
        SxsPlayerModel currentPlayer = SxsApplication.getInstance().getCurrentPlayer();
        try {
            // Separate front and back values take precedence over the single total. If neither
            // exists, the part stays "--".
            if(teeType.get("frontNineRating") != null && teeType.get("backNineRating") != null) {
                rating = String.format(Locale.getDefault(), "%1.1f/%1.1f", teeType.get("frontNineRating"), teeType.get("backNineRating"));
            }
            else if(teeType.get("rating") != null) {
                rating = String.format(Locale.getDefault(), "%1.1f", teeType.get("rating"));
            }
        }
        catch(Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        try {
            if(teeType.get("frontNineSlope") != null && teeType.get("backNineSlope") != null) {
                slope = String.format(Locale.getDefault(), "%d/%d", teeType.get("frontNineSlope"), teeType.get("backNineSlope"));
            }
            else if(teeType.get("slope") != null) {
                slope = String.format(Locale.getDefault(), "%d", teeType.get("slope"));
            }
        }
        catch(Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        try {
            // Measurement type 2 shows yards and type 1 shows meters. Any other type, or a missing
            // value for the chosen unit, leaves "--".
            if(teeType.get("yards") != null && currentPlayer.getMeasurementTypeId() == 2) {
                measurement = String.format(Locale.getDefault(), "%dy", teeType.get("yards"));
            }
            else if(teeType.get("meters") != null && currentPlayer.getMeasurementTypeId() == 1) {
                measurement = String.format(Locale.getDefault(), "%dm", teeType.get("meters"));
            }
        }
        catch(Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        return String.format("%s, Rating: %s, Slope: %s", measurement, rating, slope);
    }

    /**
     * Makes one row per tee in the course stats. The tag is the teeType name, which updateTeeType
     * later maps back to an id. The (int) cast needs the stored teeTypeId to be an Integer. Empty
     * stats give an empty picker.
     */
    private List<SimpleListModel> getTeeTypeValues() throws Throwable {
        List<SimpleListModel> result = new ArrayList<SimpleListModel>();

        for (Map<String, Object> model : _sxsCourseModel.getStats()) {
            SimpleListModel model1 = new SimpleListModel();
            model1.tag = model.get("teeType").toString();
            model1.text = String.format("%s (%s)", SxsStringHelper.capitalize(model.get("teeColorType").toString()), SxsStringHelper.capitalize(model.get("teeType").toString()));
            model1.text2 = getRatingAndSlopeForTeeTypes(model);
            model1.isCurrency = false;
            Log.e("ZenroTor", model.get("teeTypeId") + " | " + _sxsScorecardModel.getTeeTypeId());
            model1.isSelected = ((int)model.get("teeTypeId") == _sxsScorecardModel.getTeeTypeId());
            result.add(model1);
        }

        return result;
    }

    private void updateHandicap() throws Throwable {
        final SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
        // The match ignores case. Scorecards marked "no handicap" get an alert instead of the
        // picker.
        if (_sxsScorecardModel.getHandicapType().equalsIgnoreCase("no handicap")) {
            SxsApplication.getInstance().showAlertDialog(getString(R.string.handicap_locked_msg), getString(R.string.ok));
        } else {
            SimpleListFragment listFragment = new SimpleListFragment();
            listFragment.setTitle(getString(R.string.your_handicap));
            listFragment.setMessage("Select a handicap");
            listFragment.setValues(getHandicapValues());
            listFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>() {
                @Override
                public void run(SimpleListModel model) {
                    // A null selection is ignored and nothing is saved.
                    if(model != null) {
                        try {
                            SxsRuntimeModel ritm = SxsApplication.getInstance().getSbsRuntimeModel();
                            double newHcp = Double.parseDouble(model.tag);
                            // Picking "auto" (-1) clears the runtime override and gives the
                            // scorecard the handicap stored in the player record. With no stored
                            // record the scorecard gets 0 and the runtime entry is left unchanged.
                            // Any other pick, for example "18", sets the runtime handicap to 18
                            // and the scorecard raw handicap to 18.0.
                            if(newHcp == -1d) {
                                SxsPlayerModel pRestored = SxsPlayerORMLiteHelper.getFromORMLite(_sxsScorecardModel.getPlayerId());
                                if(pRestored != null) {
                                    newHcp = pRestored.getHandicap();
                                    ritm.setHandicap(pRestored.getPlayerId(), -1);
                                }
                                else {
                                    newHcp = 0;
                                }
                            } else {
                                ritm.setHandicap(_sxsScorecardModel.getPlayerId(), (int) newHcp);
                            }
                            SxsRuntimeFacade.saveSbsRuntimeModel(ritm, null, null);
                            // Written after the runtime save, so a save that throws skips both the
                            // scorecard update and the done handler.
                            _sxsScorecardModel.setJsonMapValue("playerRawHandicap", newHcp);
                            _doneHandler.run(null);
                        }
                        catch(Throwable tr) {
                            SxsErrorHelper.handleError(tr);
                        }
                    }
                }
            });
            sbsNav.startFragment(listFragment);
        }
    }

    private void updateTeeType() throws Throwable {
        final SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
        SimpleListFragment listFragment = new SimpleListFragment();
        listFragment.setTitle(getString(R.string.tee_type));
        listFragment.setValues(getTeeTypeValues());
        listFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>() {
            @Override
            public void run(SimpleListModel model) {
                try {
                    SxsRuntimeModel ritm = SxsApplication.getInstance().getSbsRuntimeModel();
                    int teeTypeId = -1;
                    String teeTypeText = model.tag;
                    // Maps the chosen name back to its id with a case-insensitive match. With
                    // several matches the last one wins. With no match the id stays -1 and is
                    // stored as -1 in both the scorecard and the runtime model.
                    for (Map<String, Object> model2 : _sxsCourseModel.getStats()) {
                        if (model2.get("teeType").toString().equalsIgnoreCase(teeTypeText)) {
                            teeTypeId = (Integer) model2.get("teeTypeId");
                        }
                    }
                    _sxsScorecardModel.setJsonMapValue("teeType", teeTypeText);
                    _sxsScorecardModel.setJsonMapValue("teeTypeId", teeTypeId);
                    ritm.setTeeTypeId(_sxsScorecardModel.getPlayerId(), teeTypeId);
                    SxsRuntimeFacade.saveSbsRuntimeModel(ritm, null, null);
                    _doneHandler.run(null);
                }
                catch(Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
        sbsNav.startFragment(listFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_edit_player, container, false);
        try {
            _unbinder = ButterKnife.bind(this, rootView);

            // A negative raw handicap is shown as "auto", matching the -1 picker row. Otherwise
            // one decimal is shown, so 12.0 appears as "12.0". If the scorecard or course is
            // unset, this throws and the later labels keep their layout text.
            if(_sxsScorecardModel.getPlayerRawHandicap() >= 0) {
                tvHandicap.setText(String.format("%1.1f", _sxsScorecardModel.getPlayerRawHandicap()));
            }
            else {
                tvHandicap.setText("auto");
            }

            String teeColor = String.format("%s (%s)", _sxsScorecardModel.getTeeColor(_sxsCourseModel), _sxsScorecardModel.getTeeType());
            tvTeeType.setText(SxsStringHelper.capitalize(teeColor));
            if(_isSelfPlayer) {
                layoutBottom.setVisibility(View.GONE);
            }
            else {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            tvUserName.setText(_sxsScorecardModel.getPlayerName());
            setupHideKeyboardOnTouch(rootView);
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        }
        catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backBtn, R.id.layoutHandicap, R.id.layoutTeeType, R.id.btnRemovePlayer})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        // Back runs the done handler before closing, so the caller refreshes even
                        // when nothing was picked.
                        case R.id.backBtn:
                            _doneHandler.run(null);
                            sbsNav.finishFragment();
                            break;
                        case R.id.layoutHandicap:
                            updateHandicap();
                            break;
                        case R.id.layoutTeeType:
                            updateTeeType();
                            break;
                        // The remove handler runs before the screen closes. The removal itself is
                        // the caller's job.
                        case R.id.btnRemovePlayer:
                            _removePlayerHandler.run(null);
                            sbsNav.finishFragment();
                            break;
                    }
                }
                catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }

    public void setDoneHandler(SxsRunnable<Void> doneHandler) {
        _doneHandler = doneHandler;
    }

    /**
     * Kept by reference, so the handlers update the caller's scorecard object.
     */
    public void setSxsScorecardModel(SxsScorecardModel sxsScorecardModel) {
        _sxsScorecardModel = sxsScorecardModel;
    }

    public void setSxsCourseModel(SxsCourseModel course) {
        _sxsCourseModel = course;
    }

    public void setRemovePlayerHandler(SxsRunnable<Void> doneHandler) {
        _removePlayerHandler = doneHandler;
    }

    public void setIsSelfPlayer(boolean selfPlayer) {
        _isSelfPlayer = selfPlayer;
    }
}
