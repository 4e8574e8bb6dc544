package galtelio.swinglibrary;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Hands the player the file source that PreviewActivity has already opened on the recorded video.
 */
public class FileSourceFactory implements DataSource.Factory {

    private final FileDataSource fileDataSource;

    public FileSourceFactory(FileDataSource fileDataSource) {
        this.fileDataSource = fileDataSource;
    }

    @Override
    public DataSource createDataSource() {
        // Every call returns the same instance, so all sources the player opens share one open
        // file and its read position.
        return fileDataSource;
    }
}
