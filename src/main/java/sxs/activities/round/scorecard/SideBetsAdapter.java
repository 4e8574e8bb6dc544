/*
 * Lists each scorecard's player with side-bet points and side-bet winnings in a RecyclerView.
 * Points come from the row's own scorecard. Winnings are computed by SxsScorecardHelper from the
 * whole scorecard list for that row's player id. One layout is used for every row, and its views
 * are bound through ButterKnife when the holder is created.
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
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;

public class SideBetsAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Stored as passed in, and read in full on every bind as well as for the item count.
     */
    List<SxsScorecardModel> scorecards;

    public SideBetsAdapter(Context context, List<SxsScorecardModel> scorecards)
    {
        this.context=context;
        this.scorecards=scorecards;
    }

    @Override
    public int getItemCount() {
        return scorecards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        try {
            SideBetsViewHolder sideBetsViewHolder = (SideBetsViewHolder) holder;
            final SxsScorecardModel scorecard = this.scorecards.get(position);
            // Points use only this row's scorecard.
            final int totalSideBients = SxsScorecardHelper.sideBetPoints(scorecard);
            // The whole list goes in together with this player's id, unlike the points above,
            // which use this card alone.
            final double totalSideWinning = SxsScorecardHelper.sideBetWinnings(this.scorecards,scorecard.getPlayerId());
            sideBetsViewHolder.nameTv.setText(scorecard.getPlayerName());
            sideBetsViewHolder.data1Tv.setText(String.format("%d", totalSideBients));
            // %1.2f prints two decimals, so 12.5 shows as 12.50, while points use %d.
            sideBetsViewHolder.data2Tv.setText(String.format("%1.2f", totalSideWinning));
        }
        catch (Throwable e) {
            // Errors while filling the row are handed to SxsErrorHelper instead of propagating,
            // leaving any unset texts as they were.
            SxsErrorHelper.handleError(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent skips the item root's layout_* attributes. viewType is
        // ignored, so all rows share this layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sidescoring_scorecard, null);
        return new SideBetsViewHolder(itemView);
    }

    class SideBetsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)       TextView nameTv;
        @BindView(R.id.data1Tv)      TextView data1Tv;
        @BindView(R.id.data2Tv)      TextView data2Tv;
        public SideBetsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
