/*
 * A FrameLayout holding a VideoView that plays a preroll from a VAST ad tag. load fetches the tag
 * on a new thread, takes the first MediaFile and ClickThrough urls with regular expressions, then
 * sets the video source on the UI thread and reports loaded or failed to the
 * GooglePrerollAdListener. play and resume act only after a successful load, and a tap opens the
 * click-through url. release stops playback and clears the loaded flag, so play needs a new load
 * after it.
 */
package com.elviza.android.ads.google;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elviza.android.ads.AdRequest;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.HttpMessage;
import com.elviza.android.ads.LVDOAdUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A preroll video from a VAST ad tag: load fetches the tag and takes its first media file and
 * click-through url, play shows the video in this view; the events go to the preroll listener.
 */
class GoogleVideoController extends FrameLayout {
    private static final String TAG = "GoogleVideoController";
    /**
     * Case-insensitive. The pattern skips the tag's attributes, optional whitespace and an
     * optional CDATA opening, then captures up to the next '<', ']' or whitespace. For <MediaFile
     * delivery="progressive"><![CDATA[ v.mp4 ]]> the group is v.mp4.
     */
    private static final Pattern mediaFilePattern = Pattern.compile("<MediaFile[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Same shape as mediaFilePattern, applied to the ClickThrough tag.
     */
    private static final Pattern clickThroughPattern = Pattern.compile("<ClickThrough[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)", Pattern.CASE_INSENSITIVE);

    private final String adTagUrl;
    private final String placement;
    private final GooglePrerollAdListener listener;
    private final AdRequest adRequest;
    private final VideoView videoView;
    /**
     * Written by the load thread and read by the click handler. It stays null when the tag has no
     * ClickThrough, and taps then do nothing.
     */
    private String clickThroughUrl;
    private boolean loaded;

    GoogleVideoController(Context context, String adTagUrl, String placement, GooglePrerollAdListener listener, AdRequest adRequest) {
        super(context);
        this.adTagUrl = adTagUrl;
        this.placement = placement;
        this.listener = listener;
        this.adRequest = adRequest;
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Completion and player errors are reported with this view. An error is sent as code 3,
        // and returning true marks it handled, so VideoView shows no error dialog of its own.
        videoView.setOnCompletionListener(mp -> listener.onCompleted(GoogleVideoController.this));
        videoView.setOnErrorListener((mp, what, extra) -> {
            listener.onShownError(GoogleVideoController.this, 3);
            return true;
        });
        // The click is reported before the browser intent starts. FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the view's context is not an activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickThroughUrl != null) {
                    listener.onClicked(GoogleVideoController.this);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    void load() {
        // The network fetch runs on its own thread named by TAG, and each load call starts a new
        // one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mediaUrl = null;
                try {
                    String vast = new HttpMessage(adTagUrl).getString();
                    Matcher media = mediaFilePattern.matcher(vast);
                    // Only the first match counts. A tag with no MediaFile leaves mediaUrl null.
                    if (media.find()) {
                        mediaUrl = media.group(1);
                    }
                    Matcher click = clickThroughPattern.matcher(vast);
                    if (click.find()) {
                        clickThroughUrl = click.group(1);
                    }
                } catch (Exception e) {
                    // Any fetch or parse failure is logged and ends with the same null media url,
                    // so the UI step reports it as a failure.
                    ChocolateLogger.e(TAG, "load failed for placement " + placement, e);
                }
                final String videoUrl = mediaUrl;
                // The VideoView and the listener are touched only on the UI thread.
                LVDOAdUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoUrl == null) {
                            // Failure code 0 is used both when the fetch failed and when the tag
                            // had no media file.
                            listener.onFailed(GoogleVideoController.this, 0);
                            return;
                        }
                        videoView.setVideoURI(Uri.parse(videoUrl));
                        // loaded is set only after a source is set, and play and resume rely on
                        // it.
                        loaded = true;
                        listener.onLoaded(GoogleVideoController.this);
                    }
                });
            }
        }, TAG).start();
    }

    void play() {
        if (!loaded) {
            // Playing before a successful load is reported as a shown error with code 3, not
            // thrown.
            listener.onShownError(this, 3);
            return;
        }
        videoView.start();
        listener.onShown(this);
    }

    void pause() {
        videoView.pause();
    }

    void resume() {
        // resume restarts only a loaded video, while pause has no such check.
        if (loaded) {
            videoView.start();
        }
    }

    void release() {
        videoView.stopPlayback();
        // Clearing loaded makes later play calls report an error until load runs again.
        loaded = false;
    }
}
