// Stand-in for ExoPlayerView (com.jarvanmo:exoplayerview), not the real library: the registry does
// not serve it. The app only binds the view by type; this stand-in is the served ExoPlayer
// PlayerView under the name the bindings use.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

/** A view that shows the video of the player given to setPlayer, with playback controls. */
public class ExoVideoView extends PlayerView {

    public ExoVideoView(Context context) {
        super(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
