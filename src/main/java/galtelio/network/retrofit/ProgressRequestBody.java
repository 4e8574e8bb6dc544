/*
 * Request body that streams a file in 2048-byte chunks and reports upload percentages on the main
 * thread. writeTo posts a ProgressUpdater for each chunk. Each updater calls onProgressUpdate1 or
 * onProgressUpdate2, depending on the file number given at construction.
 */
package galtelio.network.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private UploadCallbacks mListener;
    /**
     * Selects the callback: 1 and 2 each pick a method, and any other value reports nothing.
     */
    private final int mFilenumber;
    private String mPath;

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate1(int percentage);

        void onProgressUpdate2(int percentage);

    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener, final int filenumber) {
        mFile = file;
        mListener = listener;
        this.mFilenumber = filenumber;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }


    @NonNull
    public RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each percentage is taken before the chunk is added. For a 5000-byte file, the chunks
        // 2048, 2048 and 904 report 0, 40 and 81 percent, each posted 50 ms late.
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            // An empty file reads -1 at once, so no updater is posted and the division by a zero
            // total never runs.
            while ((read = in.read(buffer)) != -1) {
                // progress is reported on the main thread
                handler.postDelayed(new ProgressUpdater(uploaded, fileLength, mListener), 50);
                uploaded += read;
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }


    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total, UploadCallbacks uploadCallbacks) {
            mUploaded = uploaded;
            mTotal = total;
            // Assigns the listener of the enclosing body, which every updater shares.
            mListener = uploadCallbacks;

        }

        @Override
        public void run() {
            if (mFilenumber == 1)
                mListener.onProgressUpdate1((int) (100 * mUploaded / mTotal));
            if (mFilenumber == 2)
                mListener.onProgressUpdate2((int) (100 * mUploaded / mTotal));

        }
    }

}
