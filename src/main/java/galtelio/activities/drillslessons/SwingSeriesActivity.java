/*
 * Screen that shows a horizontally paging carousel of top series and, below it, one block per
 * series category with that category's videos. onCreate binds the views and asks the interactor
 * for the top series. setData parses a JSON response into the two lists and builds both parts of
 * the screen from them. Taps open SeriesVideoDetailActivity with the chosen series bean as the
 * "data" extra. A tapped category video also adds its index as "position", and a negative index
 * starts the premium-upgrade flow instead.
 */
package galtelio.activities.drillslessons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import galtelio.models.SeriesBean;
import galtelio.models.TopSeriesBean;
import galtelio.network.interactors.SwingSeriesActivityInteractor;
import galtelio.swinglibrary.BaseActivity;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.CirclePagerIndicatorDecoration;
import sxs.extensions.SxsRunnable;

public class SwingSeriesActivity extends BaseActivity {

    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.categorisedSeries)
    LinearLayout categorisedSeries;
    @BindView(R.id.rvSwingSeries)
    RecyclerView rvSwingSeries;
    @BindView(R.id.backBtn)
    ImageView backBtn;

    private SwingSeriesActivityInteractor swingSeriesActivityInteractor;
    GalteLioSeriesAdapter seriesAdapter;

    /**
     * Both lists start empty and are replaced wholesale by setData. Click handlers read these
     * fields when the tap happens.
     */
    List<SeriesBean> topSeries = new ArrayList<>();
    List<SeriesBean> seriesCategories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes ahead of it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // Lays the content out as if the status bar were absent, while keeping insets stable when
        // system bars change.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_swing_series);
        ButterKnife.bind(this);
        swingSeriesActivityInteractor = new SwingSeriesActivityInteractor(this);
        // Only starts the request. The carousel and category blocks are built in setData, so until
        // then they stay empty.
        swingSeriesActivityInteractor.getTopSeries();
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // The listener is only attached to backBtn, but the id is still checked before going back.
        if (view.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }

    /**
     * Must run on the main thread, since it creates adapters and adds views. Each call installs a
     * new carousel adapter and inserts one more block per category into categorisedSeries.
     */
    public void setData(String response) {

        // Parsing is not wrapped in try/catch here, so a Gson parse exception reaches the caller.
        TopSeriesBean topSeriesBean = new GsonBuilder().create().fromJson(response, TopSeriesBean.class);
        topSeries = topSeriesBean.getTopSeries();
        seriesCategories = topSeriesBean.getSeriesCategories();

        // The click runnable reads the topSeries field when it fires, not when it was created, so
        // reassigning that field changes which series gets opened.
        seriesAdapter = new GalteLioSeriesAdapter(topSeries, new SxsRunnable<Integer>() {
            @Override
            public void run(Integer i) {
                startActivity(new Intent(SwingSeriesActivity.this, SeriesVideoDetailActivity.class)
                        .putExtra("data", topSeries.get(i)));
            }
        });
        rvSwingSeries.setAdapter(seriesAdapter);
        // Clears any existing fling listener first. PagerSnapHelper.attachToRecyclerView throws
        // IllegalStateException if an OnFlingListener is already set, which happens if setData
        // runs a second time.
        rvSwingSeries.setOnFlingListener(null);
        rvSwingSeries.addItemDecoration(new CirclePagerIndicatorDecoration());

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Makes each fling settle on a single centred card, so the carousel moves one series at a
        // time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvSwingSeries);
        rvSwingSeries.setLayoutManager(mLayoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        // Each pass inflates one category block. Adding it at index 0 puts it at the top, so
        // categories A, B, C from the response are shown as C, B, A.
        for (int i = 0; i < seriesCategories.size(); i++) {

            // Inflated without a parent, so the block gets no layout parameters from its XML. The
            // MATCH_PARENT parameters are supplied when it is added.
            View view = ((LayoutInflater) (this.getApplicationContext()).getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_categorised_series, null);

            TextView categoryName = view.findViewById(R.id.tvSeriesTitle);
            TextView tvViewAll = view.findViewById(R.id.btnViewAll);
            RecyclerView rvSeriesVideos = view.findViewById(R.id.rvSeriesVideos);

            categoryName.setText(seriesCategories.get(i).getSeriesCategory() + " Series");

            // An effectively final copy of the loop counter, which the anonymous class and the
            // lambda below need in order to capture it.
            int index = i;
            TopVideosAdapter categoryAdapter = new TopVideosAdapter(seriesCategories.get(i).getVideoList(), 3,
                    new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer data) {
                            try {
                                // A negative value from the adapter never opens the detail screen.
                                // It starts the premium upgrade for this activity instead.
                                if (data < 0) {
                                    SxsApplication.getInstance().goToPremiumUpgrade(SwingSeriesActivity.this);
                                    return;
                                }
                                // Sends the whole category bean together with the tapped video's
                                // index. Any exception is passed to SxsErrorHelper rather than
                                // escaping the click.
                                startActivity(new Intent(SwingSeriesActivity.this,
                                        SeriesVideoDetailActivity.class)
                                        .putExtra("data", seriesCategories.get(index))
                                        .putExtra("position", data));
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
            LinearLayoutManager videosLayoutManager = new LinearLayoutManager(this);
            videosLayoutManager.setSmoothScrollbarEnabled(true);
            rvSeriesVideos.setLayoutManager(videosLayoutManager);
            rvSeriesVideos.setItemAnimator(new DefaultItemAnimator());
            rvSeriesVideos.setHasFixedSize(true);
            // With nested scrolling off, the inner list does not take scroll gestures away from
            // the page around it.
            rvSeriesVideos.setNestedScrollingEnabled(false);
            rvSeriesVideos.setAdapter(categoryAdapter);

            // "View all" opens the same detail screen with the category but without a "position"
            // extra.
            tvViewAll.setOnClickListener(view1 ->
                    startActivity(new Intent(SwingSeriesActivity.this, SeriesVideoDetailActivity.class)
                            .putExtra("data", seriesCategories.get(index))));

            ((ViewGroup) findViewById(R.id.categorisedSeries)).addView(view, 0,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
        }
    }
}
