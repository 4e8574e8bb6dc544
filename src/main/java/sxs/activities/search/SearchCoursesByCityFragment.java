/*
 * Shows the courses found for one city and state in a swipe-to-refresh list, and opens a course's
 * detail screen when a row is tapped. search uses its start time as the search id, clears the
 * courses and renders a skeleton loader, then asks SxsCourseFacade for courses; the success
 * callback ignores replies from older searches, stores the courses and renders again. render
 * builds title and subtitle maps on its caller's thread, then switches between the list, the
 * skeleton and the no-results layout on the main thread. onCreateView binds the views and either
 * starts a search or re-renders results it already holds, and pull-to-refresh starts a fresh
 * search.
 */
package sxs.activities.search;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.course.CourseDetailFragment;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.threading.SxsThreadHelper;

public class SearchCoursesByCityFragment
        extends SxsFragment
        implements SwipeRefreshLayout.OnRefreshListener
{
    
    // BINDINGS
    
    @BindView(R.id.tvTitle)                  TextView tvTitle;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView. Code that runs later on other threads must therefore check them for null.
     */
    @BindView(R.id.refreshLayout)            SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvSearch)                 RecyclerView rvSearch;
    @BindView(R.id.noResultsLayout)          RelativeLayout noResultsLayout;
    
    // UNBINDER
    
    private Unbinder _unbinder;
    
    // STATE
    
    private String _city;
    /**
     * City and state given to the constructor. They are sent to the course search and shown
     * together as the title.
     */
    private String _state;
    
    /**
     * Course models from the latest search. buildResults turns them into _results, one display map
     * per course, and the adapter reads only _results.
     */
    private List<SxsCourseModel> _courses;
    private List<Map<String, Object>> _results;
    
    /**
     * _searchIsInProgress makes render show the skeleton instead of results or the no-results
     * layout. _searchId is the start time in milliseconds of the newest search, and callbacks
     * compare against it to ignore older ones.
     */
    private boolean _searchIsInProgress;
    private long _searchId;
    /**
     * Layout manager state read from the saved bundle in onCreate and applied to the list in
     * onCreateView.
     */
    private Parcelable _searchRvState;
    
    // LOCATION STATE
    
    private BroadcastReceiver _locationBroadcastReceiver;
    
    // RECYCLER VIEW
    
    private SearchCoursesAdapter _searchCoursesAdapter;
    
    // SKELETONS
    
    private SkeletonScreen _skeletonScreen;
    
    // CONSTRUCTOR
    
    public SearchCoursesByCityFragment() {
    }
    
    /**
     * This constructor allocates the two lists that search, buildResults and the adapter work on.
     */
    public SearchCoursesByCityFragment(String city, String state) {
        _city = city;
        _state = state;
        _courses = new ArrayList<SxsCourseModel>();
        _results = new ArrayList<Map<String, Object>>();
    }
    
    // NULL-SAFE STRING FUNCTION
    
    private String avoidNull(String str) throws Throwable {
        // Null becomes an empty string and other values are trimmed, so the display maps never
        // hold null text.
        if( str == null ) return "";
        return str.trim();
    }
    
    // BUILD RESULTS
    
    private List<Map<String, Object>> buildResults() throws Throwable {
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        for( SxsCourseModel course : _courses ) {
            Map<String, Object> map = new HashMap<String, Object>();
            
            String name = avoidNull(course.getName());
            String city = avoidNull(course.getCity());
            String state = avoidNull(course.getStateOrProvince());
            
            // onBindViewHolder reads the title and subtitle keys, and the row click handler reads
            // courseId.
            map.put("title", name);
            map.put("city", city);
            map.put("state", state);
            map.put("courseId", course.getCourseId());
            // Example: a course named " Oak Hills " in city "Austin" with a null state gives title
            // "Oak Hills", state "" and subtitle "Austin, ".
            map.put("subtitle", String.format("%s, %s", city, state));
            
            results.add(map);
        }
        return results;
    }
    
    // RENDER
    
    private void render() throws Throwable {
        
        // Results are rebuilt on the calling thread and swapped in on the main thread, before the
        // list is told; the adapter reads _results directly, so a layout pass in between must
        // still see the old list.
        final List<Map<String, Object>> results = buildResults();
        
        SxsThreadHelper.startOnMainThread(new Runnable() {@Override public void run() {try {
            
            _results = results;
            
            // After onDestroyView the bound views are null, so the new results are kept but
            // nothing is drawn. A later onCreateView renders them again.
            if( tvTitle == null ) return;
            
            SxsApplication application = SxsApplication.getInstance();
            
            // display the city and state
            
            tvTitle.setText(String.format(
                "%s, %s",
                _city,
                _state));
            
            if( _searchIsInProgress ) {
                
                // show the recycle view with a loading state
                
                noResultsLayout.setVisibility(View.GONE);
                rvSearch.setVisibility(View.VISIBLE);
                
                // The skeleton is bound once per search and shows ten placeholder rows. Repeated
                // renders while the search runs reuse it.
                if( _skeletonScreen == null ) {
                    _skeletonScreen = Skeleton.bind(rvSearch)
                            .adapter(_searchCoursesAdapter)
                            .shimmer(false)
                            .count(10)
                            .load(R.layout.item_course_search_course_small_skeleton)
                            .show();
                }
                
            } else {
                
                // hide the skeleton loader
                
                if( _skeletonScreen != null ) {
                    _skeletonScreen.hide();
                    // Dropping the reference lets the next search bind a new skeleton.
                    _skeletonScreen = null;
                }
                
                // update the visibility states of the search results and the error layouts
                
                if( _results.size() < 1 ) {
                    
                    // show the no results layout
                    
                    noResultsLayout.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    
                } else {
                    
                    // show the results layout
                    
                    noResultsLayout.setVisibility(View.GONE);
                    // The adapter is notified only when there are results. With zero results the
                    // list is hidden instead, so any older rows stay out of sight.
                    rvSearch.setVisibility(View.VISIBLE);
                    
                    // update the adapter data
                    
                    _searchCoursesAdapter.notifyDataSetChanged();
                    
                }
                
            }
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
        
    }
    
    // SEARCH
    
    private void search() throws Throwable {
        
        // The start time doubles as this search's id, and both callbacks capture it. Example: a
        // refresh at 1200 ms while a search from 1000 ms is still pending sets _searchId to 1200,
        // so when the 1000 ms reply arrives its check fails and the reply is ignored.
        long searchStart = (new Date()).getTime();
        
        _searchId = searchStart;
        _searchIsInProgress = true;
        // Clearing first makes the following render build an empty _results, with the skeleton
        // shown over it. The success callback appends to this same list.
        _courses.clear();
        
        render();
        
        SxsThreadHelper.verifyBackgroundOperation();
        SxsCourseFacade.getCoursesFromSpringByCityAndState(
        _city,
        _state,
        new SxsRunnable<List<SxsCourseModel>>() {@Override public void run(List<SxsCourseModel> results) {try {
            
            // Replies from a search that a newer one has replaced end here and leave the courses
            // untouched.
            if( searchStart != _searchId ) return;
            SxsApplication.getInstance().dialogStop();
            _courses.addAll(results);
            _searchIsInProgress = false;
            
            // This render sees _searchIsInProgress as false, so it hides the skeleton and shows
            // either the results or the no-results layout.
            render();
            
            SxsThreadHelper.startOnMainThread(new Runnable() {@Override public void run() {try {
                if( refreshLayout == null ) return;
                // Ends the pull-to-refresh spinner. The null check covers a view that was
                // destroyed while the request was out.
                refreshLayout.setRefreshing(false);
            } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}},
        new SxsRunnable<Throwable>() {@Override public void run(Throwable t) {
            
            // The error is reported before the stale check, so failures of older searches still
            // reach SxsErrorHelper. Only the newest search stops the dialog and the spinner and
            // shows the server-error alert.
            SxsErrorHelper.handleError(t);
            
            if( searchStart != _searchId ) return;
            SxsApplication.getInstance().dialogStop();
            
            SxsThreadHelper.startOnMainThread(new Runnable() {@Override public void run() {try {
                if( refreshLayout == null ) return;
                refreshLayout.setRefreshing(false);
            } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
            
            SxsApplication.getInstance().showAlertDialog(
                getString(R.string.err_server),
                getString(R.string.ok));
            
        }});
        
    }
    
    // FRAGMENT
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            
            SxsApplication
                .getInstance()
                .getSbsRuntimeModel();
            
            // Reads back the list position stored under the ListState key by onSaveInstanceState.
            if( savedInstanceState != null ) {
                _searchRvState = savedInstanceState.getParcelable("ListState");
            }
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}
        
        // perform tasks on a separate thread
        
        SxsThreadHelper.startPromptThread(new Runnable() {@Override public void run() {try {
            
            // Banner setup and screen tracking run on a prompt thread, apart from fragment
            // creation.
            SxsNavigationActivity activity = SxsApplication
                .getInstance()
                .getSxsNavigationActivity();
            
            activity.setBannerAdBackground(-1);
            
            SxsAnalyticsHelper.trackScreen(
                getContext(),
                SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES_BY_CITY);
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
        
    }
    
    @Override
    public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fragment_search_courses_by_city, container, false);
        
        try {
            
            SxsApplication application = SxsApplication.getInstance();
            
            // bind views
            
            _unbinder = ButterKnife.bind(this, rootView);
            
            // initialize the refresh layout
            
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setDistanceToTriggerSync(500);
            
            // initialize the recycler view
            
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setSmoothScrollbarEnabled(true);
            
            rvSearch.setLayoutManager(layoutManager);
            rvSearch.setItemAnimator(new DefaultItemAnimator());
            rvSearch.setHasFixedSize(true);
            
            // The adapter is created here rather than at construction because its inflater needs
            // the context of an attached fragment.
            _searchCoursesAdapter = new SearchCoursesAdapter();
            rvSearch.setAdapter(_searchCoursesAdapter);
            
            if( _searchRvState != null ) {
                // Applies the list position saved before the fragment was recreated.
                rvSearch.getLayoutManager().onRestoreInstanceState(_searchRvState);
            }
            
            // perform tasks on a separate thread
            
            SxsThreadHelper.startPromptThread(new Runnable() {@Override public void run() {try {
                
                // rerun the search query if the previous results have yet to load,
                // otherwise keep using the previous results
                
                if( _results == null || _results.size() < 1 ) {
                    // Example: on first creation _results is empty, so a search starts. When the
                    // view is recreated after a search that found courses, the held _results are
                    // rendered again without a new request. A search that found no courses leaves
                    // _results empty, so it runs again.
                    search();
                } else {
                    render();
                }
                
            } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
            
            // set up hide keyboard on touch
            
            setupHideKeyboardOnTouch(rootView);
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}
        
        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        try {
            
            // Unbinding nulls the bound view fields, and the null checks in render and in the
            // refresh callbacks rely on that.
            if( _unbinder != null )
                _unbinder.unbind();
            
            try {
                if( _locationBroadcastReceiver != null )
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(_locationBroadcastReceiver);
            } catch( IllegalArgumentException e ) {
                // already unregistered...
            }
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}
        
        super.onDestroyView();
    }
    
    @Override
    public void onRefresh() {
        
        // Pull-to-refresh starts a new search. Its id replaces the old one, so a reply still
        // pending from the earlier search is ignored.
        SxsThreadHelper.startPromptThread(new Runnable() {@Override public void run() {try {
            
            // rerun the course search
            
            search();
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            
            // save the recycler view state
            
            if( rvSearch != null ) {
                // Saved under the same ListState key that onCreate reads.
                Parcelable rvState = rvSearch.getLayoutManager().onSaveInstanceState();
                outState.putParcelable("ListState", rvState);
            }
            
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}
    }
    
    // ON CLICK EVENTS
    
    @OnClick({R.id.backBtn})
    public void onViewClicked(final View view) {
        // The click is handled on a prompt thread. Only the back button is wired to this method,
        // and it closes this fragment through the navigation activity.
        SxsThreadHelper.startPromptThread(new Runnable() {@Override public void run() {try {
            SxsApplication application = SxsApplication.getInstance();
            SxsNavigationActivity sxsNavigationActivity = application.getSxsNavigationActivity();
            if( view.getId() == R.id.backBtn ) {
                sxsNavigationActivity.finishFragment();
            }
        } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
    }
    
    // ADAPTER
    
    class SearchCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        
        private LayoutInflater _inflater;
        
        public SearchCoursesAdapter() {
            _inflater = LayoutInflater.from(getContext());
        }
        
        @Override
        public int getItemCount() {
            // Returns zero until results exist. Otherwise the count follows _results, which render
            // replaces on the main thread before notifying the adapter.
            if( _results == null )
                return 0;
            return _results.size();
        }
        
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {try {
            
            // Rows are filled from the display maps. The cast holds because onCreateViewHolder
            // creates no other holder type.
            final Map<String, Object> item = _results.get(position);
            
            ((CourseSmallViewHolder) holder).tvTitle.setText((String) item.get("title"));
            ((CourseSmallViewHolder) holder).tvSubtitle.setText((String) item.get("subtitle"));
            
            // The listener captures this row's map, so a tap opens the course the row showed when
            // it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
                
                // perform tasks on a separate thread
                
                SxsThreadHelper.startPromptThread(new Runnable() {@Override public void run() {try {
                    
                    // Unboxes the id that buildResults stored. Any exception here goes to
                    // SxsErrorHelper instead of escaping the thread.
                    int courseId = (Integer) item.get("courseId");
                    
                    // launch the course detail fragment
                    
                    SxsApplication.getInstance()
                        .getSxsNavigationActivity()
                        .startFragment(new CourseDetailFragment(courseId));
                    
                } catch( Throwable t ) {SxsErrorHelper.handleError(t);}}});
                
            }});
            
        } catch( Throwable e ) {SxsErrorHelper.handleError(e);}}
        
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = _inflater.inflate(R.layout.item_course_search_course_small, null);
            return new CourseSmallViewHolder(view);
        }
        
        class CourseSmallViewHolder extends RecyclerView.ViewHolder
        {
            
            // BINDINGS
            
            @BindView(R.id.tvTitle)               TextView tvTitle;
            @BindView(R.id.tvSubtitle)            TextView tvSubtitle;
            
            CourseSmallViewHolder(View view) {
                super(view);
                // Binding fills tvTitle and tvSubtitle from the row view once, when the holder is
                // created, so rebinding a recycled row only changes their text.
                ButterKnife.bind(this, view);
            }
            
        }
        
    }
}
