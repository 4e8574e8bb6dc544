// Stand-in for k4l-video-trimmer (life.knowledge4.videotrimmer), not the real library: the
// registry does not serve it. Only what the app calls.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

/** Told when trimming starts, its result file, a cancel, or an error. */
public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(final Uri uri);

    void cancelAction();

    void onError(final String message);
}
