package com.elviza.android.ads;

/**
 * The size of an ad the app asks for: the public face of LVDOAdSize with the named sizes.
 */
public class AdSize extends LVDOAdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE_300_250 = new AdSize(300, 250);
    public static final AdSize LEADERBOARD_728_90 = new AdSize(728, 90);
    public static final AdSize INTERSTITIAL = new AdSize(-1, -2);
    public static final AdSize NATIVE = new AdSize(0, 0);
    /**
     * DEFAULT is the same instance as BANNER_320_50, so identity comparisons treat them alike.
     */
    public static final AdSize DEFAULT = BANNER_320_50;

    public AdSize(int width, int height) {
        super(width, height);
    }

    /** The cache key of native ads is "native" plus the template. */
    @Override
    public String toString() {
        // Compared by identity: only the NATIVE instance gives "native", while a new AdSize(0, 0)
        // uses the parent's form.
        return this == NATIVE ? "native" : super.toString();
    }
}
