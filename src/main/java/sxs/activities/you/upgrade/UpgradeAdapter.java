/*
 * Feeds a list of strings to a ListView, one row per string, and uses each item's position as its
 * id. The list is stored by reference and not copied, so the caller and the adapter share it.
 */
package sxs.activities.you.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrotor.R;

import java.util.List;

/**
 * Adapter showing a list of upgrade feature lines.
 * Each row shows one line of text, with a tick mark when showTicks is set.
 */
public class UpgradeAdapter extends BaseAdapter {

    private Context context;
    private List<String> deptList;
    /**
     * Applies to every row and is fixed when the adapter is built.
     */
    boolean showTicks;

    public UpgradeAdapter(Context context, List<String> deptList, boolean showTicks) {
        this.context = context;
        this.deptList = deptList;
        this.showTicks=showTicks;

    }

    @Override
    public int getCount() {
        return deptList.size();
    }

    @Override
    public String getItem(int position) {
        return deptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; otherwise convertView is reused
        // as is.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upgrade, parent, false);
        }
        TextView textViewItem = convertView.findViewById(R.id.textUpgrade);
        textViewItem.setText(deptList.get(position));
        ImageView tick_img=convertView.findViewById(R.id.tickImg);
        // Both branches set visibility and padding, so a reused row never keeps the look of an
        // earlier bind. Without ticks the text gets dim_3 padding on all sides, cut to whole
        // pixels by the int cast. With ticks the padding is zero.
        if (!showTicks)
        {
            tick_img.setVisibility(View.GONE);
            int dim_3=(int)context.getResources().getDimension(R.dimen.dim_3);
            textViewItem.setPadding(dim_3,dim_3,dim_3,dim_3);
        }
        else{

            tick_img.setVisibility(View.VISIBLE);
            textViewItem.setPadding(0,0,0,0);
        }

        return convertView;
    }
}
