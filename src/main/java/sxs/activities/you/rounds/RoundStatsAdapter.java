/*
 * Shows a list of round statistics in a RecyclerView, with one row for each map.
 * onCreateViewHolder inflates item_round_stats, and the ViewHolder constructor binds its views
 * through ButterKnife. onBindViewHolder then reads the map at the row's position by fixed keys and
 * writes the values into those views. The list passed to the constructor is stored as given, and
 * getItemCount reads its size on each call.
 */
package sxs.activities.you.rounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;

public class RoundStatsAdapter extends RecyclerView.Adapter<RoundStatsAdapter.ViewHolder> {

    Context context;
    /**
     * Each map must hold name, round, year and color; roundSubText and yearSubText may be absent
     * or null.
     */
    private List<Map<String, Object>> _valuesList;
    private LayoutInflater _inflater;

    public RoundStatsAdapter(Context context, List<Map<String, Object>> valuesList) {
        this.context = context;
        this._valuesList = valuesList;
        this._inflater = LayoutInflater.from(context);
    }

    // number of items in the data set held by the adapter
    @Override
    public int getItemCount() {
        return this._valuesList.size();
    }

    // binds the data to the textView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any failure while binding, such as a missing required key (toString on null) or a color
        // that is not an Integer, goes to SxsErrorHelper and leaves the row partly filled.
        try {
            Map<String, Object> eachItem = _valuesList.get(position);
            holder.scoreTv.setText((eachItem.get("name").toString()));

            String round = eachItem.get("round").toString();
            // A value whose text is NaN, for example Double.NaN, is shown as 0.0, so 5.0/0 ->
            // Infinity still prints as is but 0.0/0 -> NaN prints 0.0.
            if (round.equals("NaN")) {
                round = "0.0";
            }

            holder.thisRoundTv1.setText(round);

            // Hiding the second line when no sub text is given also resets a recycled holder that
            // showed one for an earlier row.
            if (eachItem.get("roundSubText") != null) {
                String roundSubText = eachItem.get("roundSubText").toString();
                if (roundSubText.equals("NaN")) {
                    roundSubText = "0.0";
                }

                holder.thisRoundTv2.setText(roundSubText);
                holder.thisRoundTv2.setVisibility(View.VISIBLE);

            } else {
                holder.thisRoundTv2.setVisibility(View.GONE);
            }

            String year = eachItem.get("year").toString();
            if (year.equals("NaN")) {
                year = "0.0";
            }

            holder.avgPastYrTv1.setText(year);

            // Same rule as for roundSubText: NaN becomes 0.0, and absent or null hides the view.
            if (eachItem.get("yearSubText") != null) {
                String yearSubText = eachItem.get("yearSubText").toString();
                if (yearSubText.equals("NaN")) {
                    yearSubText = "0.0";
                }

                holder.avgPastYrTv2.setText(yearSubText);
                holder.avgPastYrTv2.setVisibility(View.VISIBLE);
            } else {
                holder.avgPastYrTv2.setVisibility(View.GONE);
            }

            // Only the round value takes the row's color; avgPastYrTv1 is never recolored here.
            holder.thisRoundTv1.setTextColor((int) eachItem.get("color"));


        } catch (Throwable th) {
            SxsErrorHelper.handleError(th);
        }
    }

    // inflates the cell layout from xml when needed
    @Override
    public RoundStatsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout params on the item's root are not resolved against the
        // RecyclerView.
        View view = _inflater.inflate(R.layout.item_round_stats, null);
        RoundStatsAdapter.ViewHolder viewHolder = new RoundStatsAdapter.ViewHolder(view);
        return viewHolder;
    }

    // stores and recycles views as they are scrolled off screen
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scoreTv)
        TextView scoreTv;

        @BindView(R.id.thisRoundTv1)
        TextView thisRoundTv1;

        @BindView(R.id.thisRoundTv2)
        TextView thisRoundTv2;

        @BindView(R.id.avgPastYrTv1)
        TextView avgPastYrTv1;

        @BindView(R.id.avgPastYrTv2)
        TextView avgPastYrTv2;

        @BindView(R.id.pastYearOtherDataLayout)
        LinearLayout pastYearOtherDataLayout;

        @BindView(R.id.containerLayout)
        LinearLayout containerLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below from views inside itemView; a missing id throws
            // here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }


}
