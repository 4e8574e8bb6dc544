/*
 * Drives the series player. onCreate reads the SeriesBean and start index, fills the header, works
 * out the saved state from the favourites cached in Hawk, builds the parts list, shows the
 * starting part, and then requests related series. The position field is the shared state:
 * showPart sets it, current() reads it, and VideoScreen's preview, play and trackView all act on
 * that part. On a successful save, the label flips and keepFavourite rewrites the Hawk cache, so
 * the next series screen reads the new state. Related series open another instance of this screen.
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import galtelio.models.FavoritesBean;
import galtelio.models.RelatedSeriesBean;
import galtelio.models.SeriesBean;
import galtelio.models.VideosBean;
import galtelio.network.BaseResponse;
import galtelio.network.interactors.SeriesVideoDetailActivityInteractor;
import galtelio.utils.Utils;

import retrofit2.Response;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SeeMoreTextView;
import sxs.extensions.SxsRunnable;

/**
 * Plays the videos of one swing series (extra "data", starting at extra "position"): the parts
 * are listed with the playing one marked, the series can be saved and shared, and the related
 * series of the feed are offered below. Changing part or leaving reports the watched seconds.
 */
public class SeriesVideoDetailActivity extends VideoScreen {

    RelativeLayout topBar;
    RelativeLayout videoLayout;
    RelativeLayout textDetailField;
    RelativeLayout shareLayout;
    RelativeLayout saveLayout;
    LinearLayout linearLayout;
    LinearLayout layoutRelatedSeries;
    LinearLayout wantMoreMasterView;
    LinearLayout layoutGetStarted;
    NestedScrollView nestedScrollview;
    RecyclerView relatedItemsList;
    RecyclerView rvSwingSeries;
    AppCompatButton btnWantMoreMaster;
    ImageView backBtn;
    ImageView imagePlay1;
    SeeMoreTextView textDetailDescription;
    TextView headerText;
    TextView textFilterCategory;
    TextView coachName;
    TextView textShare;
    TextView btnGoPremiumWatch;
    TextView btnAllSeries;
    TextView upgradeToPremiumButton;
    TextView wantMoreMasterText;

    private SeriesVideoDetailActivityInteractor interactor;
    /**
     * Read once from the intent; its video list backs both the parts adapter and current().
     */
    private SeriesBean series;
    /**
     * Index into series.getVideoList() of the part on screen. showPart sets it and current() reads
     * it, so a report of watched seconds must happen before it changes.
     */
    private int position;
    private RelatedSwingVideosAdapter partsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_video_detail);
        // The Unbinder is kept in VideoScreen's field so that its onDestroy can unbind.
        unbinder = ButterKnife.bind(this);
        interactor = new SeriesVideoDetailActivityInteractor(this);
        SxsAnalyticsHelper.trackScreen(this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GALTELIO_TIPS_DETAIL);
        try {
            // A missing extra leaves series null. The first getter then throws into the catch, so
            // nothing after it runs, including the related-series request.
            series = (SeriesBean) getIntent().getSerializableExtra("data");
            // Related-series and faculty taps pass no position, so they start at part 0.
            position = getIntent().getIntExtra("position", 0);
            headerText.setText(series.getSectionName());
            coachName.setText(series.getAuthorName());
            textFilterCategory.setText(series.getSeriesCategory());
            layoutGetStarted.setVisibility(SxsApplication.getInstance().isProLooper() ? View.GONE : View.VISIBLE);
            // Saved when the lessons feed's favourites hold this series.
            boolean favourite = false;
            // Every cached entry is checked, with no early exit. An entry matches only when its
            // type is series and its numeric item id, turned into text, equals the series id
            // string, so id 42 matches "42" but not "042".
            for (FavoritesBean each : Hawk.get("FAVORITES_DATA", new ArrayList<FavoritesBean>()))
                favourite |= "series".equals(each.getType()) && String.valueOf(each.getItem_id()).equals(series.getSeriesId());
            showSaved(favourite);

            relatedItemsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            relatedItemsList.setNestedScrollingEnabled(false);
            // The adapter gets the start position to mark. Each tap reports the old part's seconds
            // first, because showPart releases the player, then scrolls to the top.
            partsAdapter = new RelatedSwingVideosAdapter(series.getVideoList(), position, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer index) {
                    trackView();
                    showPart(index);
                    nestedScrollview.scrollTo(0, 0);
                }
            });
            relatedItemsList.setAdapter(partsAdapter);
            // Called after partsAdapter exists, because showPart updates the row it marks.
            showPart(position);

            // Runs only when everything above succeeded.
            interactor.getRelatedSeries(series.getSeriesId());
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    VideosBean current() {
        // Throws when position is outside the part list, for example a position extra of 5 for a
        // three-part series; onCreate's catch takes that case.
        return series.getVideoList().get(position);
    }

    /**
     * position changes first so that current() and showPreview act on the new part. showPreview
     * also releases the player, so the previous part's seconds must be reported before this call.
     */
    void showPart(int index) {
        position = index;
        partsAdapter.updatePosition(index);
        VideosBean video = current();
        textDetailDescription.setTextMaxLength(150);
        textDetailDescription.setContent(Utils.getHtmlTextToString(video.getVideoDescription()));
        showPreview();
    }

    @Override
    void trackView(VideosBean video, long total, long watched) {
        // The result callback is empty, so the report's outcome is ignored. The counts are sent as
        // strings, and the series' section name, not the video title, is the last argument.
        interactor.updateVideoView(video.getUID(), video.getVideoType(), new SxsRunnable<String>() {
            @Override
            public void run(String result) {
            }
        }, "" + total, "" + watched, series.getSectionName());
    }

    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.image_play1:
                    play();
                    break;
                case R.id.saveLayout:
                    // saved mirrors the shown label, so a tap toggles whatever is displayed. The
                    // label changes only in the matching OnSuccess method below.
                    if (saved) {
                        interactor.removeFavouriteItem(series.getSeriesId(), "series");
                    } else {
                        interactor.addFavouriteList(series.getSeriesId(), "series");
                    }
                    break;
                case R.id.shareLayout:
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, series.getSectionName());
                    // The subject is the series' section name, while the text is the URL of the
                    // part now on screen.
                    share.putExtra(Intent.EXTRA_TEXT, current().getVideoUrl());
                    startActivity(Intent.createChooser(share, getString(R.string.share)));
                    break;
                case R.id.btnAllSeries:
                    startActivity(new Intent(this, SwingSeriesActivity.class));
                    break;
                case R.id.btnWantMoreMaster:
                    // Scrolls the page to the top offset of the related-series block.
                    nestedScrollview.smoothScrollTo(0, layoutRelatedSeries.getTop());
                    break;
                case R.id.upgradeToPremiumButton:
                    // For premium users the tap does nothing.
                    if (!SxsApplication.getInstance().isProLooper()) {
                        SxsApplication.getInstance().goToPremiumUpgrade(this);
                    }
                    break;
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Also reached with a non-2xx answer: only a body that parses shows the related series.
     */
    public void onGetRelatedSeriesOnSuccess(Response<JsonObject> response) {
        dialogStop();
        try {
            // A missing body hides the block and skips parsing; any adapter set earlier stays in
            // place.
            if (response.body() == null) {
                layoutRelatedSeries.setVisibility(View.GONE);
                return;
            }
            // The body is turned back into text and parsed as RelatedSeriesBean. A missing list
            // counts as empty and hides the block.
            RelatedSeriesBean related = new GsonBuilder().create().fromJson(response.body().toString(), RelatedSeriesBean.class);
            final List<SeriesBean> relatedSeries = related.getRelatedSeries() != null ? related.getRelatedSeries() : new ArrayList<SeriesBean>();
            layoutRelatedSeries.setVisibility(relatedSeries.isEmpty() ? View.GONE : View.VISIBLE);
            rvSwingSeries.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSwingSeries.setAdapter(new GalteLioSeriesAdapter(relatedSeries, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer index) {
                    // Opens a new instance of this activity on top, starting at part 0, while this
                    // screen stays on the back stack.
                    startActivity(new Intent(SeriesVideoDetailActivity.this, SeriesVideoDetailActivity.class)
                            .putExtra("data", relatedSeries.get(index)));
                }
            }));
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    public void addFavouriteListOnSuccess(BaseResponse response) {
        dialogStop();
        // The label changes only after the server call succeeds. The Hawk cache is rewritten so a
        // later opening of this series reads the saved state.
        showSaved(true);
        keepFavourite(true);
    }

    public void removeFavouriteItemOnSuccess(BaseResponse response) {
        dialogStop();
        showSaved(false);
        keepFavourite(false);
    }

    /** The feed's favourites, which this screen reads when it opens, follow the save. */
    private void keepFavourite(boolean saved) {
        // The stored list is copied before editing. All entries for this series are removed first,
        // so a save never leaves duplicates and an unsave clears every match.
        List<FavoritesBean> favourites = new ArrayList<>(Hawk.get("FAVORITES_DATA", new ArrayList<FavoritesBean>()));
        favourites.removeIf(each -> "series".equals(each.getType()) && String.valueOf(each.getItem_id()).equals(series.getSeriesId()));
        if (saved) {
            FavoritesBean favourite = new FavoritesBean();
            // parseInt needs a numeric id: "42" becomes 42, which the match above compares back as
            // "42".
            favourite.setItem_id(Integer.parseInt(series.getSeriesId()));
            favourite.setType("series");
            favourites.add(favourite);
        }
        Hawk.put("FAVORITES_DATA", favourites);
    }
}
