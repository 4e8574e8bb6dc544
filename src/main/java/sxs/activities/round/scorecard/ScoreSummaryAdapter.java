/*
 * Shows one summary row per scorecard in a RecyclerView: player name, gross score, net score
 * computed against the course, and the handicap or a not-applicable text. onCreateViewHolder
 * inflates a row and binds its text views through ButterKnife. onBindViewHolder then fills them
 * from the scorecard at that position.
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

public class ScoreSummaryAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Stored as passed in. getItemCount and every bind read it directly, so it must not be null.
     */
    List<SxsScorecardModel> scorecards;
    /**
     * Passed to getNetScore for each row, so the net column depends on this course.
     */
    SxsCourseModel course;

    public ScoreSummaryAdapter(Context context, List<SxsScorecardModel> scorecards, SxsCourseModel course)
    {
        this.context=context;
        this.scorecards=scorecards;
        this.course = course;
    }

    @Override
    public int getItemCount() {
        return scorecards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Any failure while filling a row, including the cast or a null value, is passed to
        // SxsErrorHelper.handleError instead of propagating. Texts set before the failure stay,
        // and the rest keep whatever the recycled holder showed last.
        try {
            ScoreSummaryViewHolder scoreSummaryViewHolder = (ScoreSummaryViewHolder) holder;
            SxsScorecardModel scorecard  =    this.scorecards.get(position);
            scoreSummaryViewHolder.summaryTv.setText(scorecard.getPlayerName());
            scoreSummaryViewHolder.totalTv.setText(String.format("%d", scorecard.getGrossScore()));
            scoreSummaryViewHolder.netTv.setText(String.format("%d", scorecard.getNetScore(this.course)));
            // A handicap type equal to the no_handicap string, ignoring case, shows the na text.
            // Any other type shows getPlayerHandicap formatted as an integer.
            if (scorecard.getHandicapType().equalsIgnoreCase(this.context.getString(R.string.no_handicap)))
                scoreSummaryViewHolder.handicapTv.setText(this.context.getString(R.string.na));
            else
                scoreSummaryViewHolder.handicapTv.setText(String.format("%d", scorecard.getPlayerHandicap()));
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_* attributes of item_scorecard are
        // not applied. viewType is ignored, so every row uses this one layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_scorecard, null);
        return new ScoreSummaryViewHolder(itemView);
    }

    class ScoreSummaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.summaryTv)       TextView summaryTv;
        @BindView(R.id.tvHandicap)       TextView handicapTv;
        @BindView(R.id.totalTv)        TextView totalTv;
        @BindView(R.id.netTv)      TextView netTv;
        public ScoreSummaryViewHolder(View itemView) {
            super(itemView);
            // Looks up the matching _ViewBinding class and fills the four @BindView fields from
            // itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
