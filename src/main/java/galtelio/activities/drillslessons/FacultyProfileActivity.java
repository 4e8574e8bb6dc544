/*
 * Builds a coach profile in two steps. onCreate wires the views, shows the name from the intent at
 * once, and asks FacultyProfileActivityInteractor for the profile by coachId. setMFProfile then
 * takes the JSON answer and fills the photo, the texts and both lists. A series tap opens
 * SeriesVideoDetailActivity with that SeriesBean. A video tap opens VideoDetailActivity with the
 * whole list and the tapped index, so that screen can move between the videos. Errors in either
 * step go to SxsErrorHelper instead of escaping.
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import galtelio.models.MasterFacultyBean;
import galtelio.models.SeriesBean;
import galtelio.models.VideosBean;
import galtelio.network.interactors.FacultyProfileActivityInteractor;
import galtelio.swinglibrary.BaseActivity;
import galtelio.utils.Utils;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

/**
 * A master-faculty coach's profile (extras "coachId" and "coachName"): photo, teaching philosophy
 * and accomplishments, the coach's series and videos, and a link to browse all the coach's videos.
 */
public class FacultyProfileActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate and used for both the profile request and the all-videos
     * link. It is null when the extra is absent.
     */
    private String coachId;
    private TextView tvCoachName;
    private CircleImageView ivCoach;
    private TextView tvPhilosophy;
    private TextView tvAccomplishments;
    private RecyclerView rvSeries;
    private RecyclerView rvVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty_profile);
        tvCoachName = findViewById(R.id.tvCoachName);
        ivCoach = findViewById(R.id.ivMasterFaculty);
        tvPhilosophy = findViewById(R.id.tvTeachingPhilosophy);
        tvAccomplishments = findViewById(R.id.tvAccomplishments);
        rvSeries = findViewById(R.id.rvSwingSeries);
        rvVideos = findViewById(R.id.relatedItemsList);
        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());

        coachId = getIntent().getStringExtra("coachId");
        // The intent's name shows before the request answers. setMFProfile replaces it only with a
        // non-empty name from the answer.
        tvCoachName.setText(getIntent().getStringExtra("coachName"));
        findViewById(R.id.btnAllVideos).setOnClickListener(v ->
                startActivity(new Intent(this, BrowseTopActivity.class).putExtra("coachId", coachId).putExtra("categoryId", "")));

        // A throw while starting the request, including one from the constructor, goes to
        // SxsErrorHelper, so onCreate still finishes with the intent data on screen.
        try {
            new FacultyProfileActivityInteractor(this).getMFProfileData(coachId);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Shows the coach of the feed's coach answer (raw JSON of a master-faculty entry).
     */
    public void setMFProfile(String response) {
        // Called before parsing, so it runs even when parsing below throws.
        dialogStop();
        try {
            // Gson returns null for a null or empty response. The getter call then throws into the
            // catch, leaving only the intent's name on screen.
            MasterFacultyBean coach = new GsonBuilder().create().fromJson(response, MasterFacultyBean.class);
            // An empty name or image URL keeps what is already shown rather than blanking it.
            if (!TextUtils.isEmpty(coach.getCoachName())) {
                tvCoachName.setText(coach.getCoachName());
            }
            if (!TextUtils.isEmpty(coach.getProfileImage())) {
                Picasso.get().load(coach.getProfileImage()).into(ivCoach);
            }
            tvPhilosophy.setText(Utils.getHtmlTextToString(coach.getTeachingPhilosophy()));
            tvAccomplishments.setText(Utils.getHtmlTextToString(coach.getAccomplishments()));

            // A missing list is treated as empty. With no series the horizontal list is hidden,
            // but its adapter is still set.
            final List<SeriesBean> series = coach.getSeriesList() != null ? coach.getSeriesList() : new ArrayList<SeriesBean>();
            rvSeries.setVisibility(series.isEmpty() ? View.GONE : View.VISIBLE);
            rvSeries.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvSeries.setAdapter(new GalteLioSeriesAdapter(series, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer index) {
                    // index comes from the adapter's click. series is final, so it picks from the
                    // same list the adapter shows.
                    startActivity(new Intent(FacultyProfileActivity.this, SeriesVideoDetailActivity.class)
                            .putExtra("data", series.get(index)));
                }
            }));

            final List<VideosBean> videos = coach.getVideoList() != null ? coach.getVideoList() : new ArrayList<VideosBean>();
            rvVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is turned off for this vertical list; the horizontal series list
            // above keeps the default.
            rvVideos.setNestedScrollingEnabled(false);
            // Passing videos.size() as the visible count shows every video. The whole list goes to
            // VideoDetailActivity with the tapped position, which that screen reads back as its
            // "list" and "position" extras.
            rvVideos.setAdapter(new TopVideosAdapter(videos, videos.size(), new SxsRunnable<Integer>() {
                @Override
                public void run(Integer index) {
                    startActivity(new Intent(FacultyProfileActivity.this, VideoDetailActivity.class)
                            .putExtra("list", (Serializable) videos)
                            .putExtra("position", (int) index));
                }
            }));
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }
}
