/*
 * Lists Labels entries as rows whose name text and check icon reflect each entry's isSelected
 * flag. The adapter keeps no selection of its own; a row tap only reports getAdapterPosition to
 * the ItemClickListener. The shown state changes only when the caller edits the flags and calls
 * notifyData, which swaps the list reference and rebinds every row.
 */
package galtelio.swinglibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.network.response.videolibrary.Labels;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Labels> categoryDataArrayList;
    private ItemClickListener itemClickListener;

    public SubCategoryAdapter(Context context, ArrayList<Labels> categoryDataArrayList, ItemClickListener itemClickListener) {
        this.context = context;
        this.categoryDataArrayList = categoryDataArrayList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return categoryDataArrayList.size();
    }

    public void notifyData(ArrayList<Labels> categoryDataArrayList) {
        this.categoryDataArrayList = categoryDataArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.nameText.setText(categoryDataArrayList.get(position).name);

        // Both branches set visibility and color, because a recycled row may still carry the other
        // state from its previous entry.
        if (categoryDataArrayList.get(position).isSelected) {

            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.green_text_color));

        } else {

            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sub_category, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        RelativeLayout rowLayout;
        ImageView checkIcon;

        MyViewHolder(View view) {
            super(view);

            checkIcon = view.findViewById(R.id.checkedImage);
            nameText = view.findViewById(R.id.categoryName);
            rowLayout = view.findViewById(R.id.relativeLayout);
            // The click is attached to the row's RelativeLayout, not the item root. The position
            // passed on can be RecyclerView.NO_POSITION (-1) during a layout update, so listeners
            // must handle negative values.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClick(getAdapterPosition());
                }
            });
        }
    }

    public static abstract class ItemClickListener {
        public abstract void OnItemClick(int position);
    }
}
