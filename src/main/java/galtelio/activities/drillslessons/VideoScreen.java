/*
 * Base for the two detail screens. Each subclass supplies current() and a trackView report, and
 * calls showPreview whenever the shown video changes. The single ExoPlayer is built lazily by play
 * for the current video's URL, paused in onPause, and released by showPreview and onDestroy, so
 * each new preview starts without a player. trackView() converts the player's milliseconds to
 * seconds for the subclass; it runs on back press and, in subclasses, before switching video. Both
 * favourite failure callbacks share one handler, which tells apart no response, a 401 and other
 * errors.
 */
package galtelio.activities.drillslessons;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import galtelio.models.VideosBean;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.swinglibrary.BaseActivity;
import galtelio.utils.Utils;

import retrofit2.Response;

import sxs.activities.SxsApplication;

/**
 * What VideoDetailActivity and SeriesVideoDetailActivity share: the current video's preview with
 * its player (a paid video is locked for users without premium), the saved state, the favourite
 * failures, and the watched seconds reported when the screen is left.
 */
abstract class VideoScreen extends BaseActivity {

    RelativeLayout playOverlay;
    RelativeLayout layoutLocked;
    ImageView previewImageVideo;
    ExoVideoView videoView;
    ProgressBar progressbarLoading;
    TextView textSave;

    Unbinder unbinder;
    /**
     * Mirrors the save label; written only through showSaved.
     */
    boolean saved;
    /**
     * Null until the first play after a preview. trackView() uses its presence to tell whether
     * anything was played.
     */
    private SimpleExoPlayer player;

    abstract VideosBean current();

    /**
     * Reports the total and watched seconds of the current video.
     */
    abstract void trackView(VideosBean video, long total, long watched);

    /**
     * Shows the thumbnail of the current video with the play button, or the lock.
     */
    void showPreview() {
        releasePlayer();
        VideosBean video = current();
        if (!TextUtils.isEmpty(video.getThumbUrl())) {
            Picasso.get().load(video.getThumbUrl()).into(previewImageVideo);
        }
        previewImageVideo.setVisibility(View.VISIBLE);
        playOverlay.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        progressbarLoading.setVisibility(View.GONE);
        // Locked only when isFree is the text false in any letter case, e.g. "False", and the user
        // lacks premium; a null or any other value counts as free.
        boolean locked = "false".equalsIgnoreCase(video.getIsFree()) && !SxsApplication.getInstance().isProLooper();
        layoutLocked.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    void showSaved(boolean saved) {
        this.saved = saved;
        textSave.setText(saved ? R.string.saved : R.string.save);
        textSave.setSelected(saved);
    }

    void play() {
        VideosBean video = current();
        // For a locked preview or a video with no URL, play does nothing.
        if (layoutLocked.getVisibility() == View.VISIBLE || TextUtils.isEmpty(video.getVideoUrl())) {
            return;
        }
        // A later tap after a pause reuses the prepared player and resumes rather than rebuilding
        // it; showPreview nulls the player so the next video gets a fresh one.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            videoView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(video.getVideoUrl()));
            player.prepare();
        }
        previewImageVideo.setVisibility(View.GONE);
        playOverlay.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        player.play();
    }

    /**
     * Reports the watched seconds of the current video once it has been played.
     */
    void trackView() {
        if (player == null) {
            return;
        }
        // Integer division turns milliseconds into whole seconds, e.g. 95500 becomes 95. The max
        // with 0 turns the negative value ExoPlayer reports for an unknown duration into 0.
        trackView(current(), Math.max(0, player.getDuration() / 1000), Math.max(0, player.getCurrentPosition() / 1000));
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void addFavouriteListOnFail(Response<BaseResponse> response) {
        dialogStop();
        showFailure(response);
    }

    public void removeFavouriteItemOnFail(Response<BaseResponse> response) {
        dialogStop();
        showFailure(response);
    }

    private void showFailure(Response<BaseResponse> response) {
        if (response == null) {
            showToast(getString(R.string.net_error));
            return;
        }
        // RequestController parses the error body. A 401 status shows a dialog, other statuses
        // show a toast, and an unparsable body shows nothing.
        BaseResponse error = RequestController.getInstance(this).parseError(response);
        if (error != null && error.getStatusCode() == 401) {
            Utils.getAlertDialog(this, error.getMessage());
        } else if (error != null) {
            showToast(getString(R.string.server_error) + error.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Reported before the activity finishes, while the player and current video still exist.
        trackView();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused but kept, so the next play tap resumes from the same point.
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // A null unbinder means no binding was made, so only the player is freed.
        releasePlayer();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
