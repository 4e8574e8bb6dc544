/*
 * Loads one round and shows it in two tabs, a scorecard page and a stats page, under a heading
 * with the course name and a date line. onCreateView binds the views and starts
 * loadEverything(false). That method shows a progress dialog and chains loadRound, then
 * loadRoundExtendedStats, then render, each step starting only from the callback of the one
 * before. loadRound fills the round, course and scorecard fields and loadRoundExtendedStats fills
 * the stats list; render and the pager adapter read these shared fields, so the adapter must be
 * built only after both loads finish. The top-bar menu leads to editing the round or, after
 * confirmation, deleting it.
 */
package sxs.activities.you.rounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.extensions.SxsViewPager;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsRoundExtendedStatsFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class YouScorecardStatsFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by the int constructor; the no-arg constructor leaves it 0, and loadRound passes it
     * to the facade unchanged.
     */
    private int _roundId;
    private int _teeTypeId;
    /**
     * Filled by the success callback of loadRound and read by render, deleteRound and the pager
     * adapter.
     */
    private SxsRoundModel _sxsRoundModel;
    private SxsCourseModel _sxsCourseModel;
    /**
     * Replaced by a fresh list on every load and sorted, so element 0 is what render uses for the
     * scorecard type and tee line.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    private List<SxsRoundExtendedStatsModel> _sxsRoundExtendedStatsModels;
    private boolean _isVertical = true;
    /**
     * Code set in render from the first scorecard's type string, for example "Stableford" becomes
     * 2; an unmatched string leaves the previous value, 0 at first.
     */
    private int _scorecardType;


    /**
     * Public no-arg constructor, which the fragment framework needs to recreate the fragment; it
     * leaves _roundId at 0.
     */
    public YouScorecardStatsFragment() {

    }

    /**
     * Returns without doing anything if no round has been loaded. Otherwise it shows a dialog and
     * asks SxsRoundFacade to delete the round by id. On success it closes the screen; on failure
     * it stops the dialog and shows the server-error alert.
     */
    private void deleteRound() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        if (this._sxsRoundModel == null) {
            return;
        }

        app.dialogStart("Deleting round...");

        SxsRoundFacade.deleteSbsRoundModel(this._sxsRoundModel.getRoundId(), new SxsRunnable<Void>() {
            @Override
            public void run(Void aVoid) {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    SxsNavigationActivity activity = app.getSxsNavigationActivity();
                    // Clears cached extended stats, so the next screen that loads them does not
                    // get figures that still include the deleted round.
                    SxsSearchCacheFacade.clearRoundExtendedStatsCache();
                    // The player-data refresh is not awaited: its callback is empty, and the
                    // fragment closes right after it starts.
                    SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void aVoid) {

                        }
                    });

                    app.dialogStop();
                    activity.finishFragment();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);

                SxsApplication.getInstance().dialogStop();
                SxsApplication.getInstance().showAlertDialog(
                        YouScorecardStatsFragment.this.getString(R.string.err_server),
                        YouScorecardStatsFragment.this.getString(R.string.ok));
            }
        });
    }


    /**
     * Posts to the main thread because a Dialog must be built and shown there, and onViewClicked
     * calls this method from a prompt thread. The dialog reports a choice string, which is
     * compared without regard to case; any value other than "delete" or "edit" is ignored.
     */
    private void goToOptions() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try {
                    new YouScorecardStatsDialog(YouScorecardStatsFragment.this.getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String s) {
                            try {
                                if (s.equalsIgnoreCase("delete")) {
                                    // Deletion needs a yes/no confirmation; deleteRound runs only
                                    // when the callback gets true.
                                    SxsApplication.getInstance().showAlertDialog(
                                            YouScorecardStatsFragment.this.getString(R.string.delete_round_msg),
                                            YouScorecardStatsFragment.this.getString(R.string.yes),
                                            YouScorecardStatsFragment.this.getString(R.string.no),
                                            new SxsRunnable<Boolean>() {
                                                @Override
                                                public void run(Boolean aBoolean) {
                                                    try {
                                                        if (aBoolean) {
                                                            YouScorecardStatsFragment.this.deleteRound();
                                                        }
                                                    } catch (Throwable e) {
                                                        SxsErrorHelper.handleError(e);
                                                    }
                                                }
                                            });
                                } else if (s.equalsIgnoreCase("edit")) {
                                    // Opens the edit screen for the same round id this fragment
                                    // was built with.
                                    YouRoundEditFragment fragment = new YouRoundEditFragment(YouScorecardStatsFragment.this._roundId);
                                    SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();
                                    activity.startFragment(fragment);
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    }).show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * ButterKnife assigns these view fields in onCreateView and sets them to null on unbind, so
     * callbacks that arrive after onDestroyView find them null.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.headingTv)
    TextView headingTv;
    @BindView(R.id.dateTv)
    TextView dateTv;

    @BindView(R.id.dotMenuBtn)
    ImageView dotMenuBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    SxsViewPager viewPager;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Kept so that onDestroyView can release the bindings.
     */
    private Unbinder _unbinder;

    public YouScorecardStatsFragment(int roundId){
        this._roundId = roundId;
    }

    /**
     * Rebuilt on every render, so a refresh replaces both tab fragments with new ones built from
     * the newly loaded fields.
     */
    private ScorecardPagerAdapter _scorecardPagerAdapter;

    /**
     * When refresh is true, the extended-stats cache is cleared first so the facade cannot answer
     * from it. If loadRound or loadRoundExtendedStats fails, that method stops the dialog and
     * alerts itself, and render is never reached. If render throws, the dialog is stopped at once.
     * In every other case the dialog is stopped later on a prompt thread.
     */
    private void loadEverything(boolean refresh) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        app.getSxsNavigationActivity();

        app.dialogStart(this.getString(R.string.loading_round_data));

        if (refresh) {
            SxsSearchCacheFacade.clearRoundExtendedStatsCache();
        }

        this.loadRound(new SxsRunnable<Void>() {
            @Override
            public void run(Void aVoid) {
                try {
                    YouScorecardStatsFragment.this.loadRoundExtendedStats(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void param) {
                            try {
                                YouScorecardStatsFragment.this.render();
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                                SxsApplication.getInstance().dialogStop();
                            }

                            // Stops the dialog on a prompt thread started with a delay argument of
                            // 500, after render has posted its work to the main thread.
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                public void run() {
                                    try {
                                        app.dialogStop();
                                    } catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }

                            }, 500);
                        }
                    });
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                    SxsApplication.getInstance().dialogStop();
                }
            }
        });
    }

    /**
     * Fetches the round by _roundId and parses it. The course comes from the "courseDetail" map
     * and one scorecard model from each map in the "scorecards" list. If a scorecard's "extras"
     * list is non-empty, it is replaced by a map holding only the first entry's "value" under
     * "config". For example, [{value: X}, {value: Y}] becomes {config: X}, and Y is dropped. The
     * callback runs only if all parsing succeeds. A missing "scorecards" list, or a map of the
     * wrong shape, throws inside the try block and ends in the server-error alert.
     */
    private void loadRound(SxsRunnable<Void> callback) throws Throwable {
        SxsRoundFacade.getSbsRoundModel(this._roundId, new SxsRunnable<SxsRoundModel>() {
            @Override
            public void run(SxsRoundModel sxsRoundModel) {
                try {
                    YouScorecardStatsFragment.this._sxsRoundModel = sxsRoundModel;

                    Map jsonMapValue1 = (Map)sxsRoundModel.getJsonMapValue("courseDetail");
                    YouScorecardStatsFragment.this._sxsCourseModel = SxsCourseModel.createSbsCourseModel(jsonMapValue1);

                    List scorecardMaps = (List)sxsRoundModel.getJsonMapValue("scorecards");
                    // A new list is used so that a refresh does not append scorecards to those
                    // from the previous load.
                    YouScorecardStatsFragment.this._sxsScorecardModels = new ArrayList<>();
                    for(Object scorecardMapObj : scorecardMaps) {
                        Map scorecardMap = (Map)scorecardMapObj;
                        SxsScorecardModel scorecardModel = SxsScorecardModel.createSbsScorecardModel(scorecardMap);
                        List extrasObj = (List)scorecardModel.getJsonMapValue("extras");
                        if (extrasObj != null && extrasObj.size() > 0) {
                            Map extras = (Map)extrasObj.get(0);

                            Map config = (Map)extras.get("value");

                            Map values = new HashMap();
                            values.put("config", config);

                            scorecardModel.setJsonMapValue("extras", values);
                        }
                        YouScorecardStatsFragment.this._sxsScorecardModels.add(scorecardModel);
                    }
                    // Sorts by SxsScorecardModel's natural ordering, which decides which scorecard
                    // render treats as the first.
                    Collections.sort(YouScorecardStatsFragment.this._sxsScorecardModels);

                    callback.run(null);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                    SxsApplication.getInstance().dialogStop();
                    SxsApplication.getInstance().showAlertDialog(
                            YouScorecardStatsFragment.this.getString(R.string.err_server),
                            YouScorecardStatsFragment.this.getString(R.string.ok));
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
                SxsApplication.getInstance().dialogStop();
                SxsApplication.getInstance().showAlertDialog(
                        YouScorecardStatsFragment.this.getString(R.string.err_server),
                        YouScorecardStatsFragment.this.getString(R.string.ok));
            }
        });
    }

    /**
     * Fetches the extended stats for the player id stored in preferences, not for this round id.
     * The whole list is stored and handed unfiltered to RoundStatsFragment.
     */
    private void loadRoundExtendedStats(SxsRunnable<Void> callback) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();

        SxsRoundExtendedStatsFacade.getSbsRoundExtendedStatsModels(
                app.getPlayerIdFromPrefs(),
                new SxsRunnable<List<SxsRoundExtendedStatsModel>>() {
                    @Override
                    public void run(List<SxsRoundExtendedStatsModel> sxsRoundExtendedStatsModels) {
                        try {
                            YouScorecardStatsFragment.this._sxsRoundExtendedStatsModels = sxsRoundExtendedStatsModels;

                            callback.run(null);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                            SxsApplication.getInstance().dialogStop();
                            SxsApplication.getInstance().showAlertDialog(
                                    YouScorecardStatsFragment.this.getString(R.string.err_server),
                                    YouScorecardStatsFragment.this.getString(R.string.ok));
                        }
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                        SxsApplication.getInstance().dialogStop();
                        SxsApplication.getInstance().showAlertDialog(
                                YouScorecardStatsFragment.this.getString(R.string.err_server),
                                YouScorecardStatsFragment.this.getString(R.string.ok));
                    }
                }
        );
    }


    /**
     * Runs on the main thread. It returns at once if the views have been unbound, since headingTv
     * is then null. The refresh spinner is stopped before the scorecard check, so a round with no
     * scorecards still clears it, though the tabs, heading and date then stay unchanged.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            public void run() {
                try {
                    if (YouScorecardStatsFragment.this.headingTv == null) {
                        return;
                    }

                    YouScorecardStatsFragment.this.refreshLayout.setRefreshing(false);

                    if (YouScorecardStatsFragment.this._sxsScorecardModels == null ||
                            YouScorecardStatsFragment.this._sxsScorecardModels.size() < 1) {
                        return;
                    }

                    SxsScorecardModel sxsScorecardModel = YouScorecardStatsFragment.this._sxsScorecardModels.get(0);

                    // Case-insensitive mapping of type strings to codes 1, 5, 2, 6, 7 and 8; for
                    // example, "Match Play" gives 6.
                    if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("stroke play")) {
                        _scorecardType = 1;
                    } else if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                        _scorecardType = 5;
                    } else if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                        _scorecardType = 2;
                    } else if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                        _scorecardType = 6;
                    } else if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("nassau")) {
                        _scorecardType = 7;
                    } else if (sxsScorecardModel.getScorecardType().equalsIgnoreCase("syndicates")) {
                        _scorecardType = 8;
                    }

                    // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT
                    // mode. The adapter's constructor reads the loaded fields, which is why it is
                    // built here and not in onCreateView.
                    _scorecardPagerAdapter = new ScorecardPagerAdapter (getChildFragmentManager(), 0);

                    viewPager.setAdapter(_scorecardPagerAdapter);
                    viewPager.setPagingEnabled(false);

                    // Creates one tab per adapter page, titled from getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);

                    YouScorecardStatsFragment.this.headingTv.setText(YouScorecardStatsFragment.this._sxsRoundModel.getCourse());

                    String dateStr = null;

                    // With a tee type, the date line reads "<pretty inserted date> - <tee
                    // string>". The tee string is what getTeeColor returns for the course,
                    // capitalized.
                    if (sxsScorecardModel.getTeeType() != null) {
                        String teeTypeStr = sxsScorecardModel.getTeeColor(YouScorecardStatsFragment.this._sxsCourseModel);

                        String prettyDateStr = SxsDateHelper.getPrettyDateString(YouScorecardStatsFragment.this._sxsRoundModel.getInserted());
                        dateStr = String.format(
                                "%s - %s",
                                prettyDateStr,
                                SxsStringHelper.capitalize(teeTypeStr));

                        YouScorecardStatsFragment.this.dateTv.setText(dateStr);
                    } else {
                        // Without a tee type, the date line shows only the formatted inserted date
                        // of the round.
                        String prettyDateStr = SxsDateHelper.getPrettyDateString(YouScorecardStatsFragment.this._sxsRoundModel.getInserted());
                        dateStr = String.format(
                                "%s",
                                prettyDateStr);
                        YouScorecardStatsFragment.this.dateTv.setText(dateStr);
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SxsThreadHelper.startPromptThread(new Runnable() {

            public void run() {


                }
        });
        }

    /**
     * Inflates the layout, binds views and registers this fragment for pull-to-refresh, passing
     * 500 as the trigger distance. The first load runs on a prompt thread with refresh false, so
     * any cached stats may be used. If binding fails, the error is handled and the view is still
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_you_scorecard_stats, container, false);

        try {
            _unbinder = ButterKnife.bind(this, view);

            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setDistanceToTriggerSync(500);

            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try {
                        YouScorecardStatsFragment.this.loadEverything(false);
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        return view;
    }

    /**
     * Unbinding sets the view fields to null. render's headingTv check relies on this to skip work
     * when a load finishes after the view is gone.
     */
    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null)
                _unbinder.unbind();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroyView();
    }

    /**
     * Reloads everything with the stats cache cleared; render stops the spinner once the data
     * arrives.
     */
    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    YouScorecardStatsFragment.this.loadEverything(true);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Has exactly two pages. Both page fragments are created eagerly in the constructor from the
     * outer fragment's fields at that moment, and getItem returns those same instances every time.
     */
    class ScorecardPagerAdapter extends FragmentStatePagerAdapter {
        ScorecardFragment scorecardFragment;
        RoundStatsFragment roundStatsFragment;
        FragmentManager fragmentManager;

        public ScorecardPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);

            fragmentManager = fm;

            scorecardFragment = new ScorecardFragment(
                    YouScorecardStatsFragment.this._sxsCourseModel,
                    YouScorecardStatsFragment.this._sxsScorecardModels);

            roundStatsFragment = new RoundStatsFragment(
                    YouScorecardStatsFragment.this._sxsRoundModel,
                    YouScorecardStatsFragment.this._sxsCourseModel,
                    YouScorecardStatsFragment.this._sxsRoundExtendedStatsModels,
                    YouScorecardStatsFragment.this._sxsScorecardModels);

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            fragmentManager.getFragments();

            if (position == 0) {
                return scorecardFragment;
            } else {
                return roundStatsFragment;
            }
        }

        /**
         * Passes the activity result to both page fragments.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.scorecardFragment.onActivityResult(requestCode, resultCode, data);
            this.roundStatsFragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Position 0 is titled "Scorecard"; every other position is titled "Stats".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Scorecard";
            } else {
                return "Stats";
            }
        }
    }

    /**
     * Handles both top-bar buttons on a prompt thread. Back closes this fragment through the
     * navigation activity. The menu button calls goToOptions, which switches to the main thread
     * itself.
     */
    @OnClick({R.id.backBtn, R.id.dotMenuBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.backBtn:
                            activity.finishFragment();
                            break;
                        case R.id.dotMenuBtn:
                            YouScorecardStatsFragment.this.goToOptions();
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}
