/*
 * Adapts the round's scorecards to a list of Nassau standings, one row per scorecard in list
 * order. Each bind asks the scorecard helper for the player's match play points on the front and
 * back nine. The helper is given the whole scorecard list and the course, because the points come
 * from comparing players. The row shows both nines and their sum as the total.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;

/**
 * One row per scorecard of a Nassau game: the player's name and the holes won on the front nine,
 * the back nine and in all.
 */
public class NassauAdapter extends RecyclerView.Adapter
{
    /**
     * The list and course are kept as the given references, so later changes to them show on the
     * next bind, though nothing here tells the list view to redraw.
     */
    Context context;
    List<SxsScorecardModel> scorecards;
    SxsCourseModel course;

    public NassauAdapter(Context context, List<SxsScorecardModel> scorecards, SxsCourseModel course)
    {
        this.context = context;
        this.scorecards = scorecards;
        this.course = course;
    }

    @Override
    public int getItemCount()
    {
        // One row per scorecard, so an empty list shows no rows.
        return this.scorecards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        try {
            NassauViewHolder viewHolder = (NassauViewHolder) holder;
            SxsScorecardModel scorecard = this.scorecards.get(position);

            // Both nines use the full scorecard list plus this row's player id, so one row's
            // numbers depend on every other player's scores as well.
            int front = SxsScorecardHelper.matchPlayPointsForFrontNine(this.scorecards, scorecard.getPlayerId(), this.course);
            int back = SxsScorecardHelper.matchPlayPointsForBackNine(this.scorecards, scorecard.getPlayerId(), this.course);

            viewHolder.nameTv.setText(scorecard.getPlayerName());
            viewHolder.frontTv.setText(String.format("%d", front));
            viewHolder.backTv.setText(String.format("%d", back));
            // The total is the plain sum of the two nines: 3 on the front and 2 on the back shows
            // 5. The %d format uses the default locale's digits.
            viewHolder.totalTv.setText(String.format("%d", front + back));
        } catch (Throwable t) {
            // Any failure, such as a holder of another type failing the cast, is reported and
            // leaves the row's views as they were, which can still show a recycled row's text.
            SxsErrorHelper.handleError(t);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_nassau, parent, false);
        return new NassauViewHolder(view);
    }

    /**
     * Finds the four text views once per inflated row, so each bind only sets text.
     */
    class NassauViewHolder extends RecyclerView.ViewHolder
    {
        TextView nameTv;
        TextView frontTv;
        TextView backTv;
        TextView totalTv;

        public NassauViewHolder(@NonNull View itemView)
        {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTv);
            frontTv = itemView.findViewById(R.id.frontTv);
            backTv = itemView.findViewById(R.id.backTv);
            totalTv = itemView.findViewById(R.id.totalTv);
        }
    }
}
