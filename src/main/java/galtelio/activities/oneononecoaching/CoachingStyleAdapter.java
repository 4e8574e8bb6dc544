/*
 * Renders each coach entry as a row whose look depends on the entry's isSelected string, and
 * reports row taps by adapter position through a callback from the owner. Selection state lives in
 * the shared list, not in the adapter: the owner changes the flags and calls notifyDataSetChanged.
 * Only a flag equal to "false", ignoring case, gives the collapsed, unchecked row. Any other value
 * draws the expanded row with the green check and border.
 */
package galtelio.activities.oneononecoaching;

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

import java.util.ArrayList;
import java.util.List;

import galtelio.models.MasterFacultyBean;
import galtelio.utils.Utils;

import sxs.extensions.SeeMoreTextView;
import sxs.extensions.SxsRunnable;

public class CoachingStyleAdapter extends RecyclerView.Adapter<CoachingStyleAdapter.ViewHolder> {

  List<MasterFacultyBean> items;
  SxsRunnable<Integer> itemClickListener;
  /**
   * True until the first row tap. While it is true, every row's header color is overridden to
   * black_app_text, so the selected and unselected header colors appear only after a tap. Nothing
   * in this class sets it back to true.
   */
  boolean showDefaultTextColor = true;

  public CoachingStyleAdapter(ArrayList<MasterFacultyBean> items, SxsRunnable<Integer> itemClickListener) {
    this.items = items;
    this.itemClickListener = itemClickListener;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, so no rows are created.
    return items != null ? items.size() : 0;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Context context = holder.itemView.getContext();
    if (items.get(position).getIsSelected().equalsIgnoreCase("false")) {
      holder.tvDesciption.setVisibility(View.GONE);
      holder.ivSelection.setImageResource(R.mipmap.ic_uncheck_gray);
      holder.parentBgLayout.setBackground(null);
      holder.headerText.setTextColor(context.getResources().getColor(R.color.unselected_coaching_style));
    } else {
      holder.tvDesciption.setVisibility(View.VISIBLE);
      holder.ivSelection.setImageResource(R.mipmap.ic_check_green);
      holder.parentBgLayout.setBackground(context.getResources().getDrawable(R.drawable.green_border_round_cornor));
      holder.headerText.setTextColor(context.getResources().getColor(R.color.black));
    }

    if (showDefaultTextColor) {
      holder.headerText.setTextColor(context.getResources().getColor(R.color.black_app_text));
    }
    holder.headerText.setText(items.get(position).getCoachName());
    // The 120 limit is passed to the see-more view before its content is set.
    holder.tvDesciption.setTextMaxLength(120);
    // The description joins philosophy, accomplishments and certifications in that order and skips
    // null parts. The first two are followed by a blank line, so only philosophy "P" and
    // certifications "C" give "P\n\nC", which is then converted from HTML.
    StringBuilder bulkHTML = new StringBuilder();
    if (items.get(position).getTeachingPhilosophy() != null) {
      bulkHTML.append(items.get(position).getTeachingPhilosophy() + "\n\n");
    }
    if (items.get(position).getAccomplishments() != null) {
      bulkHTML.append(items.get(position).getAccomplishments() + "\n\n");
    }
    if (items.get(position).getCertifications() != null) {
      bulkHTML.append(items.get(position).getCertifications());
    }
    holder.tvDesciption.setContent(Utils.getHtmlTextToString(bulkHTML.toString()));
  }

  @Override
  public CoachingStyleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without a parent, so the layout params are set explicitly to full width and wrapped
    // height.
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coaching_style, null);
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    convertView.setLayoutParams(layoutParams);
    return new ViewHolder(convertView);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parentBgLayout)
    LinearLayout parentBgLayout;
    @BindView(R.id.ivSelection)
    ImageView ivSelection;
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.tvDesciption)
    SeeMoreTextView tvDesciption;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      parentBgLayout.setOnClickListener(v -> {
        // The flag is set before the callback runs, so the redraw it triggers already uses the
        // selection colors.
        showDefaultTextColor = false;
        if (itemClickListener != null) {
          itemClickListener.run(getAdapterPosition());
        }
      });
    }
  }
}
