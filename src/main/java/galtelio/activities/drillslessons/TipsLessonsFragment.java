/*
 * Main tips-and-lessons tab. onCreateView inflates and binds the layout and asks the interactor
 * for the main page data. setData parses that JSON and stores the categories, faculty and
 * favourites with Hawk. It also publishes a coach-id map to the application, wires the faculty and
 * drill-category lists, and sets the visibility of the drill-lessons and get-started sections.
 * navigationLocked is shared by the top-video tap handler and onResume, so a burst of taps opens
 * only one video screen. After onDestroyView the bound fields are null.
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galtelio.models.InstructionCategoriesBean;
import galtelio.models.MainFeedModel;
import galtelio.models.MasterFacultyBean;
import galtelio.models.SeriesBean;
import galtelio.models.VideosBean;
import galtelio.network.interactors.TipsLessonsFragmentInteractor;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;

public class TipsLessonsFragment extends SxsFragment {

    @BindView(R.id.rvMasterFaculty)
    RecyclerView rvMasterFaculty;
    @BindView(R.id.rvDrillCategories)
    RecyclerView rvDrillCategories;
    @BindView(R.id.layoutDrillLessons)
    LinearLayout layoutDrillLessons;
    @BindView(R.id.layoutGetStarted)
    LinearLayout layoutGetStarted;
    @BindView(R.id.upgradeToPremiumButton)
    TextView upgradeToPremiumButton;

    /**
     * Created with this fragment. setData is the method that consumes the main page response.
     */
    private TipsLessonsFragmentInteractor tipsLessonsFragmentInteractor;
    TopVideosAdapter topVideosAdapter;
    GalteLioSeriesAdapter seriesAdapter;
    MasterFacultyAdapter masterFacultyAdapter;
    CategoryAdapter categoryAdapter;

    List<VideosBean> topVideos = new ArrayList<>();
    List<SeriesBean> topSeries = new ArrayList<>();
    List<MasterFacultyBean> masterFaculty = new ArrayList<>();
    List<InstructionCategoriesBean> instructionCategories = new ArrayList<>();
    List<InstructionCategoriesBean> drillCategories = new ArrayList<>();

    /**
     * Kept from ButterKnife.bind so onDestroyView can null the view fields.
     */
    Unbinder unbinder;
    /**
     * Set by the top-video handler when it starts VideoDetailActivity. It is cleared 1000 ms later
     * or when the fragment resumes, whichever comes first.
     */
    boolean navigationLocked = false;

    /**
     * Attaches an empty argument bundle; nothing is read back from it.
     */
    public static TipsLessonsFragment newInstance() {

        TipsLessonsFragment fragment = new TipsLessonsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tips_lessons, container, false);
        unbinder = ButterKnife.bind(this, view);

        tipsLessonsFragmentInteractor = new TipsLessonsFragmentInteractor(this);
        // A failure to start the request goes to SxsErrorHelper, so the view is still returned.
        try {
            tipsLessonsFragmentInteractor.getMainPageData();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // unbind throws IllegalStateException if the bindings were already cleared. The error
            // is reported, and super.onDestroyView still runs.
            unbinder.unbind();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the video screen lifts the lock, even if the 1000 ms timer has not yet
        // fired.
        navigationLocked = false;
    }

    @OnClick(R.id.upgradeToPremiumButton)
    public void onViewClicked(View view) {
        try {
            if (view.getId() == R.id.upgradeToPremiumButton) {
                // Tapping the button does nothing for pro users.
                if (!SxsApplication.getInstance().isProLooper()) {
                    SxsApplication.getInstance().goToPremiumUpgrade(getActivity());
                }
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }


    /**
     * Must run on the main thread. Every path, including an early return and any thrown error,
     * ends with dialogStop, so the loading dialog is always dismissed.
     */
    public void setData(String response) {

        try {
            // The response can arrive after the fragment has detached; in that case nothing is
            // built and the loading dialog is closed.
            if (getActivity() == null) {
                SxsApplication.getInstance().dialogStop();
                return;
            }
            // Replaces all four lists with those in the response. A parse error, or a null list
            // used further down, is caught at the end of the method.
            MainFeedModel mainFeedModel = new GsonBuilder().create().fromJson(response, MainFeedModel.class);
            topVideos = mainFeedModel.getTopVideos();
            topSeries = mainFeedModel.getTopSeries();
            masterFaculty = mainFeedModel.getMasterFaculty();
            instructionCategories = mainFeedModel.getInstructionCategories();

            // The categories, faculty and favourites are persisted under these keys for other
            // screens to read.
            Hawk.put("CATEGORIES_DATA", instructionCategories);
            Hawk.put("MF_DATA", masterFaculty);
            Hawk.put("FAVORITES_DATA", mainFeedModel.getFavorites());
            // Keyed by coach id, so with duplicate ids the later entry wins. Example: faculty X
            // with id 7 followed by Y with id 7 maps 7 to Y.
            HashMap<String, MasterFacultyBean> facultyByCoachId = new HashMap<>();
            for (int i = 0; i < masterFaculty.size(); i++) {
                facultyByCoachId.put(masterFaculty.get(i).getCoachId(), masterFaculty.get(i));
            }

            SxsApplication.getInstance().setMasterFacultyBeanHashMap(facultyByCoachId);

            topVideosAdapter = new TopVideosAdapter(topVideos, 3, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer data) {
                    try {
                        // A negative position starts the premium upgrade and does not take the
                        // lock.
                        if (data < 0) {
                            SxsApplication.getInstance().goToPremiumUpgrade(getActivity());
                            return;
                        }
                        // The first tap takes the lock and starts the screen, and taps within the
                        // next 1000 ms are ignored. The list is cast to Serializable for the
                        // extra, so a list type that is not Serializable throws here and the error
                        // is caught below.
                        if (!navigationLocked) {
                            navigationLocked = true;
                            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                            intent.putExtra("list", (Serializable) topVideos);
                            intent.putExtra("position", data);
                            startActivity(intent);
                            // A Handler created on the main thread, where taps arrive, runs the
                            // unlock on that same thread, so navigationLocked is only touched
                            // there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigationLocked = false;
                                }
                            }, 1000);
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            seriesAdapter = new GalteLioSeriesAdapter(topSeries,
                    new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer data) {
                            // Reads topSeries at tap time, that is, the list from the latest
                            // setData.
                            startActivity(new Intent(getActivity(), SeriesVideoDetailActivity.class)
                                    .putExtra("data", topSeries.get(data)));
                        }
                    });

            masterFacultyAdapter = new MasterFacultyAdapter(masterFaculty, false, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer data) {
                    // Sends the coach's id and name as separate extras, not the whole bean.
                    startActivity(new Intent(getActivity(), FacultyProfileActivity.class)
                            .putExtra("coachId", masterFaculty.get(data).getCoachId())
                            .putExtra("coachName", masterFaculty.get(data).getCoachName()));
                }
            });

            LinearLayoutManager mf_itemsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            // The bound views are null once onDestroyView has run, so the list is only wired while
            // the view exists.
            if (rvMasterFaculty != null && masterFacultyAdapter != null) {
                rvMasterFaculty.setLayoutManager(mf_itemsLayoutManager);
                rvMasterFaculty.setAdapter(masterFacultyAdapter);
            }

            // Rebuilt from scratch on every call, so drill categories from an earlier response do
            // not carry over.
            drillCategories = new ArrayList<>();
            for (int i = 0; i < instructionCategories.size(); i++) {
                // Only categories whose level equals "0", ignoring case, become drill categories.
                // A null level throws, and the catch below handles it.
                if (instructionCategories.get(i).getLevel().equalsIgnoreCase("0"))
                    drillCategories.add(instructionCategories.get(i));
            }

            categoryAdapter = new CategoryAdapter(drillCategories, drillCategories.size(), new SxsRunnable<Integer>() {
                @Override
                public void run(Integer data) {
                    // The category id is stored under "filter_type" and also passed as the
                    // "categoryId" extra to BrowseTopActivity.
                    Hawk.put("filter_type", drillCategories.get(data).getCategoryId());
                    Intent intent = new Intent(getActivity(), BrowseTopActivity.class);
                    intent.putExtra("categoryId", drillCategories.get(data).getCategoryId());
                    startActivity(intent);
                }
            });

            LinearLayoutManager cat_itemsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            if (rvDrillCategories != null && categoryAdapter != null) {
                rvDrillCategories.setLayoutManager(cat_itemsLayoutManager);
                rvDrillCategories.setAdapter(categoryAdapter);
            }

            // The section is shown if either list is non-empty. Example: 0 faculty and 2 drill
            // categories leaves it visible; both lists empty hides it.
            if ((masterFaculty != null && masterFaculty.size() > 0 || (drillCategories != null && drillCategories.size() > 0))) {
                layoutDrillLessons.setVisibility(View.VISIBLE);
            } else {
                layoutDrillLessons.setVisibility(View.GONE);
            }

            // The get-started block is hidden for pro users. For everyone else it is shown, and
            // the button is relabelled to the free-trial text only when the user is eligible;
            // otherwise it keeps its layout text.
            if (SxsApplication.getInstance().isProLooper()) {
                layoutGetStarted.setVisibility(View.GONE);
            } else {
                layoutGetStarted.setVisibility(View.VISIBLE);
                if (SxsApplication.getInstance().isEligibleForFreeTrial()) {
                    upgradeToPremiumButton.setText(getString(R.string.start_free_trial));
                }
            }

            // Dismisses the loading dialog on success; the catch block dismisses it on failure.
            SxsApplication.getInstance().dialogStop();

        } catch (Throwable t) {
            // Errors from any step above end up here, and the dialog is still dismissed.
            SxsErrorHelper.handleError(t);
            SxsApplication.getInstance().dialogStop();
        }
    }
}
