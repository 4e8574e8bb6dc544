/*
 * Runs a course search screen with four modes: nearby courses, favorites, a free-text term search,
 * and a list of recent searches. Each mode change goes through search(). It stamps a fresh search
 * id, empties the shared _cities and _courses lists and renders a loading state. It then waits for
 * a banner ad when ads are on, and dispatches to one of the do*Search methods. Their callbacks
 * drop any result whose captured id no longer matches _searchId. render() flattens the two lists
 * into row maps through buildResults and hands them to the inner adapter, which puts an ad row at
 * position 1 when _showAd is set. Typing, the keyboard search action, header buttons,
 * pull-to-refresh and location broadcasts all feed that same search() path, and tapped cities and
 * courses are saved as history through Hawk.
 */
package sxs.activities.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.elviza.android.ads.AdSize;
import com.elviza.android.ads.BannerAd;
import com.elviza.android.ads.BannerAdListener;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.course.CourseDetailFragment;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.models.helpers.Utility.SxsParseHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener, so a pull on refreshLayout arrives in
 * onRefresh, which clears the matching cache and forces a new search.
 */
public class SearchCoursesFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Row kinds, stored as the "type" value of every result map and returned by getItemViewType;
     * onCreateViewHolder picks a layout for each, and any other value, including the -1 returned
     * for an empty list, falls through to the large course layout.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER= 2;
    private static final int ITEM_VIEW_TYPE_CITY = 3;
    private static final int ITEM_VIEW_TYPE_COURSE_SMALL = 4;
    private static final int ITEM_VIEW_TYPE_COURSE_LARGE = 5;
    private static final int ITEM_VIEW_TYPE_AD = 6;
    /**
     * Search modes kept in _searchType; search() treats any value that is not term, favorites or
     * history as a location search.
     */
    private static final int SEARCH_TYPE_LOCATION = 1;
    private static final int SEARCH_TYPE_FAVORITES = 2;
    private static final int SEARCH_TYPE_TERM = 3;
    private static final int SEARCH_TYPE_HISTORY = 4;
    /**
     * Header views that render() switches between two looks: title, search button and the
     * nearby/favorites tabs, or the search box with Cancel and clear buttons.
     */
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.btnSearch) ImageView btnSearch;
    @BindView(R.id.etSearch) EditText etSearch;
    @BindView(R.id.btnCancel) TextView btnCancel;
    @BindView(R.id.btnClearSearch) ImageView btnClearSearch;
    @BindView(R.id.searchTypeLayout) LinearLayout searchTypeLayout;
    @BindView(R.id.btnNearby) LinearLayout btnNearby;
    @BindView(R.id.btnFavorites) LinearLayout btnFavorites;
    @BindView(R.id.ivNearby) ImageView ivNearby;
    @BindView(R.id.ivFavorites) ImageView ivFavorites;
    @BindView(com.facebook.R.id.parentPanel) RelativeLayout parentPanel;
    @BindView(R.id.noResultsLayout) RelativeLayout noResultsLayout;
    @BindView(R.id.searchBackgroundLayout) View searchBackgroundLayout;

    // bottom navigation views
    @BindView(R.id.tvNotificationCount) TextView tvNotificationCount;
    /**
     * Bottom tab bar; clicks on these layouts go to onTabBarClicked.
     */
    @BindView(R.id.bottomLayout) LinearLayout bottomLayout;
    @BindView(R.id.courseLayout) LinearLayout courseLayout;
    @BindView(R.id.galteLioLayout) RelativeLayout galteLioLayout;
    @BindView(R.id.homeImage) ImageView homeImage;
    @BindView(R.id.homeText) TextView homeText;
    @BindView(R.id.youImage) ImageView youImage;
    @BindView(R.id.youText) TextView youText;
    @BindView(R.id.courseImage) ImageView courseImage;
    @BindView(R.id.courseText) TextView courseText;
    @BindView(R.id.homeLayout) LinearLayout homeLayout;
    @BindView(R.id.findAndPlayLayout) LinearLayout findAndPlayLayout;
    @BindView(R.id.galteLioImage) ImageView galteLioImage;
    @BindView(R.id.galteLioText) TextView galteLioText;
    @BindView(R.id.youLayout) LinearLayout youLayout;

    /**
     * Result list; its layout manager state is saved under "ListState" and restored in
     * onCreateView.
     */
    @BindView(R.id.rvSearch) RecyclerView rvSearch;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreateView and read by render(), which notifies it and binds the skeleton
     * screen to it.
     */
    private SearchCoursesAdapter _searchCoursesAdapter;
    private Unbinder _unbinder;
    /**
     * Built in onCreate and registered only by doLocationSearch when there is no location or a
     * refresh is forced; it unregisters itself after the first location event, and onDestroyView
     * unregisters it again.
     */
    private BroadcastReceiver _locationBroadcastReceiver;
    /**
     * Lets only the first location event after a registration start a search; doLocationSearch
     * resets it before every registration.
     */
    private boolean _hasReceivedLocationUpdate;
    /**
     * Millisecond timestamp of the newest search() call, or -1 before the first one; every async
     * callback compares the id it captured with this field and returns early on a mismatch.
     */
    private long _searchId;
    /**
     * While true, buildResults returns no rows and render() shows the skeleton; each search path
     * sets it back to false when its data arrives or fails.
     */
    private boolean _searchIsInProgress;
    /**
     * Mode to go back to when Cancel is pressed; the search button stores the current mode here
     * before switching to history.
     */
    private int _lastSearchType;
    private int _searchType;
    /**
     * Text for the term search, set by the text watcher (three or more characters) or by the
     * keyboard search action, and kept across saved state.
     */
    private String _searchText;
    private TextWatcher _textWatcher;
    /**
     * Debounce token written by delayedSearch; a pending delayed search runs only if the token
     * still holds its own value.
     */
    private long _delaySearchId;
    /**
     * Scroll state read from the saved bundle in onCreate and applied once the adapter is set in
     * onCreateView.
     */
    private Parcelable _searchRvState;
    /**
     * City rows from a term search or history entries; each map's "type" is "city" or "course",
     * which buildResults reads to choose the row layout.
     */
    private List<Map<String, Object>> _cities;
    /**
     * Courses for the current search; cleared at the start of each search() and filled by the
     * request callbacks.
     */
    private List<SxsCourseModel> _courses;
    /**
     * Flat row list that the adapter reads; it is only replaced inside render()'s main-thread
     * runnable.
     */
    private List<Map<String, Object>> _results;
    /**
     * The term search sends two requests at once; these flags let whichever finishes second end
     * the loading state and render.
     */
    private boolean _nameSearchIsComplete;
    private boolean _citySearchIsComplete;
    /**
     * Number of city rows shown in term mode: 3 when collapsed, 1000 when the footer row expands
     * it; buildResults caps it at the real city count, and history mode shows every entry.
     */
    private int _locationsToShow;
    /**
     * Set in onCreateView to the inverse of isLooper(); when true the adapter adds one extra row
     * at position 1 and search() waits for a banner before searching.
     */
    private boolean _showAd = false;
    /**
     * Set when a banner load starts; the first of the loaded or failed callbacks clears it, so the
     * search callback runs at most once per load.
     */
    private boolean _bannerAdIsLoading = false;
    /**
     * Banner view from the last successful load, or null after a failed load or with ads off; null
     * makes the ad row show the built-in upgrade image instead.
     */
    private View _ad;
    /**
     * Placeholder rows shown while a search is in progress; render() creates it once per loading
     * phase and hides and drops it when loading ends.
     */
    private SkeletonScreen _skeletonScreen;
    @BindView(R.id.btnUpgrade) TextView btnUpgrade;

    /**
     * Header button handler; the work runs on a prompt thread, and the steps that touch views are
     * posted back to the main thread.
     */
    @OnClick({R.id.btnUpgrade, R.id.btnCancel, R.id.btnClearSearch, R.id.btnNearby, R.id.btnFavorites, R.id.btnSearch})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.btnCancel:
                            // Cancel goes back to the mode saved when the search button was
                            // pressed, for example Favorites, then search, then Cancel returns to
                            // Favorites.
                            _searchType = _lastSearchType;
                            search(false);
                            break;
                        case R.id.btnClearSearch:
                            // Clearing the text is posted to the main thread; the text watcher
                            // then sees empty text and runs a history search.
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        etSearch.setText("");
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });

                            break;
                        case R.id.btnFavorites:
                            _searchType = SEARCH_TYPE_FAVORITES;
                            search(false);
                            break;
                        case R.id.btnNearby:
                            _searchType = SEARCH_TYPE_LOCATION;
                            search(false);
                            break;
                        case R.id.btnSearch:
                            // Save the current mode for Cancel before switching to history mode,
                            // which shows the search box and the recent entries.
                            _lastSearchType = _searchType;
                            _searchType = SEARCH_TYPE_HISTORY;
                            search(false);
                            // Focus and the soft keyboard are requested on the main thread, with
                            // 100 passed alongside the runnable, so the search box that render()
                            // makes visible can take input.
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        etSearch.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            }, 100);

                            SxsAnalyticsHelper.trackScreen(getActivity(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES_SEARCH);
                            break;
                        case R.id.btnUpgrade:
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_COURSE_HEADER_TAP);
                            // Opens the upgrade flow from the header button after logging the tap.
                            sxsApplication.goToUpgrade(getActivity());
                            break;
                        default:
                            break;
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Tab bar handler: four tabs switch the navigation activity by a string key through
     * loadLoggedInState, and the find-and-play tab pushes a new fragment instead.
     */
    @OnClick({R.id.courseLayout, R.id.homeLayout, R.id.galteLioLayout, R.id.youLayout, R.id.findAndPlayLayout})
    public void onTabBarClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

                    switch (view.getId()) {

                        case R.id.courseLayout:
                            sxsNavigationActivity.loadLoggedInState("courses");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_COURSES_TAB_TAP);

                            break;
                        case R.id.homeLayout:
                            sxsNavigationActivity.loadLoggedInState("home");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_HOME_TAB_TAP);

                            break;
                        case R.id.galteLioLayout:
                            sxsNavigationActivity.loadLoggedInState("galtelio");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GALTELIO_TAB_TAP);

                            break;
                        case R.id.youLayout:
                            sxsNavigationActivity.loadLoggedInState("you");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_ME_TAB_TAP);

                            break;

                        case R.id.findAndPlayLayout:
                            sxsNavigationActivity.startFragment(new FindAndPlayFragment(null, false, null));
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_TAB_PLAY);

                            break;
                        default:
                            break;
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });

    }

    /*
     life cycle
   */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            SxsRuntimeModel sxsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
            // -1 marks that no search has run yet; search() overwrites it with the current time.
            _searchId = -1;
            _searchIsInProgress = false;

            // Both lists are created here and only cleared or refilled afterwards, so search
            // callbacks and buildResults can use them without null checks.
            _cities = new ArrayList<>();
            _courses = new ArrayList<>();

            // When restoring from saved state, the scroll position, search type, search text and
            // location count are read back.
            if (savedInstanceState != null) {
                _searchRvState = savedInstanceState.getParcelable("ListState");
                // Defaults match a fresh start in location mode with three city rows when a key is
                // missing from the bundle.
                _searchType = savedInstanceState.getInt("SearchType", SEARCH_TYPE_LOCATION);
                _lastSearchType = savedInstanceState.getInt("LastSearchType", SEARCH_TYPE_LOCATION);
                _locationsToShow = savedInstanceState.getInt("LocationsToShow", 3);
                _searchText = savedInstanceState.getString("SearchText");
            }
            else {

                // A fresh start opens in nearby mode when the runtime model reports internet
                // access, otherwise in favorites; both mode fields get the same value so Cancel
                // returns to it.
                if (sxsRuntimeModel.getIsInternetReachable()) {
                    _searchType = SEARCH_TYPE_LOCATION;
                    _lastSearchType = SEARCH_TYPE_LOCATION;
                }
                else {
                    _searchType = SEARCH_TYPE_FAVORITES;
                    _lastSearchType = SEARCH_TYPE_FAVORITES;
                }

                // Term results begin collapsed to three city rows until the footer row is tapped.
                _locationsToShow = 3;
            }

            // On the first location event this stops location updates, unregisters itself and, if
            // the screen is still in location mode, calls search(false) again so doLocationSearch
            // can read the location from the runtime model.
            _locationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // btnSearch is null once ButterKnife has unbound the views in
                        // onDestroyView, so a late event is ignored.
                        if (btnSearch == null) return;
                        // Events that arrive before the unregister below takes effect are dropped.
                        if (_hasReceivedLocationUpdate) return;

                        if (intent.getAction().equalsIgnoreCase("com.zenrotor.NewLocationEvent")) {
                            _hasReceivedLocationUpdate = true;
                            SxsLocationHelper.getInstance().stopUpdates();

                            if (_locationBroadcastReceiver != null) {
                                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_locationBroadcastReceiver);
                            }

                            if (_searchType == SEARCH_TYPE_LOCATION) search(false);
                        }
                    }
                    catch(Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            };

            // Text watcher: it shows the clear button only when there is text, switches to history
            // mode when the box is empty, does nothing for one or two characters, and starts a
            // debounced term search from three on; typing "Aus" starts one, "Au" does not.
            _textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (etSearch == null) return;

                    if (etSearch.getText().length() < 1) {
                        btnClearSearch.setVisibility(View.GONE);
                    }
                    else {
                        btnClearSearch.setVisibility(View.VISIBLE);
                    }

                    // The mode decision runs on a prompt thread, apart from the visibility changes
                    // made just above.
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String searchText = etSearch.getText().toString();

                                if (searchText.length() < 1) {
                                    _searchType = SEARCH_TYPE_HISTORY;
                                    search(false);
                                }
                                else if (searchText.length() > 2) {
                                    _searchText = searchText;
                                    _searchType = SEARCH_TYPE_TERM;
                                    delayedSearch();
                                }
                            }
                            catch(Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            };

            // No location event has been handled yet; doLocationSearch resets this again before
            // each registration.
            _hasReceivedLocationUpdate = false;
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        // Runs even if the setup above threw: sets the banner background to white and logs the
        // courses screen.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);

                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_courses, container, false);

        try {
            SxsApplication app = SxsApplication.getInstance();

            // Binds the annotated views; the Unbinder is released in onDestroyView, after which
            // the bound fields are null, which the null checks elsewhere rely on.
            _unbinder = ButterKnife.bind(this, view);

            refreshLayout.setOnRefreshListener(this);

            // A larger pull distance of 500 is needed before onRefresh fires.
            refreshLayout.setDistanceToTriggerSync(500);

            // The badge on the tab bar shows the notification count only when it is above zero.
            int galteLioNotificationCount = SxsApplication.getInstance().getGalteLioNotificationCount();
            if(galteLioNotificationCount>0){
                tvNotificationCount.setText(String.format("%d",galteLioNotificationCount));
                tvNotificationCount.setVisibility(View.VISIBLE);
            } else {
                tvNotificationCount.setVisibility(View.GONE);
            }

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setSmoothScrollbarEnabled(true);

            rvSearch.setLayoutManager(llm);
            rvSearch.setItemAnimator(new DefaultItemAnimator());
            // Declares that item changes do not resize the RecyclerView itself.
            rvSearch.setHasFixedSize(true);

            _searchCoursesAdapter = new SearchCoursesAdapter();

            rvSearch.setAdapter(_searchCoursesAdapter);

            // Restores the scroll position saved in onSaveInstanceState, read in onCreate, after
            // the adapter is attached.
            if (_searchRvState != null) {
                rvSearch.getLayoutManager().onRestoreInstanceState(_searchRvState);
            }

            // Read here rather than in onCreate, so each new view picks up the current isLooper()
            // value that the adapter's row count depends on.
            _showAd = !SxsApplication.getInstance().isLooper();

            setupHideKeyboardOnTouch(view);
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        // load results shortly after the view is created
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the fragment instance outlives its view, _results still holds the last
                    // rows, so only render() runs; otherwise a search starts in the current mode.
                    if (_results == null || _results.size() < 1) {
                        search(false);
                    }
                    else {
                        render();
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 100);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Keys match the ones read back in onCreate.
            outState.putInt("SearchType", _searchType);
            outState.putInt("LastSearchType", _lastSearchType);
            outState.putInt("LocationsToShow", _locationsToShow);
            outState.putString("SearchText", _searchText);
            // rvSearch is null when the view has already been unbound, and then no scroll state is
            // saved.
            if (rvSearch != null) {
                outState.putParcelable("ListState", rvSearch.getLayoutManager().onSaveInstanceState());
            }
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Listeners are attached here and removed in onStop, so typing and the keyboard action
            // only reach this fragment while it is visible.
            etSearch.addTextChangedListener(_textWatcher);

            // The keyboard search action runs a term search right away with whatever text is
            // present; doTermSearch enforces the three-character minimum after trimming.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            // clear focus
                            v.clearFocus();
                            // Focus is cleared and focusability switched off and back on, so the
                            // field gives up the cursor before the keyboard is hidden.
                            v.setFocusableInTouchMode(false);
                            v.setFocusable(false);
                            v.setFocusableInTouchMode(true);
                            v.setFocusable(true);
                            // hide keyboard
                            InputMethodManager imm = (InputMethodManager)SearchCoursesFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The text is read inside the prompt thread, at the moment
                                        // the search starts.
                                        _searchText = etSearch.getText().toString();

                                        _searchType = SEARCH_TYPE_TERM;

                                        search(false);
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });

                            // Returning true consumes the search action; other actions return
                            // false so the default handling applies.
                            return true;
                        }
                        catch(Throwable e) {
                            SxsErrorHelper.handleError(e);
                            return false;
                        }
                    }

                    return false;
                }
            });
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            if (etSearch != null) {
                // etSearch is null once the views are unbound, and then there is nothing to
                // detach.
                etSearch.setOnEditorActionListener(null);
                etSearch.removeTextChangedListener(_textWatcher);
            }
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Unbinding sets the bound view fields to null, which the btnSearch, etSearch,
            // btnUpgrade and refreshLayout checks in callbacks rely on.
            if (_unbinder != null) {
                _unbinder.unbind();
            }

            try{
                // The receiver is registered only by doLocationSearch, so it may never have been
                // registered; that case is caught just below.
                if (_locationBroadcastReceiver != null) {
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_locationBroadcastReceiver);
                }
            }
            catch(IllegalArgumentException e) {
                // the receiver was not registered
            }
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        // The superclass call comes last, after the unbind and unregister steps.
        super.onDestroyView();
    }

        /*
     implementation
      */

    private void showRefreshLayout() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null refreshLayout means the view was unbound before this ran.
                    if (refreshLayout == null) return;

                    refreshLayout.setRefreshing(true);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    private void hideRefreshLayout() {
        // Called at the end of every search path to stop the pull-to-refresh spinner; it is posted
        // to the main thread and skipped if the view is gone.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (refreshLayout == null) return;

                    refreshLayout.setRefreshing(false);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Single entry point for every search; forceRefresh only changes location searches, where it
     * asks for a new location fix.
     */
    private void search(final boolean forceRefresh) throws Throwable {
        // Example: a favorites search starts at time 1000 and the user taps Nearby at 1500; when
        // the favorites reply arrives its captured 1000 no longer equals 1500, so it is dropped.
        _searchId = new Date().getTime();
        _searchIsInProgress = true;

        // Emptying both lists first means the loading render and the new results never mix in rows
        // from the previous mode.
        _cities.clear();
        _courses.clear();

        // With _searchIsInProgress true, render() shows the skeleton and updates the header for
        // the new mode.
        render();

        // The task reads _searchType and _searchId when it runs, which can be after the banner
        // finishes, so a mode change in between decides which search runs.
        final  Runnable task = () -> {
            try {
                if (_searchType == SEARCH_TYPE_TERM) {
                    doTermSearch(_searchId);
                }
                else if (_searchType == SEARCH_TYPE_FAVORITES) {
                    doFavoritesSearch(_searchId);
                }
                else if (_searchType == SEARCH_TYPE_HISTORY) {
                    doHistorySearch(_searchId);
                }
                else {
                    doLocationSearch(_searchId, forceRefresh);
                }
            }
            catch(Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        };

        // With ads on, the search waits until the banner has loaded or failed, so _ad is already
        // set to a view or null when the results render.
        if (_showAd) {
            initAdBanner(new SxsRunnable<View>() {
                @Override
                public void run(View adView) {
                    try {
                        _ad = adView;

                        task.run();
                    }
                    catch(Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
        else {
            // With ads off, the ad row is never shown, and _ad is cleared before the search runs
            // straight away.
            _ad = null;
            task.run();
        }
    }

    /**
     * Loads one medium rectangle banner and calls callback exactly once through the loaded or
     * failed listener, with the banner view or null.
     */
    private void initAdBanner(final SxsRunnable<View> callback) throws Throwable {
        // Set before the load starts so the first listener callback passes the check below.
        _bannerAdIsLoading = true;

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BannerAd bannerAd = new BannerAd(getActivity());
                    bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE_300_250);
                    bannerAd.setBannerAdListener(new BannerAdListener() {
                        @Override
                        public void onBannerAdFailed(View view, String placement, int errorCode) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only the first of failed or loaded continues the search;
                                        // a later callback for the same load finds the flag
                                        // cleared and does nothing.
                                        if (_bannerAdIsLoading) {
                                            _bannerAdIsLoading = false;
                                            callback.run(null);
                                        }
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onBannerAdLoaded(View view, String placement) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The loaded banner view is passed to the callback, which
                                        // stores it in _ad before running the search task.
                                        if (_bannerAdIsLoading) {
                                            _bannerAdIsLoading = false;
                                            callback.run(view);
                                        }
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onBannerAdClicked(View view, String placement) { }

                        @Override
                        public void onBannerAdClosed(View view, String placement) { }
                    });

                    // The ad request comes from the navigation activity.
                    bannerAd.loadAd(SxsApplication.getInstance().getSxsNavigationActivity().getElvizaAdRequest());
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 0);
    }

    /**
     * Searches near the runtime model's stored location; with no location, or on a forced refresh,
     * it starts location updates instead and lets the broadcast receiver call search() again.
     */
    private void doLocationSearch(final long searchId, final boolean forceRefresh) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        Location location = SxsApplication.getInstance().getSbsRuntimeModel().getLocation();

        // if location is available, do the search otherwise turn on location updates
        if (location == null || forceRefresh) {
            // Reset before registering so the receiver accepts the next location event.
            _hasReceivedLocationUpdate = false;

            // Registered on every call in this branch; the receiver unregisters itself after its
            // first event.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(_locationBroadcastReceiver, new IntentFilter("com.zenrotor.NewLocationEvent"));

            SxsLocationHelper.getInstance().startActiveUpdates();
        }
        else {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            SxsCourseFacade.getSbsCourseModelsForLocation(latitude, longitude, false, new SxsRunnable<List<SxsCourseModel>>() {
                @Override
                public void run(List<SxsCourseModel> newCourses) {
                    try {
                        // A newer search() has replaced this one, so these courses are discarded.
                        if (searchId != _searchId) return;

                        _courses.addAll(newCourses);

                        // Location mode shows only course rows, never city rows.
                        _cities.clear();

                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();
                    }
                    catch(Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable e) {
                    SxsErrorHelper.handleError(e);

                    try {
                        // On failure a current search still ends its loading state, renders an
                        // empty list so the no-results panel shows, stops the spinner and shows a
                        // server error dialog.
                        if (searchId != _searchId) return;

                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();

                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                    catch(Throwable err) {
                        SxsErrorHelper.handleError(err);
                    }
                }
            });
        }
    }

    /**
     * Splits the search text into zip code, state and city parts, then sends two requests at once:
     * one by city, state and zip that is grouped into city rows, and one by name that fills course
     * rows.
     */
    private void doTermSearch(final long searchId) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        // With no text there is nothing to parse and no request is sent.
        if (_searchText == null) return;

        String searchText = SxsStringHelper.trim(_searchText);

        // The debounced path already requires three characters, but the keyboard search action
        // passes any text, so the check is repeated here after trimming, and the search that
        // search() began ends with an empty result.
        if (searchText.length() < 3) {
            SxsApplication.getInstance().showAlertDialog(getString(R.string.at_least_three_characters), getString(R.string.ok));
            _searchIsInProgress = false;
            render();
            hideRefreshLayout();
            return;
        }

        // Missing parts are simply absent from the map, so the get calls below can give null for
        // any of the four values.
        Map<String, String> terms = parseTermSearch(searchText);

        final String name = terms.get("name");
        final String city = terms.get("city");
        final String state = terms.get("state");
        final String zipcode = terms.get("zipcode");

        // Both flags are reset before the requests go out; the second callback to finish sees the
        // other flag already true and ends the search.
        _citySearchIsComplete = false;
        _nameSearchIsComplete = false;

        // Matches are collapsed into distinct city rows by getCitiesFromCourses and added to
        // _cities.
        SxsCourseFacade.searchSxsCourseModels(city, state, zipcode, new SxsRunnable<List<SxsCourseModel>>() {
            @Override
            public void run(List<SxsCourseModel> courses) {
                try {
                    if (searchId != _searchId) return;

                    List<Map<String, Object>> cities = getCitiesFromCourses(courses);

                    _cities.addAll(cities);

                    _citySearchIsComplete = true;

                    // Only the later of the two requests renders, so the list appears once with
                    // both cities and courses.
                    if (_nameSearchIsComplete) {
                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);

                try {
                    if (searchId != _searchId) return;

                    // A failed city request still counts as complete, so the name request can end
                    // the search on its own.
                    _citySearchIsComplete = true;

                    if (_nameSearchIsComplete) {
                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();
                    }

                    // The error dialog shows even if the name request is still pending.
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
                catch(Throwable err) {
                    SxsErrorHelper.handleError(err);
                }
            }
        });

        // The name value is the same text that parseTermSearch stored as the city, so both
        // requests search on the same remainder.
        SxsCourseFacade.searchSxsCourseModels(name, new SxsRunnable<List<SxsCourseModel>>() {
            @Override
            public void run(List<SxsCourseModel> courses) {
                try {
                    if (searchId != _searchId) return;

                    _courses.addAll(courses);

                    _nameSearchIsComplete = true;

                    if (_citySearchIsComplete) {
                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);

                try {
                    if (searchId != _searchId) return;

                    // A failed name request counts as complete too, so the city request can still
                    // render its rows.
                    _nameSearchIsComplete = true;

                    if (_citySearchIsComplete) {
                        _searchIsInProgress = false;

                        render();

                        hideRefreshLayout();
                    }

                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
                catch(Throwable err) {
                    SxsErrorHelper.handleError(err);
                }
            }
        });
    }

    /**
     * Loads the user's favorite courses; every row it produces is marked as a favorite in
     * buildResults.
     */
    private void doFavoritesSearch(final long searchId) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        SxsCourseFacade.getSbsCourseModelsForFavroites(new SxsRunnable<List<SxsCourseModel>>() {
            @Override
            public void run(List<SxsCourseModel> newCourses) {
                try {
                    // Stale replies from an older search are ignored.
                    if (searchId != _searchId) return;

                    _courses.addAll(newCourses);

                    // Favorites mode shows no city rows.
                    _cities.clear();

                    _searchIsInProgress = false;

                    render();

                    hideRefreshLayout();
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);

                try {
                    // On failure a current search renders empty, which shows the no-results panel,
                    // stops the spinner and shows the server error dialog.
                    if (searchId != _searchId) return;

                    _searchIsInProgress = false;

                    render();

                    hideRefreshLayout();

                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
                catch(Throwable err) {
                    SxsErrorHelper.handleError(err);
                }
            }
        });
    }

    /**
     * Reads saved history from Hawk with no network request and finishes in the same call, so the
     * searchId argument is not needed to drop stale results.
     */
    private void doHistorySearch(final long searchId) throws Throwable {
        List<Map<String, Object>> history = getHistory();

        // History entries keep their "city" or "course" type, and buildResults turns them into
        // city or small course rows, newest first.
        _cities.addAll(history);

        _courses.clear();

        _searchIsInProgress = false;

        render();

        hideRefreshLayout();
    }

    /**
     * Turns the current lists into rows and updates the header, loading skeleton, no-results panel
     * and list for the current mode and loading state.
     */
    private void render() throws Throwable {
        // Results are built on the calling thread and swapped in on the main thread, just before
        // the list is told; the adapter reads _results directly, so a layout pass in between
        // must still see the old list.
        final List<Map<String, Object>> results = buildResults();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                _results = results;
                // Views may already be unbound; _results is still swapped first, so the adapter
                // and the row list stay in step.
                if (btnUpgrade == null) return;

                try {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    // Term and history modes share the search-box header; location and favorites
                    // use the title header with tabs.
                    if (_searchType == SEARCH_TYPE_TERM || _searchType == SEARCH_TYPE_HISTORY) {
                        // render search UI
                        btnUpgrade.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.GONE);
                        btnSearch.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.VISIBLE);
                        etSearch.setVisibility(View.VISIBLE);
                        searchBackgroundLayout.setVisibility(View.VISIBLE);
                        searchTypeLayout.setVisibility(View.GONE);

                        if (etSearch.getText().length() < 1) {
                            btnClearSearch.setVisibility(View.GONE);
                        } else {
                            btnClearSearch.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // render header UI
                        if (sxsApplication.isLooper()) btnUpgrade.setVisibility(View.GONE);
                        else {
                            btnUpgrade.setVisibility(View.VISIBLE);
                            // The upgrade button shows the free-trial text when the user is
                            // eligible.
                            if (sxsApplication.isEligibleForFreeTrial()) {
                                btnUpgrade.setText(R.string.free_trial);
                            }

                        }

                        tvTitle.setVisibility(View.VISIBLE);
                        btnSearch.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.GONE);
                        etSearch.setVisibility(View.GONE);
                        btnClearSearch.setVisibility(View.GONE);
                        searchBackgroundLayout.setVisibility(View.GONE);
                        searchTypeLayout.setVisibility(View.VISIBLE);

                        // Location mode highlights the nearby tab in green; every other mode that
                        // reaches this branch highlights favorites.
                        if (_searchType == SEARCH_TYPE_LOCATION) {
                            ivNearby.setImageResource(R.drawable.ic_near_me_green);

                            ivFavorites.setImageResource(R.drawable.ic_bookmark_border_gray);

                            btnNearby.setBackgroundResource(R.drawable.green_bottom_border);
                            btnFavorites.setBackgroundResource(0);
                        } else {
                            ivNearby.setImageResource(R.drawable.ic_near_me_gray);

                            ivFavorites.setImageResource(R.drawable.ic_bookmark_border_green);

                            btnNearby.setBackgroundResource(0);
                            btnFavorites.setBackgroundResource(R.drawable.green_bottom_border);
                        }

                    }

                    // While loading, the list stays visible so the skeleton rows can be drawn in
                    // it.
                    if (_searchIsInProgress) {
                        noResultsLayout.setVisibility(View.GONE);
                        rvSearch.setVisibility(View.VISIBLE);

                        // The skeleton matches the row size to come: large rows for favorites and
                        // location, small rows for term and history, as buildResults assigns them.
                        if (_skeletonScreen == null && (_searchType == SEARCH_TYPE_FAVORITES || _searchType == SEARCH_TYPE_LOCATION)) {
                            _skeletonScreen = Skeleton.bind(rvSearch)
                                    .adapter(_searchCoursesAdapter)
                                    .shimmer(false)
                                    .count(10)
                                    .load(R.layout.item_course_search_course_large_skeleton)
                                    .show();
                        } else if (_skeletonScreen == null) {
                            _skeletonScreen = Skeleton.bind(rvSearch)
                                    .adapter(_searchCoursesAdapter)
                                    .shimmer(false)
                                    .count(10)
                                    .load(R.layout.item_course_search_course_small_skeleton)
                                    .show();
                        }
                    } else {
                        // A skeleton could still be in the view.
                        if (_skeletonScreen != null) {
                            _skeletonScreen.hide();
                            _skeletonScreen = null;
                        }

                        // An empty history is shown as an empty list, not the no-results panel.
                        if (_results.size() < 1 && _searchType != SEARCH_TYPE_HISTORY) {
                            noResultsLayout.setVisibility(View.VISIBLE);
                            rvSearch.setVisibility(View.GONE);
                        } else {
                            noResultsLayout.setVisibility(View.GONE);
                            rvSearch.setVisibility(View.VISIBLE);
                            // The adapter is only notified when real rows are shown; while
                            // loading, the skeleton screen stands in for it.
                            _searchCoursesAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Builds rows in this order: a "Recently Searched" header (history only), city or history
     * rows, the See More or See Fewer footer (term only), a "Courses" header (term only), then one
     * row per course.
     */
    private List<Map<String, Object>> buildResults() throws Throwable {
        SxsPlayerModel currentPlayer = SxsApplication.getInstance().getCurrentPlayer();

        List<Map<String, Object>> results = new ArrayList<>();
        // Rows are built from a copy of _courses.
        List<SxsCourseModel> courses = new ArrayList<>();
        courses.addAll(_courses);

        // While a search is running, no rows are built; render() shows the skeleton instead.
        if (_searchIsInProgress) return results;

        if (_searchType == SEARCH_TYPE_HISTORY && _cities.size() > 0) {
            Map<String, Object> row = new HashMap<>();

            row.put("type", ITEM_VIEW_TYPE_HEADER);
            row.put("title", "Recently Searched");

            results.add(row);
        }

        // Example: a term search finds 7 cities; with _locationsToShow at 3, three rows are shown
        // and the footer reads "See More Locations"; after a tap it is 1000, which is capped to 7,
        // and the footer reads "See Fewer Locations".
        int locationsToShow = _locationsToShow;
        if (_cities.size() < locationsToShow || _searchType == SEARCH_TYPE_HISTORY) {
            locationsToShow = _cities.size();
        }

        for (int i = 0; i < locationsToShow; i++) {
            Map<String, Object> city = _cities.get(i);
            String objectType = (String) city.get("type");

            Map<String, Object> row = new HashMap<>();

            // Stored course entries become small course rows with a "city, state" subtitle;
            // getNumericInteger turns the stored courseId into an int whatever numeric type or
            // string it holds.
            if (objectType.equalsIgnoreCase("course")) {
                row.put("type", ITEM_VIEW_TYPE_COURSE_SMALL);
                row.put("title", city.get("name"));
                row.put("subtitle", String.format("%s, %s", city.get("city"), city.get("state")));
                row.put("courseId", getNumericInteger(city.get("courseId")));
            }
            else {
                row.put("type", ITEM_VIEW_TYPE_CITY);
                row.put("title", String.format("%s, %s", city.get("city"), city.get("state")));
                row.put("city", city.get("city"));
                row.put("state", city.get("state"));
            }

            results.add(row);
        }

        // The footer appears when the list is expanded or when there are more cities than the
        // collapsed three; with 2 cities collapsed there is no footer, with 5 there is one.
        if (_searchType == SEARCH_TYPE_TERM && (_locationsToShow != 3 || _cities.size() > _locationsToShow)) {
            Map<String, Object> row = new HashMap<>();

            row.put("type", ITEM_VIEW_TYPE_FOOTER);

            if (_locationsToShow == 3) {
                row.put("title", "See More Locations");
            }
            else {
                row.put("title", "See Fewer Locations");
            }

            results.add(row);
        }

        if (_searchType == SEARCH_TYPE_TERM && courses.size() > 0) {
            Map<String, Object> row = new HashMap<>();

            row.put("type", ITEM_VIEW_TYPE_HEADER);
            row.put("title", "Courses");

            results.add(row);
        }

        for (SxsCourseModel course : courses) {
            Map<String, Object> row = new HashMap<>();

            String courseName = avoidNull(course.getName());
            String courseCity = avoidNull(course.getCity());
            String courseState = avoidNull(course.getStateOrProvince());

            // Term results use the compact row; favorites and location use the large row with
            // thumbnail and bookmark.
            if (_searchType == SEARCH_TYPE_TERM) {
                row.put("type", ITEM_VIEW_TYPE_COURSE_SMALL);
            }
            else {
                row.put("type", ITEM_VIEW_TYPE_COURSE_LARGE);
            }

            row.put("title", courseName);
            row.put("city", courseCity);
            row.put("state", courseState);
            row.put("courseId", course.getCourseId());
            row.put("thumbnail", course.getThumbnail());
            // In favorites mode every row shows as a favorite, whatever getIsFavorite returns.
            row.put("isFavorite", course.getIsFavorite() || _searchType == SEARCH_TYPE_FAVORITES);

            // A distance is shown only when above zero; measurement type 2 keeps miles, and any
            // other type or no player converts to kilometers, for example 3.1 miles gives "Austin,
            // TX • 3.10 mi" or about "4.99 km".
            if (course.getDistanceFromMeMiles() > 0) {
                if (currentPlayer != null && currentPlayer.getMeasurementTypeId() == 2) {
                    row.put("subtitle", String.format("%s, %s \u2022 %.2f mi", courseCity, courseState, course.getDistanceFromMeMiles()));
                }
                else {
                    row.put("subtitle", String.format("%s, %s \u2022 %.2f km", courseCity, courseState, SxsMathHelper.milesToKilometers(course.getDistanceFromMeMiles())));
                }
            }
            else {
                row.put("subtitle", String.format("%s, %s", courseCity, courseState));
            }

            results.add(row);
        }

        return results;
    }

    /**
     * Turns null into an empty string and trims anything else, so the formatting and comparisons
     * in this class never see null.
     */
    private String avoidNull(String val) throws Throwable {
        if (val == null) return "";
        else return SxsStringHelper.trim(val);
    }

    /**
     * Collapses courses into one row per city and state pair, compared ignoring case and kept in
     * order of first appearance; courses in "Austin, TX", "austin, tx" and "Round Rock, TX" give
     * two rows, and the first spelling is kept.
     */
    private List<Map<String, Object>> getCitiesFromCourses(List<SxsCourseModel> courses) throws Throwable {
        List<Map<String, Object>> cities = new ArrayList<>();

        for (SxsCourseModel course : courses) {
            boolean exists = false;
            String city = avoidNull(course.getCity());
            String state = avoidNull(course.getStateOrProvince());

            for (Map<String, Object> existingCity : cities) {
                String existingCityName = (String)existingCity.get("city");
                String existingStateName = (String)existingCity.get("state");

                if (existingCityName.equalsIgnoreCase(city) && existingStateName.equalsIgnoreCase(state)) {
                    exists = true;
                }
            }

            if (!exists) {
                Map<String, Object> row = new HashMap<>();

                row.put("city", city);
                row.put("state", state);
                row.put("type", "city");

                cities.add(row);
            }
        }

        return cities;
    }

    /**
     * Removes a found state from the term: a multi-word part is removed as an exact,
     * case-sensitive substring and double spaces are collapsed; a single-word part is matched
     * against tokens split on spaces, commas and periods, ignoring case, and the remaining tokens
     * are joined with single spaces, so "Springfield, IL" without "IL" becomes "Springfield".
     */
    private String termWithoutPart(String term, String part) throws Throwable {
        if (part.contains(" ")) {
            return term.replace(part, "").replace("  ", " ");
        }
        else {
            String[] parts = term.split("[\\s,.]+");
            List<String> neededParts = new ArrayList<>();

            for (String p : parts) {
                if (p == null) continue;
                if (p.length() < 1) continue;
                if (p.equalsIgnoreCase(" ")) continue;
                if (p.equalsIgnoreCase(part)) continue;

                neededParts.add(p);
            }

            return TextUtils.join(" ", neededParts);
        }
    }

    /**
     * Returns the first token of 5 or 4 digits, or a 3-character token joined with a following
     * 3-character token by one space; the pair needs no digits, so "ABC DEF" gives "ABC DEF";
     * otherwise it returns null.
     */
    private String extractZipCode(String term) throws Throwable {
        String[] parts = term.split("[\\s,.]+");

        for(int i = 0; i < parts.length; i++) {
            String part = SxsStringHelper.trim(parts[i]);

            if (part.length() == 5 && SxsStringHelper.isNumeric(part)) return part;
            else if (part.length() == 4 && SxsStringHelper.isNumeric(part)) return part;
            else if (part.length() == 3 && parts.length > i + 1) {
                String nextPart = SxsStringHelper.trim(parts[i + 1]);

                if (nextPart.length() == 3) {
                    return String.format("%s %s", part, nextPart);
                }
            }
        }

        return null;
    }

    /**
     * Checks the last two tokens joined by a space first, so a two-word state is found before its
     * last word alone, then the last token alone; isUSState decides, and null means no state.
     */
    private String extractState(String term) throws Throwable {
        String[] parts = term.split("[\\s,.]+");

        List<String> neededParts = new ArrayList<>();

        for (String p : parts) {
            if (p == null) continue;
            if (p.length() < 1) continue;
            if (p.equalsIgnoreCase(" ")) continue;

            neededParts.add(p);
        }

        if (neededParts.size() > 1) {
            // The two-word form is tried first so that a two-word state name is not cut down to
            // its last word.
            String state1 = String.format("%s %s", neededParts.get(neededParts.size() - 2), neededParts.get(neededParts.size() - 1));

            if (SxsStringHelper.isUSState(state1)) return state1;
        }

        if (neededParts.size() > 0) {
            String state = neededParts.get(neededParts.size() - 1);

            if (SxsStringHelper.isUSState(state)) return state;
        }

        return null;
    }

    /**
     * Splits only on commas and periods, so spaces inside a segment stay; the first non-empty
     * segment is returned untrimmed, so "Austin , TX" gives "Austin ".
     */
    private String extractCity(String term) throws Throwable {
        String[] parts = term.split("[,.]+");

        List<String> neededParts = new ArrayList<>();

        for (String p : parts) {
            if (p == null) continue;
            if (p.length() < 1) continue;
            if (p.equalsIgnoreCase(" ")) continue;

            neededParts.add(p);
        }

        if (neededParts.size() > 0) return neededParts.get(0);
        else return  null;
    }

    /**
     * Strips parts off the text in a fixed order: zip code, then state, then city, each from what
     * the earlier steps left; "city" and "name" get the same remainder.
     */
    private Map<String, String> parseTermSearch(String searchText) throws Throwable {
        Map<String, String> terms = new HashMap<>();

        // Example, if isUSState accepts "TX": "Austin, TX 78701" gives zip "78701", leaving
        // "Austin, TX "; state "TX" is normalized and removed, leaving "Austin"; city and name are
        // both "Austin".
        String zipcode = extractZipCode(searchText);

        if (zipcode != null) {
            terms.put("zipcode", zipcode);

            // replace removes every occurrence of the zip string, not only the token that matched.
            searchText = searchText.replace(zipcode, "");
        }

        String state = extractState(searchText);

        if (state != null) {
            String fullState = SxsStringHelper.normalizeState(state);

            terms.put("state", fullState);

            // The state text as typed is removed, not its normalized form stored in the map.
            searchText = termWithoutPart(searchText, state);
        }

        String city = extractCity(searchText);

        if (city != null) {
            terms.put("city", city);
            terms.put("name", city);
        }

        return terms;
    }

    /**
     * Turns a stored id into an int: null gives -1, boxed Integer, Long, Float or Double are cast
     * with truncation (3.9 gives 3), and anything else is parsed from its string form by
     * SxsParseHelper.
     */
    private int getNumericInteger(Object obj) {
        if (obj == null) {
            return -1;
        }
        else if (obj.getClass().equals(Integer.class)) {
            return (Integer)obj;
        }
        else if (obj.getClass().equals(Double.class)) {
            return ((Double)obj).intValue();
        }
        else if (obj.getClass().equals(Long.class)) {
            return ((Long)obj).intValue();
        }
        else if (obj.getClass().equals(Float.class)) {
            return ((Float)obj).intValue();
        }
        else {
            return SxsParseHelper.parseInteger(obj.toString());
        }
    }

    /**
     * Prepends a tapped course to the saved history on a prompt thread and keeps at most 20
     * entries by dropping the oldest; the same course tapped twice appears twice.
     */
    private void addCourseToHistory(final String courseName, final String city, final String state, final int courseId) throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Map<String, Object>> history = getHistory();
                    Map<String, Object> course = new HashMap<>();

                    course.put("name", courseName);
                    course.put("city", city);
                    course.put("state", state);
                    course.put("courseId", courseId);
                    course.put("type", "course");

                    // Newest entries go first, which is the order the history list shows them in.
                    history.add(0, course);

                    // Only one entry is added per call, so removing one is enough to hold the cap
                    // at 20.
                    if (history.size() > 20) history.remove(history.size() - 1);

                    Hawk.put("course_search_history", history);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Same read, prepend, cap and write as addCourseToHistory, but stores a city entry, which
     * becomes a city row in history mode.
     */
    private void addCityToHistory(final String city, final String state) throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Map<String, Object>> history = getHistory();
                    Map<String, Object> locationCity = new HashMap<>();

                    locationCity.put("city", city);
                    locationCity.put("state", state);
                    locationCity.put("type", "city");

                    history.add(0, locationCity);

                    if (history.size() > 20) history.remove(history.size() - 1);

                    Hawk.put("course_search_history", history);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * A missing history key gives a new empty list; callers change the returned list and write it
     * back under the same key.
     */
    private List<Map<String, Object>> getHistory() throws Throwable {
        List<Map<String, Object>> history = Hawk.get("course_search_history");

        if (history == null) history = new ArrayList<>();

        return history;
    }

    /**
     * Debounce for typing: each call writes a new token and schedules a search with 700 passed
     * alongside it; only the call whose token is still current runs, so typing "Aus" then "Aust"
     * leaves just the "Aust" search.
     */
    private void delayedSearch() throws Throwable {
        final long searchId = new Date().getTime();

        _delaySearchId = searchId;

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A later keystroke has replaced the token, so this pending search is dropped.
                    if (_delaySearchId != searchId) return;

                    search(false);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 700);
    }

    /**
     * Adapter over _results; when _showAd is set, position 1 is the ad and later positions move
     * down by one, so with 4 rows the count is 5: position 0 is row 0, 1 is the ad, 2 is row 1 and
     * 4 is row 3.
     */
    class SearchCoursesAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater _inflater;

        public SearchCoursesAdapter(){
            // The inflater comes from the fragment's context when the adapter is created in
            // onCreateView.
            _inflater = LayoutInflater.from(SearchCoursesFragment.this.getContext());
        }

        /**
         * Holder for header and footer titles, bound by ButterKnife to the item layout's tvTitle.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;

            HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;

            FooterViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * City row holder; only the title is shown and the row map feeds the click handler.
         */
        class CityViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;

            CityViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        class CourseSmallViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tvSubtitle)
            TextView tvSubtitle;

            CourseSmallViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Large course row holder with thumbnail and bookmark icon.
         */
        class CourseLargeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tvSubtitle)
            TextView tvSubtitle;
            @BindView(R.id.ivThumbnail)
            ImageView ivThumbnail;
            @BindView(R.id.ivBookmark)
            ImageView ivBookmark;

            CourseLargeViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Ad row holder: adLayout receives the banner, or holds the built-in upgrade image and the
         * free-trial text.
         */
        class AdViewHolder  extends RecyclerView.ViewHolder {
            @BindView(R.id.containerLayout)
            LinearLayout containerLayout;
            @BindView(R.id.adLayout)
            RelativeLayout adLayout;
            @BindView(R.id.ivCourseSearchAd)
            ImageView ivCourseSearchAd;
            @BindView(R.id.freeTrialText)
            TextView freeTrialText;

            AdViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row kind has its own layout; -1 from an empty list gets the large course
            // layout, which onBindViewHolder then leaves unbound.
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                // Inflated with no parent, so the item layout's root layout params are not applied
                // from the RecyclerView.
                View view = _inflater.inflate(R.layout.item_course_search_header, null);
                return new HeaderViewHolder(view);
            }
            else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
                View view = _inflater.inflate(R.layout.item_course_search_footer, null);
                return new FooterViewHolder(view);
            }
            else if (viewType == ITEM_VIEW_TYPE_CITY) {
                View view = _inflater.inflate(R.layout.item_course_search_city, null);
                return new CityViewHolder(view);
            }
            else if (viewType == ITEM_VIEW_TYPE_COURSE_SMALL) {
                View view = _inflater.inflate(R.layout.item_course_search_course_small, null);
                return new CourseSmallViewHolder(view);
            }
            else if (viewType == ITEM_VIEW_TYPE_AD) {
                View view = _inflater.inflate(R.layout.item_course_search_ad, null);
                return new AdViewHolder(view);
            }
            else {
                View view = _inflater.inflate(R.layout.item_course_search_course_large, null);
                return new CourseLargeViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                // Nothing is bound while there are no rows.
                if (_results == null || _results.size() < 1) return;

                Map<String, Object> row=null;

                // The ad row has no row map; it is filled from _ad or the upgrade image below.
                if (position == 1 && _showAd) {
                    row = null;
                }
                else if (position > 1 && _showAd) {
                    row =  _results.get((position - 1));
                }
                else {
                    row =  _results.get(position);
                }

                int viewType = getItemViewType(position);

                if (viewType == ITEM_VIEW_TYPE_HEADER) {
                    ((HeaderViewHolder)holder).tvTitle.setText((String)row.get("title"));
                }
                else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
                    ((FooterViewHolder)holder).tvTitle.setText((String)row.get("title"));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The footer switches between 3 and 1000 city rows and
                                        // renders again; 1000 works as "all" because buildResults
                                        // caps it at the city count.
                                        if (_locationsToShow == 3) _locationsToShow = 1000;
                                        else _locationsToShow = 3;

                                        render();
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                    });
                }
                else if (viewType == ITEM_VIEW_TYPE_AD) {
                    // With a loaded banner, that view is moved into this holder.
                    if (_ad != null) {
                        // If the ad view already has a parent, remove it from the current view, so we can re-add it below
                        if(_ad.getParent() != null) {
                            ((ViewGroup)_ad.getParent()).removeView(_ad);
                        }

                        _ad.setVisibility(View.VISIBLE);
                        ((AdViewHolder)holder).adLayout.addView(_ad);
                        ((AdViewHolder)holder).adLayout.setVisibility(View.VISIBLE);
                        ((AdViewHolder)holder).ivCourseSearchAd.setVisibility(View.GONE);
                        // stretch it to fit the screen
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        // The ad container is widened to the full screen width.
                        ViewGroup.LayoutParams layoutParams = ((AdViewHolder)holder).adLayout.getLayoutParams();
                        layoutParams.width = displayMetrics.widthPixels;
                    }
                    else {
                        // show the swingUpremium advertising banner
                        ((AdViewHolder)holder).ivCourseSearchAd.setVisibility(View.VISIBLE);
                        ((AdViewHolder)holder).adLayout.setVisibility(View.VISIBLE);

                        // For free-trial users, the in-app products are fetched and the trial
                        // length of one product is shown over the image; Period.getDays reads only
                        // the day part with weeks folded in, so "P7D" and "P1W" both give 7, and
                        // with no matching product the text gets an empty value.
                        if (SxsApplication.getInstance().isEligibleForFreeTrial()) {
                            SxsApplication.getInstance().getSxsNavigationActivity().getInAppProducts(new SxsRunnable<List<Sku>>() {
                                @Override
                                public void run(List<Sku> skus) {
                                    try {
                                        String trialPeriod = "";
                                        for (Sku sku : skus) {
                                            if (sku.id.code.equals("galtelio_premium.yearly.android.v4")) {
                                                trialPeriod = String.valueOf(Period.parse(sku.freeTrialPeriod).getDays());
                                            }
                                        }
                                        // replace imageview with freetrial textview
                                        final ViewGroup parent = (ViewGroup) ((AdViewHolder)holder).ivCourseSearchAd.getParent();
                                        // The image and the text are taken out of their current
                                        // parents and added back to adLayout, so the text sits
                                        // centered on top of the new background image.
                                        parent.removeView(((AdViewHolder)holder).ivCourseSearchAd);

                                        final ViewGroup freeParent = (ViewGroup) ((AdViewHolder)holder).freeTrialText.getParent();
                                        freeParent.removeView(((AdViewHolder)holder).freeTrialText);

                                        ((AdViewHolder) holder).adLayout.addView(((AdViewHolder)holder).ivCourseSearchAd);
                                        ((AdViewHolder)holder).ivCourseSearchAd.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.freetrial_bannerad_background_300x50));

                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // -1 is RelativeLayout.TRUE, which turns the centering
                                        // rule on.
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                                        ((AdViewHolder) holder).adLayout.addView(((AdViewHolder)holder).freeTrialText, lp);

                                        ((AdViewHolder)holder).freeTrialText.setVisibility(View.VISIBLE);

                                        String trialText = getString(R.string.free_trial_days, trialPeriod);
                                        ((AdViewHolder)holder).freeTrialText.setText(trialText);
                                    }
                                    catch(Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });

                        }

                        ((AdViewHolder)holder).ivCourseSearchAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SxsThreadHelper.startPromptThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SxsApplication.getInstance().goToLooperUpgrade(getActivity());
                                        }
                                        catch (Throwable e) {
                                            SxsErrorHelper.handleError(e);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
                else if (viewType == ITEM_VIEW_TYPE_CITY) {
                    ((CityViewHolder)holder).tvTitle.setText((String)row.get("title"));
                    // The row map is captured so the click handler reads the city and state of the
                    // row bound here.
                    final Map<String, Object> item = row;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String cityName = (String)item.get("city");
                                        String stateName = (String)item.get("state");

                                        // Taps made from history mode are not saved again; in
                                        // other modes the city is prepended to history before its
                                        // fragment opens.
                                        if (_searchType != SEARCH_TYPE_HISTORY) addCityToHistory(cityName, stateName);

                                        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new SearchCoursesByCityFragment(cityName, stateName));
                                    }
                                    catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                    });
                }
                else if (viewType == ITEM_VIEW_TYPE_COURSE_SMALL) {
                    ((CourseSmallViewHolder)holder).tvTitle.setText((String)row.get("title"));
                    ((CourseSmallViewHolder)holder).tvSubtitle.setText((String)row.get("subtitle"));
                    // Small rows come from term results or stored history courses; the click reads
                    // the same keys in both cases.
                    final Map<String, Object> item = row;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int courseId = getNumericInteger(item.get("courseId"));
                                        String courseName = (String)item.get("title");
                                        String cityName = (String)item.get("city");
                                        String stateName = (String)item.get("state");

                                        // Outside history mode the course is prepended to history
                                        // before opening its detail screen.
                                        if (_searchType != SEARCH_TYPE_HISTORY) addCourseToHistory(courseName, cityName, stateName, courseId);

                                        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new CourseDetailFragment(courseId));
                                    }
                                    catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                    });
                }
                else {
                    ((CourseLargeViewHolder)holder).tvTitle.setText((String)row.get("title"));
                    ((CourseLargeViewHolder)holder).tvSubtitle.setText((String)row.get("subtitle"));

                    // buildResults always sets "isFavorite" on large course rows, so the unboxing
                    // here has a value to read.
                    if((Boolean)row.get("isFavorite")){
                        ((CourseLargeViewHolder)holder).ivBookmark.setImageResource(R.mipmap.icon_favorite_solid);
                    }else{
                        ((CourseLargeViewHolder)holder).ivBookmark.setImageResource(R.mipmap.icon_favorite);
                    }


                    // Rows without a thumbnail show the default image instead of loading one
                    // through Glide.
                    if (row.get("thumbnail") != null) {
                        Glide.with(SearchCoursesFragment.this).load((String)row.get("thumbnail")).into(((CourseLargeViewHolder)holder).ivThumbnail);
                    }
                    else {
                        ((CourseLargeViewHolder)holder).ivThumbnail.setImageResource(R.mipmap.default_image_club2);
                    }

                    final Map<String, Object> item = row;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int courseId = getNumericInteger(item.get("courseId"));
                                        String courseName = (String)item.get("title");
                                        String cityName = (String)item.get("city");
                                        String stateName = (String)item.get("state");

                                        // Large rows save the tapped course to history the same
                                        // way as small rows.
                                        if (_searchType != SEARCH_TYPE_HISTORY) addCourseToHistory(courseName, cityName, stateName, courseId);

                                        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new CourseDetailFragment(courseId));
                                    }
                                    catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                        }
                    });
                }
            }
            catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no rows; an empty list with ads on gives one row, which
            // getItemViewType reports as -1.
            if (_results == null) return 0;

            if (_showAd) return _results.size() + 1;
            else return _results.size();
        }

        @Override
        public int getItemViewType(int position) {
            // -1 stands for "no rows" and sends onCreateViewHolder to its default layout.
            if(_results == null || _results.size() < 1) return -1;

            // The ad takes position 1, so it always follows the first result row.
            if (position == 1 && _showAd) return ITEM_VIEW_TYPE_AD;

            Map<String, Object> row = null;

                if (position > 1 && _showAd) {
                    row =  _results.get((position - 1));
                }
                else {
                    row =  _results.get(position);
                }

            // Every row map built by buildResults has an Integer "type", which is one of the row
            // kind constants.
            return (Integer)row.get("type");
        }
    }

    /**
     * Pull-to-refresh clears the favorites cache in favorites mode or the searched courses cache
     * in any other mode, then searches with forceRefresh, which in location mode asks for a new
     * location fix.
     */
    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_searchType == SEARCH_TYPE_FAVORITES) SxsSearchCacheFacade.clearFavoriteCoursesCache();
                    else SxsSearchCacheFacade.clearSearchedCoursesCache();

                    search(true);
                }
                catch(Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

}
