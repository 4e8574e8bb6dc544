/*
 * Shows a numbered list of videos in which the row at currentPosition is marked as playing now.
 * The current row gets a green border, a "now watching" label and a green bar set to the shared
 * playbackProgress. Other rows whose bean says watched get a grey bar at their own saved
 * percentage and a faded look, and the remaining rows show the lock layer with no bar. A last
 * check then shows the lock layer on any non-free video unless the user is pro. updatePosition and
 * updateProgress change this shared state and rebind every row, and taps send the row index to the
 * callback.
 */
package galtelio.activities.drillslessons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import java.util.List;

import galtelio.models.VideosBean;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class RelatedSwingVideosAdapter extends RecyclerView.Adapter<RelatedSwingVideosAdapter.ViewHolder> {

    /* Data */
    List<VideosBean> videoList;
    /**
     * Receives the tapped row's index; when it is null, taps do nothing.
     */
    SxsRunnable<Integer> itemClickListener;
    /**
     * Index of the row styled as now playing; a value outside 0..size-1 leaves no row marked.
     */
    int currentPosition;
    /**
     * Value given to the current row's progress bar; other rows use their own saved value.
     */
    int playbackProgress=0;

    public RelatedSwingVideosAdapter(List<VideosBean> videoList, int currentPosition, SxsRunnable<Integer> itemClickListener) {
        this.videoList = videoList;
        this.currentPosition = currentPosition;
        this.itemClickListener = itemClickListener;
        playbackProgress=0;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Every row is rebound because both the old and the new current row change style.
     */
    public void updatePosition(int adapterPosition) {
        this.currentPosition = adapterPosition;
        notifyDataSetChanged();
    }
    /**
     * Only the current row shows this value, but notifyDataSetChanged rebinds every row.
     */
    public void updateProgress(int playbackProgress) {
        this.playbackProgress = playbackProgress;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
    // Any failure while binding, such as a saved percentage that is not a whole number, goes to
    // SxsErrorHelper.handleError, and the steps before it stay applied.
    try {
        final Context mContext = viewHolder.itemView.getContext();
        // The listener is replaced on each bind and reports the index i from that bind.
        viewHolder.topLayout.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.run(i);
        });
        // Each branch sets the background, alpha, status label, lock layer, progress bar and
        // overlay, because reused holders would otherwise keep a previous row's look.
        if(i==currentPosition){
            viewHolder.topLayout.setBackground(mContext.getResources().getDrawable(R.drawable.green_border_round_cornor));
            viewHolder.tvStatus.setText(R.string.now_watching);
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.green_btn_color));
            // Passing the current typeface keeps its font family and changes only the style.
            viewHolder.tvStatus.setTypeface(viewHolder.tvStatus.getTypeface(), Typeface.ITALIC);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.layoutLocked.setVisibility(View.GONE);
            viewHolder.progressVideo.setProgress(playbackProgress);
            // SRC_IN recolours the bar's drawable green and keeps its shape.
            viewHolder.progressVideo.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.green_btn_color), PorterDuff.Mode.SRC_IN);
            viewHolder.progressVideo.setVisibility(View.VISIBLE);
            viewHolder.playOverlay.setVisibility(View.GONE);
            viewHolder.topLayout.setAlpha(1.0f);
        }else{
            // Only the text "true", in any case, counts as watched.
            if(videoList.get(i).getCurrentPlayerWatched().equalsIgnoreCase("true")){
                viewHolder.tvStatus.setText(R.string.watched);
                viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                viewHolder.tvStatus.setTypeface(viewHolder.tvStatus.getTypeface(), Typeface.BOLD);
                viewHolder.topLayout.setBackground(null);
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.layoutLocked.setVisibility(View.GONE);
                // The saved percentage is a string; Integer.parseInt throws on non-numeric text,
                // and the catch below takes it.
                viewHolder.progressVideo.setProgress(Integer.parseInt(videoList.get(i).getCurrentPlayerPercentageWatched()));
                viewHolder.progressVideo.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, R.color.grey_color_you), PorterDuff.Mode.SRC_IN);
                viewHolder.progressVideo.setVisibility(View.VISIBLE);
                // Watched rows are drawn at 60% opacity with the play overlay shown.
                viewHolder.topLayout.setAlpha(0.6f);
                viewHolder.playOverlay.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.topLayout.setBackground(null);
                viewHolder.tvStatus.setVisibility(View.GONE);
                viewHolder.layoutLocked.setVisibility(View.VISIBLE);
                viewHolder.progressVideo.setVisibility(View.GONE);
                viewHolder.playOverlay.setVisibility(View.VISIBLE);
                viewHolder.topLayout.setAlpha(1.0f);
            }
        }
        // For example, the first of five videos titled Drill gives "1/5: Drill".
        String videoName=(i+1)+"/"+ this.getItemCount()+": "+videoList.get(i).getVideoTitle();
        viewHolder.headerText.setText(videoName);
        // The thumbnail is loaded only when its URL is non-null and non-empty.
        if (videoList.get(i).getThumbUrl() != null && !videoList.get(i).getThumbUrl().equalsIgnoreCase("")) {
            Picasso.get().load(videoList.get(i).getThumbUrl()).into(viewHolder.previewImageVideo);
        }
        // This runs after the state branches and decides the lock layer's final visibility: a
        // video whose free flag reads "false" stays locked for non-pro users, even as the current
        // or a watched row.
        if(videoList.get(i).getIsFree().equalsIgnoreCase("false")&& !SxsApplication.getInstance().isProLooper())
            viewHolder.layoutLocked.setVisibility(View.VISIBLE);
        else
            viewHolder.layoutLocked.setVisibility(View.GONE);
    }catch (Throwable t){
        SxsErrorHelper.handleError(t);
    }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated without a parent, so the next line sets a match-parent width and wrap-content
        // height itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_swing_series_video, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(v);
    }

    /**
     * Views are looked up once per holder; onBindViewHolder only restyles them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.play_overlay)
        RelativeLayout playOverlay;
        @BindView(R.id.layoutLocked)
        RelativeLayout layoutLocked;
        @BindView(R.id.viewpart)
        RelativeLayout viewpart;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.progressbar_loading)
        ProgressBar progressbarLoading;
        @BindView(R.id.progressVideo)
        ProgressBar progressVideo;
        @BindView(R.id.preview_image_video)
        ImageView previewImageVideo;
        @BindView(R.id.image_play1)
        ImageView imagePlay1;
        @BindView(R.id.videoTimeText)
        TextView videoTimeText;
        @BindView(R.id.header_text)
        TextView headerText;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
