/*
 * Shows one RecyclerView row per club model, with its name, shot count, and average and longest
 * distance in yards or meters. The constructor picks the unit once from the current player's
 * measurement type, so a later change of that setting is seen only by a new adapter.
 * onCreateViewHolder inflates a row and ButterKnife binds its views. onBindViewHolder fills the
 * row and makes the row container pass its club to the selection callback through
 * SxsThreadHelper.startPromptThread. The caller's list is kept by reference, so the item count and
 * contents follow whatever the caller does to it.
 */
package sxs.activities.you.clubs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import sxs.models.SxsClubModel;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class ClubsListAdapter extends RecyclerView.Adapter<ClubsListAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<SxsClubModel> clubs;
    SxsRunnable<SxsClubModel> clubSelectedListener;
    /**
     * Yards is the default, and it stays the unit whenever the player lookup below throws.
     */
    boolean useYards = true;

    public ClubsListAdapter(Context context, List<SxsClubModel> clubs, SxsRunnable<SxsClubModel> runnable) {
        this.context = context;
        this.clubs = clubs;
        clubSelectedListener = runnable;
        inflater = LayoutInflater.from(context);
        try {
            SxsPlayerModel currentPlayer = SxsApplication.getInstance().getCurrentPlayer();
            // Only measurement type id 1 switches to meters; every other id keeps yards.
            if (currentPlayer.getMeasurementTypeId() == 1) {
                useYards = false;
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public int getItemCount() {
        return clubs.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Every failure in binding, including a bad position or a null model, goes to
            // SxsErrorHelper, and the row keeps whatever text it last showed.
            final SxsClubModel clubModel = clubs.get(position);
            holder.clubName.setText(clubModel.getClubName());
            holder.shotsText.setText(String.format("%d", clubModel.getShotCount()));

            // For example, an average of 150 and a longest of 210 yards render as "150y" and
            // "210y"; in meters the suffix is "m".
            if(useYards) {
                holder.averageText.setText(String.format("%dy", clubModel.getAverageYards()));
                holder.longText.setText(String.format("%dy", clubModel.getLongYards()));
            } else {
                holder.averageText.setText(String.format("%dm", clubModel.getAverageMeters()));
                holder.longText.setText(String.format("%dm", clubModel.getLongMeters()));
            }

            // Rows are recycled, so the listener is set again on every bind to capture the club
            // now shown; an older listener would report the wrong club.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is handed to startPromptThread rather than run inside onClick,
                    // and its own failures are caught there.
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                clubSelectedListener.run(clubModel);
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached here; RecyclerView attaches
        // it.
        View view = inflater.inflate(R.layout.item_clubs_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills the @BindView fields before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.clubName)
        TextView clubName;

        @BindView(R.id.shotsText)
        TextView shotsText;

        @BindView(R.id.averageText)
        TextView averageText;

        @BindView(R.id.longText)
        TextView longText;

        @BindView(R.id.containerLayout)
        RelativeLayout containerLayout;
    }
}
