// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** A line through the entries, with optional dashes, circles at the points and a fill below. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How the points are joined: straight, in steps, or by smooth curves. */
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private DashPathEffect mDashPathEffect;
    private boolean mDrawCircles = true;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private boolean mDrawCircleHole = true;
    private float mCircleHoleRadius = Utils.convertDpToPixel(2f);
    private boolean mDrawFilled = false;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        // MPAndroidChart clamps the width to at most 10 dp first; this stub takes any value.
        mLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Dashes of lineLength dp with gaps of spaceLength dp, starting phase dp into the pattern. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // MPAndroidChart passes these lengths to DashPathEffect as given, in pixels; this stub
        // converts them from dp.
        mDashPathEffect = new DashPathEffect(new float[] {
                Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)
        }, Utils.convertDpToPixel(phase));
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** Drawn stretched over the plot, clipped to the area under the line. */
    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }
}
