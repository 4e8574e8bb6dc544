// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected BarData getBarLayer() {
        return mData;
    }

    @Override
    protected LineData getLineLayer() {
        return null;
    }
}
