/*
 * RecyclerView adapter that shows a fixed string array as bottom-sheet rows with an icon and a
 * label. Each row's icon is picked from its position together with the row text compared, ignoring
 * case, against string resources. Each ViewHolder registers itself as its row's click listener,
 * and setData stores the position that onClick passes to the ItemListener.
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

public class BottomSheetAdapter extends RecyclerView.Adapter<BottomSheetAdapter.ViewHolder> {
    private String[] items;
    private ItemListener mListener;
    private Context context;

    public interface ItemListener {
        void onItemClick(int item);
    }

    /**
     * The listener may be null, in which case clicks are ignored; the items array is kept as
     * passed.
     */
    public BottomSheetAdapter(Context context, String[] items, ItemListener listener) {
        this.items = items;
        this.context = context;
        this.mListener = listener;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bottom_sheet,viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(this.items[position], position);
    }

    public int getItemCount() {
        return this.items.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String item;
        private int position;
        public ImageView imageView;
        public TextView textView;

        /**
         * Reports the position saved by the last setData call.
         */
        public void onClick(View v) {
            if (BottomSheetAdapter.this.mListener != null) {
                BottomSheetAdapter.this.mListener.onItemClick(this.position);
            }
        }

        /**
         * Position 0: edit_video_text sets an edit icon but hides both views, upload_from_library
         * gets the library icon, and any other text gets the plain upload icon. Position 1:
         * edit_labels_text, upload_from_gallery, or else the camera icon. Position 2: delete_text
         * or record_video; any other text leaves the icon as it was. Position 3: take_photo gets
         * the camera icon. Positions above 3 set nothing, and no branch makes hidden views visible
         * again. A null item matches none of the texts.
         */
        public void setData(String item, int position) {
            this.position = position;
            if(position == 0){
                if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.edit_video_text))){
                    this.textView.setText(item);
                    this.imageView.setImageResource(R.drawable.ic_edit_video);
                    this.textView.setVisibility(View.GONE);
                    this.imageView.setVisibility(View.GONE);
                }else{
                    if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.upload_from_library))){
                        this.imageView.setImageResource(R.drawable.image_upload_library_icon);
                    }else{
                        this.imageView.setImageResource(R.drawable.image_upload_icon);
                    }
                    this.textView.setText(item);
                }
            }else if(position == 1){
                if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.edit_labels_text))){
                    this.textView.setText(item);
                    this.imageView.setImageResource(R.drawable.ic_edit_categories);
                }else{
                    if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.upload_from_gallery))){
                        this.imageView.setImageResource(R.drawable.image_uploading_video);
                    }else{
                        this.imageView.setImageResource(R.drawable.image_camera_icon);
                    }
                    this.textView.setText(item);
                }
            }
            // A plain if rather than else-if; it has the same effect, since a position can match
            // only one of these checks.
            if(position == 2){
                if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.delete_text))){
                    this.textView.setText(item);
                    this.imageView.setImageResource(R.drawable.ic_delete_video);
                }else{
                    if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.record_video))){
                        this.imageView.setImageResource(R.drawable.image_video_record);
                    }
                    this.textView.setText(item);
                }
            }
            if(position == 3){
                if(item != null && item.equalsIgnoreCase(BottomSheetAdapter.this.context.getString(R.string.take_photo))){
                    this.imageView.setImageResource(R.drawable.image_camera_icon);
                }
                this.textView.setText(item);
            }
        }

        /**
         * Registers the holder as its row's click listener and caches the icon and label views
         * that setData fills.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.imageView = itemView.findViewById(R.id.imageView);
            this.textView = itemView.findViewById(R.id.textView);
        }
    }
}
