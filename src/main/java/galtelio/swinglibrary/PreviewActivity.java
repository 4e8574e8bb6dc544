/*
 * Shows a recorded video, read from a file path in the "path" extra, and sends the user's choice
 * back to the caller. onCreate shows a loading overlay; one second later a timer hides it and
 * builds an ExoPlayer over a file data source, prepared with play-when-ready off so it does not
 * start by itself. The cross, retake and done buttons each finish with their own result code, and
 * done also returns the path. The destroyed flag stops that delayed setup from running after
 * onDestroy has released the player.
 */
package galtelio.swinglibrary;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.zenrotor.R;

import java.io.File;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bottomLayout;
    private ImageView btnCross, imagePreview, imagePlayPause, imageFade;
    private VideoView videoPreview;
    private TextView textRetakeVideo, textDoneVideo;
    private RelativeLayout playPauseLayout, loadingLayout;
    private String pathVideo, keyMsg;
    /**
     * These codes start at 102, apart from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
     * can tell them apart from the standard ones.
     */
    public static final int RESULT_DONE = 102;
    public static final int RESULT_RETAKE = 103;
    public static final int RESULT_FINISH = 104;
    final Handler handler = new Handler();
    SimpleExoPlayer exoPlayer;
    PlayerView playerView;
    /**
     * Set in onDestroy and read by the loading timer's onFinish, which can fire after the activity
     * is gone.
     */
    private boolean destroyed;

    private void findViews() {

        playerView = findViewById(R.id.idExoPlayerVIew);
        btnCross = findViewById(R.id.btn_cross);
        textRetakeVideo = findViewById(R.id.text_retake_video);
        textDoneVideo = findViewById(R.id.text_done_video);
        loadingLayout = findViewById(R.id.loading_layout);

        textRetakeVideo.setOnClickListener(this);
        textDoneVideo.setOnClickListener(this);
        btnCross.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_vid);
        // findViews has to run before showLoading, which uses loadingLayout.
        findViews();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Set first, so a timer callback that fires later skips creating a new player.
        destroyed = true;
        if (exoPlayer != null) {
            exoPlayer.release();
            // Cleared so the released player is not used or released again.
            exoPlayer = null;
        }
        super.onDestroy();
    }


    public void startVideo() {
        videoPreview.setBackground(null);
        videoPreview.start();
        imagePreview.setVisibility(View.GONE);
        playPauseLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        imageFade.setVisibility(View.GONE);
    }


    private void initExoPlayer() {
        try {
            // pathVideo is also what setVideoData returns on done; if done is pressed before the
            // timer fires, it is still null and no path extra is sent.
            pathVideo = getIntent().getStringExtra("path");
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
            exoPlayer = new SimpleExoPlayer.Builder(this).build();
            // With a null path, new File throws; the outer catch logs it, leaving a player that
            // was built but never attached or prepared, which onDestroy still releases.
            Uri uri = Uri.fromFile(new File(pathVideo));
            DataSpec dataSpec = new DataSpec(uri);
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                // Opening the source here lets fileDataSource.getUri() below supply the media URI;
                // a failure to open is only printed and setup goes on.
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            DataSource.Factory factory1 = new FileSourceFactory(fileDataSource);
            ExtractorMediaSource audioSource = new ExtractorMediaSource(fileDataSource.getUri(), factory1, new DefaultExtractorsFactory(), null, null);
            playerView.setPlayer(exoPlayer);
            // With play-when-ready false, the media is prepared but the player waits to be
            // started.
            exoPlayer.prepare(audioSource);
            exoPlayer.setPlayWhenReady(false);
        } catch (Exception e) {
            Log.e("TAG", "Error : " + e.toString());
        }
    }

    /**
     * Maps a button's code to the activity result. Any other code still finishes the activity
     * without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private void setVideoData(int responseCode) {
        Intent intent = new Intent();
        if (responseCode == RESULT_RETAKE) {
            setResult(RESULT_RETAKE, intent);
        }
        if (responseCode == RESULT_FINISH) {
            setResult(RESULT_FINISH, intent);
        }
        if (responseCode == RESULT_DONE) {
            // On done the path is added only if the player setup got as far as reading it.
            if (pathVideo != null) {
                intent.putExtra("path", pathVideo);
            }
            setResult(RESULT_DONE, intent);
        }
        finish();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cross) {
            setVideoData(RESULT_FINISH);
        } else if (id == R.id.text_retake_video) {
            setVideoData(RESULT_RETAKE);
        } else if (id == R.id.text_done_video) {
            setVideoData(RESULT_DONE);
        } else if (id == R.id.image_play_pause) {
            startVideo();
        }
    }

    private void showCustomAlert() {
        // Shows the loading overlay for two seconds: each tick makes it visible and onFinish hides
        // it.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // One tick in one second with an empty onTick, so only onFinish does anything: it hides
        // the overlay and starts player setup.
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Without this check, going back within the first second would build a player
                // after onDestroy, and nothing would release it.
                if (destroyed) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                initExoPlayer();
            }
        };
        countDownTimer.start();
    }
}
