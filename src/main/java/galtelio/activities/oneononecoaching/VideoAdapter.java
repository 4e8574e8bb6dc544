/*
 * Binds a list of InstructorResponse entries into RecyclerView rows. Each row shows the category,
 * a "new" badge and a thumbnail, and rows other than Drill rows also get an instructor avatar and
 * a relative timestamp. onCreateViewHolder inflates item_video_list, MyViewHolder looks its views
 * up once, and onBindViewHolder fills them for each position. Taps on the play overlay or the play
 * icon pass the row position to the callback given to the constructor. notifyNewData swaps the
 * whole list and redraws every row.
 */
package galtelio.activities.oneononecoaching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.thunder413.datetimeutils.DateTimeStyle;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

import galtelio.models.lesson_response.InstructorResponse;
import galtelio.utils.Utils;

import sxs.extensions.SxsRunnable;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    /**
     * Held by reference, so bindings and getItemCount read whatever list the caller passed most
     * recently; a null list makes getItemCount throw.
     */
    private ArrayList <InstructorResponse> responseList;
    /**
     * Receives the adapter position of the tapped row.
     */
    SxsRunnable<Integer> itemClickCallback;

    public VideoAdapter(ArrayList <InstructorResponse> responseList, SxsRunnable<Integer> itemClickCallback) {
        this.responseList = responseList;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, which rebinds all visible rows without
     * per-item change animations.
     */
    public void notifyNewData(ArrayList <InstructorResponse>data) {
        this.responseList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, final int position) {
        Context ctx= holder.itemView.getContext();
        holder.title.setText(responseList.get(position).category);
        // Provisional; both branches below overwrite this text.
        holder.userName.setText(responseList.get(position).instructorName);

      // Only isNew equal to "1" (any case) shows the badge, and a null isNew throws; both branches
      // set visibility because a recycled holder keeps the previous row's state.
      if((responseList.get(position).isNew).equalsIgnoreCase("1")){
          holder.newLabel.setVisibility(View.VISIBLE);
      }else {
          holder.newLabel.setVisibility(View.GONE);
      }

        // An empty thumb skips loading and clears any thumbnail left from a recycled row; a
        // null thumb throws here.
        if (!(responseList.get(position).thumb).equalsIgnoreCase("")) {
            Picasso.get().load(responseList.get(position).thumb).into(holder.thumbView);
        } else {
            Picasso.get().cancelRequest(holder.thumbView);
            holder.thumbView.setImageDrawable(null);
        }

        // The lambdas capture the position at bind time, and the overlay and the icon report the
        // same value.
        holder.playOverlay.setOnClickListener(view -> itemClickCallback.run(position));
        holder.playImage.setOnClickListener(view -> itemClickCallback.run(position));

        // The category is compared case-insensitively. A Drill row hides the time and the avatar
        // and shows the swing_drill string directly followed by responseUrlTitle, with no
        // separator added here.
        if(responseList.get(position).category.equalsIgnoreCase("Drill")){
            holder.timeLeft.setVisibility(View.GONE);
            holder.userImage.setVisibility(View.GONE);
            holder.userName.setText(ctx.getString(R.string.swing_drill)+(responseList.get(position).responseUrlTitle));
        }
        else{
            // These views are restored here because this holder may last have shown a Drill row
            // with them hidden.
            holder.timeLeft.setVisibility(View.VISIBLE);
            holder.userImage.setVisibility(View.VISIBLE);
            // An empty profile image hides the avatar, and a null one throws on this call.
            if (!(responseList.get(position).instructorProfileImage).equalsIgnoreCase("")) {
                Picasso.get().load(responseList.get(position).instructorProfileImage).into(holder.userImage);
                holder.userImage.setVisibility(View.VISIBLE);
            }
            else{
                holder.userImage.setVisibility(View.GONE);
            }



            if(responseList.get(position).instructorName!=null){
                holder.userName.setText(responseList.get(position).instructorName);
            }
            else{
                holder.userName.setText("");
            }

            // A null or empty time clears the label. Otherwise the text is the short "ago" phrase
            // from DateTimeUtils for the date parsed via Utils.DateTimeGMT and Utils.getDate, then
            // ", ", then the Utils.getTime string.
            if (responseList.get(position).time != null && responseList.get(position).time.length() > 0) {
                String time=Utils.getTime(responseList.get(position).time);
                Date date=Utils.getDate(Utils.DateTimeGMT(responseList.get(position).time));
                holder.timeLeft.setText(DateTimeUtils.getTimeAgo(ctx,date, DateTimeStyle.AGO_SHORT_STRING)+", "+time);
            }else {
                holder.timeLeft.setText("");
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        //setting Width to MatchParent
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // viewType is passed on, but the holder's constructor does not read it.
        return new MyViewHolder(v, viewType);
    }

    /**
     * Caches the findViewById lookups so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title, userName, timeLeft,newLabel;
        RelativeLayout videoImageLayout,playOverlay;
        RoundedImageView thumbView;
        ImageView playImage;
        LinearLayout parentLayout;
        CardView previewCard;
        CircleImageView userImage;

        public MyViewHolder(View itemView , int viewType) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            newLabel=itemView.findViewById(R.id.newLabel);
            thumbView = itemView.findViewById(R.id.videoThumbView);
            playImage = itemView.findViewById(R.id.image_play1);
            playOverlay = itemView.findViewById(R.id.play_overlay);
            videoImageLayout = itemView.findViewById(R.id.videoImageLayout);
            userImage = itemView.findViewById(R.id.ivUserImage);
            userName = itemView.findViewById(R.id.tvUserName);
            timeLeft = itemView.findViewById(R.id.tvTimeLeft);
            parentLayout = itemView.findViewById(R.id.parentSuperLayout);
            previewCard=itemView.findViewById(R.id.preview_video1);
        }
    }
}
