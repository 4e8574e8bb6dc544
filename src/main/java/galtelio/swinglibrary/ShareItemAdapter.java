/*
 * Shows a fixed array of share-target names as rows of icon and label, one row per array entry.
 * onCreateViewHolder inflates each row, and its ViewHolder makes the whole row its own click
 * target. onBindViewHolder hands the entry to setData, which stores it and picks an icon and label
 * by name. A tap passes the stored name to whichever ItemListener is current, so setListener can
 * swap or clear the listener while rows are on screen.
 */
package galtelio.swinglibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing array, read by index; getItemCount returns its length, so it must be non-null.
     */
    private String[] items;
    private ItemListener mListener;

    public ShareItemAdapter(Context context, String[] items, ItemListener mListener) {
        this.items = items;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public void setListener(ItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String data = items[position];
        holder.setData(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View rowItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_intent, parent, false);

        return new ViewHolder(rowItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView textView;
        private String items;

        public ViewHolder(View itemView) {
            super(itemView);
            // onClick reads the name stored by the latest setData, so a recycled row reports the
            // entry it now shows.
            itemView.setOnClickListener(this);
            // Item holders

            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (mListener != null) {
                mListener.onItemClick(items);
            }
        }

        public void setData(String items) {

            this.items = items;

            // Matching ignores case, so "facebook" matches FACEBOOK_NAME ("Facebook"). The three
            // checks are separate ifs, but the constants differ, so at most one branch runs.
            if (items.equalsIgnoreCase(SuConstants.FACEBOOK_NAME)) {

                imageView.setImageResource(R.drawable.ic_facebook);
                textView.setText("Facebook");
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }

            if (items.equalsIgnoreCase(SuConstants.TWITTER_NAME)) {

                imageView.setImageResource(R.drawable.ic_twiiter);
                textView.setText("Twitter");
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
            }

            // For Instagram the icon and label are set, but both views are then hidden with GONE.
            if (items.equalsIgnoreCase(SuConstants.INSTAGRAM_NAME)) {

                imageView.setImageResource(R.drawable.ic_instagram);
                textView.setText("Instagram");
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }

    public interface ItemListener {
        void onItemClick(String textArticle);
    }
}
