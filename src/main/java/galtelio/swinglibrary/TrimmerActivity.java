/*
 * Trims a video whose path arrives in the EXTRA_VIDEO_PATH intent extra, using the K4LVideoTrimmer
 * view from the layout with a 15-second limit. The activity registers itself as both trimmer
 * listeners. The trimmer calls onTrimStarted to show a blocking progress dialog and getResult to
 * return the trimmed file's path under "videopath" with RESULT_OK. It calls cancelAction to tear
 * down and close, and onError to report a message.
 */
package galtelio.swinglibrary;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrotor.R;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    private K4LVideoTrimmer mVideoTrimmer;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        String selectedVideoPath = "";
        Intent intentPrevious = getIntent();
        if (null != intentPrevious) {
            selectedVideoPath = intentPrevious.getStringExtra("EXTRA_VIDEO_PATH");
        }

        // A null or empty path shows a toast and returns before the trimmer is set up; the
        // activity stays open showing the layout.
        if (selectedVideoPath == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TrimmerActivity.this, "There was a problem getting your video, Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }else if(selectedVideoPath.equalsIgnoreCase("")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TrimmerActivity.this, "There was a problem getting your video, Please try again", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // The dialog is created before the listeners are registered below, so trimmer callbacks
        // find it set. setCancelable(false) stops back presses from dismissing it while trimming.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Trimming your video...");

        mVideoTrimmer = ((K4LVideoTrimmer) findViewById(R.id.timeLine));
        if (mVideoTrimmer != null) {
            mVideoTrimmer.setMaxDuration(15);
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setOnK4LVideoListener(this);
            // Uri.parse treats the string as a URI; a plain path such as /sdcard/a.mp4 becomes a
            // URI with no scheme and that path.
            mVideoTrimmer.setVideoURI(Uri.parse(selectedVideoPath));
        }
    }


    @Override
    public void onTrimStarted() {
        mProgressDialog.show();
    }

    @Override
    public void getResult(final Uri uri) {

        Intent intent = new Intent();
        intent.putExtra("videopath", uri.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelAction() {
        mProgressDialog.cancel();
        mVideoTrimmer.destroy();
        finish();
    }

    @Override
    public void onError(final String message) {
        mProgressDialog.cancel();

        // runOnUiThread runs at once on the main thread or posts there from any other thread, so
        // the toast works on whichever thread reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrimmerActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoPrepared() {
    }
}
