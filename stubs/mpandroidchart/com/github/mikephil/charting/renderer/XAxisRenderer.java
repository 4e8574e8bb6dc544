// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x axis: its grid lines, its line and a label at every label value, each label through
 * drawLabel (which a subclass may override to draw the text its own way).
 */
public class XAxisRenderer {

    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setStrokeWidth(1f);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStrokeWidth(1f);
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        // Only the colour comes from the axis here. The library's renderer also applies the axis's
        // grid line width and dash effect, so these lines stay 1 px and solid.
        mGridPaint.setColor(mXAxis.getGridColor());
        for (float value : mXAxis.getLabelValues()) {
            float x = mTrans.getPixelX(value);
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        // Only the colour comes from the axis here. The library also applies the axis line width
        // and dash effect, which here stay 1 px and solid.
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        MPPointF anchor;
        float y;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            anchor = MPPointF.getInstance(0.5f, 0f);
            y = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        } else {
            anchor = MPPointF.getInstance(0.5f, 1f);
            y = mViewPortHandler.contentTop() - mXAxis.getYOffset();
        }
        for (float value : mXAxis.getLabelValues()) {
            String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
            if (label != null && !label.isEmpty()) {
                // The angle is always 0 in this stub. The library's renderer passes the axis's
                // label rotation angle.
                drawLabel(c, label, mTrans.getPixelX(value), y, anchor, 0f);
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
