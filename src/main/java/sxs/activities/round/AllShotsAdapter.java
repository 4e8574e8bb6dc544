/*
 * Shows a list of club shots in a RecyclerView, one row per shot, with club type, date and the
 * distance between the shot's start and end location. onCreateViewHolder inflates the row layout
 * and wraps it in a ViewHolder whose fields ButterKnife fills. onBindViewHolder then fills those
 * views from the shot at that position. The list is held by reference as passed in, so a caller
 * that changes it must call a notify method for the rows to follow. A tap on a row reaches the
 * callback with the row's position, on a prompt thread.
 */
package sxs.activities.round;

import android.content.Context;
import android.location.Location;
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

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class AllShotsAdapter extends RecyclerView.Adapter<AllShotsAdapter.ViewHolder> {
    private LayoutInflater _inflater;
    /**
     * The caller's own list; getItemCount and onBindViewHolder read it live, so its current size
     * and order decide the rows.
     */
    private List<SxsClubShotModel> _sxsClubShotModels;
    /**
     * Called with the position of a tapped row, from a thread started by
     * SxsThreadHelper.startPromptThread rather than from the click itself.
     */
    SxsRunnable<Integer> shotSelectedCallback;
    Context context;

    public AllShotsAdapter(Context context, List<SxsClubShotModel> sbsClubShotModels, SxsRunnable<Integer> shotSelectedCallback) {
        this.context = context;
        _inflater = LayoutInflater.from(context);
        _sxsClubShotModels = sbsClubShotModels;
        this.shotSelectedCallback = shotSelectedCallback;
    }

    @Override
    public int getItemCount() {
        return _sxsClubShotModels.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            SxsApplication app = SxsApplication.getInstance();
            SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
            final SxsClubShotModel shotModel = _sxsClubShotModels.get(position);

            // When the current player has no club with this shot's club id, the row shows "--" in
            // place of a club type.
            SxsClubModel sbsClubModel = app.getCurrentPlayer().getSbsClubModel(shotModel.getClubId());
            if(sbsClubModel != null){
                holder.clubTypeTv.setText(sbsClubModel.getClubType());
            }
            else{
                holder.clubTypeTv.setText("--");
            }

            if(shotModel.getInserted() != null){
                holder.dateTimeTv.setText(SxsDateHelper.getPrettyDateString(shotModel.getInserted()));
            }

            // Stays 0 unless both locations exist, so a shot without an end location shows 0 in
            // the chosen unit; Location.distanceTo gives meters, which getYardsOrMeters then
            // converts for display.
            double distanceYards = 0;

            Location scLocation = shotModel.getStartLocation();
            Location ecLocation = shotModel.getEndLocation();
            if(scLocation != null && ecLocation != null){
                distanceYards = scLocation.distanceTo(ecLocation);
            }

            // "%1.0f" prints no decimals, rounding the value, so 137.6 shows as "138" followed by
            // the unit abbreviation.
            holder.avgDistanceTv.setText(String.format("%1.0f%s", sbsRuntimeModel.getYardsOrMeters(distanceYards), sbsRuntimeModel.getYardsOrMetersAbbreviation()));

            // A new listener is set on every bind and replaces the one from the holder's previous
            // shot; it carries the position captured at this bind.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The receiver looks the shot up by its list position
                                shotSelectedCallback.run(position);
                            }
                            catch (Throwable e){
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        }
          catch (Throwable e){
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflatedView = _inflater.inflate(R.layout.item_tracked_shots, null);
        return new ViewHolder(inflatedView);
    }

    /**
     * Holds the four views of one row; ButterKnife.bind in the constructor fills them through
     * AllShotsAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avgDistanceTv)
        TextView avgDistanceTv;
        @BindView(R.id.clubTypeTv)
        TextView clubTypeTv;
        @BindView(R.id.dateTimeTv)
        TextView dateTimeTv;

        @BindView(R.id.containerLayout)
        LinearLayout containerLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
