// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.data;

/** A line layer and a bar layer drawn in one chart (bars below, lines on top). */
public class CombinedData {

    private LineData mLineData;
    private BarData mBarData;

    public void setData(LineData data) {
        mLineData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }
}
