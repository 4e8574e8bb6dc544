/*
 * Shows one course's details by fetching its model for _courseId on a prompt thread, then filling
 * the header, the two-tab pager and the favourite button on the main thread. Data moves from
 * getCourseDetails to the SxsCourseFacade callback, into _sxsCourseModel, and then to render. The
 * click handlers share that field and ignore play, favourite and explore taps until a fetch has
 * set it. Swipe-to-refresh and a successful favourite change both clear this course's search cache
 * entry before calling getCourseDetails again, so the screen reloads. The course id is kept across
 * recreation under the "courseId" key of the saved state.
 */
package sxs.activities.course;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.extensions.SxsViewPagerAdapter;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Implements OnRefreshListener so the swipe layout set up in onCreateView calls onRefresh when the
 * user pulls down.
 */
public class CourseDetailFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and set back to null by
     * the unbinder in onDestroyView. A callback that runs after the view is gone can therefore
     * meet null fields; the catch-all blocks around their use pass that to the error helper.
     */
    @BindView(R.id.closeBtn)
    TextView closeBtn;
    @BindView(R.id.topLay)
    RelativeLayout topLay;
    @BindView(R.id.clubNametv)
    TextView clubNametv;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.midLayout)
    RelativeLayout midLayout;
    @BindView(R.id.seprate)
    View seprate;
    @BindView(R.id.playCourseBtn)
    TextView playCourseBtn;
    @BindView(R.id.favouriteBtn)
    LinearLayout favouriteBtn;
    @BindView(R.id.relBot)
    RelativeLayout relBot;
    @BindView(R.id.favBtnImg)
    ImageView favBtnImg;
    @BindView(R.id.favBtnTxt)
    TextView favBtnTxt;

    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;

    /**
     * Returned by ButterKnife.bind and held only so onDestroyView can release the view bindings.
     */
    private Unbinder _unbinder;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;


    /**
     * Null until the first fetch succeeds, and replaced by each later one. It is written on the
     * facade callback's thread, read by render on the main thread and read by click handlers on
     * prompt threads.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * Stays 0 when the no-argument constructor is used; a recreated fragment restores it from the
     * saved instance state.
     */
    private int _courseId;
    /**
     * A new adapter is created by every render, so each refresh builds fresh tab fragments;
     * onDestroyView empties the latest one.
     */
    private SxsViewPagerAdapter _sxsViewPagerAdapter;

    @BindView(R.id.courseImage)
    ImageView courseImage;

    @BindView(R.id.distanceText)
    TextView distanceText;
    @BindView(R.id.courseRating)
    RatingBar courseRating;

    /**
     * Used when the framework recreates the fragment; the id is then restored in onCreate from the
     * saved state.
     */
    public CourseDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id written by onSaveInstanceState, keeping the current value if the key is
        // absent.
        if (savedInstanceState != null)
            _courseId = savedInstanceState.getInt("courseId", _courseId);

        // The banner colour and screen tracking run off the main thread, and a failure in either
        // goes to the error helper instead of stopping creation.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {

                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_COURSES_EXPLORE);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_course_detail, container, false);
        try {
            // Must run before any view field is used; it also wires the four buttons' clicks to
            // onViewClicked.
            _unbinder = ButterKnife.bind(this, v);
            // Links tabs to the pager, so the titles given to the adapter in render become the tab
            // labels.
            tabLayout.setupWithViewPager(viewPager);
            refreshLayout.setOnRefreshListener(this);
            // The pull distance, in pixels, that must be reached before onRefresh fires.
            refreshLayout.setDistanceToTriggerSync(500);
            // A name passed in the arguments is shown at once so the header is not blank while the
            // fetch runs; render later replaces it with the model's name.
            String courseName = null;
            if (getArguments() != null)
                courseName = getArguments().getString("name", null);
            if (courseName != null)
                clubNametv.setText(courseName);

            // Only starts the fetch; the rest of the screen is filled later by render.
            getCourseDetails();

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        try {
            // Null if binding threw in onCreateView.
            if (_unbinder != null)
                _unbinder.unbind();
            // Asks the adapter to drop its tab fragments before the view goes away; null if no
            // fetch has rendered yet.
            if (_sxsViewPagerAdapter != null)
                _sxsViewPagerAdapter.removeAllFragments();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        super.onDestroyView();

    }

    /**
     * One handler for the four buttons. The work runs on a prompt thread and branches on the
     * clicked view's id. Every action except close needs the course model, so these taps do
     * nothing before the first successful fetch.
     */
    @OnClick({R.id.closeBtn, R.id.favouriteBtn, R.id.playCourseBtn, R.id.exploreCourseBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.closeBtn:
                            navigationActivity.finishFragment();
                            break;
                        case R.id.playCourseBtn:
                            if (_sxsCourseModel != null) {
                                checkRounds();
                            }
                            break;
                        case R.id.favouriteBtn:
                            if(_sxsCourseModel != null){
                                // The current favourite flag picks the call: a favourite course is
                                // removed, any other course is added.
                                if(_sxsCourseModel.getIsFavorite()){
                                    hitRemoveToFavouriteApi();
                                }else{
                                    hitAddToFavouriteApi();
                                }
                            }
                            break;
                        case R.id.exploreCourseBtn:
                            if (_sxsCourseModel != null) {
                                navigationActivity.startFragment(new ExploreCourseFragment(_sxsCourseModel));
                            }
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }


    /**
     * Before opening round settings, looks for a locally stored round that has started. If there
     * is one, the user is asked first: Continue (true) sends the activity to the state for the
     * current credentials, and Cancel does nothing. Otherwise round settings open for this
     * course's id. It reads _sxsCourseModel, which onViewClicked has checked is not null.
     */
    private void checkRounds() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    SxsRoundModel sbsRoundModel = SxsRoundFacade.getLocalSbsRoundModel();
                    if (sbsRoundModel != null && sbsRoundModel.getRoundStarted()) {
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_running_round), "Continue", "Cancel", new SxsRunnable<Boolean>() {
                            @Override
                            public void run(Boolean item) {
                                try {
                                    if (item) {

                                        navigationActivity.loadAppropriateStateForCredentialState(null);

                                    }
                                } catch (Throwable ex) {
                                    SxsErrorHelper.handleError(ex);
                                }
                            }
                        });
                    } else {
                        navigationActivity.startFragment(new RoundSettingsFragment(_sxsCourseModel.getCourseId()));
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });

    }

    /**
     * Fetches the course for _courseId behind a progress dialog. Success stores the model and
     * calls render. The failure callback, and any exception thrown while handling success, stops
     * the dialog and shows a server error alert. Every path ends the swipe spinner on the main
     * thread.
     */
    private void getCourseDetails() {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {

                    final SxsApplication app = SxsApplication.getInstance();
                    app.dialogStart("Getting Course Details");
                    SxsCourseFacade.getSbsCourseModel(_courseId, new SxsRunnable<SxsCourseModel>() {
                        @Override
                        public void run(SxsCourseModel item) {
                            try {
                                // Stored before render is posted so that both render and the click
                                // handlers see the new model.
                                _sxsCourseModel = item;

                                app.dialogStop();
                                // The spinner is a view, so it is stopped on the main thread; the
                                // callback thread is not assumed to be that thread.
                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            refreshLayout.setRefreshing(false);
                                        } catch (Throwable ex) {
                                            SxsErrorHelper.handleError(ex);
                                        }
                                    }
                                });

                                render();


                            } catch (final Throwable ex) {
                                // Reached if storing the model or posting the render throws; this
                                // is handled the same way as a failed fetch.
                                SxsErrorHelper.handleError(ex);
                                app.dialogStop();
                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            refreshLayout.setRefreshing(false);
                                        } catch (Throwable ex) {
                                            SxsErrorHelper.handleError(ex);
                                        }
                                    }
                                });
                                try {
                                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable item) {
                            // Failure callback from the facade; the clean-up is the same as above,
                            // followed by the server error alert.
                            SxsErrorHelper.handleError(item);
                            app.dialogStop();
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        refreshLayout.setRefreshing(false);
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                }
                            });
                            try {
                                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });


                } catch (final Throwable ex) {
                    SxsErrorHelper.handleError(ex);

                }
            }
        });
    }


    /**
     * The course id is held in a field and kept in the saved instance state, so the system can
     * restore it after recreating the fragment.
     */
    public CourseDetailFragment(int courseId) {
        super();
        _courseId = courseId;
    }

    /**
     * Builds the screen from _sxsCourseModel on the main thread. A new adapter holds two tabs,
     * course info and then more, and page 0 is selected. The method then refreshes the name,
     * rating, image, location text and favourite button, and sets relBot visible.
     */
    private void render() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The child fragment manager is used because the tab fragments live inside
                    // this fragment.
                    _sxsViewPagerAdapter = new SxsViewPagerAdapter(getChildFragmentManager());


                    CourseInfoFragment courseInfoFragment = new CourseInfoFragment(_sxsCourseModel);
                    _sxsViewPagerAdapter.addFragment(courseInfoFragment, getString(R.string.course_info));


                    CourseMoreFragment courseMoreFragment = new CourseMoreFragment();
                    courseMoreFragment.setCourse(_sxsCourseModel);
                    _sxsViewPagerAdapter.addFragment(courseMoreFragment, getString(R.string.more));


                    viewPager.setAdapter(_sxsViewPagerAdapter);
                    viewPager.setCurrentItem(0);

                    clubNametv.setText(_sxsCourseModel.getName());
                    // The popularity value goes to the rating bar directly, with no scaling.
                    courseRating.setRating(_sxsCourseModel.getPopularity());

                    relBot.setVisibility(View.VISIBLE);
                    // A null thumbnail starts no image load and leaves courseImage as it was.
                    if (_sxsCourseModel.getThumbnail() != null) {
                        Glide.with(CourseDetailFragment.this).load(_sxsCourseModel.getThumbnail()).into(courseImage);
                    }
                    // A distance of zero or less is left out. For example, 12.5 gives "city, state
                    // - 12.5 miles away" and 0 gives "city, state".
                    if (_sxsCourseModel.getDistanceFromMeMiles() <= (double) 0)
                    { distanceText.setText(_sxsCourseModel.getCity() + ", " + _sxsCourseModel.getStateOrProvince());}
                    else
                    {
                        distanceText.setText(_sxsCourseModel.getCity() + ", " + _sxsCourseModel.getStateOrProvince() + " - " + _sxsCourseModel.getDistanceFromMeMiles()+" miles away");}

                    // The favourite flag chooses between two styles: an orange background with the
                    // saved icon and the favourited label, or a white border with the save icon
                    // and the favourite label.
                    if (_sxsCourseModel != null && _sxsCourseModel.getIsFavorite()) {
                        favouriteBtn.setBackgroundResource(R.drawable.orange_btn_bg);
                        favBtnImg.setImageResource(R.mipmap.ic_saved_white_small);
                        favBtnTxt.setTextColor(Color.WHITE);
                        favBtnTxt.setText(getString(R.string.favorited));
                    } else {
                        favouriteBtn.setBackgroundResource(R.drawable.white_border);
                        favBtnImg.setImageResource(R.mipmap.ic_save_white_small);
                        favBtnTxt.setTextColor(getResources().getColor(R.color.white));
                        favBtnTxt.setText(R.string.favourite);

                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Adds the course to the player's favourites behind a progress dialog. On success, the
     * course's search cache entry is cleared and the details are fetched again, so render redraws
     * the button from the new flag. On failure, the dialog is stopped and a server error alert is
     * shown.
     */
    private void hitAddToFavouriteApi() {
        try {
            final SxsApplication application = SxsApplication.getInstance();
            application.dialogStart(getString(R.string.message_add_course_to_favourite_list));
            SxsPlayerFacade.addFavoriteCourse(_sxsCourseModel.getCourseId(), new SxsRunnable<Void>() {
                @Override
                public void run(Void item) {
                    try {
                        // The cache entry is dropped before the fetch starts; if the order were
                        // reversed, the fetch would run while the old entry still existed.
                        SxsSearchCacheFacade.clearACourseCache(_sxsCourseModel.getCourseId());
                        getCourseDetails();
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable item) {
                    SxsErrorHelper.handleError(item);

                    application.dialogStop();

                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * The same flow as hitAddToFavouriteApi, but calling removeFavoriteCourse; the success and
     * failure paths match.
     */
    private void hitRemoveToFavouriteApi() {
        try {
            final SxsApplication application = SxsApplication.getInstance();
            application.dialogStart(getString(R.string.message_add_course_to_favourite_list));
            SxsPlayerFacade.removeFavoriteCourse(_sxsCourseModel.getCourseId(), new SxsRunnable<Void>() {
                @Override
                public void run(Void item) {
                    try {
                        // Clears the entry before the fetch, for the same ordering reason as in
                        // the add path.
                        SxsSearchCacheFacade.clearACourseCache(_sxsCourseModel.getCourseId());
                        getCourseDetails();
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable item) {
                    SxsErrorHelper.handleError(item);

                    application.dialogStop();

                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * Swipe handler; the spinner it starts is stopped by the callbacks in getCourseDetails.
     */
    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses _courseId rather than the model, so a refresh works even when no fetch
                    // has succeeded yet.
                    SxsSearchCacheFacade.clearACourseCache(_courseId);
                    getCourseDetails();
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the key that onCreate reads back.
        outState.putInt("courseId", _courseId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
