/*
 * Shows a friend list under a header row and lets the user toggle each friend in or out of a
 * selection. Position 0 is the header, which shows the player limit, and later positions map to
 * friends at position minus one. A tap on a friend row flips that friend in the shared selection
 * list inside a Runnable given to startPromptThread, then hands the whole list to the listener,
 * whose owner redraws. Bind and click failures go to the error helper instead of propagating.
 */
package sxs.activities.round.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsFriendModel;
import sxs.threading.SxsThreadHelper;

public class AddPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context _context;
    /**
     * Friend rows read this list by index; it is the caller's list instance, not a copy.
     */
    private List<SxsFriendModel> _friends;
    private LayoutInflater _layoutInflater;
    /**
     * Used here only in the header text; the count check is done by whoever receives the listener
     * callback.
     */
    private int _maxPlayers;
    /**
     * Mutated by row taps and passed as the same instance to the listener each time; contains and
     * remove match through the friend model's equals.
     */
    private List<SxsFriendModel> _selectedPlayers = new ArrayList<>();
    private SxsRunnable<List<SxsFriendModel>> _listener;

    public AddPlayerAdapter(Context context, List<SxsFriendModel> friendModels, int maxPlayers, SxsRunnable<List<SxsFriendModel>> listener) {
        _context = context;
        _layoutInflater = LayoutInflater.from(context);
        _friends = friendModels;
        _maxPlayers = maxPlayers;
        _listener = listener;
    }

    private void bindFooterViewHolder(FooterViewHolder holder) throws Throwable {

    }

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int HEADER_VIEW_HOLDER = 1;
    private final int ITEM_VIEW_HOLDER = 2;
    private final int FOOTER_VIEW_HOLDER = 3;

    private void bindHeaderViewHolder(HeaderViewHolder holder) throws Throwable {
        // The limit fills the string's format placeholder; with a max of 4, the header shows 4.
        String str = String.format(SxsApplication.getInstance().getString(R.string.add_up_to_friends), _maxPlayers);
        holder.tvAddFriends1.setText(str);
    }

    private void bindItemViewHolder(ItemViewHolder holder, final int index) throws Throwable {
        // index is already shifted past the header, so adapter position 1 reads friend 0.
        final SxsFriendModel friend = _friends.get(index);

        // Null name or email becomes empty text, so a reused row does not keep the previous
        // friend's value.
        if (friend.getNickName() != null) {
            holder.playerName.setText(friend.getNickName());
        } else {
            holder.playerName.setText("");
        }
        if (friend.getEmail() != null) {
            holder.playerEmail.setText(friend.getEmail());
        } else {
            holder.playerEmail.setText("");
        }

        // Both branches set both the icon and the background, because holders are reused and may
        // still carry the other state.
        if (_selectedPlayers.contains(friend)) {
            holder.plusBtnImg.setImageDrawable(ContextCompat.getDrawable(_context, R.mipmap.ic_selected_green_check));
            holder.layoutOption.setBackground(ContextCompat.getDrawable(_context, R.drawable.gray_border_green_solid));
        } else {
            holder.plusBtnImg.setImageDrawable(ContextCompat.getDrawable(_context, R.mipmap.birdie_circle_gray));
            holder.layoutOption.setBackground(ContextCompat.getDrawable(_context, R.drawable.gray_border_white_solid));
        }

        // Each bind sets a new listener that replaces the previous one, so a tap acts on the
        // friend bound last.
        holder.layoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Toggle: a second tap on the same friend returns it to unselected.
                            if (_selectedPlayers.contains(friend)) {
                                _selectedPlayers.remove(friend);
                            } else {
                                _selectedPlayers.add(friend);
                            }
                            // The same list object goes out every time, so the receiver's
                            // reference also reflects later toggles.
                            _listener.run(_selectedPlayers);

                        } catch (Throwable error) {
                            SxsErrorHelper.handleError(error);
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // One extra row for the header; for example, 3 friends give 4 rows, positions 0 to 3.
        return _friends.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_HOLDER;
        } else if (position == _friends.size() + 1) {
            return FOOTER_VIEW_HOLDER;
        } else {
            return ITEM_VIEW_HOLDER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {

            // Branches on position in the same way as getItemViewType, so each cast matches the
            // holder type created for that position.
            if (i == 0) {
                bindHeaderViewHolder((HeaderViewHolder) viewHolder);
            } else if (i == _friends.size() + 1) {
                bindFooterViewHolder((FooterViewHolder) viewHolder);
            } else {
                // Subtract one to skip the header.
                bindItemViewHolder((ItemViewHolder) viewHolder, i - 1);
            }

        } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (i == HEADER_VIEW_HOLDER) {

            // Inflated with a null parent, so the root's layout_ attributes in the row XML are not
            // resolved against the RecyclerView.
            View v = _layoutInflater.inflate(R.layout.item_add_player_header, null);

            return new HeaderViewHolder(v);

        } else if (i == FOOTER_VIEW_HOLDER) {

            View v = _layoutInflater.inflate(R.layout.item_add_player_footer, null);

            return new FooterViewHolder(v);

        } else {

            View v = _layoutInflater.inflate(R.layout.item_add_player, null);

            return new ItemViewHolder(v);
        }
    }

    /**
     * Create Default view holder class
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.playerName)
        TextView playerName;
        @BindView(R.id.playerEmail)
        TextView playerEmail;
        @BindView(R.id.plusBtnImg)
        ImageView plusBtnImg;
        @BindView(R.id.layoutOption)
        RelativeLayout layoutOption;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The field lookups run in the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Create Header view holder class
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAddFriends1)
        TextView tvAddFriends1;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Create Footer view holder class
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The footer has no annotated fields, so binding performs no lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
