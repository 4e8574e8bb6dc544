/*
 * Lists the courses found near a location and either opens or returns the one the user taps.
 * onCreate starts the interstitial ad flow, registers for location broadcasts and schedules a
 * first search; searchCoursesByLocation refills the shared _sxsCourseModels list and calls render,
 * and the adapter reads that same list to draw rows. _hasReceivedLocationUpdate lets only one
 * location broadcast start a search, and _hasSearchCompleted lets render drop the skeleton even
 * when nothing was found. With a listener a tapped course goes back to the caller and the fragment
 * closes; without one the round settings screen opens.
 */
package sxs.activities.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.elviza.android.ads.AdRequest;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.InterstitialAd;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class FindAndPlayFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Placement name passed to loadAd when the interstitial is requested.
     */
    public static final String INTERSTITIAL_DETAIL_PLACEMENT = "interstitial_p2";
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.noResultsLayout)
    RelativeLayout noResultsLayout;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnClearSearch)
    ImageView btnClearSearch;
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    @BindView(R.id.ivFavorites)
    ImageView ivFavorites;
    @BindView(R.id.btnFavorites)
    LinearLayout btnFavorites;
    @BindView(R.id.ivNearby)
    ImageView ivNearby;
    @BindView(R.id.btnNearby)
    LinearLayout btnNearby;
    @BindView(R.id.searchBackgroundLayout)
    View searchBackgroundLayout;
    @BindView(R.id.searchTypeLayout)
    LinearLayout searchTypeLayout;
    @BindView(R.id.galteLioImage)
    ImageView galteLioImage;
    @BindView(R.id.galteLioText)
    TextView galteLioText;
    @BindView(R.id.galteLioLayout)
    RelativeLayout galteLioLayout;
    @BindView(R.id.homeImage)
    ImageView homeImage;
    @BindView(R.id.homeText)
    TextView homeText;
    @BindView(R.id.homeLayout)
    LinearLayout homeLayout;
    @BindView(R.id.youImage)
    ImageView youImage;
    @BindView(R.id.youText)
    TextView youText;
    @BindView(R.id.youLayout)
    LinearLayout youLayout;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseText)
    TextView courseText;
    @BindView(R.id.courseLayout)
    LinearLayout courseLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.btnSearch)
    ImageView btnSearch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnUpgrade)
    TextView btnUpgrade;
    @BindView(R.id.findAndPlayLayout)
    LinearLayout findAndPlayLayout;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;
    private SkeletonScreen _skeletonScreen;
    private SearchCoursesAdapter _searchCoursesAdapter;
    /**
     * Shared by the search callback that refills it and the adapter that reads it; render decides
     * from its size whether the skeleton, the rows or the no-results view is shown.
     */
    private List<SxsCourseModel> _sxsCourseModels = new ArrayList<>();
    /**
     * Passed straight to the course search; stays false unless the three-argument constructor sets
     * it.
     */
    private boolean _shouldFilterToNineHoleCourses = false;
    private Unbinder _unbinder;
    /**
     * Once true, later location broadcasts are ignored; it is set up front when a location was
     * passed in, so then no broadcast starts a search.
     */
    private boolean _hasReceivedLocationUpdate;
    /**
     * Set by the first finished search so render can replace the skeleton even when no course came
     * back.
     */
    private boolean _hasSearchCompleted;
    private BroadcastReceiver _locationBroadcastReceiver;
    /**
     * Search centre; when null, the first search copies the runtime model's location into it, and
     * later searches and refreshes reuse that stored value.
     */
    private Location _location;
    /**
     * When set, a tapped course is handed here and the fragment closes, and the 700 m auto-open
     * check is skipped; when null, a tap opens round settings.
     */
    private SxsRunnable<SxsCourseModel> _listener;

    public FindAndPlayFragment(Location location, boolean shouldFilterToNineHoleCourses, SxsRunnable<SxsCourseModel> listener) {
        _shouldFilterToNineHoleCourses = shouldFilterToNineHoleCourses;
        _location = location;
        _listener = listener;
    }

    /**
     * Leaves location, listener and nine-hole flag unset, so searches use the runtime model's
     * location and taps open round settings.
     */
    public FindAndPlayFragment() {
    }

    /**
     * Null becomes an empty string and anything else is trimmed by SxsStringHelper, so a missing
     * course name shows as a blank title.
     */
    private String avoidNull(String rawValue) throws Throwable {
        if (rawValue == null) {
            return "";
        }

        return SxsStringHelper.trim(rawValue);
    }

    InterstitialAd _interstitialAd;

    /**
     * Runs off the calling thread: when isProLooper is true no ad is requested; otherwise one
     * AdRequest is built on first use and kept, then an interstitial is queued.
     */
    private void initElviza(){
        SxsThreadHelper.startPromptThread(() -> {
            try {
                if (!SxsApplication.getInstance().isProLooper()){
                    if (_adRequest == null) {
                        _adRequest = new AdRequest(getActivity());
                    }

                    queueInterstitialAd();
                }
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    private AdRequest _adRequest;
    /**
     * Shows an interstitial only when the navigation activity allows it. A please-wait dialog goes
     * up first and is closed here if building or loading throws, or by InterstitialAdHandler once
     * the ad loads or fails.
     */
    private void queueInterstitialAd() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();

        if(!sxsNavigationActivity.shouldShowInterstitialAdFragment()) {
            Log.e("Fragment ad","No");
        } else {
            if(ElviZaAds.isInitialized()) {
                Log.e("Elviza","no initialized 1");
            }

            this.dialogStart(this.getString(R.string.please_wait));
            // The ad is built and loaded 1500 ms later on another thread; the handler gets this
            // fragment so it can show _interstitialAd once loading succeeds.
            SxsThreadHelper.startPromptThread(() -> {
                try {
                    if(ElviZaAds.isInitialized()) {
                        Log.e("Elviza","no initialized 2");
                    }
                    this._interstitialAd = new InterstitialAd(this.requireActivity(),new InterstitialAdHandler(this,sxsNavigationActivity));
                    _interstitialAd.loadAd(_adRequest, INTERSTITIAL_DETAIL_PLACEMENT);

                } catch (Throwable e) {
                    Log.e("Ad error",String.valueOf(e.getMessage()));
                    this.dialogStop();
                    SxsErrorHelper.handleError(e);
                }
            }, 1500);
        }
    }

    /**
     * With courses, or once a search has finished, hides the skeleton, stops the refresh spinner
     * and refreshes the list, showing noResultsLayout when it is empty. Before that, with none,
     * shows a 10-row placeholder skeleton.
     */
    private void render() {
        if (_hasSearchCompleted || (_sxsCourseModels != null && _sxsCourseModels.size() > 0)) {
            SxsThreadHelper.startOnMainThread(new Runnable() {
                public void run() {
                    try {
                        // The posted runnable may run after the views were unbound; rvSearch is
                        // then null and nothing is touched.
                        if (rvSearch == null) {
                            return;
                        }

                        if (_skeletonScreen != null) {
                            _skeletonScreen.hide();
                            // Clearing the field lets a later render build a fresh skeleton
                            // instead of hiding one twice.
                            _skeletonScreen = null;
                        }

                        refreshLayout.setRefreshing(false);

                        // This comes true when a search finished with no courses, or when the
                        // list shrinks before the posted runnable runs.
                        if (_sxsCourseModels.size() < 1) {
                            noResultsLayout.setVisibility(View.VISIBLE);
                            rvSearch.setVisibility(View.GONE);
                        } else {
                            noResultsLayout.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.VISIBLE);
                            // Rows are redrawn from the shared list, which the adapter reads
                            // directly rather than copying.
                            _searchCoursesAdapter.notifyDataSetChanged();
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } else {
            SxsThreadHelper.startOnMainThread(new Runnable() {
                public void run() {
                    try {
                        rvSearch.setVisibility(View.VISIBLE);

                        // The real adapter is given to the skeleton so hiding it puts
                        // _searchCoursesAdapter back on the list.
                        _skeletonScreen = Skeleton.bind(rvSearch)
                                .adapter(_searchCoursesAdapter)
                                .shimmer(false)
                                .count(10)
                                .load(R.layout.item_course_search_course_large_skeleton)
                                .show();
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
    }

    /**
     * Searches around _location and replaces the list with the results. When neither a passed-in
     * location nor the runtime model's location exists it returns without searching or setting
     * _hasSearchCompleted, so the skeleton stays until a location broadcast calls it again.
     */
    private void searchCoursesByLocation() throws Throwable {
        SxsApplication application = SxsApplication.getInstance();

        if (_location == null) {
            _location = application.getSbsRuntimeModel().getLocation();
        }

        if (_location == null) {
            return;
        }

        // Latitude, longitude and the nine-hole flag go to the facade; the first callback receives
        // the courses, the second any failure.
        SxsCourseFacade.getSbsCourseModelsForLocation(_location.getLatitude(), _location.getLongitude(), _shouldFilterToNineHoleCourses, new SxsRunnable<List<SxsCourseModel>>() {
            public void run(List<SxsCourseModel> rawCourseModels) {
                try {
                    // Only without a listener are close courses checked: Location.distanceTo gives
                    // metres, so a course 650 m away counts and one exactly 700 m away does not.
                    if (_listener == null) {
                        List<SxsCourseModel> closeByCourseModels = new ArrayList<>();

                        for (SxsCourseModel courseModel : rawCourseModels) {
                            double distanceInMeters = _location.distanceTo(courseModel.getLocation());

                            if (distanceInMeters < 700) {
                                closeByCourseModels.add(courseModel);
                            }
                        }

                        // A single course close by opens its round settings directly
                        if (closeByCourseModels.size() == 1) {
                            // Opened after 500 ms; with none or two or more courses close by
                            // nothing opens and the user picks from the list.
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                public void run() {
                                    try {
                                        application.getSxsNavigationActivity().startFragment(new RoundSettingsFragment(closeByCourseModels.get(0).getCourseId()));
                                    } catch (Throwable e1) {
                                        SxsErrorHelper.handleError(e1);
                                    }
                                }
                            }, 500);
                        }
                    }

                    // The new results replace the old ones, so a pull-to-refresh lists each course once.
                    _sxsCourseModels.clear();
                    _sxsCourseModels.addAll(rawCourseModels);

                    // Set before render so an empty result still swaps the skeleton for the
                    // no-results view.
                    _hasSearchCompleted = true;
                    render();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            // On failure the list and flags stay as they were, so render is not called; the
            // application's dialog is closed and a server error alert is shown.
            public void run(Throwable error) {
                SxsErrorHelper.handleError(error);
                application.dialogStop();
                try {
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Ad setup runs first; its failure is only reported, and the return below happens only
            // if reporting itself throws, which skips all location setup.
            initElviza();
        } catch (Throwable e) {
            try {
                SxsErrorHelper.handleError(e);
            } catch (Throwable e1) {
                SxsErrorHelper.handleError(e1);
                return;
            }
        }

        try {
            // Acts only on the first NewLocationEvent while the view is bound: it marks the update
            // received, stops further updates and searches.
            _locationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (rvSearch == null) {
                            return;
                        }

                        if (_hasReceivedLocationUpdate) {
                            return;
                        }

                        if (intent.getAction().equalsIgnoreCase("com.zenrotor.NewLocationEvent")) {
                            _hasReceivedLocationUpdate = true;

                            SxsLocationHelper.getInstance().stopUpdates();

                            searchCoursesByLocation();
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            };

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(_locationBroadcastReceiver,
                    new IntentFilter("com.zenrotor.NewLocationEvent"));

            // Without a location, active updates start and the first broadcast triggers a search;
            // with one, the flag is set so broadcasts are ignored.
            if (_location == null) {
                _hasReceivedLocationUpdate = false;

                SxsLocationHelper.getInstance().startActiveUpdates();
            } else {
                _hasReceivedLocationUpdate = true;
            }

            // The first search runs 500 ms later; if no location is known yet it returns at once
            // and the broadcast path searches instead.
            SxsThreadHelper.startPromptThread(new Runnable() {
                public void run() {
                    try {
                        searchCoursesByLocation();
                        SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES);

                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            }, 500);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_courses, container, false);

        try {
            SxsApplication application = SxsApplication.getInstance();

            // Binding must come before any view field is used; the unbinder is kept so
            // onDestroyView can release the views.
            _unbinder = ButterKnife.bind(this, view);

            refreshLayout.setOnRefreshListener(this);
            // The distance is in pixels, so the list must be pulled 500 px before onRefresh runs.
            refreshLayout.setDistanceToTriggerSync(500);

            // Search bar, bottom bar and search button are hidden, leaving cancel, which closes
            // the fragment.
            searchTypeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            btnUpgrade.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);

            LinearLayoutManager llmManager = new LinearLayoutManager(getActivity());
            llmManager.setSmoothScrollbarEnabled(true);

            rvSearch.setLayoutManager(llmManager);
            rvSearch.setItemAnimator(new DefaultItemAnimator());
            rvSearch.setHasFixedSize(true);

            // The adapter's inflater reads getContext() when the adapter is built, which is
            // available once onCreateView runs.
            _searchCoursesAdapter = new SearchCoursesAdapter();
            rvSearch.setAdapter(_searchCoursesAdapter);

            // The upgrade button shows only when isLooper is false, reading the free-trial text
            // when the player is eligible.
            if (application.isLooper()) {
                btnUpgrade.setVisibility(View.GONE);
            } else {
                btnUpgrade.setVisibility(View.VISIBLE);
                if (application.isEligibleForFreeTrial()) {
                    btnUpgrade.setText(R.string.free_trial);
                }
            }

            // Shows the skeleton before the first search finishes, or the results if a search
            // already completed before the view was made.
            render();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Unbinding nulls the bound views, which the rvSearch null checks in render and the
            // receiver depend on; the receiver is then unregistered so later location broadcasts
            // no longer reach this fragment.
            if (_unbinder != null) {
                _unbinder.unbind();
            }

            if (_locationBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_locationBroadcastReceiver);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Location updates restart only while no location is stored, resetting the flag so the
        // next broadcast searches again; otherwise the stored _location is searched again
        // directly.
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                try {
                    if (_location == null) {
                        _hasReceivedLocationUpdate = false;

                        SxsLocationHelper.getInstance().startActiveUpdates();
                    }

                    searchCoursesByLocation();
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
     * Only btnCancel is wired here; its click closes the fragment on the main thread.
     */
    @OnClick({R.id.btnCancel}) public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            public void run() {
                SxsApplication application;

                try {
                    application = SxsApplication.getInstance();
                    final SxsNavigationActivity sxsNavigationActivity = application.getSxsNavigationActivity();

                    if (view.getId() == R.id.btnCancel) {
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            public void run() {
                                try {
                                    sxsNavigationActivity.finishFragment();
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Draws one large row per course in the fragment's _sxsCourseModels; a null list counts as
     * zero rows.
     */
    class SearchCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater _inflater = LayoutInflater.from(getContext());

        public SearchCoursesAdapter() {

        }

        @Override
        public int getItemCount() {
            if (_sxsCourseModels == null) {
                return 0;
            }

            return _sxsCourseModels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, final int i) {
            try {
                SxsApplication application = SxsApplication.getInstance();

                SxsPlayerModel currentPlayer = application.getCurrentPlayer();
                final SxsCourseModel course = _sxsCourseModels.get(i);

                String name = avoidNull(course.getName());
                String subtitle = "";

                // Distance shows only when positive. Measurement type 2 keeps miles and any other
                // type converts to kilometres; for example 3.456 miles in miles mode becomes
                // "City, ST • 3.46 mi" through the %.2f format.
                if (course.getDistanceFromMeMiles() > 0) {
                    if (currentPlayer != null && currentPlayer.getMeasurementTypeId() == 2) {
                        subtitle = String.format("%s, %s \u2022 %.2f mi", course.getCity(), course.getStateOrProvince(), course.getDistanceFromMeMiles());
                    } else {
                        double distanceInKilometers = SxsMathHelper.milesToKilometers(course.getDistanceFromMeMiles());

                        subtitle = String.format("%s, %s \u2022 %.2f km", course.getCity(), course.getStateOrProvince(), distanceInKilometers);
                    }
                } else {
                    // A zero or negative distance leaves just city and state.
                    subtitle = String.format("%s, %s", course.getCity(), course.getStateOrProvince());
                }

                CourseLargeViewHolder holder = (CourseLargeViewHolder) genericViewHolder;

                holder.tvTitle.setText(name);
                holder.tvSubtitle.setText(subtitle);

                // Each branch sets an icon, so a recycled row never keeps the previous course's
                // bookmark state.
                if (course.getIsFavorite()) {
                    holder.ivBookmark.setImageResource(R.mipmap.icon_favorite_solid);
                } else {
                    holder.ivBookmark.setImageResource(R.mipmap.icon_favorite);
                }

                // Glide is tied to this fragment so loads follow its lifecycle; a null thumbnail
                // falls back to the default image.
                if (course.getThumbnail() != null) {
                    Glide.with(FindAndPlayFragment.this).load(course.getThumbnail()).into(holder.ivThumbnail);
                } else {
                    holder.ivThumbnail.setImageResource(R.mipmap.default_image_club2);
                }

                // The click listener is replaced on every bind and captures this row's course.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            public void run() {
                                try {
                                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

                                    // With a listener the course goes back to the caller and this
                                    // fragment closes; otherwise round settings replace this
                                    // fragment.
                                    if (_listener != null) {
                                        _listener.run(course);

                                        sxsNavigationActivity.finishFragment();
                                    } else {
                                        sxsNavigationActivity.replaceFragment(new RoundSettingsFragment(course.getCourseId()), 1);
                                    }
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                });
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the row layout's root layout parameters are not resolved
            // against the list.
            return new CourseLargeViewHolder(_inflater.inflate(R.layout.item_course_search_course_large, null));
        }

        class CourseLargeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ivThumbnail)
            ImageView ivThumbnail;
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tvSubtitle)
            TextView tvSubtitle;
            @BindView(R.id.ivBookmark)
            ImageView ivBookmark;

            CourseLargeViewHolder(View itemView) {
                super(itemView);

                // ButterKnife.bind fills the four view fields through the matching ViewBinding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
