/*
 * Adapter that shows each coaching request as a row with a month-and-year title, the goal text, a
 * highlight for unread requests and an optional avatar. It keeps the list reference passed in by
 * CoachingFragment, so the fragment changes the rows by changing that list and calling a notify
 * method. Row taps are passed to itemClickListener as the holder's adapter position.
 */
package galtelio.activities.oneononecoaching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galtelio.models.lesson_response.LearningListItem;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class CoachingRequestsAdapter extends RecyclerView.Adapter<CoachingRequestsAdapter.ViewHolder> {
    List<LearningListItem> items;
    SxsRunnable<Integer> itemClickListener;

    public CoachingRequestsAdapter(ArrayList<LearningListItem> mainCategories, SxsRunnable<Integer> itemClickListener) {
        this.items = mainCategories;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // createdAt is parsed as yyyy-MM-dd HH:mm:ss and printed as the full month name and
        // four-digit year, followed by the word Lesson; if parsing fails, convertDate returns null
        // and the title reads "null Lesson".
        holder.tvTitle.setText(convertDate(items.get(position).createdAt, "yyyy-MM-dd HH:mm:ss", "MMMM yyyy") + " Lesson");
        holder.tvDesciption.setText(items.get(position).goal);
        // A studentReadStatus of 1 counts as read: no New label and no background. Any other value
        // shows the label and the green stroked background, and sets a dim_2 margin on every side.
        if (items.get(position).studentReadStatus == 1) {
            holder.lblNew.setVisibility(View.GONE);
            holder.parentBgLayout.setBackground(null);
        } else {
            holder.lblNew.setVisibility(View.VISIBLE);
            holder.parentBgLayout.setBackground(context.getResources().getDrawable(R.drawable.stoked_green_background));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int dim = (int) context.getResources().getDimension(R.dimen.dim_2);
            layoutParams.setMargins(dim, dim, dim, dim);
            holder.parentBgLayout.setLayoutParams(layoutParams);
        }
        // The avatar is hidden when the last activity was by "You" (case ignored) or when there is
        // no picture URL; otherwise Picasso loads it, with the launcher icon showing until the
        // image arrives.
        if (items.get(position).lastActvityByUser != null && items.get(position).lastActvityByUser.equalsIgnoreCase("You")) {
            holder.ivMasterFaculty.setVisibility(View.GONE);
        } else if (items.get(position) != null && items.get(position).profilePic != null && !items.get(position).profilePic.equalsIgnoreCase("")) {
            Picasso.get().load(items.get(position).profilePic).placeholder(R.mipmap.ic_launcher).into(holder.ivMasterFaculty);
            holder.ivMasterFaculty.setVisibility(View.VISIBLE);
        } else {
            holder.ivMasterFaculty.setVisibility(View.GONE);
        }

    }

    /**
     * Reformats a date string from one SimpleDateFormat pattern to another, using the default
     * locale. Any Throwable, such as a null input or text that does not match oldFormatFrom, goes
     * to SxsErrorHelper and null is returned.
     */
    public static String convertDate(String dateInString, String oldFormatFrom, String newFormatTo) {

        String formattedDate = null;
        try {

            SimpleDateFormat formatter = new SimpleDateFormat(oldFormatFrom);
            Date date = formatter.parse(dateInString);

            SimpleDateFormat newFormat = new SimpleDateFormat(newFormatTo);
            formattedDate = newFormat.format(date);

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return formattedDate;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets no layout params from its XML; they are set
        // here to full width and wrapped height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coaching_requests, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentBgLayout)
        RelativeLayout parentBgLayout;
        @BindView(R.id.ivMasterFaculty)
        CircleImageView ivMasterFaculty;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDesciption)
        TextView tvDesciption;
        @BindView(R.id.lblNew)
        TextView lblNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the parentBgLayout area reacts to taps; the position is read at tap time, so it
            // reflects moves and removals since the row was bound.
            parentBgLayout.setOnClickListener(v -> {
                if (itemClickListener != null)
                    itemClickListener.run(getAdapterPosition());
            });
        }
    }
}
