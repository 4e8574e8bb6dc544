/*
 * Full-screen player that reads the "path", "key_msg" and "thumb" extras from the launching
 * intent, shows a preview image and streams the video at "path" in a VideoView with a
 * MediaController. Once the player is prepared, the loading layout stays visible for about two
 * more seconds while playback starts, and the preview image and play/pause overlay are hidden. The
 * close button finishes the activity, as does the end of playback.
 */
package galtelio.swinglibrary;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zenrotor.R;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private VideoView videoPreview;
    private ImageView btnCross;
    private ImageView imagePlayPause;
    private ImageView imagePreview;
    private String pathVideo;
    private String key;
    private RelativeLayout loadingLayout;
    private RelativeLayout playPauseLayout;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_vid);
        findViews();
        pathVideo = getIntent().getStringExtra("path");
        key = getIntent().getStringExtra("key_msg");
        String url = getIntent().getStringExtra("thumb");
        // With no key, the thumb loads through Glide when present and is hidden otherwise; with
        // the key "image_preview" the thumb is read as a local URI, and any other key loads it
        // through Glide.
        if (key == null || key.length() <= 0) {
            if (url != null && url.length() > 0) {
                imagePreview.setVisibility(View.VISIBLE);
                setImage(url, imagePreview);
            } else
                imagePreview.setVisibility(View.GONE);
        } else {
            if (key.equalsIgnoreCase("image_preview")) {
                imagePreview.setImageURI(Uri.parse(url));
            } else {
                if (url != null && url.length() > 0) {
                    Glide.with(this).load(url).into(imagePreview);
                }
            }
        }
        // Without a path, streaming never starts and only the preview is shown.
        if (pathVideo != null && pathVideo.length() > 0) {
            videoStreaming();
        }
        videoPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // finish() comes first; the overlay change after it is made while the activity is
                // closing.
                finish();
                playPauseLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads an image into the view with Glide.
     */
    private void setImage(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Shows the loading layout until the timer finishes.
     */
    private void showCustomAlert() {
        // Runs for 2000 ms with a tick each 1000 ms; ticks keep the loading layout shown, and
        // onFinish hides it about two seconds after playback starts.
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

    /**
     * Streams the video at pathVideo.
     */
    private void videoStreaming() {
        btnCross.setVisibility(View.VISIBLE);
        // The loading layout is shown at once; it is hidden only by the catch block below or by
        // the timer's onFinish.
        loadingLayout.setVisibility(View.VISIBLE);
        try {
            MediaController mc = new MediaController(this);
            mc.setAnchorView(videoPreview);
            Uri uri = Uri.parse(pathVideo);
            videoPreview.setMediaController(mc);
            videoPreview.setVideoURI(uri);
            videoPreview.requestFocus();
        } catch (Exception e) {
            loadingLayout.setVisibility(View.GONE);
        }
        // When preparation ends, the timer starts together with playback, so the loading layout
        // covers preparation and about two seconds after it.
        videoPreview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer arg0) {
                showCustomAlert();
                startVideo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cross) {
            finish();
        } else if (id == R.id.image_play_pause) {
            // The play/pause control calls start again, which resumes playback from where the
            // player stopped.
            startVideo();
        }
    }

    /**
     * Start preview
     */
    public void startVideo() {
        // Starting playback also hides the preview image and overlay so the video is visible.
        videoPreview.start();
        imagePreview.setVisibility(View.GONE);
        playPauseLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
