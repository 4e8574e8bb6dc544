/*
 * Feeds a RecyclerView with rows for a list of videos, showing only the first visibleCount entries
 * until expandAll raises that limit and redraws. Each bound row shows the title, the coach name
 * looked up from the video's author, and a Picasso-loaded thumbnail. It shows either a locked
 * overlay or a play overlay, depending on whether the video is free and the user is a pro looper.
 * Taps reach the caller through one SxsRunnable: tapping the row or its play icon passes the row
 * position, and tapping the premium lock icon passes -1.
 */
package galtelio.activities.drillslessons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import java.util.List;

import galtelio.models.MasterFacultyBean;
import galtelio.models.VideosBean;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class TopVideosAdapter extends RecyclerView.Adapter<TopVideosAdapter.ViewHolder>
{
    SxsRunnable<Integer> clickListener;
    List<VideosBean> videos;
    /**
     * The list reference is stored as given, so changes the caller makes to it show up after the
     * next refresh. vcount caps the number of rows.
     */
    public TopVideosAdapter(List<VideosBean> t,int vcount, SxsRunnable<Integer> _clickListener)
    {
        videos=t;
        clickListener=_clickListener;
        this.visibleCount=vcount;
    }
    /**
     * Field initializers run before the constructor body, so this default of 3 holds only until
     * the constructor assigns vcount. The field is public, but a direct change is only noticed on
     * the next refresh.
     */
    public int visibleCount=3;
    /**
     * Stores the new row cap and requests a full redraw through SxsThreadHelper.startOnMainThread.
     * Any error from the redraw goes to SxsErrorHelper instead of propagating.
     */
    public void expandAll(int visibleCount){
        {
            this.visibleCount=visibleCount;
            SxsThreadHelper.startOnMainThread(()->{
                try {
                    notifyDataSetChanged();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the smaller of visibleCount and the list size. With visibleCount 3 and 10
        // videos it is 3; with visibleCount 20 and 10 videos it is 10.
        if(videos!=null && visibleCount>videos.size()){
            return videos.size();
        }
        return visibleCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position)
    {
        try {
            viewHolder.itemView.getContext();

            // The lambdas capture the position given at bind time, and both the whole row and the
            // play icon report that same index.
            viewHolder.topLayout.setOnClickListener((view)->{
                if(clickListener!=null)
                    clickListener.run(position);
            });
            viewHolder.imagePlay1.setOnClickListener((view)->{
                if(clickListener!=null)
                    clickListener.run(position);
            });
            viewHolder.headerText.setText(videos.get(position).getVideoTitle());
            MasterFacultyBean mf= SxsApplication.getInstance().getMasterFacultyDetailById(videos.get(position).getVideoAuthor());
            // Both branches set the text because holders are recycled and would otherwise keep the
            // previous row's coach name.
            if (mf != null) {
                viewHolder.userTextId.setText("By " + mf.getCoachName());
            } else {
                viewHolder.userTextId.setText("");
            }
            Picasso.get().load(videos.get(position).getThumbUrl()).into(viewHolder.previewImageVideo);
            // A row is locked only when isFree equals the string false, in any letter case, and
            // isProLooper returns false. Any other isFree value counts as free. Both branches set
            // both overlays, again because holders are recycled.
            if (videos.get(position).getIsFree().equalsIgnoreCase("false") && !SxsApplication.getInstance().isProLooper()) {
                viewHolder.layoutLocked.setVisibility(View.VISIBLE);
                viewHolder.playOverlay.setVisibility(View.GONE);
            } else {
                viewHolder.layoutLocked.setVisibility(View.GONE);
                viewHolder.playOverlay.setVisibility(View.VISIBLE);
            }
            // -1 tells the listener that the tap was on the lock icon rather than on a row.
            viewHolder.ivLockedPremium.setOnClickListener((view)->{
                this.clickListener.run(-1);
            });
        } catch (Throwable e) {
            // Any failure while binding a row is passed to SxsErrorHelper instead of propagating
            // out of the adapter.
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating without a parent drops the layout root's own size params, so full-width,
        // wrap-height RecyclerView params are set explicitly.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_top_video_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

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
        @BindView(R.id.ivLockedPremium)
        ImageView ivLockedPremium;
        @BindView(R.id.preview_image_video)
        ImageView previewImageVideo;
        @BindView(R.id.image_play1)
        ImageView imagePlay1;
        @BindView(R.id.videoTimeText)
        TextView videoTimeText;
        @BindView(R.id.header_text)
        TextView headerText;
        @BindView(R.id.user_text_id)
        TextView userTextId;
        @BindView(R.id.progressbar_loading)
        ProgressBar progressbarLoading;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. They are package-visible so that the
            // binding class can assign them directly.
            ButterKnife.bind(this, itemView);

        }
    }
}
