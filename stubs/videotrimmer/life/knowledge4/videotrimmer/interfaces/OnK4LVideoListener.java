// Stand-in for k4l-video-trimmer (life.knowledge4.videotrimmer), not the real library: the
// registry does not serve it. Only what the app calls.
package life.knowledge4.videotrimmer.interfaces;

/** Told when the trimmer's video is loaded and ready to play. */
public interface OnK4LVideoListener {

    void onVideoPrepared();
}
