/*
 * Shows a player's rounds in a RecyclerView, one row per entry of a list it shares with its caller
 * rather than copies. Each row shows the round's score, its course and a date line that adds the
 * tee colour when one is set. Tapping a row looks up the round at the row's current position and
 * hands its round id to the listener given at construction.
 */
package sxs.activities.you.rounds;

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

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class YouRoundsAdapter extends RecyclerView.Adapter<YouRoundsAdapter.ViewHolder> {
    /**
     * This is the caller's own list object. The caller changes it in place and must notify the
     * adapter itself, because nothing in this class calls notify.
     */
    private List<SxsRoundModel> _sxsRoundModels;
    Context context;
    private LayoutInflater _inflater;
    /**
     * Receives the tapped round's id from inside the Runnable that onClick hands to
     * startPromptThread.
     */
    SxsRunnable<Integer> roundClickListener;

    public YouRoundsAdapter(Context context, List<SxsRoundModel> sxsRoundModels, SxsRunnable<Integer> _roundClickListener) {
        this.context = context;
        this._inflater = LayoutInflater.from(context);
        this._sxsRoundModels = sxsRoundModels;
        this.roundClickListener = _roundClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.roundNoTv) TextView roundNoTv;
        @BindView(R.id.clubNameTv) TextView clubNameTv;
        @BindView(R.id.dateTimeTv) TextView dateTimeTv;
        @BindView(R.id.containerLayout) LinearLayout containerLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The whole row is the click target, not just one child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The position is read at click time, so a row that moved after binding
                        // reports the round it shows now.
                        roundClickListener.run(_sxsRoundModels.get(getAdapterPosition()).getRoundId());
                    } catch (Throwable error) {
                        SxsErrorHelper.handleError(error);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this._sxsRoundModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try{
            SxsRoundModel sxsRoundModel = _sxsRoundModels.get(position);

            // The score, formatted as a decimal integer, goes into the field named roundNoTv.
            holder.roundNoTv.setText(String.format("%d", sxsRoundModel.getScore()));
            holder.clubNameTv.setText(sxsRoundModel.getCourse());

            // With a tee colour the line reads "<date> - <Colour> Tees"; without one it holds only
            // the date.
            if(sxsRoundModel.getTeeColorType() != null) {
                holder.dateTimeTv.setText(String.format("%s - %s Tees",
                        SxsDateHelper.getPrettyDateString(sxsRoundModel.getInserted()),
                        SxsStringHelper.capitalize(sxsRoundModel.getTeeColorType())));
            } else {
                holder.dateTimeTv.setText(SxsDateHelper.getPrettyDateString(sxsRoundModel.getInserted()));
            }

        } catch (Throwable ex){
            SxsErrorHelper.handleError(ex);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row later.
        View view = _inflater.inflate(R.layout.item_you_rounds,null);
        return new ViewHolder(view);
    }
}
