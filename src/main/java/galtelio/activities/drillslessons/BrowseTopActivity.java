/*
 * Shows a paged list of videos for a chosen coach, category and subcategory, with a filter button
 * and a favorites-only toggle. onCreate reads the filter from the intent, builds filterDisplays
 * from the category list stored in Hawk, may open SubCategoryActivity, and then calls
 * getVideoData(). getVideoData() picks an all-videos or a filtered request on
 * BrowseTopActivityInteractor. The interactor answers through onResponseGetAllVideos or
 * onResponseGetFilteredVideos, which store the list and pass through showSavedVideosOnly() into
 * setData(), where the adapter, paging listener and empty-state text are rebuilt. Filter screens
 * report back in onActivityResult, which triggers a new fetch, while the Hawk keys filter_type,
 * selected_subcategory and show_saved hold filter state outside this activity.
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import galtelio.models.FilterDisplayBean;
import galtelio.models.InstructionCategoriesBean;
import galtelio.models.VideosBean;
import galtelio.network.interactors.BrowseTopActivityInteractor;
import galtelio.swinglibrary.BaseActivity;
import galtelio.utils.EndlessRecyclerViewScrollListener;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class BrowseTopActivity extends BaseActivity {

    @BindView(R.id.saveFilterlayout)
    RelativeLayout saveFilterlayout;
    @BindView(R.id.ivFilterImg)
    ImageView ivFilterImg;

    @BindView(R.id.tvNoVideos)
    TextView tvNoVideos;
    @BindView(R.id.showSavedToggleButton)
    ToggleButton showSavedToggleButton;
    @BindView(R.id.showSaved) TextView showSaved;

    /**
     * Whether only favorited videos are listed. It is loaded from Hawk in onCreate, updated by the
     * toggle and by filter results, and read by showSavedVideosOnly().
     */
    private boolean show_saved = false;

    /**
     * Filter values sent to the interactor, where "0" for coach or category means none is
     * selected. categorySubCatId holds comma-joined subcategory ids built in onActivityResult.
     */
    private String coachId = "0";
    private String categoryId = "0";
    private String categorySubCatId = "";
    @BindView(R.id.filter)
    TextView filter;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.tvBrowseTitle)
    TextView tvBrowseTitle;
    @BindView(R.id.rvTopVideos)
    RecyclerView rvTopVideos;
    TopVideosAdapter topVideosAdapter;
    ArrayList<InstructionCategoriesBean> categories;
    private BrowseTopActivityInteractor browseTopActivityInteractor;

    /**
     * allVideos is the last server result. shownVideos is what the adapter displays: either that
     * same list or its favorites subset.
     */
    List<VideosBean> allVideos = new ArrayList<>();
    List<VideosBean> shownVideos = new ArrayList<>();

    /**
     * One entry per top-level category together with its subcategories. _position is the index of
     * the entry whose id matches categoryId, and it stays -1 when none matches.
     */
    ArrayList<FilterDisplayBean> filterDisplays = new ArrayList<>();
    private int _position = -1;
    /**
     * Number of active filters, computed in getVideoData(). setData() uses it to choose between
     * the singular and the plural empty-list message.
     */
    int activeFilterCount = 0;

    // Set when filtered videos arrive while "show saved" is on; handled in setData().
    boolean pendingShowSaved = false;

    private void getVideoData() {

        // The lists are replaced before the request. expandAll takes a row count, as it does in
        // onLoadMore, so an existing adapter is set to 0 until new data arrives.
        shownVideos = new ArrayList<>();
        allVideos = new ArrayList<>();
        if(topVideosAdapter != null){
            topVideosAdapter.expandAll(0);
        }
        // A blank coach, or no coach with a "0" category, skips filtering entirely, even if a
        // subcategory is set.
        if (coachId.equalsIgnoreCase("") || (coachId.equalsIgnoreCase("0") && categoryId.equalsIgnoreCase("0"))) {
            browseTopActivityInteractor.getAllVideos();
            filter.setTextColor(getResources().getColor(R.color.black_solid));
            filter.setText(getString(R.string.filter));
            ivFilterImg.setImageResource(R.drawable.image_filer_deactive);
        }else{

            // This runs when a coach is set or categoryId is not "0"; "" is only remapped here.
            // As a result, activeFilterCount counts the coach plus the category, so the most it
            // can be is 2.
            if (categoryId.equalsIgnoreCase("")){
                categoryId="0";
            }
            filter.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Example: coach "12" with category "0" gives a count of 1 and a filtered request, and
            // the label becomes the filter string plus " (1)". Coach "0" with category "" is
            // remapped to "0", which gives 0 and falls back to getAllVideos().
            activeFilterCount = 0;
            if (!coachId.equalsIgnoreCase("0"))
                activeFilterCount++;
            if (!categoryId.equalsIgnoreCase("")&&!categoryId.equalsIgnoreCase("0"))
                activeFilterCount++;
            if(activeFilterCount>0) {
                filter.setText(getString(R.string.filter)+" ("+activeFilterCount+")");
                filter.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivFilterImg.setImageResource(R.drawable.image_filter_active);
                browseTopActivityInteractor.getFilteredVideos(coachId,categoryId,categorySubCatId);
            }else{
                filter.setText(getString(R.string.filter));
                ivFilterImg.setImageResource(R.drawable.image_filer_deactive);
                filter.setTextColor(getResources().getColor(R.color.black_solid));
                browseTopActivityInteractor.getAllVideos();
            }
        }
    }

    /**
     * Rebuilds the list from shownVideos on every call, with a new layout manager, a new adapter
     * showing at most 10 rows at first, and a new endless-scroll listener. It is synchronized on
     * the activity, so overlapping calls run one at a time, and the same thread may re-enter it
     * through showSavedVideosOnly().
     */
    private synchronized void setData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BrowseTopActivity.this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Single-element arrays let the anonymous callbacks below read and update these counts,
        // because captured locals must be effectively final.
        int[] addRecordCount = {0};
        rvTopVideos.setLayoutManager(mLayoutManager);
        if (shownVideos != null && shownVideos.size() > 10) {
            addRecordCount[0] = 10;
        } else if (shownVideos != null) {
            addRecordCount[0] = shownVideos.size();
        }

        int[] addVal = {addRecordCount[0]};
        // The callback receives a row index. A negative value sends the user to the premium
        // upgrade screen instead of opening a video.
        topVideosAdapter = new TopVideosAdapter(shownVideos,addRecordCount[0], new SxsRunnable<Integer>() {
            @Override
            public void run(Integer integer) {
                try {
                    if (integer < 0) {
                        SxsApplication.getInstance().goToPremiumUpgrade(BrowseTopActivity.this);
                    } else {

                        // Long lists pass only a window of up to 10 videos starting at the clicked
                        // row, opened at index 0; short lists pass the whole list with the clicked
                        // index. Example: with 25 videos, a click on row 18 sends rows 18 to 24 (7
                        // videos) and position 0.
                        List<VideosBean> expandListData = new ArrayList<>();
                        if (shownVideos.size() > 10) {
                            Integer position = integer;
                            if (position < 0) {
                                position = 0;
                            }
                            int maxVisible = position + 10;
                            if (maxVisible > shownVideos.size()) {
                                maxVisible = shownVideos.size();
                            }
                            for (int i = position; i < maxVisible; i++) {
                                VideosBean data = shownVideos.get(i);
                                if (data != null) {
                                    expandListData.add(data);
                                }
                            }
                        } else {
                            expandListData = shownVideos;
                        }
                        Intent intent = new Intent(BrowseTopActivity.this,VideoDetailActivity.class);
                        intent.putExtra("list", (Serializable) expandListData);
                        // The identity check holds only in the whole-list case, because the window
                        // is always a new list, so a window always opens at 0.
                        intent.putExtra("position", expandListData == shownVideos ? Math.max(0, integer) : 0);
                        startActivity(intent);
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
        rvTopVideos.setAdapter(topVideosAdapter);
        rvTopVideos.setNestedScrollingEnabled(false);
        dialogStop();
        // Each page shows 10 more rows, capped at the list size. Example: 25 videos start at 10,
        // then go to 20, then 25, and further scroll events keep the count at 25.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (addVal[0] + 10 < shownVideos.size()) {
                    addVal[0] = addVal[0] + 10;
                    topVideosAdapter.expandAll(addVal[0]);
                } else {
                    addVal[0] = shownVideos.size();
                    topVideosAdapter.expandAll(addVal[0]);
                }
            }
        };
        rvTopVideos.addOnScrollListener(scrollListener);
        // Handles the flag set by onResponseGetFilteredVideos. It is cleared first, the toggle and
        // Hawk are synced, and then showSavedVideosOnly() calls back into setData() with the flag
        // now false, so the re-entry stops after one level.
        if(pendingShowSaved){
            pendingShowSaved = false;
            show_saved = true;
            Hawk.put("show_saved", true);
            showSavedToggleButton.setChecked(true);
            showSavedVideosOnly();
        }
        // An empty result, including an empty favorites subset, hides the list and shows the
        // no-videos text instead.
        if (shownVideos != null && shownVideos.size() > 0) {
            rvTopVideos.setVisibility(View.VISIBLE);
            tvNoVideos.setVisibility(View.GONE);
        }else {
            rvTopVideos.setVisibility(View.GONE);
            if( activeFilterCount>1)
                tvNoVideos.setText(R.string.no_videos_for_filters);
            else
                tvNoVideos.setText(R.string.no_videos_for_filter);

            tvNoVideos.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Derives shownVideos from allVideos and redraws. With show_saved on it keeps videos whose
     * getUserHasFavorited() equals "1", ignoring case, and otherwise it shows allVideos itself;
     * setData() runs in both cases.
     */
    private void showSavedVideosOnly(){

        if(show_saved){
            shownVideos=new ArrayList<>();
            for (int i=0;i<allVideos.size();i++){
                if(allVideos.get(i).getUserHasFavorited().equalsIgnoreCase("1")){
                    shownVideos.add(allVideos.get(i));
                }
            }
            setData();
        }else{
            shownVideos=allVideos;
            setData();
        }
    }


    /**
     * Refreshes the existing adapter without refetching, and does nothing before the first
     * setData().
     */
    public void doWorkOnVisible() {
        if (topVideosAdapter != null) {
            topVideosAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1259 only refreshes the rows; 9534 replaces the whole filter and refetches; 200
        // takes back the subcategory selection and refetches; 100 reloads categoryId from Hawk
        // without fetching.
        if (requestCode == 1259 && resultCode == RESULT_OK) {
            doWorkOnVisible();
        }else if (resultCode == RESULT_OK && requestCode == 9534 && data!=null){
            // These extras overwrite the current filter and show_saved, and the toggle is set to
            // match before the fetch.
            categoryId = data.getStringExtra("categoryId");
            categorySubCatId = data.getStringExtra("categorySubCatId");
            coachId = data.getStringExtra("coachId");
            show_saved = data.getBooleanExtra("show_saved", false);
            showSavedToggleButton.setChecked(show_saved);
            getVideoData();
        } else if (resultCode == RESULT_OK && requestCode == 200 &&data!=null) {
            // The returned entry replaces the one at _position with its parent category marked
            // selected, so reopening the filter screen shows the same choices.
            FilterDisplayBean filterDisplayBean = (FilterDisplayBean) data.getSerializableExtra("subCategories");
            //set parent data as selected
            filterDisplayBean.getCategoriesBean().setIsSelected("true");
            filterDisplays.set(_position,filterDisplayBean );

            // Example: selected subcategories with ids 4 and 7 build "4,7,", which becomes "4,7"
            // once the trailing comma is removed. With none selected, the result is an empty
            // string.
            StringBuilder catIds = new StringBuilder();
            for (InstructionCategoriesBean value : filterDisplayBean.getSubCategories()) {
                if(value.isSelected().equalsIgnoreCase("true")){
                    catIds.append(value.getCategoryId() + ",");
                }
            }
            //Remove the trailing comma
            if(catIds.length() > 0)
                catIds.deleteCharAt(catIds.length() - 1);

            Hawk.put("selected_subcategory", catIds.toString());
            categorySubCatId = catIds.toString();
            getVideoData();
        }else if (resultCode == RESULT_OK && data!=null) {
            if (requestCode == 100) {
                categoryId = Hawk.get("filter_type");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the Hawk filter keys, so a later browse screen starts without a category,
        // subcategory or favorites-only setting.
        Hawk.put("filter_type", "");
        Hawk.put("selected_subcategory", "");
        Hawk.put("show_saved", false);
        finish();
    }

    /**
     * All setup runs inside one try block, so any failure goes to SxsErrorHelper and the remaining
     * steps are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setContentView(R.layout.activity_browse_top);
            ButterKnife.bind(this);
            //clearing data from Hawk
            Hawk.put("filter_type", "");
            Hawk.put("selected_subcategory", "");
            if(getIntent().hasExtra("coachId")) {
                coachId = getIntent().getStringExtra("coachId");
            }
            if(getIntent().hasExtra("categoryId"))
                categoryId = getIntent().getStringExtra("categoryId");
            if(getIntent().hasExtra("categorySubCatId"))
                categorySubCatId = getIntent().getStringExtra("categorySubCatId");
            // A categoryId extra that is present but null falls back to "0"; any other value is
            // stored in Hawk as filter_type.
            if(categoryId==null)
                categoryId = "0";
            else
                Hawk.put("filter_type", categoryId);
            // The saved toggle state is restored from Hawk, but the button is synced only for pro
            // users; show_saved keeps the Hawk value either way.
            show_saved = Hawk.get("show_saved", false);
            if(SxsApplication.getInstance().isProLooper()) {
                if (show_saved) {
                    showSavedToggleButton.setChecked(true);

                } else {
                    showSavedToggleButton.setChecked(false);
                }
            }

            browseTopActivityInteractor = new BrowseTopActivityInteractor(this);
            categories = Hawk.get("CATEGORIES_DATA");
           // Builds one FilterDisplayBean per category whose level is "0". Its subcategories are
           // the categories whose level equals that parent's categoryId, found by a nested scan of
           // the whole list, so the work grows with the square of the category count.
           for (int i = 0; i < categories.size(); i++) {
                if(categories.get(i).getLevel().equalsIgnoreCase("0")){
                   FilterDisplayBean filterDisplayBean = new FilterDisplayBean();
                   filterDisplayBean.setCategoriesBean(categories.get(i));
                   ArrayList<InstructionCategoriesBean> instructionCategoriesBeans = new ArrayList<>();

                    for (int j = 0; j <categories.size(); j++) {
                        if(categories.get(i).getCategoryId().equalsIgnoreCase(categories.get(j).getLevel()))
                            instructionCategoriesBeans.add(categories.get(j));
                    }

                    filterDisplayBean.setSubCategories(instructionCategoriesBeans);
                    filterDisplays.add(filterDisplayBean);
                    // The entry matching the requested categoryId sets _position and the title
                    // text.
                    if(categories.get(i).getCategoryId().equalsIgnoreCase(categoryId)) {
                        _position = filterDisplays.size() - 1;
                        tvBrowseTitle.setText(categories.get(i).getCategoryName());
                    }
                }
            }
            // With no coach and no subcategory, the filter screen opens straight away with request
            // code 200. getVideoData() still runs below, so a first result loads while that screen
            // is shown.
            if(coachId.equalsIgnoreCase("0") && (categorySubCatId == null || categorySubCatId.equalsIgnoreCase(""))) {
                Intent intent = new Intent(BrowseTopActivity.this, SubCategoryActivity.class);
                intent.putExtra("position", _position);
                intent.putExtra("selectedCategoriesData", filterDisplays.get(_position));
                startActivityForResult(intent, 200);
            }

            getVideoData();
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }

    /**
     * Both responses store the same list as allVideos and shownVideos, then let
     * showSavedVideosOnly() apply the favorites toggle and redraw.
     */
    public void onResponseGetAllVideos(List<VideosBean> videosBeans) {
        allVideos=videosBeans;
        shownVideos=videosBeans;
        showSavedVideosOnly();
    }

    /**
     * Unlike the all-videos path, this sets pendingShowSaved when favorites-only is on, so
     * setData() re-syncs the toggle and Hawk after filtered results.
     */
    public void onResponseGetFilteredVideos(List<VideosBean> videosBeans) {
        allVideos=videosBeans;
        shownVideos=videosBeans;
        if (this.show_saved) {
            pendingShowSaved = true;
        }
        showSavedVideosOnly();
    }

    /**
     * Handles the back button, both filter controls, and the favorites toggle. The filter controls
     * open SubCategoryActivity with the current entry under request code 200.
     */
    @OnClick({R.id.showSavedToggleButton,R.id.backBtn, R.id.ivFilterImg,R.id.filter})
    public void onViewClicked(View v) {
        try {
            switch (v.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.ivFilterImg:
                case R.id.filter:
                    Intent intent = new Intent(BrowseTopActivity.this, SubCategoryActivity.class);
                    intent.putExtra("position", _position);
                    intent.putExtra("selectedCategoriesData", filterDisplays.get(_position));
                    startActivityForResult(intent, 200);
                    break;
                case R.id.showSavedToggleButton: {
                    // For pro users, turning favorites on refetches with the current filter, and
                    // that response then narrows the list to favorites; turning it off only
                    // re-displays the allVideos already held. Other users see the toggle reset and
                    // are sent to the upgrade screen.
                    if (SxsApplication.getInstance().isProLooper()) {
                        show_saved = showSavedToggleButton.isChecked();
                        Hawk.put("show_saved", show_saved);
                        if (show_saved) {
                            getVideoData();
                        } else {
                            showSavedVideosOnly();
                        }
                    } else {
                        showSavedToggleButton.setChecked(false);
                        SxsApplication.getInstance().goToPremiumUpgrade(BrowseTopActivity.this);
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }



}
