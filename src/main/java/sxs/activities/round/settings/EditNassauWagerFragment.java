/*
 * Lets the user change three Nassau wager amounts (front nine, back nine, full eighteen) for a
 * group of scorecards that the caller passes in through setSxsScorecardModels before the view is
 * created. onCreateView shows the current amounts, read from the first scorecard's config map. A
 * row tap is handled on a prompt thread and opens a SimpleListFragment with the current amount
 * preselected. Its completion handler writes the chosen value under the same config key into every
 * scorecard in the list. Back and done only close the screen, because each pick has already been
 * written to the models.
 */
package sxs.activities.round.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.SimpleListFragment;
import sxs.activities.SimpleListFragment.SimpleListModel;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsScorecardModel;
import sxs.threading.SxsThreadHelper;

public class EditNassauWagerFragment extends SxsFragment {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.tvFrontNine)
    TextView tvFrontNine;
    @BindView(R.id.tvBackNine)
    TextView tvBackNine;
    @BindView(R.id.tvFull)
    TextView tvFull;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. It stays null if
     * binding threw.
     */
    private Unbinder _unbinder;
    /**
     * Scorecards edited together. Display reads index 0, while each completion handler writes to
     * every element. The list must be non-empty before the view is created.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;

    /**
     * Reads from the first scorecard only, since the handlers below write each change to all of
     * them. The stored value must be a boxed Double: a missing key unboxes null and throws
     * NullPointerException, and an Integer throws ClassCastException. Either error passes up as
     * Throwable.
     */
    private double getWager(String field) throws Throwable {
        return (double) _sxsScorecardModels.get(0).getScorecardConfig().get(field);
    }

    private void updateBackNineWager() throws Throwable {
        final SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
        SimpleListFragment listFragment = new SimpleListFragment();
        listFragment.setTitle(getString(R.string.back_nine_msg));
        listFragment.setValues(SimpleListFragment.getWagerValues(getWager("backNineWager")));
        // The row tag holds the amount as text, for example "10" parses to 10.0. A null model or a
        // non-numeric tag throws before the loop, so no scorecard changes and the error goes to
        // SxsErrorHelper.
        listFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>() {
            @Override
            public void run(SimpleListModel model) {
                try {
                    double wager = Double.parseDouble(model.tag);
                    for (SxsScorecardModel model1 : _sxsScorecardModels) {
                        Map<String, Object> config = model1.getScorecardConfig();
                        config.put("backNineWager", wager);
                        model1.setScorecardConfig(config);
                    }
                }
                catch(Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
        sbsNav.startFragment(listFragment);
    }

    /**
     * Same flow as updateBackNineWager, using the "frontNineWager" key and title.
     */
    private void updateFrontNineWager() throws Throwable {
        final SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
        SimpleListFragment listFragment = new SimpleListFragment();
        listFragment.setTitle(getString(R.string.front_nine_msg));
        listFragment.setValues(SimpleListFragment.getWagerValues(getWager("frontNineWager")));
        listFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>() {
            @Override
            public void run(SimpleListModel model) {
                try {
                    double wager = Double.parseDouble(model.tag);
                    for (SxsScorecardModel model1 : _sxsScorecardModels) {
                        Map<String, Object> config = model1.getScorecardConfig();
                        config.put("frontNineWager", wager);
                        model1.setScorecardConfig(config);
                    }
                }
                catch(Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
        sbsNav.startFragment(listFragment);
    }

    /**
     * Same flow as updateBackNineWager, using the "full18Wager" key and title.
     */
    private void updateFull18Wager() throws Throwable {
        final SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
        SimpleListFragment listFragment = new SimpleListFragment();
        listFragment.setTitle(getString(R.string.full_holes_msg));
        listFragment.setValues(SimpleListFragment.getWagerValues(getWager("full18Wager")));
        listFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>() {
            @Override
            public void run(SimpleListModel model) {
                try {
                    double wager = Double.parseDouble(model.tag);
                    for (SxsScorecardModel model1 : _sxsScorecardModels) {
                        Map<String, Object> config = model1.getScorecardConfig();
                        config.put("full18Wager", wager);
                        model1.setScorecardConfig(config);
                    }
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

        View rootView = inflater.inflate(R.layout.fragment_edit_nassau_wager, container, false);

        try {
            _unbinder = ButterKnife.bind(this, rootView);

            // A value of 12.5 shows as "12.50". With no locale given, the device default decides
            // the decimal separator. An empty list or a missing key throws, and any label not yet
            // reached keeps its layout text.
            tvFrontNine.setText(String.format("%1.2f", getWager("frontNineWager")));
            tvBackNine.setText(String.format("%1.2f", getWager("backNineWager")));
            tvFull.setText(String.format("%1.2f", getWager("full18Wager")));
        }
        catch (Throwable tr) {
            SxsErrorHelper.handleError((tr));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        try {
            // Null when ButterKnife.bind threw in onCreateView.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        }
        catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.backBtn, R.id.layoutFrontNine, R.id.layoutBackNine, R.id.layoutFull, R.id.doneBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity sbsNav = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        // Back and done act the same way and only close the screen.
                        case R.id.backBtn:
                            sbsNav.finishFragment();
                            break;
                        case R.id.layoutFrontNine:
                            updateFrontNineWager();
                            break;
                        case R.id.layoutBackNine:
                            updateBackNineWager();
                            break;
                        case R.id.layoutFull:
                            updateFull18Wager();
                            break;
                        case R.id.doneBtn:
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

    /**
     * Must be set before the view is created. The list is kept by reference, so the handlers
     * change the caller's scorecard objects.
     */
    public void setSxsScorecardModels(List<SxsScorecardModel> models) {
        _sxsScorecardModels = models;
    }
}
