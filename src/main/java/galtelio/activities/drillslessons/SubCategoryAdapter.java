/*
 * Renders a list of InstructionCategoriesBean rows, each showing the category name in either a
 * selected or a plain style. Row taps are reported to an ItemClickListener by adapter position.
 * The list is held by reference and can be replaced with notifyData, which redraws every row. The
 * adapter changes no selection state itself; that is left to the listener.
 */
package galtelio.activities.drillslessons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.models.InstructionCategoriesBean;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    /**
     * Assigned without copying, so changes the owner makes to this list show after the next
     * notify.
     */
    private ArrayList<InstructionCategoriesBean> categoryDataArrayList;
    private ItemClickListener itemClickListener;

    public SubCategoryAdapter(ArrayList<InstructionCategoriesBean> dataList, ItemClickListener itemClickListener) {
        categoryDataArrayList = dataList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return categoryDataArrayList.size();
    }

    public void notifyData(ArrayList<InstructionCategoriesBean> categoryDataArrayList) {
        this.categoryDataArrayList = categoryDataArrayList;
        notifyDataSetChanged();
    }
    /**
     * An abstract class rather than an interface, so callers supply an anonymous subclass. It
     * receives the adapter position of the tapped row.
     */
    public abstract static class ItemClickListener {

        public abstract void OnItemClick(int postion);


    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameText;
        RelativeLayout rowLayout;

        MyViewHolder(View view) {
            super(view);
            categoryNameText = view.findViewById(R.id.categoryNameText);
            rowLayout = view.findViewById(R.id.relativeLayout);
            // The position is read at tap time, not when the holder is created, so a recycled
            // holder reports its current row. It can be RecyclerView.NO_POSITION (-1) while the
            // list is being updated.
            rowLayout.setOnClickListener(v -> itemClickListener.OnItemClick((getAdapterPosition())));

        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Context context= holder.itemView.getContext();
                holder.categoryNameText.setText(categoryDataArrayList.get(position).getCategoryName());
                // The selected flag is a string matched against "true" ignoring case. Selected
                // rows get a trailing green check, green text and the black font; other rows clear
                // the icon and use the default color and regular font. Both branches set all three
                // properties because holders are reused for different rows.
                if(categoryDataArrayList.get(position).isSelected().equalsIgnoreCase("true")) {
                    holder.categoryNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_check_green, 0);
                    holder.categoryNameText.setTextColor(context.getResources().getColor(R.color.green_btn_color));
                    holder.categoryNameText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_black));
                } else {
                    holder.categoryNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.categoryNameText.setTextColor(context.getResources().getColor(R.color.black_app_text));
                    holder.categoryNameText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));
                }


    }

    @NonNull
    @Override
    public SubCategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_categories, parent, false);
        return new SubCategoryAdapter.MyViewHolder(itemView);
    }


}
