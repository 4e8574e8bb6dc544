/*
 * Plays one video full screen using a path, thumbnail and mode key read from the launching Intent.
 * onCreate shows the thumbnail in a preview image and, when a path is present, videoStreaming
 * attaches a MediaController and a URI to the VideoView. Once the video is prepared, a two-second
 * loading indicator runs and startVideo begins playback, hiding the preview and the play/pause
 * overlay. The close button and the end of playback both finish the activity, and the play/pause
 * button calls startVideo again.
 */
package galtelio.activities.oneononecoaching;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import galtelio.swinglibrary.BaseActivity;

import sxs.activities.helpers.SxsErrorHelper;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btnCross;
    private ImageView imagePlayPause;
    private ImageView imagePreview;
    private RelativeLayout loadingLayout;
    private RelativeLayout playPauseLayout;
    private String pathVideo;
    private String key;
    private VideoView videoPreview;

    /**
     * Must run after setContentView, otherwise every lookup returns null.
     */
    private void findViews() {
        videoPreview = findViewById(R.id.video_preview);
        btnCross = findViewById(R.id.btn_cross);
        imagePlayPause = findViewById(R.id.image_play_pause);
        imagePreview = findViewById(R.id.image_preview);
        loadingLayout = findViewById(R.id.loading_layout);
        playPauseLayout = findViewById(R.id.play_pause_layout);
        imagePlayPause.setOnClickListener(this);
        btnCross.setOnClickListener(this);
    }

    private void setImage(String img, ImageView imageView) {
        Picasso.get().load(img).into(imageView);
    }

    /**
     * Keeps the loading layout visible for 2000 ms, re-showing it on each one-second tick, then
     * hides it in onFinish.
     */
    private void showCustomAlert() {
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        }.start();
    }

    private void videoStreaming() {
        btnCross.setVisibility(View.VISIBLE);
        // Shown at once; it is hidden only by the catch block or by the timer after the video is
        // prepared.
        loadingLayout.setVisibility(View.VISIBLE);
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoPreview);
            Uri video = Uri.parse(this.pathVideo);
            videoPreview.setMediaController(mediaController);
            videoPreview.setVideoURI(video);
            videoPreview.requestFocus();
        } catch (Exception e) {
            SxsErrorHelper.handleError(e);
            loadingLayout.setVisibility(View.GONE);
        }
        // Registered outside the try, so it is set even when the setup above threw.
        videoPreview.setOnPreparedListener(mp -> {
            showCustomAlert();
            startVideo();
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cross) {
            finish();
        } else if (id == R.id.image_play_pause) {
            startVideo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        findViews();
        // Extras read here: "path" is the video, "key_msg" the mode, "thumb" the preview image.
        this.pathVideo = getIntent().getStringExtra("path");
        this.key = getIntent().getStringExtra("key_msg");
        String thumb = getIntent().getStringExtra("thumb");
        // With a non-empty key, "image_preview" treats thumb as a local URI and any other key
        // loads it through Picasso when non-empty. With no key, an empty thumb hides the preview
        // and a non-empty one is shown and loaded.
        if (this.key != null && this.key.length() > 0) {
            if (this.key.equalsIgnoreCase("image_preview")) {
                this.imagePreview.setImageURI(Uri.parse(thumb));
            } else if (thumb != null && thumb.length() > 0) {
                Picasso.get().load(thumb).into(imagePreview);
            }
        } else if (thumb == null || thumb.length() <= 0) {
            this.imagePreview.setVisibility(View.GONE);
        } else {
            this.imagePreview.setVisibility(View.VISIBLE);
            setImage(thumb, this.imagePreview);
        }
        String str = this.pathVideo;
        if (str != null && str.length() > 0) {
            videoStreaming();
        }
        // Completing playback closes the screen.
        this.videoPreview.setOnCompletionListener(mediaplayer -> {
            finish();
            playPauseLayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Called from the prepared listener and from the play/pause button.
     */
    public void startVideo() {
        this.videoPreview.start();
        this.imagePreview.setVisibility(View.GONE);
        this.playPauseLayout.setVisibility(View.GONE);
    }
}
