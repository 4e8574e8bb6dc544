/*
 * Adapts a list of course holes to RecyclerView rows, each showing a hole's number. Tapping a row
 * passes that number to the callback supplied by the owner.
 */
package sxs.activities.round;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;

/**
 * Horizontal hole picker of HolesDialog; a tap reports the hole number.
 */
public class HolesAdapter extends RecyclerView.Adapter<HolesAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * Stored as the reference passed in. After changing the list, the owner must notify the
     * adapter for rows to update.
     */
    private final List<SxsCourseHoleModel> holes;
    private final SxsRunnable<Integer> holeSelectedCallback;

    public HolesAdapter(Context context, List<SxsCourseHoleModel> holes, SxsRunnable<Integer> holeSelectedCallback) {
        this.mInflater = LayoutInflater.from(context);
        this.holes = holes;
        this.holeSelectedCallback = holeSelectedCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_hole, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // holeNum is read at bind time and captured by the listener, so a recycled row reports
            // the hole it was most recently bound to.
            final int holeNum = holes.get(position).getHoleNum();
            holder.tvHoleNum.setText(String.valueOf(holeNum));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holeSelectedCallback.run(holeNum);
                }
            });
        } catch (Throwable e) {
            // A failure while binding, such as an index past the list's end, goes to
            // SxsErrorHelper instead of crashing the list.
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public int getItemCount() {
        return holes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHoleNum;

        ViewHolder(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder and reused on every later bind.
            tvHoleNum = itemView.findViewById(R.id.tvHoleNum);
        }
    }
}
