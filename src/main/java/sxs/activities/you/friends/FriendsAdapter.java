/*
 * Shows a list of friend models in a RecyclerView, one row each, with the nickname and an "added
 * ..." date line. A tap on a row passes that row's model to the listener given to the constructor.
 * The call runs inside a Runnable handed to SxsThreadHelper.startPromptThread. The adapter keeps
 * the list reference it was given and reads it on each count and bind.
 */
package sxs.activities.you.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {

    private Context     _context;

    /**
     * Stored as passed; getItemCount and onBindViewHolder read it directly, so it must be
     * non-null.
     */
    private List<SxsFriendModel> _sxsFriendModels;
    private LayoutInflater _inflater;
    private SxsRunnable<SxsFriendModel> _listener;

    public FriendsAdapter(Context context, List<SxsFriendModel> sxsFriendModels, SxsRunnable<SxsFriendModel> listener) {
        this._context = context;
        _sxsFriendModels = sxsFriendModels;
        _listener = listener;
        _inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return _sxsFriendModels.size();
    }

    @Override
    public void onBindViewHolder(FriendsAdapter.ViewHolder holder, final int position) {

        // Any failure while binding, for example an index outside the list, goes to
        // SxsErrorHelper.handleError instead of escaping. The row then keeps whatever a previous
        // bind left in it.
        try {

            final SxsFriendModel friendModel = _sxsFriendModels.get(position);

            holder.friendNameTv.setText(friendModel.getNickName());
            // Produces "added " followed by whatever SxsDateHelper.getPrettyDateString returns for
            // the insert time.
            holder.dateAddedTv.setText(String.format("added %s", SxsDateHelper.getPrettyDateString(friendModel.getInserted())));

            holder.containerLayout.setTag(position);
            // The click listener captures this bind's friendModel. When a recycled holder is bound
            // again, a new listener replaces the old one, so a tap reports the model currently
            // shown.
            holder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener is not called inside onClick itself but from the Runnable given
                    // to startPromptThread. Its exceptions are caught inside that Runnable.
                    SxsThreadHelper.startPromptThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                _listener.run(friendModel);
                            }
                            catch(Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        }
        catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public FriendsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout_* attributes on the item layout's root are not applied
        // when inflating.
        View view = _inflater.inflate(R.layout.item_friends, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImg)
        ImageView profileImg;
        @BindView(R.id.friendNameTv)
        TextView friendNameTv;
        @BindView(R.id.dateAddedTv)
        TextView dateAddedTv;
        @BindView(R.id.containerLayout)
        LinearLayout containerLayout;

        ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
