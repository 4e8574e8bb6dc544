/*
 * Shows Labels entries as single-choice rows with a check or uncheck icon, a colored name and a
 * divider. This adapter handles selection itself. A row click clears every entry's isSelected flag
 * in the list it holds, sets the flag on the tapped entry and rebinds all rows. The caller can
 * read the choice from the same Labels objects it passed in, and notifyData replaces that list
 * reference and redraws.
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

public class SwingViewCategoryAdapter extends RecyclerView.Adapter<SwingViewCategoryAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Labels> categoryDataArrayList;
    private ItemClickListener itemClickListener;

    public SwingViewCategoryAdapter(Context context, ArrayList<Labels> categoryDataArrayList) {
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

        holder.textView.setText(categoryDataArrayList.get(position).name);

        // The icon stays visible in both states; only its image and the text color change. Both
        // are reset on every bind because holders are recycled.
        if (categoryDataArrayList.get(position).isSelected) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.mipmap.ic_check_green);
            holder.textView.setTextColor(context.getResources().getColor(R.color.green_end));
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.mipmap.ic_uncheck_gray);
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // Only the last row hides its divider. For example, with 4 entries, position 3 gets GONE
        // and positions 0 to 2 get VISIBLE. Both cases are set because a recycled holder may have
        // been the last row before.
        if (position == categoryDataArrayList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_swing_view_category, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout rowLayout;
        ImageView imageView;
        View divider;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.subCategoryImage);
            textView = view.findViewById(R.id.subCategoryText);
            rowLayout = view.findViewById(R.id.relativeLayout);
            divider = view.findViewById(R.id.v);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to an item at this moment, so
                    // there is no entry to select.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    for (int i = 0; i < categoryDataArrayList.size(); i++) {
                        categoryDataArrayList.get(i).isSelected = false;
                    }
                    // getAdapterPosition() can be -1 during updates; such clicks are ignored
                    // above.
                    categoryDataArrayList.get(position).isSelected = true;
                    // Every row is rebound because the previously selected row, wherever it is,
                    // must lose its check.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public static abstract class ItemClickListener {
        public abstract void OnItemClick(int position);
    }
}
