/*
 * Plays a video given by the "path" extra in a VideoView with media controls, and in "response"
 * mode also shows a thumbnail and a canvas image loaded with Picasso. onCreate reads the extras
 * and sets the completion listener; onResume arranges the images and starts streaming. Once the
 * player is prepared a loading overlay shows briefly and playback starts on its own; when the
 * video ends a play button appears, and tapping it starts the video again.
 */
package galtelio.activities.oneononecoaching;

import android.media.MediaPlayer;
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

public class PreviewCanvasActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoPreview;
    private ImageView btnCross;
    private ImageView imagePlayPause;
    private ImageView imagePreview;
    private ImageView imageCanvas;
    private String pathVideo, keyMsg;
    private RelativeLayout loadingLayout;
    private RelativeLayout playPauseLayout;

    private void findViews() {
        videoPreview = findViewById(R.id.video_preview);
        btnCross = findViewById(R.id.btn_cross);
        imagePlayPause = findViewById(R.id.image_play_pause);
        imagePreview = findViewById(R.id.image_preview);
        imageCanvas = findViewById(R.id.image_canvas);
        loadingLayout = findViewById(R.id.loading_layout);
        playPauseLayout = findViewById(R.id.play_pause_layout);
        // Only the play button and the close cross listen for clicks, and onClick dispatches by
        // view id.
        imagePlayPause.setOnClickListener(this);
        btnCross.setOnClickListener(this);

    }

    private void setImage(String imagePath, ImageView imageView) {
        Picasso.get().load(imagePath).into(imageView);
    }

    private void showCustomAlert() {
        // With a 1000 ms total and 500 ms ticks, the first tick fires at start and shows the
        // loading overlay, and onFinish hides it about one second later.
        new CountDownTimer(1000, 500) {
            public void onTick(long millisUntilFinished) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        }.start();
    }


    /**
     * Shows the loading overlay while the video is prepared; if setting up the controller or URI
     * throws, the overlay is hidden and no stream is set.
     */
    private void videoStreaming() {
        loadingLayout.setVisibility(View.VISIBLE);
        try {
            MediaController vidControl = new MediaController(this);
            vidControl.setAnchorView(videoPreview);
            Uri vidUri = Uri.parse(pathVideo);
            videoPreview.setMediaController(vidControl);
            videoPreview.setVideoURI(vidUri);
            videoPreview.requestFocus();
        } catch (Exception e) {
            loadingLayout.setVisibility(View.GONE);
        }
        // The listener is set whether or not setup succeeded, and once prepared it starts playback
        // without a tap.
        videoPreview.setOnPreparedListener(mp -> {
            showCustomAlert();
            startVideo();
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cross: {
                finish();
                break;
            }
            case R.id.image_play_pause: {
                startVideo();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canvas_preview);
        findViews();
        pathVideo = getIntent().getStringExtra("path");
        keyMsg = getIntent().getStringExtra("key_msg");

        videoPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends the play icon is shown again, so the user can restart with
                // image_play_pause.
                imagePlayPause.setImageResource(R.mipmap.image_black_play);
                playPauseLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Case is ignored, so "Response" also matches; a null key skips the image setup.
        if (keyMsg != null && keyMsg.equalsIgnoreCase("response")) {
            playPauseLayout.setVisibility(View.GONE);
            String thumb = getIntent().getStringExtra("thumb");
            // A null or empty thumbnail hides the preview image instead of loading nothing.
            if (thumb != null && thumb.length() > 0) {
                imagePreview.setVisibility(View.VISIBLE);
                setImage(thumb, imagePreview);
            } else {
                imagePreview.setVisibility(View.GONE);
            }
            String canvas = getIntent().getStringExtra("canvas");
            if (canvas != null && canvas.length() > 0) {
                // The canvas image is shown only when a canvas path is given.
                imageCanvas.setVisibility(View.VISIBLE);
                setImage(canvas, imageCanvas);
            } else {
                imageCanvas.setVisibility(View.GONE);
            }
        }
        // onResume runs on each return to the foreground, so the URI is set again each time and
        // the video restarts through the prepared listener.
        if (pathVideo != null && pathVideo.length() > 0) {
            videoStreaming();
        }
    }

    public void startVideo() {
        videoPreview.start();
        // The thumbnail and play overlay are hidden once playback begins so they do not cover the
        // video.
        imagePreview.setVisibility(View.GONE);
        playPauseLayout.setVisibility(View.GONE);
    }
}
