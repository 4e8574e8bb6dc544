/*
 * Shows a hole's tee boxes in a RecyclerView with one row per model. Each row shows the distance
 * in yards or meters, chosen by the current player's measurement type, plus the tee colour name
 * and colour swatch. A check mark appears on the row whose tee type id equals the id passed to the
 * constructor. Tapping any row runs the constructor's callback with null. Each ViewHolder binds
 * its views through ButterKnife when it is created.
 */
package sxs.activities.course;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleTeeBoxModel;

public class TeeBoxAdapter extends RecyclerView.Adapter<TeeBoxAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * The empty initial list is replaced by the constructor's list itself, not a copy; a null
     * argument makes getItemCount throw NullPointerException.
     */
    private List<SxsCourseHoleTeeBoxModel> sxsCourseHoleTeeBoxModelList = new ArrayList<SxsCourseHoleTeeBoxModel>();
    /**
     * Set only in the constructor; nothing here changes it, so tapping a row does not move the
     * check mark.
     */
    private int selectedTeeTypeId;
    Context context;
    SxsRunnable<Void> teeSelectedCallback;

    // data is passed into the constructor
    public TeeBoxAdapter(Context context, List<SxsCourseHoleTeeBoxModel> data, int selectedTeeTypeId, SxsRunnable<Void> teeSelectedCallback) {
        this.mInflater = LayoutInflater.from(context);
        this.sxsCourseHoleTeeBoxModelList = data;
        this.selectedTeeTypeId = selectedTeeTypeId;
        this.context = context;
        this.teeSelectedCallback = teeSelectedCallback;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_teebox, null);
        return new ViewHolder(view);
    }

    // binds a tee box to its row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Any failure while binding, such as an unparsable hex colour, is caught below and
            // passed to SxsErrorHelper, which leaves the row partly filled.
            SxsCourseHoleTeeBoxModel currentHoleTeeBox = sxsCourseHoleTeeBoxModelList.get(position);
            if (isUnitInYards()) {
                // %1.0f rounds to whole units, so 352.6 yards shows as 353y; the meters branch
                // works the same way with an m suffix.
                holder.tvDistance.setText(String.format("%1.0f%s", currentHoleTeeBox.getYards(), "y"));
            } else {
                holder.tvDistance.setText(String.format("%1.0f%s", currentHoleTeeBox.getMeters(), "m"));
            }
            holder.tvColorName.setText(currentHoleTeeBox.getTeeColorType());
            // The last row hides its separator: with 3 tees, position 2 hides it and positions 0
            // and 1 show it. Both branches set visibility because rows are recycled.
            if (position == sxsCourseHoleTeeBoxModelList.size() - 1) {
                holder.separatorView.setVisibility(View.GONE);
            } else {
                holder.separatorView.setVisibility(View.VISIBLE);
            }
            // Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException
            // for others, which the catch below handles.
            if (currentHoleTeeBox.getTeeHexColor() != null) {
                holder.ivColorBox.setBackgroundColor(Color.parseColor(currentHoleTeeBox.getTeeHexColor()));
            }

            holder.parentPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives null; the tapped row's tee is not passed to it.
                    teeSelectedCallback.run(null);
                }
            });

            if (selectedTeeTypeId == currentHoleTeeBox.getTeeTypeId()) {
                holder.ivSelection.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelection.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    // measurement type 2 is yards
    private boolean isUnitInYards() throws Throwable {
        // Any id other than 2 shows meters; an exception thrown here propagates to the catch in
        // onBindViewHolder.
        return SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId() == 2;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return sxsCourseHoleTeeBoxModelList.size();
    }


    // holds the views of one row
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.iv_colorBox)
        ImageView ivColorBox;
        @BindView(R.id.ivSelection)
        ImageView ivSelection;
        @BindView(R.id.tvColorName)
        TextView tvColorName;
        @BindView(R.id.bottom_separator)
        View separatorView;
        @BindView(com.facebook.R.id.parentPanel)
        RelativeLayout parentPanel;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
