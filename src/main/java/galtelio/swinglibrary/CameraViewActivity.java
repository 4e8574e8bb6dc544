/*
 * Records short video clips through a CameraView preview and passes each finished file to a
 * preview screen. onCreate puts the camera in video mode on the back lens and wires the buttons.
 * The record button switches between captureVideo and stopVideo. The inner Listener receives the
 * camera callbacks: it updates the record button's look and, once a video file is ready, starts
 * PreviewActivity for a result. onActivityResult then either relays result 102 to this activity's
 * own caller or simply closes on 104. Camera errors and the end of each recording switch back to
 * the rear lens and reset the lens buttons to match.
 */
package galtelio.swinglibrary;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.florent37.camerafragment.widgets.RecordButton;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.zenrotor.R;

import java.io.File;
import java.io.IOException;

public class CameraViewActivity extends BaseActivity {


    /**
     * Request code for PreviewActivity; onActivityResult acts only on results carrying this code.
     */
    private static final int PREVIEV_SCREEN_REQUEST = 626;
    private CameraView camera;
    private ViewGroup controlPanel;
    private ImageButton captureVideo;
    private ImageButton ibCameraFront,ibCameraRear,ibFlashOn,ibFlashOff;
    private CameraLogger LOG = CameraLogger.create("DemoApp");
    /**
     * Timestamp in milliseconds used by onPictureTaken to log a delay; 0 means no capture time is
     * stored.
     */
    private Long captureTime = 0L;
    private boolean USE_FRAME_PROCESSOR = false;
    private boolean DECODE_BITMAP = false;
    private RecordButton recordButton;


    /**
     * Refuses to record in PICTURE mode. Otherwise it writes a clip named with the current
     * millisecond timestamp into the directory from createVideoFilePath, with recording capped at
     * 5000 ms.
     */
    private void captureVideo() {
        if (camera.getMode() == Mode.PICTURE) {
            message("Can't record HQ videos while in PICTURE mode.",false);
            return;
        }
        if (camera.isTakingPicture() || camera.isTakingVideo())
            message("Recording for 5 seconds...",true);
        camera.takeVideo(new File(createVideoFilePath(), "galtelio" + System.currentTimeMillis() + ".mp4"), 5000);
    }

    /**
     * An important message goes to the warning log and a long toast; any other goes to the info
     * log and a short toast.
     */
    private void message(@NonNull String content, boolean important) {
        if (important)
            LOG.w(content);
        else
            LOG.i(content);
        if (important) {
            Toast.makeText(this, content, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls stopVideo only while a recording is running, so pressing the button when idle does
     * nothing.
     */
    private void stopVideo() {
        if (camera.isTakingVideo())
            camera.stopVideo();
    }

    /**
     * getExternalFilesDirs returns this app's DCIM folder on each storage volume, and an entry is
     * null when its volume is unavailable. The first non-null folder on removable storage wins.
     * For example, [internal, sdcard] with a removable sdcard returns the sdcard path; with no
     * removable entry, index 0 is used.
     */
    public String createVideoFilePath() {
        File[] mediaStorageDirs = this.getExternalFilesDirs(Environment.DIRECTORY_DCIM);
        for (File mediaStorageDir : mediaStorageDirs) {
            if (mediaStorageDir != null && Environment.isExternalStorageRemovable(mediaStorageDir)) { // External SD card
                return mediaStorageDir.getPath();
            }
        }
        return mediaStorageDirs[0].getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches also require a non-null result Intent; a preview closed without one leaves
        // this screen open.
        if (requestCode == PREVIEV_SCREEN_REQUEST && data != null) {
            if (resultCode == 102) {
                // Forwards the preview's data unchanged to whoever started this activity, then
                // closes.
                setResult(102, data);
                finish();
            }
            if (resultCode == 104) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_view);
        camera = findViewById(R.id.camera);

        ibCameraFront = findViewById(R.id.ibCameraFront);
        ibCameraRear = findViewById(R.id.ibCameraRear);
        ibFlashOn = findViewById(R.id.ibFlashOn);
        ibFlashOff = findViewById(R.id.ibFlashOff);
        recordButton = findViewById(R.id.record_button);

        // Binding to the activity lifecycle lets CameraView open and close the camera as the
        // activity resumes and pauses.
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new Listener());
        camera.setMode(Mode.VIDEO);
        camera.setFacing(Facing.BACK);
        // Starting state matches the rear lens and no torch: the switch-to-front button and the
        // turn-torch-on button are the visible ones.
        ibCameraFront.setVisibility(View.VISIBLE);
        ibFlashOff.setVisibility(View.GONE);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!camera.isTakingVideo()){
                    captureVideo();
                }else{
                    stopVideo();
                }
            }
        });
        ibCameraRear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lens switches are ignored while recording, so the facing cannot change mid-clip.
                if (!camera.isTakingVideo()) {
                    Log.e("Camera", "Change to back");
                    ibCameraRear.setVisibility(View.GONE);
                    ibCameraFront.setVisibility(View.VISIBLE);
                    camera.setFacing(Facing.BACK);
                }
            }
        });
        ibCameraFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!camera.isTakingVideo()) {
                    Log.e("Camera", "Change to front");
                    ibCameraFront.setVisibility(View.GONE);
                    ibCameraRear.setVisibility(View.VISIBLE);
                    camera.setFacing(Facing.FRONT);
                }
            }
        });
        ibFlashOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibFlashOn.setVisibility(View.GONE);
                ibFlashOff.setVisibility(View.VISIBLE);
                // TORCH keeps the light on continuously rather than firing once, which is what a
                // video recording needs.
                camera.setFlash(Flash.TORCH);
            }
        });
        ibFlashOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ibFlashOff.setVisibility(View.GONE);
                ibFlashOn.setVisibility(View.VISIBLE);
                camera.setFlash(Flash.OFF);
            }
        });
    }

    private class Listener extends CameraListener {
        /**
         * Content URIs are resolved through the ContentResolver; any other URI falls back to its
         * file extension. An absolute path such as ".../galtelio123.mp4" has no scheme, so its
         * extension "mp4" is looked up. The result can be null when the extension is empty or
         * unknown.
         */
        public String getMimeType(Uri uri) {
            String mimeType = null;
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                ContentResolver cr = getBaseContext().getContentResolver();
                mimeType = cr.getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }
            return mimeType;
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
            // After an error, switches back to the rear lens and resets the buttons to that state,
            // then shows the numeric reason.
            camera.setFacing(Facing.BACK);
            ibCameraFront.setVisibility(View.VISIBLE);
            ibCameraRear.setVisibility(View.GONE);
            message("Got CameraException #" + exception.getReason(), true);
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
            // The record button is shown as ready only once the camera has opened.
            recordButton.displayVideoRecordStateReady();
        }

        public void onExposureCorrectionChanged(@NonNull Float newValue, @NonNull float[] bounds, @org.jetbrains.annotations.Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
            message("Exposure correction:$newValue", false);
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            super.onPictureTaken(result);
            // When a capture is still reported in progress, it only logs the size and skips the
            // delay bookkeeping.
            if (camera.isTakingPicture()) {
                message("Captured while taking video. Size=" + result.getSize(), false);
                return;
            }

            Long now = System.currentTimeMillis();
            // With no stored capture time, the delay is taken as 300 ms. For example, with
            // captureTime 0 and now N, captureTime becomes N − 300 and the logged delay is 300. It
            // is then cleared to 0 for the next capture.
            if (captureTime.longValue() == 0) {
                captureTime = now - 300L;
            }
            LOG.w("onPictureTaken called! Launching activity. Delay:", now - captureTime.longValue());
            captureTime = 0L;
            LOG.w("onPictureTaken called! Launched activity.");
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
            // Each finished recording returns to the rear lens, so a front-camera clip does not
            // carry over to the next one.
            camera.setFacing(Facing.BACK);
            ibCameraFront.setVisibility(View.VISIBLE);
            ibCameraRear.setVisibility(View.GONE);
            message("Video taken. Processing...", false);
            LOG.w("onVideoRecordingEnd!");
            recordButton.displayVideoRecordStateReady();
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
            LOG.w("onVideoRecordingStart!");
            // Puts the record button in its in-progress state, which onVideoRecordingEnd and
            // onCameraOpened switch back to ready.
            recordButton.displayVideoRecordStateInProgress();
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
            LOG.w("onVideoTaken called! Launching activity.");
            LOG.w("video absolute path. " + result.getFile().getAbsolutePath());
            String mime = getMimeType( Uri.parse(result.getFile().getAbsolutePath()));
            Log.e("Video", "video mime: " + mime );
            // Reading the canonical path can throw IOException; the exception is printed and the
            // preview is still launched.
            try {
                LOG.w("video canonical path. " + result.getFile().getCanonicalPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // PreviewActivity receives the source tag "camera" and the clip's absolute path. Its
            // reply returns to onActivityResult under PREVIEV_SCREEN_REQUEST.
            Intent intent = new Intent(CameraViewActivity.this, PreviewActivity.class);
            intent.putExtra("key_msg", "camera");
            intent.putExtra("path", result.getFile().getAbsolutePath());
            startActivityForResult(intent, PREVIEV_SCREEN_REQUEST);
            LOG.w("onVideoTaken called! Launched activity.");
        }

        /**
         * Zoom changes only produce a short toast and an info log line.
         */
        public void onZoomChanged(@NonNull Float newValue, @NonNull float[] bounds, @org.jetbrains.annotations.Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
            message("Zoom:$newValue", false);
        }
    }
}
