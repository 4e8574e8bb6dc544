/*
 * Feeds a RecyclerView with one row per scorecard, showing the player's name and one number whose
 * meaning depends on the scorecard's game type. onCreateViewHolder inflates a row, and its holder
 * binds the two text views through ButterKnife. onBindViewHolder chooses how to compute the figure
 * from the type, always against the shared course. Some types use this scorecard alone; others use
 * the whole list plus this player's id. Any error while binding is passed to the error helper
 * instead of escaping to the RecyclerView.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;

public class StrokePlayAdapter extends RecyclerView.Adapter
{
    Context context;
    /**
     * Held by reference, not copied: getItemCount reads its size on each call, and the skins,
     * match play and syndicates figures read every entry in it.
     */
    List<SxsScorecardModel> scorecards;
    SxsCourseModel course;

    // data is passed into the constructor
    public StrokePlayAdapter(Context context, List<SxsScorecardModel> scorecards, SxsCourseModel course)
    {
        this.context = context;
        this.scorecards = scorecards;
        this.course = course;
    }

    @Override
    public int getItemCount()
    {
        return this.scorecards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        try {

            StrokePlayViewHolder viewHolder = (StrokePlayViewHolder)holder;

            SxsScorecardModel scorecard = this.scorecards.get(position);

            // Stays 0 when the type matches none of the five names, so such a row shows "0"; the
            // name comparisons ignore case, so "Stroke Play" also matches.
            int data1 = 0;

            if (scorecard.getScorecardType().equalsIgnoreCase("stroke play"))
            {
                data1 = scorecard.getNetScore(this.course);
            }
            else if (scorecard.getScorecardType().equalsIgnoreCase("skins"))
            {
                // Skins, match play and syndicates get the full list and this player's id because
                // the figure depends on the other players' cards; stroke play and stableford use
                // only this scorecard.
                data1 = SxsScorecardHelper.skins(this.scorecards, scorecard.getPlayerId(), this.course);
            }
            else if (scorecard.getScorecardType().equalsIgnoreCase("stableford"))
            {
                data1 = SxsScorecardHelper.stablefordPoints(scorecard, this.course);
            }
            else if (scorecard.getScorecardType().equalsIgnoreCase("match play"))
            {
                data1 = SxsScorecardHelper.matchPlayPoints(this.scorecards, scorecard.getPlayerId(), this.course);
            }
            else if (scorecard.getScorecardType().equalsIgnoreCase("syndicates"))
            {
                data1 = SxsScorecardHelper.syndicatesPoints(this.scorecards, scorecard.getPlayerId(), this.course);
            }

            // Both views are set only after the figure is computed, so a failure above leaves a
            // recycled row showing whatever text it held before.
            viewHolder.nameTv.setText(scorecard.getPlayerName());
            viewHolder.data1Tv.setText(String.format("%d", data1));

        } catch (Throwable t) {
            // A failed cast, an index outside the list or an exception from a scoring helper is
            // reported here, and the RecyclerView carries on with the next row.
            SxsErrorHelper.handleError(t);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_stroke_play, null);
        return new StrokePlayViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    class StrokePlayViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Filled by ButterKnife.bind in the constructor through the generated binding; null before
         * that.
         */
        @BindView(R.id.nameTv) TextView nameTv;
        @BindView(R.id.data1Tv) TextView data1Tv;

        public StrokePlayViewHolder(@NonNull View itemView)
        {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

}
