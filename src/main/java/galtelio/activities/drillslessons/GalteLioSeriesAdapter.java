/*
 * Fills a RecyclerView with one card per series. Each card shows a quoted title, a part count
 * taken from the size of its video list, the author line and a thumbnail from the first video.
 * onCreateViewHolder sizes each card once, using the list size at that moment. onBindViewHolder
 * fills the row and sends card taps, with the bound position, to the callback. The list is held by
 * reference, not copied, so getItemCount and every bind read whatever the caller's list holds at
 * that time.
 */
package galtelio.activities.drillslessons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import java.util.List;

import galtelio.models.SeriesBean;

import sxs.extensions.SxsRunnable;

public class GalteLioSeriesAdapter extends RecyclerView.Adapter<GalteLioSeriesAdapter.ViewHolder> {

    List<SeriesBean> series;
    /**
     * Receives the adapter position of a tapped card. May be null, in which case taps do nothing.
     */
    SxsRunnable<Integer> itemClickListener;

    public GalteLioSeriesAdapter(List<SeriesBean> series, SxsRunnable<Integer> itemClickListener) {
        this.series = series;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return series.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Example: a section named Tempo is shown as "Tempo" with the double quotes included.
        holder.tvSeriesTitle.setText("\"" + series.get(position).getSectionName() + "\"");
        // Example: a series with 4 videos reads "4 Part Series". An empty video list reads "0 Part
        // Series" and also takes the default image below.
        holder.tvSeriesParts.setText(series.get(position).getVideoList().size() + " Part Series");
        holder.tvInstructorName.setText("By " + series.get(position).getAuthorName());

        // The size check has to come before get(0), because an empty video list would throw on
        // get(0).
        if (series.get(position).getVideoList().size() > 0) {
            // Picasso loads the first video's thumbnail into the ImageView asynchronously, so the
            // image may appear after the row is already showing.
            Picasso.get().load(series.get(position).getVideoList().get(0).getThumbUrl()).into(holder.videoThumb);
        } else {
            holder.videoThumb.setImageResource(R.mipmap.default_image_club);
        }

        // The lambda captures the position passed to this bind. The listener is replaced on every
        // rebind, so it follows whichever item the holder currently shows.
        holder.swingSeriesCard.setOnClickListener(view -> {
            if (itemClickListener != null) itemClickListener.run(position);
        });

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_swing_series, null);
        ViewHolder holder = new ViewHolder(view);

        // The same margin goes on the left, right and bottom, and none on top.
        int margin = (int) context.getResources().getDimension(R.dimen.dim_10);
        // Checked once per holder, against the list size at creation. With 0 or 1 series the card
        // fills the width. With 2 or more, each card is dim_285 wide. Holders that already exist
        // are not resized if the list later grows or shrinks.
        if (series.size() <= 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, margin);
            holder.swingSeriesCard.setLayoutParams(params);
        } else {
            float viewWidth = context.getResources().getDimension(R.dimen.dim_285);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) viewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, margin);
            holder.swingSeriesCard.setLayoutParams(params);
        }
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoThumb)
        ImageView videoThumb;
        @BindView(R.id.tvSeriesParts)
        TextView tvSeriesParts;
        @BindView(R.id.tvSeriesTitle)
        TextView tvSeriesTitle;
        @BindView(R.id.tvInstructorName)
        TextView tvInstructorName;
        @BindView(R.id.progressWheelTip)
        ProgressWheel progressWheelTip;
        @BindView(R.id.swingSeriesCard)
        CardView swingSeriesCard;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching view-binding class. The Unbinder it
            // returns is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
