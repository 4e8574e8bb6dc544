/*
 * Shows one row per label category. The category name is the title, and a second text shows the
 * name of the first label in that category marked selected. Rows 0 to 3 get fixed left icons by
 * position. A click on a row reports its adapter position to the ItemClickListener given at
 * construction, and notifyData swaps in a new list and rebinds every row.
 */
package galtelio.swinglibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.network.response.videolibrary.LabelsData;

public class SelectFilterCategoryAdapter extends RecyclerView.Adapter<SelectFilterCategoryAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so isSelected flags the owner changes on its items appear at the next
     * rebind.
     */
    private ArrayList<LabelsData> categoryDataArrayList;
    private ItemClickListener itemClickListener;


    public SelectFilterCategoryAdapter(Context context, ArrayList<LabelsData> categoryDataArrayList, ItemClickListener itemClickListener) {
        this.context = context;
        this.categoryDataArrayList = categoryDataArrayList;
        this.itemClickListener = itemClickListener;

    }

    @Override
    public int getItemCount() {
        return categoryDataArrayList.size();
    }

    /**
     * Replaces the list reference and rebinds every row; passing the same list again just
     * refreshes the rows.
     */
    public void notifyData(ArrayList<LabelsData> categoryDataArrayList) {
        this.categoryDataArrayList = categoryDataArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.titleText.setText(categoryDataArrayList.get(position).name);
        // Icons follow the position, not the category content; from position 4 on, no icon is set
        // here.
        if (position == 0) {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_camera_view_darkgray, 0, 0, 0);

        } else if (position == 1) {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_club_darkgray, 0, 0, 0);

        } else if (position == 2) {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ball_flight_darkgray, 0, 0, 0);

        } else if (position == 3) {
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_ball_trajectory_darkgary, 0, 0, 0);

        }
        // Only the first selected label is shown. When none is selected, the text is cleared,
        // so a recycled holder does not show a label from another row.
        holder.subCategoryText.setText("");
        // Scans the labels in order and stops at the first selected one, so if two are flagged
        // only the earlier name shows.
        for (int i = 0; i < categoryDataArrayList.get(position).labels.size(); i++) {
            if (categoryDataArrayList.get(position).labels.get(i).isSelected) {
                holder.subCategoryText.setText(categoryDataArrayList.get(position).labels.get(i).name);
                break;
            }
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout filterLayout;
        TextView titleText, subCategoryText;
        View divider;


        MyViewHolder(View itemView) {
            super(itemView);
            filterLayout = itemView.findViewById(R.id.filterRelativeLayout);
            titleText = itemView.findViewById(R.id.filterText);
            subCategoryText = itemView.findViewById(R.id.filterSubCategoryText);
            divider = itemView.findViewById(R.id.v);

            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being laid out
                    // or removed; the listener in SelectVideoCategoryActivity ignores negative
                    // positions.
                    itemClickListener.OnItemClick(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter, parent, false);

        return new MyViewHolder(view);
    }

    public static abstract class ItemClickListener {
        public abstract void OnItemClick(int position);
    }


}
