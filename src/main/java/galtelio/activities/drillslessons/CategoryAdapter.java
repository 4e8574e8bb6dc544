/*
 * Shows drill category names in a RecyclerView, one row_sub_categories row per entry, binding only
 * the name. The row count is capped by visibleCount, so a caller can show just the head of a
 * longer list. The click listener is set once per holder and passes only a position, so the
 * caller's runnable picks the category from its own list.
 */
package galtelio.activities.drillslessons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.List;

import galtelio.models.InstructionCategoriesBean;
import sxs.extensions.SxsRunnable;

/**
 * The drill categories of the Tips & Lessons home: one row per category name, the first
 * visibleCount of them; a tap hands the row's position to the click runnable.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so rows show the list as it stands when each row is bound.
     */
    private final List<InstructionCategoriesBean> categories;
    private final int visibleCount;
    private final SxsRunnable<Integer> click;

    public CategoryAdapter(List<InstructionCategoriesBean> categories, int visibleCount, SxsRunnable<Integer> click) {
        this.categories = categories;
        this.visibleCount = visibleCount;
        this.click = click;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sub_categories, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.categoryNameText.setText(categories.get(position).getCategoryName());
    }

    @Override
    public int getItemCount() {
        // The smaller value sets the row count, so onBindViewHolder never reads past the list:
        // with 10 categories and visibleCount 4, only positions 0 to 3 are bound; with 2
        // categories and visibleCount 4, 2 rows show.
        return Math.min(visibleCount, categories.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameText;
        RelativeLayout rowLayout;

        ViewHolder(View view) {
            super(view);
            categoryNameText = view.findViewById(R.id.categoryNameText);
            rowLayout = view.findViewById(R.id.relativeLayout);
            // The position is read when the tap happens, not at bind time. NO_POSITION occurs
            // while the item is being removed or the adapter refreshed, and such taps are dropped
            // rather than passed on as -1.
            rowLayout.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    click.run(position);
                }
            });
        }
    }
}
