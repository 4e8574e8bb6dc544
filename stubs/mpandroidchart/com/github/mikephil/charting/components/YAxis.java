// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

/** A value axis on the left or right side; data sets name the side they are scaled on. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;
    private float mMaxWidth = Float.POSITIVE_INFINITY;

    /**
     * Unlike MPAndroidChart's YAxis, this stub adds no 10% spacing above and below the data range.
     */
    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /** Widest the axis (labels and offsets) may be, in dp. */
    public void setMaxWidth(float maxWidth) {
        mMaxWidth = Utils.convertDpToPixel(maxWidth);
    }

    /** In pixels. */
    public float getMaxWidth() {
        return mMaxWidth;
    }
}
