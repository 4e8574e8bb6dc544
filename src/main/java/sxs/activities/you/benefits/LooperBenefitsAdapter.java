/*
 * Adapts a list of benefit maps to a RecyclerView: each row shows the map's title, image resource,
 * button text and coupon text. A tap on a row hands that row's map to the supplied callback
 * through SxsThreadHelper.startPromptThread. The list and callback are held by reference, and the
 * ViewHolder looks the list up again by adapter position on each click, so the list must keep its
 * order while rows are shown.
 */
package sxs.activities.you.benefits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class LooperBenefitsAdapter extends RecyclerView.Adapter<LooperBenefitsAdapter.ViewHolder>{
    /**
     * Each map is read by the keys title, image, button and coupon; image must hold an Integer
     * drawable id because onBindViewHolder casts it to int.
     */
    private List<Map<String, Object>> _benefits;
    private SxsRunnable<Map<String, Object>> _listener;
    private LayoutInflater _inflater;
    private Context _context;
    //data is passed into the constructor
    public LooperBenefitsAdapter(Context context, List<Map<String, Object>> data, SxsRunnable<Map<String, Object>> runnable) {
        this._context = context;
        this._benefits = data;
        this._listener = runnable;
        this._inflater = LayoutInflater.from(context);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return _benefits.size();
    }


    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any failure while filling a row, such as a missing key or a wrong value type, goes to
        // SxsErrorHelper; views set before the failure keep their new values and the rest keep
        // whatever the recycled holder last showed.
        try {
            Map<String, Object> benefit = _benefits.get(position);
            holder.titleText.setText(benefit.get("title").toString());
            holder.image.setImageResource((int)benefit.get("image"));
            holder.freeMotnhBtn.setText(benefit.get("button").toString());
            // Visibility is set on both branches because holders are recycled, and a row without a
            // coupon must hide a view that an earlier row may have shown.
            if (benefit.get("coupon") == null) {
                holder.couponTv.setVisibility(View.GONE);
            }
            else {
                holder.couponTv.setVisibility(View.VISIBLE);
            }
            holder.couponTv.setText(benefit.get("coupon").toString());
        }catch (Throwable err){
            SxsErrorHelper.handleError(err);
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = _inflater.inflate(R.layout.item_looper_benefits, null);
        return new ViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.freeMotnhBtn)
        TextView freeMotnhBtn;
        @BindView(R.id.couponTv)
        TextView couponTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view){
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The position is read when the runnable runs; if the row has left the
                        // adapter it is -1, the list lookup throws, and the error goes to
                        // SxsErrorHelper.
                        _listener.run(_benefits.get(getAdapterPosition()));
                    }catch (Throwable err){
                        SxsErrorHelper.handleError(err);
                    }
                }
            });
        }
    }
}
