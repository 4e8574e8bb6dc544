/*
 * Shows a list of LibraryData entries as RecyclerView rows, where a null entry in the list renders
 * as a loading row instead of a video card. The constructor attaches a scroll listener that calls
 * the load-more callback once the last visible position comes within visibleThreshold of the item
 * count. It then sets isLoading so the callback does not repeat until the owner calls
 * setLoaded(false). Taps on a row go to an ItemClickListener set by the owner, and isFromMyLibrary
 * hides the edit button and skips the thumbnail click handler. The list is kept by reference, so
 * changes the owner makes to it appear after the adapter is notified.
 */
package galtelio.swinglibrary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.network.response.videolibrary.LibraryData;
import galtelio.utils.Utils;

import sxs.extensions.SxsRunnable;

class VideoLibraryAdapter extends RecyclerView.Adapter<VideoLibraryAdapter.ViewHolder> {
    /**
     * Row types returned by getItemViewType: 1 for a data entry, 2 for a null placeholder entry.
     */
    static int VIEW_TYPE_ITEM = 1;
    static int VIEW_TYPE_LOADING = 2;
    private final boolean isFromMyLibrary;
    private boolean isLoading;
    /**
     * How close to the end a scroll must get before loading more; with 20 items and last visible
     * position 19, 20 <= 19 + 1 triggers it.
     */
    private int visibleThreshold = 1;
    /**
     * Refreshed from the layout manager on every scroll event.
     */
    private int lastVisibleItem, totalItemCount;
    private SxsRunnable<Void> mOnLoadMoreListener;
    private Activity activity;
    private ArrayList<LibraryData> libraryDataArrayList;
    private LayoutInflater inflater;
    public ItemClickListener onItemClickListener;

    public VideoLibraryAdapter(RecyclerView recyclerView, Activity activity, ArrayList<LibraryData> libraryDataArrayList, boolean isFromMyLibrary) {
        this.activity = activity;
        this.isFromMyLibrary = isFromMyLibrary;
        this.libraryDataArrayList = libraryDataArrayList;
        // The RecyclerView must already have a LinearLayoutManager when the adapter is built; the
        // cast and the calls in onScrolled rely on it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 10 items, a last visible position of 8 gives 10 <= 9 and a
                // load starts, while a position of 7 gives 10 <= 8 and none starts.
                if (!isLoading && totalItemCount <=  lastVisibleItem + visibleThreshold) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.run(null);
                    }
                    // Set even when no listener is registered, so no later scroll fires a load
                    // until setLoaded(false) is called.
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Callbacks for the three row controls; each is only called when a listener has been set.
     */
    abstract public static class ItemClickListener {

        /**
         * flag carries the adapter's isFromMyLibrary value.
         */
        abstract public void onItemClick(LibraryData libraryData, boolean flag);

        abstract public void onVideoClick(String url, String thumb);

        /**
         * position is the one captured when the row was last bound.
         */
        abstract public void onEditDelete(LibraryData data, int position);
    }

    private void setImage(String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    @Override
    public int getItemCount() {
        return libraryDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list selects the loading row layout.
        return libraryDataArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Passing false lets the scroll listener trigger the next load; passing true blocks it.
     */
    public void setLoaded(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setOnItemClickListener(ItemClickListener pOnItemClickListener) {
        this.onItemClickListener = pOnItemClickListener;
    }

    public void setOnLoadMoreListener(SxsRunnable<Void> onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {

            // This check must come before the ViewHolder check, because the loading holder is also
            // a ViewHolder.
            if (holder instanceof VideoLibraryAdapter.VideoLibraryLoadingView) {
                /* do nothing*/
            } else if (holder instanceof VideoLibraryAdapter.ViewHolder && libraryDataArrayList != null) {

                // Captured as final so the click handlers below act on this row's entry.
                final LibraryData libraryData = libraryDataArrayList.get(position);

                // Both branches set visibility, because holders are reused and would otherwise
                // keep the previous row's state.
                if(isFromMyLibrary){
                    holder.videoEditBtn.setVisibility(View.GONE);
                }else {
                    holder.videoEditBtn.setVisibility(View.VISIBLE);
                }

                // Null or empty values clear the text so a recycled row shows no stale value; the
                // four label fields below follow the same rule.
                if (libraryData.createdAt != null && libraryData.createdAt.length() > 0) {

                    String formattedDate = Utils.getDateTimeFormate(libraryData.createdAt);

                    holder.videoDateTime.setText(formattedDate);


                } else {
                    holder.videoDateTime.setText("");
                }

                if (libraryData.mediaThumb != null && libraryData.mediaThumb.length() > 0) {
                    setImage(libraryData.mediaThumb, holder.videoThumbView);
                } else {
                    // Any pending or loaded image from a reused holder is cleared so the
                    // placeholder background shows.
                    Glide.with(activity).clear(holder.videoThumbView);
                    holder.videoThumbView.setImageDrawable(null);
                    // The placeholder is set as the background, so it shows only while the image
                    // drawable is null.
                    holder.videoThumbView.setBackgroundResource(R.drawable.dummy_placeholder);
                }

                if (libraryData.cameraView != null && libraryData.cameraView.length() > 0) {
                    holder.cameraLabelText.setText(libraryData.cameraView);
                } else {
                    holder.cameraLabelText.setText("");
                }

                if (libraryData.clubUsed != null && libraryData.clubUsed.length() > 0) {
                    holder.clubLabelText.setText(libraryData.clubUsed);
                } else {
                    holder.clubLabelText.setText("");
                }

                if (libraryData.ballFlight != null && libraryData.ballFlight.length() > 0) {
                    holder.ballLabelText.setText(libraryData.ballFlight);
                } else {
                    holder.ballLabelText.setText("");
                }

                if (libraryData.ballTrajectory != null && libraryData.ballTrajectory.length() > 0) {
                    holder.trajectoryLabelText.setText(libraryData.ballTrajectory);
                } else {
                    holder.trajectoryLabelText.setText("");
                }

                // Handlers are replaced on every bind so they point at the current entry; the
                // captured position is stale if items shift without the row being bound again.
                holder.videoEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (VideoLibraryAdapter.this.onItemClickListener != null) {
                            onItemClickListener.onEditDelete(libraryData, position);
                        }

                    }
                });

                // Only outside my library does tapping the thumbnail send the media URL and
                // thumbnail to onVideoClick.
                if(!isFromMyLibrary){
                    holder.videoThumbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (VideoLibraryAdapter.this.onItemClickListener != null) {
                                onItemClickListener.onVideoClick(libraryData.media, libraryData.mediaThumb);
                            }

                        }
                    });
                }

                // The preview card and the play icon both send the same onItemClick call.
                holder.preview_video1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (VideoLibraryAdapter.this.onItemClickListener != null)
                            onItemClickListener.onItemClick(libraryData, isFromMyLibrary);
                    }
                });

                holder.image_play1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (VideoLibraryAdapter.this.onItemClickListener != null)
                            onItemClickListener.onItemClick(libraryData, isFromMyLibrary);
                    }
                });

            }
        } catch (Exception e) {
            // Any failure while binding is only logged, which can leave a row partly filled.
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewRcHolder = null;

        // Inflater is created from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.row_video_library, parent, false);
            viewRcHolder = new ViewHolder(view);
        }

        if (viewType == VIEW_TYPE_LOADING) {
            View progressView = inflater.inflate(R.layout.loading_row_layout_vid, parent, false);
            viewRcHolder = new VideoLibraryLoadingView(progressView);
        }


        // Returns null for any view type other than the two constants.
        return viewRcHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items shift.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView videoDateTime;
        private ImageView videoEditBtn;
        private ImageView videoThumbView;
        private TextView cameraLabelText;
        private TextView clubLabelText;
        private TextView ballLabelText;
        private TextView trajectoryLabelText;
        private CardView preview_video1;
        private ImageView image_play1;

        /**
         * Looks up each row view once so that binding needs no further searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            videoDateTime = itemView.findViewById(R.id.videoDateTime);
            videoEditBtn = itemView.findViewById(R.id.videoEditBtn);
            videoThumbView = itemView.findViewById(R.id.videoThumbView);
            cameraLabelText = itemView.findViewById(R.id.cameraLabelText);
            clubLabelText = itemView.findViewById(R.id.clubLabelText);
            ballLabelText = itemView.findViewById(R.id.ballLabelText);
            trajectoryLabelText = itemView.findViewById(R.id.trajectoryLabelText);

            preview_video1 = itemView.findViewById(R.id.preview_video1);
            image_play1 = itemView.findViewById(R.id.image_play1);

        }
    }

    /**
     * Reuses the parent holder's constructor, so the same view lookups run against the loading
     * layout.
     */
    class VideoLibraryLoadingView extends VideoLibraryAdapter.ViewHolder {

        public VideoLibraryLoadingView(View itemView) {
            super(itemView);
        }
    }

}
