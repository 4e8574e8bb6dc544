// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Bar data sets with a common bar width in x units. groupBars puts the sets' bars of one index
 * side by side instead of on top of each other.
 */
public class BarData extends ChartData<BarDataSet> {

    private float mBarWidth = 0.85f;
    private boolean mGrouped = false;
    private float mGroupFromX;
    private float mGroupToX;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Moves the entries so that group i (the i-th entry of every set) takes the x span from
     * fromX + i * groupWidth, where groupWidth = (barWidth + barSpace) * setCount + groupSpace:
     * half the group space first, then each set's bar with half the bar space on either side.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        if (setCount < 2) {
            return;
        }
        int groups = 0;
        for (BarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = (mBarWidth + barSpace) * setCount + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : mDataSets) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntries().get(i).setX(x + mBarWidth / 2f);
                }
                x += mBarWidth + barSpace / 2f;
            }
        }
        mGrouped = true;
        mGroupFromX = fromX;
        mGroupToX = fromX + groups * groupWidth;
    }

    /** Leftmost x the bars take (a grouped chart starts where its first group starts). */
    public float getXMin() {
        // MPAndroidChart's getXMin gives the smallest entry x; this stub gives the left edge of
        // the bars or groups instead.
        if (mGrouped) {
            return mGroupFromX;
        }
        float min = Float.POSITIVE_INFINITY;
        for (BarDataSet set : mDataSets) {
            for (BarEntry e : set.getEntries()) {
                min = Math.min(min, e.getX() - mBarWidth / 2f);
            }
        }
        return min;
    }

    public float getXMax() {
        if (mGrouped) {
            return mGroupToX;
        }
        float max = Float.NEGATIVE_INFINITY;
        for (BarDataSet set : mDataSets) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getX() + mBarWidth / 2f);
            }
        }
        return max;
    }
}
