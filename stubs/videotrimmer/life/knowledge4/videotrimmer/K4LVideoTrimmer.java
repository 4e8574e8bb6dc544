// Stand-in for k4l-video-trimmer (life.knowledge4.videotrimmer), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * Shows a video with two sliders for the start and end of the part to keep (never longer than the
 * maximum duration), and Cancel and Save buttons. Save copies that part into a new MP4 file, off
 * the main thread, and hands its uri to the trim listener.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView mVideoView;
    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private final TextView mRangeText;
    private Uri mSrc;
    private int mMaxDurationMs = Integer.MAX_VALUE;
    private int mDurationMs;
    private OnTrimVideoListener mOnTrimVideoListener;
    private OnK4LVideoListener mOnK4LVideoListener;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which inflates its own layout with a thumbnail timeline and a range
        // seek bar, this stub builds a plain column of a video view, a range text, two separate
        // seek bars and Cancel and Save buttons.
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVideoView = new VideoView(context);
        column.addView(mVideoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mRangeText = new TextView(context);
        mRangeText.setGravity(Gravity.CENTER);
        column.addView(mRangeText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mStartBar = new SeekBar(context);
        column.addView(mStartBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEndBar = new SeekBar(context);
        column.addView(mEndBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button save = new Button(context);
        save.setText("Save");
        buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        column.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    keepRange(seekBar == mStartBar);
                    mVideoView.seekTo(mStartBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);
        cancel.setOnClickListener(v -> {
            mVideoView.stopPlayback();
            if (mOnTrimVideoListener != null) {
                mOnTrimVideoListener.cancelAction();
            }
        });
        save.setOnClickListener(v -> trim());
        mVideoView.setOnPreparedListener(this::onVideoPrepared);
        mVideoView.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        });
    }

    /** Longest part that may be kept, in seconds. */
    public void setMaxDuration(int maxDurationSeconds) {
        mMaxDurationMs = maxDurationSeconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        mOnK4LVideoListener = onK4LVideoListener;
    }

    public void setVideoURI(Uri videoURI) {
        mSrc = videoURI;
        mVideoView.setVideoURI(videoURI);
        mVideoView.requestFocus();
    }

    /** Stops playback and lets go of the video. */
    public void destroy() {
        mVideoView.stopPlayback();
        mSrc = null;
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mDurationMs = mp.getDuration();
        mStartBar.setMax(mDurationMs);
        mEndBar.setMax(mDurationMs);
        mStartBar.setProgress(0);
        mEndBar.setProgress(Math.min(mDurationMs, mMaxDurationMs));
        showRange();
        mVideoView.seekTo(0);
        if (mOnK4LVideoListener != null) {
            mOnK4LVideoListener.onVideoPrepared();
        }
    }

    /** Keeps start before end and the part no longer than the maximum, moving the other slider. */
    private void keepRange(boolean startMoved) {
        int start = mStartBar.getProgress();
        int end = mEndBar.getProgress();
        if (startMoved) {
            if (end < start) {
                end = start;
            }
            if (end - start > mMaxDurationMs) {
                end = start + mMaxDurationMs;
            }
            mEndBar.setProgress(end);
        } else {
            if (start > end) {
                start = end;
            }
            if (end - start > mMaxDurationMs) {
                start = end - mMaxDurationMs;
            }
            mStartBar.setProgress(start);
        }
        showRange();
    }

    private void showRange() {
        int start = mStartBar.getProgress();
        int end = mEndBar.getProgress();
        mRangeText.setText(String.format(Locale.getDefault(), "%s - %s (%d sec)",
                time(start), time(end), Math.round((end - start) / 1000f)));
    }

    private static String time(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * This stub always trims on Save, even when the sliders cover the whole video.
     */
    private void trim() {
        final OnTrimVideoListener listener = mOnTrimVideoListener;
        final Uri src = mSrc;
        if (listener == null || src == null) {
            return;
        }
        mVideoView.pause();
        final long startUs = mStartBar.getProgress() * 1000L;
        long endUs = mEndBar.getProgress() * 1000L;
        if (endUs <= startUs) {
            endUs = startUs + Math.min(mMaxDurationMs, Math.max(mDurationMs, 1000)) * 1000L;
        }
        final long stopUs = endUs;
        // The stub always writes into the app's external files folder, or its internal one when
        // that is absent; it has no setDestinationPath, which the library uses to choose where the
        // trimmed file goes.
        final File dir = getContext().getExternalFilesDir(null) != null
                ? getContext().getExternalFilesDir(null) : getContext().getFilesDir();
        listener.onTrimStarted();
        new Thread(() -> {
            try {
                File out = new File(dir, "trimmed_" + System.currentTimeMillis() + ".mp4");
                copyPart(getContext(), src, out, startUs, stopUs);
                listener.getResult(Uri.fromFile(out));
            } catch (Throwable t) {
                listener.onError(t.getMessage() != null ? t.getMessage() : "Trimming failed");
            }
        }, "K4LVideoTrimmer").start();
    }

    /** Copies the samples of every track from startUs to endUs into an MP4 file. */
    private static void copyPart(Context context, Uri src, File out, long startUs, long endUs) throws Exception {
        // Unlike the library, which trims with mp4parser, the stub copies samples with the
        // platform's MediaExtractor and MediaMuxer, starting at the sync frame at or before the
        // start.
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, src, null);
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, src);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.presentationTimeUs = timeUs - firstUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }
    }
}
