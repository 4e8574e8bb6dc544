/*
 * Fills a grid with media thumbnails. Each cell picks one address from the item's URL list and
 * loads it with Glide into an image view while a progress wheel spins. Taps on the image are
 * reported to the listener. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package sxs.activities.you.photos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsMediaModel;
import sxs.models.SxsMediaUrlModel;

public class MyCustomGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private final List<SxsMediaModel> arrayList;
    SxsRunnable<SxsMediaModel> listener;

    public MyCustomGridViewAdapter(Context mContext, List<SxsMediaModel> list, SxsRunnable<SxsMediaModel> listener) {
        this.mContext = mContext;
        this.arrayList = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public SxsMediaModel getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try{
            ViewHolder viewHolder;

            // Views are looked up only when a cell is inflated; recycled cells reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_photos_grid, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = convertView.findViewById(R.id.imageView);
                viewHolder.progressWheel = convertView.findViewById(R.id.progress);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The wheel is shown on every bind because a recycled cell may have hidden it after an
            // earlier load.
            viewHolder.progressWheel.setVisibility(View.VISIBLE);

            SxsMediaModel sbsMediaModel = getItem(position);
            String url = "";
            // Keeps the first address whose type matches either listed value, ignoring case. If
            // none matches, the last address in the list is kept, and an empty list leaves url
            // empty. For example, types thumb, 1024, 2048 select the 1024 address.
            for(SxsMediaUrlModel sbsMediaUrlModel : sbsMediaModel.getSbsMediaUrlModels()){
                url= sbsMediaUrlModel.getUrl();
                if(sbsMediaUrlModel.getMediaUrlType().equalsIgnoreCase("amazon s3 key") || sbsMediaUrlModel.getMediaUrlType().equalsIgnoreCase("1024")){
                    break;
                }
            }

            // Both listener callbacks hide the wheel and return false, so Glide still sets the
            // image or its failure drawable itself.
            Glide.with(mContext)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            viewHolder.progressWheel.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            viewHolder.progressWheel.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(viewHolder.imageView);

            viewHolder.imageView.setTag(position);
            // The click handler captures this bind's model, so a recycled cell reports the item it
            // shows now.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.run(sbsMediaModel);
                    }

                }
            });
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }


        return convertView;
    }

    /**
     * Holds the cell's looked-up views so recycled cells skip the findViewById calls.
     */
    private static class ViewHolder {
        ImageView imageView;
        ProgressWheel progressWheel;
    }
}
