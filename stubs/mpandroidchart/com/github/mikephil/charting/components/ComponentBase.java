// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

/** What every chart part has: on/off, offsets, and the text size, colour and typeface. */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;
    protected Typeface mTypeface = null;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        // MPAndroidChart first clamps the size to between 6 and 24 dp; this stub converts any size
        // as given.
        mTextSize = Utils.convertDpToPixel(size);
    }

    /** Size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
