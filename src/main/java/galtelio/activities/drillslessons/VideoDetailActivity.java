/*
 * Plays videos from a list handed over by the caller. onCreate reads the list and start index and
 * calls showVideo. showVideo makes that index current, fills the texts, saved label and preview,
 * and rebuilds the lower list from all the other videos. Tapping one of those reports the current
 * video's watched seconds and then shows the tapped one, so the screen walks the list without
 * opening new activities. Each VideosBean's userHasFavorited flag holds the saved state: the save
 * button reads it and the success callbacks set it.
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import galtelio.models.MasterFacultyBean;
import galtelio.models.VideosBean;
import galtelio.network.BaseResponse;
import galtelio.network.interactors.VideoDetailActivityInteractor;
import galtelio.utils.Utils;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SeeMoreTextView;
import sxs.extensions.SxsRunnable;

/**
 * Plays one video of a list (extras "list" and "position") and shows its title, coach,
 * categories and description, with save (favourite) and share, and the other videos of the list
 * below. A paid video is locked for users without premium. Leaving the screen reports how much
 * of the video was watched.
 */
public class VideoDetailActivity extends VideoScreen {

    RelativeLayout topBar;
    RelativeLayout videoLayout;
    RelativeLayout textDetailField;
    RelativeLayout shareLayout;
    RelativeLayout saveLayout;
    LinearLayout linearLayout;
    LinearLayout wantMoreMasterView;
    LinearLayout layoutGetStarted;
    NestedScrollView nestedScrollview;
    RecyclerView relatedItemsList;
    AppCompatButton btnWantMoreMaster;
    ImageView backBtn;
    ImageView imagePlay1;
    TextView headerText;
    TextView textFilterCategory;
    TextView coachName;
    TextView textShare;
    TextView btnGoPremiumWatch;
    TextView upgradeToPremiumButton;
    TextView tvPremiumPrice;
    TextView wantMoreMasterText;
    SeeMoreTextView textDetailDescription;

    private VideoDetailActivityInteractor interactor;
    /**
     * Empty until onCreate, and stays empty when the list extra is missing; current() then throws
     * into onCreate's catch.
     */
    private List<VideosBean> videos = new ArrayList<>();
    /**
     * Index into videos of the video on screen; only showVideo changes it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        unbinder = ButterKnife.bind(this);
        interactor = new VideoDetailActivityInteractor(this);
        SxsAnalyticsHelper.trackScreen(this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GALTELIO_VOD_DETAIL);
        try {
            List<VideosBean> list = (List<VideosBean>) getIntent().getSerializableExtra("list");
            if (list != null) {
                videos = list;
            }
            position = getIntent().getIntExtra("position", 0);
            showVideo(position);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    VideosBean current() {
        return videos.get(position);
    }

    /**
     * Shows the video at index and lists the others of the list below it.
     */
    void showVideo(int index) {
        position = index;
        VideosBean video = current();
        headerText.setText(video.getVideoTitle());
        // The coach name comes from the app's master-faculty lookup by the video's author; an
        // unknown author leaves it blank.
        MasterFacultyBean coach = SxsApplication.getInstance().getMasterFacultyDetailById(video.getVideoAuthor());
        coachName.setText(coach != null ? coach.getCoachName() : "");
        // Categories are joined with a comma and a space, e.g. [Drills, Putting] becomes "Drills,
        // Putting".
        textFilterCategory.setText(video.getCategories() != null ? TextUtils.join(", ", video.getCategories()) : "");
        textDetailDescription.setTextMaxLength(150);
        textDetailDescription.setContent(Utils.getHtmlTextToString(video.getVideoDescription()));
        // Only the string "1" counts as saved; "0", null or any other value shows the unsaved
        // label.
        showSaved("1".equals(video.getUserHasFavorited()));
        showPreview();
        layoutGetStarted.setVisibility(SxsApplication.getInstance().isProLooper() ? View.GONE : View.VISIBLE);

        // A copy is edited so that videos keeps its order. remove takes an int here, so it removes
        // by index: videos [A, B, C] with position 1 gives others [A, C].
        List<VideosBean> others = new ArrayList<>(videos);
        others.remove(position);
        // With a one-video list, others is empty and its section hides.
        wantMoreMasterView.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        relatedItemsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        relatedItemsList.setNestedScrollingEnabled(false);
        relatedItemsList.setAdapter(new TopVideosAdapter(others, others.size(), new SxsRunnable<Integer>() {
            @Override
            public void run(Integer index) {
                trackView();
                // The tapped index refers to others, so it is mapped back. others holds the same
                // objects as videos, so indexOf finds them: from [A, C], index 1 is C, which is
                // index 2 in videos. trackView runs first because showVideo releases the player.
                showVideo(videos.indexOf(others.get(index)));
                nestedScrollview.scrollTo(0, 0);
            }
        }));
    }

    @Override
    void trackView(VideosBean video, long total, long watched) {
        // The outcome is ignored; the video title is sent as the last argument.
        interactor.updateVideoView(video.getUID(), video.getVideoType(), new SxsRunnable<Void>() {
            @Override
            public void run(Void object) {
            }
        }, "" + total, "" + watched, video.getVideoTitle());
    }

    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.preview_image_video:
                case R.id.image_play1:
                    play();
                    break;
                case R.id.saveLayout:
                    // The current bean's flag decides, not the saved field; the success callbacks
                    // set both together.
                    if ("1".equals(current().getUserHasFavorited())) {
                        interactor.removeFavouriteItem(current().getUID(), "video");
                    } else {
                        interactor.addFavouriteList(current().getUID(), "video");
                    }
                    break;
                case R.id.shareLayout:
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, current().getVideoTitle());
                    share.putExtra(Intent.EXTRA_TEXT, current().getVideoUrl());
                    startActivity(Intent.createChooser(share, getString(R.string.share)));
                    break;
                case R.id.btnWantMoreMaster:
                    // Scrolls to the block that lists the other videos.
                    nestedScrollview.smoothScrollTo(0, wantMoreMasterView.getTop());
                    break;
                case R.id.btnGoPremiumWatch:
                case R.id.upgradeToPremiumButton:
                case R.id.ivLockedPremium:
                    if (!SxsApplication.getInstance().isProLooper()) {
                        SxsApplication.getInstance().goToPremiumUpgrade(this);
                    }
                    break;
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    public void addFavouriteListOnSuccess(BaseResponse response) {
        dialogStop();
        // Setting the flag on the bean keeps the state if showVideo comes back to this video later
        // in the same screen, since showVideo reads the flag.
        current().setUserHasFavorited("1");
        showSaved(true);
    }

    public void removeFavouriteItemOnSuccess(BaseResponse response) {
        dialogStop();
        current().setUserHasFavorited("0");
        showSaved(false);
    }
}
