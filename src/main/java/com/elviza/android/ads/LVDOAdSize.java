/*
 * Describes an ad slot as a width and height pair, with preset sizes as shared constants. A width
 * of -1 or a height of -2 marks that dimension as automatic. toString turns a size into the text
 * that the mediators use in banner cache keys.
 */
package com.elviza.android.ads;

public class LVDOAdSize {
    public static final LVDOAdSize BANNER_320_50 = new LVDOAdSize(320, 50);
    public static final LVDOAdSize MEDIUM_RECT_300_250 = new LVDOAdSize(300, 250);
    public static final LVDOAdSize LEADERBOARD_728_90 = new LVDOAdSize(728, 90);
    public static final LVDOAdSize FULLSCREEN_INTERSTITIAL = new LVDOAdSize(-1, -2);
    public static final LVDOAdSize FULLSCREEN_REWARDED = new LVDOAdSize(-1, -2);
    
    public static final LVDOAdSize PREROLL_320_480 = new LVDOAdSize(320, 480);
    public static final LVDOAdSize PREROLL_FULLSCREEN = new LVDOAdSize(-1, -2);
    
    /** boolean holding information about auto width */
    private boolean autoWidth;
    /** boolean holding information about auto height */
    private boolean autoHeight;
    /** integer holding information about width */
    private final int width;
    /** integer holding information about height */
    private final int height;
    
    public LVDOAdSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Only these exact values set the flags. new LVDOAdSize(-1, 50) is auto width but not auto
        // height, while the fullscreen presets built as (-1, -2) are automatic in both dimensions.
        autoWidth = (width == -1);
        autoHeight = (height == -2);
    }

    boolean isAutoWidth() {
        return autoWidth;
    }
    
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
    
    public boolean isAutoHeight() {
    	return autoHeight;
    }
    
    public String toString() {
        // Any auto-width size yields the fixed text "320x480", whatever its height. Otherwise
        // BANNER_320_50 gives "320x50".
        if (isAutoWidth()) {
            return "320x480";
        } else {
            return getWidth() + "x" + getHeight();
        }
    }

}
