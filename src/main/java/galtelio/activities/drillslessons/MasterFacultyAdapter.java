/*
 * Shows a list of MasterFacultyBean entries as rows with a round profile image and a name, in one
 * of two styles fixed at construction. With selection enabled, a row whose bean's selection flag
 * reads "True" gets a check icon, a thicker primary-coloured border and primary-coloured text;
 * other rows get a transparent border and default text. With selection off, every row uses the
 * plain style. Taps on a row's inner panel go to the supplied callback as the row's adapter
 * position. The adapter never changes the list, so callers update the beans and then call
 * resetData to redraw.
 */
package galtelio.activities.drillslessons;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import galtelio.models.MasterFacultyBean;

import sxs.extensions.SxsRunnable;

public class MasterFacultyAdapter extends RecyclerView.Adapter<MasterFacultyAdapter.ViewHolder> {

    /**
     * Receives the tapped row's adapter position; when selection is off, a null listener means
     * taps do nothing.
     */
    SxsRunnable<Integer> itemClickListener;
    /**
     * Picks the selectable style; it is read on every bind and on every tap.
     */
    boolean selectionEnabled;
    /* Data */
    List<MasterFacultyBean> facultyList;

    /**
     * The list is kept by reference, so later changes to it appear after resetData.
     */
    public MasterFacultyAdapter(List<MasterFacultyBean> facultyList, boolean selectionEnabled, SxsRunnable<Integer> itemClickListener) {
        this.facultyList = facultyList;
        this.itemClickListener = itemClickListener;
        this.selectionEnabled= selectionEnabled;
    }

    @Override
    public int getItemCount() {
        return this.facultyList.size();
    }


    /**
     * Rebinds every row from the current list contents, for example after selection flags change.
     */
    public void resetData() {
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Sizes come from dimension resources in pixels and are cast to int, dropping any
        // fraction.
        Resources rs = viewHolder.itemView.getContext().getResources();
        int topPadding=(int) rs.getDimension(R.dimen.dim_5);
        String name=facultyList.get(i).getCoachName();
        if(selectionEnabled){
            int width=  (int) rs.getDimension(R.dimen.dim_112);
            int small_width= (int) rs.getDimension(R.dimen.dim_75);
            int height= (int) rs.getDimension(R.dimen.dim_36);
            // The inner panel gets a fixed width from dim_75 in both modes.
            RelativeLayout.LayoutParams rsLayoutParam = new RelativeLayout.LayoutParams(small_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.viewpart.setLayoutParams(rsLayoutParam);
            // The name spans the panel width, with a height from dim_36 (dim_30 when selection is
            // off) and a top margin of dim_5.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0,topPadding,0,0);
            viewHolder.tvMFName.setLayoutParams(layoutParams);
            viewHolder.tvMFName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rs.getDimension(R.dimen.dim_12));
            // The comparison ignores case, so "TRUE" also counts as selected; any other text shows
            // as unselected.
            if (facultyList.get(i).getIsSelected().equalsIgnoreCase("True")) {
                viewHolder.btnSelected.setVisibility(View.VISIBLE);
                // Both branches set the check icon, border colour, border width (dim_3 selected,
                // dim_2 not) and text colour, because holders are reused and would otherwise keep
                // another row's state.
                viewHolder.ivMasterFaculty.setBorderColor(rs.getColor(R.color.colorPrimary));
                viewHolder.ivMasterFaculty.setBorderWidth((int) rs.getDimension(R.dimen.dim_3));
                viewHolder.tvMFName.setTextColor(rs.getColor(R.color.colorPrimary));
            } else {
                // GONE rather than INVISIBLE, so the check icon takes no space in unselected rows.
                viewHolder.btnSelected.setVisibility(View.GONE);
                viewHolder.ivMasterFaculty.setBorderColor(rs.getColor(R.color.transparent));
                viewHolder.ivMasterFaculty.setBorderWidth((int) rs.getDimension(R.dimen.dim_2));
                viewHolder.tvMFName.setTextColor(rs.getColor(R.color.black_app_text));
            }
            viewHolder.tvMFName.setText(name);
        } else {
            int small_width= (int) rs.getDimension(R.dimen.dim_75);
            int height= (int) rs.getDimension(R.dimen.dim_30);
            RelativeLayout.LayoutParams rsLayoutParam = new RelativeLayout.LayoutParams(small_width, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.viewpart.setLayoutParams(rsLayoutParam);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.setMargins(0,topPadding,0,0);
            viewHolder.tvMFName.setLayoutParams(layoutParams);
            viewHolder.tvMFName.setTextSize(TypedValue.COMPLEX_UNIT_PX, rs.getDimension(R.dimen.dim_12));
            viewHolder.tvMFName.setText(name);
            // The border is set on every bind because holders are reused between rows.
            viewHolder.ivMasterFaculty.setBorderColor(rs.getColor(R.color.transparent));
            viewHolder.ivMasterFaculty.setBorderWidth((int) rs.getDimension(R.dimen.dim_2));
        }
        // Picasso shows the launcher icon until the profile image arrives. Because the load
        // targets this image view, rebinding a reused holder replaces any earlier request for it.
        Picasso.get().load(facultyList.get(i).getProfileImage()).placeholder(R.mipmap.ic_launcher).into(viewHolder.ivMasterFaculty);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with no parent, so the layout params on its XML root are not
        // applied.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_master_faculty, null);
        return new ViewHolder(v);
    }

    /**
     * An inner, non-static class, so the click handler can read the adapter's selectionEnabled and
     * itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topLayout)
        RelativeLayout topLayout;
        @BindView(R.id.viewpart)
        LinearLayout viewpart;
        @BindView(R.id.ivMasterFaculty)
        CircleImageView ivMasterFaculty;
        @BindView(R.id.progressbar_loading)
        ProgressBar progressbarLoading;
        @BindView(R.id.btnSelected)
        ImageView btnSelected;
        @BindView(R.id.tvMFName)
        TextView tvMFName;

        public ViewHolder(View view) {
            super(view);
            // Binding has to run before viewpart is used on the next line.
            ButterKnife.bind(this, view);
            viewpart.setOnClickListener(view1 -> {
                if (selectionEnabled) {
                    // getAdapterPosition is read when the tap happens, so the index reflects the
                    // row's current place in facultyList rather than its place when the holder was
                    // created.
                    itemClickListener.run(getAdapterPosition());
                } else {
                    if(itemClickListener != null )
                        itemClickListener.run(getAdapterPosition());
                }
            } );
        }
    }
}
