/*
 * Holds one ad tracking entry (an event type, a URL and an offset string) and lets it travel in an
 * Android Parcel. Both public-facing constructors turn an event name into its position in
 * eventNames through indexOfEvent, so the int constants must keep the same order as that array,
 * and an unknown name is stored as -1. writeToParcel and the private Parcel constructor move the
 * three fields in the same order: eventType, url, offset.
 */
package com.elviza.android.ads;

import android.os.Parcel;
import android.os.Parcelable;

class  Tracking
        implements Parcelable
{
    /**
     * Index into eventNames, matching one of the event constants below, or -1 when the name given
     * to the constructor was not found.
     */
    private int eventType;
    private String url;
    /**
     * Stays an empty string when the two-argument constructor is used.
     */
    private String offset;

    int getEventType() {
        return this.eventType;
    }

    /**
     * Linear, case-sensitive search by equals: "midpoint" gives 4, "Midpoint" or null gives -1.
     */
    int indexOfEvent(String event) {
        for(int i = 0; i < eventNames.length; ++i) {
            if (eventNames[i].equals(event)) {
                return i;
            }
        }

        return -1;
    }

    String getOffset() {
        return this.offset;
    }

    String getUrl() {
        return this.url;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventType);
        dest.writeString(this.url);
        dest.writeString(this.offset);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every field.
     */
    private Tracking(Parcel in) {
        this.eventType = in.readInt();
        this.url = in.readString();
        this.offset = in.readString();
    }

    public Tracking(String event, String url) {
        this.eventType = this.indexOfEvent(event);
        this.url = url;
        this.offset = "";
        LVDOAdUtil.log(TAG, "EVENT = " + this.eventType + "   URL = " + url + "   OFFSET = " + this.offset);
    }

    Tracking(String event, String url, String offset) {
        this.eventType = this.indexOfEvent(event);
        this.url = url;
        this.offset = offset;
        LVDOAdUtil.log(TAG, "EVENT = " + this.eventType + "   URL = " + url + "   OFFSET = " + offset);
    }

    static final int eventFinalReturn = 0;
    static final int eventImpression = 1;
    static final int eventStart = 2;
    static final int eventFirstQuartile = 3;
    static final int eventMidpoint = 4;
    static final int eventThirdQuartile = 5;
    static final int eventComplete = 6;
    static final int eventMute = 7;
    static final int eventUnmute = 8;
    static final int eventPause = 9;
    static final int eventResume = 10;
    static final int eventFullscreen = 11;
    static final int eventClose = 12;
    static final int eventSkip = 13;
    static final int eventProgress = 14;
    static final int eventVolumeChanged = 15;
    static final int eventNormalScreen = 16;
    /**
     * Position in this array is the event code, so "finalReturn" is 0 and "normalScreen" is 16,
     * matching the constants above.
     */
    static final String[] eventNames = new String[]{"finalReturn", "impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause", "resume", "fullscreen", "close", "skip", "progress", "volumeChanged", "normalScreen"};
    /**
     * Rebuilds a Tracking through the private Parcel constructor when Android unparcels it.
     */
    public static final Parcelable.Creator<Tracking> CREATOR = new Parcelable.Creator<Tracking>() {
        public Tracking createFromParcel(Parcel in) {
            return new Tracking(in);
        }

        public Tracking[] newArray(int size) {
            return new Tracking[size];
        }
    };
    public static final String TAG = "Tracking";
}
