// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.utils;

/**
 * A point in pixels or fractions; used as a label anchor, where x and y are the fractions of the
 * text's width and height that sit left of and above the given position.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The library hands out pooled points to be returned by recycleInstance; this stub always
     * allocates.
     */
    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }
}
