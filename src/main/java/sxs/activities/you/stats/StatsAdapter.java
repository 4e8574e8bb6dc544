/*
 * Feeds a RecyclerView with one row per map in the given list. Each row shows a name and three
 * numbers, for last month, last year and all time. Values are read from each map by fixed keys and
 * cast to Double, and a missing or NaN value shows the na_ string instead. Any failure while
 * filling a row is passed to SxsErrorHelper rather than thrown, such as a missing "name" key or a
 * value that is not a Double. That row is then left partly filled.
 */
package sxs.activities.you.stats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list is stored as given. getItemCount and onBindViewHolder read it directly
     * each time.
     */
    private List<Map<String, Object>> _valuesList;
    private LayoutInflater _inflater;

    public StatsAdapter(Context context, List<Map<String, Object>> valuesList) {
        this.context = context;
        this._valuesList = valuesList;
        this._inflater = LayoutInflater.from((context));
    }

    @Override
    public int getItemCount() {
        return _valuesList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {

            Map<String, Object> valueItem = _valuesList.get(position);
            String unit = "";
            // Any non-null value under this key adds the percent sign, even Boolean false, because
            // only presence is tested.
            if (valueItem.get("showAsPercentage") != null) {
                unit = "%";
            }
            holder.titleTv.setText(valueItem.get("name").toString());
            // The null test comes first so the cast and NaN check run only on a present value. A
            // present value of another type throws ClassCastException, which lands in the catch
            // below.
            if (valueItem.get("lastMonth") != null &&
                    !Double.isNaN((Double) valueItem.get("lastMonth"))) {
                // %1.1f rounds to one decimal, so 42.37 with the percent flag shows "42.4%".
                // String.format without a locale uses the default locale, so the decimal separator
                // may be a comma.
                holder.lastMonthTv.setText(String.format("%1.1f%s",  (Double) valueItem.get("lastMonth"), unit));
            } else {
                holder.lastMonthTv.setText(R.string.na_);
            }
            if (valueItem.get("lastYear") != null &&
                    !Double.isNaN((Double) valueItem.get("lastYear"))) {
                holder.lastYearTv.setText(String.format("%1.1f%s", (Double) valueItem.get("lastYear"), unit));
            } else {
                holder.lastYearTv.setText(R.string.na_);
            }
            if (valueItem.get("allTime") != null &&
                    !Double.isNaN((Double) valueItem.get("allTime"))) {
                holder.allTimeTv.setText(String.format("%1.1f%s", (Double) valueItem.get("allTime"), unit));
            } else {
                holder.allTimeTv.setText(R.string.na_);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes from the XML are not applied.
        View view = _inflater.inflate(R.layout.item_you_stats,
                null);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.lastMonthTv)
        TextView lastMonthTv;
        @BindView(R.id.lastyearTv)
        TextView lastYearTv;
        @BindView(R.id.allTimeTv)
        TextView allTimeTv;

        ViewHolder(View row) {
            super(row);
            // Fills the four fields through the generated StatsAdapter$ViewHolder_ViewBinding. The
            // returned Unbinder is not kept.
            ButterKnife.bind(this, row);
        }

    }
}
