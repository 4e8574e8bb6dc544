/*
 * Lists tracked shots in a RecyclerView, one row per shot model, showing its course name, a
 * formatted insert date and its distance in the runtime model's current unit. Each bind reads the
 * application's runtime model and current player. It also tints the row when the shot is used for
 * the distance calculation. A row tap hands the shot to the listener through
 * SxsThreadHelper.startPromptThread. The list is held by reference, so a caller can remove an item
 * and call notifyDataSetChanged to drop its row.
 */
package sxs.activities.you.clubs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class TrackedShotsListAdapter extends RecyclerView.Adapter<TrackedShotsListAdapter.ViewHolder> {

    /**
     * Used only to read the highlight colors when binding.
     */
    private Context _context;
    private LayoutInflater _inflater;
    /**
     * The caller's list itself, not a copy; getItemCount and binding read it directly.
     */
    private List<SxsClubShotModel> _sxsClubShotModels;
    private SxsRunnable<SxsClubShotModel> _listener;

    public TrackedShotsListAdapter(Context context, List<SxsClubShotModel> sbsClubShotModels, SxsRunnable<SxsClubShotModel> listener) {
        _context = context;
        _sxsClubShotModels = sbsClubShotModels;
        _listener = listener;
        _inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return _sxsClubShotModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The runtime model is fetched on each bind, so a unit change shows on rows bound
            // afterwards.
            SxsApplication app = SxsApplication.getInstance();
            SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
            final SxsClubShotModel clubShot = _sxsClubShotModels.get(position);
            app.getCurrentPlayer().getSbsClubModel(clubShot.getClubId());

            holder.clubTypeTv.setText(clubShot.getCourseName());
            holder.dateTimeTv.setText(SxsDateHelper.getPrettyDateString(clubShot.getInserted()));
            // "%1.0f" rounds to no decimals, so a converted 137.6 prints as "138" followed
            // straight away by the unit abbreviation.
            holder.avgDistanceTv.setText(String.format("%1.0f%s", runtimeModel.getYardsOrMeters(clubShot.getMeters()), runtimeModel.getYardsOrMetersAbbreviation()));

            // The listener is reset each bind, because recycled rows must report the shot they now
            // show.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Failures thrown by the listener are caught on the prompt thread
                                // and reported there, not in onClick.
                                _listener.run(clubShot);
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }
            });

            // Each branch sets the color explicitly, so a recycled row never keeps the green of a
            // shot it showed before.
            if(clubShot.isUsedForDistanceCalc())
            {
                holder.containerLayout.setBackgroundColor(_context.getResources().getColor(R.color.light_green_text));
            } else {
                holder.containerLayout.setBackgroundColor(_context.getResources().getColor(R.color.white));
            }
        } catch(Throwable ex) {
            // Any failure during binding is reported, and the row keeps whatever state it had
            // reached.
            SxsErrorHelper.handleError(ex);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so RecyclerView does the attaching.
        View view = _inflater.inflate(R.layout.item_tracked_shots, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields before the first onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.avgDistanceTv)
        TextView avgDistanceTv;

        @BindView(R.id.clubTypeTv)
        TextView clubTypeTv;

        @BindView(R.id.dateTimeTv)
        TextView dateTimeTv;

        @BindView(R.id.containerLayout)
        LinearLayout containerLayout;
    }
}
