// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view that keeps its data and draws it with Canvas: bars and lines scaled on the left or
 * right axis, the axes with their labels and lines, value labels, an optional legend and
 * description. It has no touch handling, so dragging, scaling and markers never happen.
 */
public abstract class BarLineChartBase<T> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();

    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mDrawMarkers = true;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private float mExtraBottomOffset = 0f;
    private float mPhaseX = 1f;
    private String mNoDataText = "No chart data available.";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    /** The bars to draw, or null. */
    protected abstract BarData getBarLayer();

    /** The lines to draw, or null. */
    protected abstract LineData getLineLayer();

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Null draws no description. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** Reveals the data from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The reveal works by clipping the canvas in onDraw. This ValueAnimator keeps Android's
        // default interpolator, which eases in and out. The library's animateX(int) runs linearly
        // and limits which entries are drawn instead.
        mPhaseX = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData bars = getBarLayer();
        LineData lines = getLineLayer();
        if (mData == null || (bars == null && lines == null)) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(Utils.convertDpToPixel(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTypeface(null);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        // Ranges and offsets are recomputed on every draw, so changes to data or axis settings
        // show on the next invalidate. The library computes them when data is set or when
        // notifyDataSetChanged is called.
        calculateRanges(bars, lines);
        calculateOffsets(bars, lines);
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYAxisLines(canvas, mAxisLeft, mLeftAxisTransformer, content.left);
        drawYAxisLines(canvas, mAxisRight, mRightAxisTransformer, content.right);

        int save = canvas.save();
        canvas.clipRect(content.left, content.top, content.left + content.width() * mPhaseX, content.bottom);
        if (bars != null) {
            drawBars(canvas, bars);
        }
        if (lines != null) {
            drawLines(canvas, lines);
        }
        canvas.restoreToCount(save);

        save = canvas.save();
        canvas.clipRect(0, 0, content.left + content.width() * mPhaseX, getHeight());
        if (bars != null) {
            drawBarValues(canvas, bars);
        }
        if (lines != null) {
            drawLineValues(canvas, lines);
        }
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYAxisLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxisLabels(canvas, mAxisRight, mRightAxisTransformer);
        drawLegend(canvas, bars, lines);
        drawDescription(canvas);
    }

    private void calculateRanges(BarData bars, LineData lines) {
        float xMin = Float.POSITIVE_INFINITY;
        float xMax = Float.NEGATIVE_INFINITY;
        float[] left = {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
        float[] right = {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
        if (bars != null) {
            xMin = Math.min(xMin, bars.getXMin());
            xMax = Math.max(xMax, bars.getXMax());
            // Here the y range of a bar set always takes in 0. The library's BarChart takes it
            // from the entry values alone. For bars whose values all lie between 50 and 100, this
            // stub's axis starts at 0, while the library's starts near 50 and cuts the bars off at
            // the bottom.
            for (BarDataSet set : bars.getDataSets()) {
                float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
                for (BarEntry e : set.getEntries()) {
                    // A bar always reaches down (or up) to 0.
                    range[0] = Math.min(range[0], Math.min(0f, e.getY()));
                    range[1] = Math.max(range[1], Math.max(0f, e.getY()));
                }
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                float[] range = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    range[0] = Math.min(range[0], e.getY());
                    range[1] = Math.max(range[1], e.getY());
                }
            }
        }
        // An axis with no data of its own follows the other one.
        if (left[0] > left[1]) {
            left = right;
        }
        if (right[0] > right[1]) {
            right = left;
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
    }

    private void calculateOffsets(BarData bars, LineData lines) {
        float minOffset = Utils.convertDpToPixel(10f);
        float offsetLeft = minOffset;
        float offsetRight = minOffset;
        float offsetTop = minOffset;
        float offsetBottom = minOffset;
        offsetLeft += yAxisWidth(mAxisLeft);
        offsetRight += yAxisWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTypeface(mXAxis.getTypeface());
            mTextPaint.setTextSize(mXAxis.getTextSize());
            float height = Utils.calcTextHeight(mTextPaint) + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += height;
            } else {
                offsetTop += height;
            }
        }
        if (mLegend.isEnabled() && !legendSets(bars, lines).isEmpty()) {
            mTextPaint.setTypeface(mLegend.getTypeface());
            mTextPaint.setTextSize(mLegend.getTextSize());
            offsetBottom += Utils.calcTextHeight(mTextPaint) + mLegend.getYOffset();
        }
        offsetBottom += mExtraBottomOffset;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        mLeftAxisTransformer.setValueRange(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightAxisTransformer.setValueRange(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.getLabelValues()) {
            String label = axis.getValueFormatter().getAxisLabel(value, axis);
            if (label != null) {
                width = Math.max(width, mTextPaint.measureText(label));
            }
        }
        return Math.min(width + axis.getXOffset() * 2f, axis.getMaxWidth());
    }

    private void drawYAxisLines(Canvas c, YAxis axis, Transformer trans, float lineX) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setPathEffect(null);
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            for (float value : axis.getLabelValues()) {
                float y = trans.getPixelY(value);
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
            mPaint.setColor(axis.getZeroLineColor());
            float y = trans.getPixelY(0f);
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            c.drawLine(lineX, mViewPortHandler.contentTop(), lineX, mViewPortHandler.contentBottom(), mPaint);
        }
    }

    private void drawYAxisLabels(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        float x;
        if (axis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            x = mViewPortHandler.contentLeft() - axis.getXOffset();
        } else {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            x = mViewPortHandler.contentRight() + axis.getXOffset();
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float centre = -(fm.ascent + fm.descent) / 2f;
        for (float value : axis.getLabelValues()) {
            String label = axis.getValueFormatter().getAxisLabel(value, axis);
            if (label != null) {
                c.drawText(label, x, trans.getPixelY(value) + centre, mTextPaint);
            }
        }
    }

    private void drawBars(Canvas c, BarData bars) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setPathEffect(null);
        float half = bars.getBarWidth() / 2f;
        for (BarDataSet set : bars.getDataSets()) {
            Transformer trans = getTransformer(set.getAxisDependency());
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = trans.getPixelX(e.getX() - half);
                float right = trans.getPixelX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentBottom(), mPaint);
                }
                float top = trans.getPixelY(Math.max(0f, e.getY()));
                float bottom = trans.getPixelY(Math.min(0f, e.getY()));
                mPaint.setColor(set.getColor(i));
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    private void drawBarValues(Canvas c, BarData bars) {
        float offset = Utils.convertDpToPixel(4.5f);
        for (BarDataSet set : bars.getDataSets()) {
            if (!prepareValuePaint(set)) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            float textHeight = Utils.calcTextHeight(mTextPaint);
            for (BarEntry e : set.getEntries()) {
                String label = set.getValueFormatter().getBarLabel(e);
                if (label == null) {
                    continue;
                }
                float x = trans.getPixelX(e.getX());
                boolean negative = e.getY() < 0;
                float end = trans.getPixelY(e.getY());
                float y;
                if (mDrawValueAboveBar) {
                    y = negative ? end + offset + textHeight : end - offset;
                } else {
                    y = negative ? end - offset : end + offset + textHeight;
                }
                c.drawText(label, x, y, mTextPaint);
            }
        }
    }

    private void drawLines(Canvas c, LineData lines) {
        for (ILineDataSet set : lines.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            mPath.reset();
            Entry prev = entries.get(0);
            mPath.moveTo(trans.getPixelX(prev.getX()), trans.getPixelY(prev.getY()));
            for (int i = 1; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = trans.getPixelX(prev.getX());
                float py = trans.getPixelY(prev.getY());
                float x = trans.getPixelX(e.getX());
                float y = trans.getPixelY(e.getY());
                // CUBIC_BEZIER is drawn the same as HORIZONTAL_BEZIER here: both control points
                // sit at the horizontal midpoint, at the previous and the current y. The library's
                // CUBIC_BEZIER instead shapes each segment from the neighbouring points and the
                // set's cubic intensity.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = px + (x - px) / 2f;
                    mPath.cubicTo(mid, py, mid, y, x, y);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    mPath.lineTo(x, py);
                    mPath.lineTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                prev = e;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(c, set, trans, entries);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setColor(set.getColor());
            mPaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (Entry e : entries) {
                    float x = trans.getPixelX(e.getX());
                    float y = trans.getPixelY(e.getY());
                    mPaint.setColor(set.getCircleColor());
                    c.drawCircle(x, y, set.getCircleRadius(), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        c.drawCircle(x, y, set.getCircleHoleRadius(), mPaint);
                    }
                }
            }
        }
    }

    private void drawFill(Canvas c, ILineDataSet set, Transformer trans, List<Entry> entries) {
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        float base = trans.getPixelY(Math.max(axis.getAxisMinimum(), Math.min(0f, axis.getAxisMaximum())));
        Path fill = new Path(mPath);
        fill.lineTo(trans.getPixelX(entries.get(entries.size() - 1).getX()), base);
        fill.lineTo(trans.getPixelX(entries.get(0).getX()), base);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int save = c.save();
            c.clipPath(fill);
            RectF content = mViewPortHandler.getContentRect();
            drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            drawable.draw(c);
            c.restoreToCount(save);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
    }

    private void drawLineValues(Canvas c, LineData lines) {
        for (ILineDataSet set : lines.getDataSets()) {
            if (!prepareValuePaint(set)) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            // The label is raised by the circle radius plus 4 dp. The library raises it by 1.75
            // times the circle radius, or half of that when circles are off. For a 4 dp circle,
            // this stub gives 8 dp and the library gives 7 dp.
            float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(4f);
            for (Entry e : set.getEntries()) {
                String label = set.getValueFormatter().getPointLabel(e);
                if (label != null) {
                    c.drawText(label, trans.getPixelX(e.getX()), trans.getPixelY(e.getY()) - lift, mTextPaint);
                }
            }
        }
    }

    /** Sets the text paint for a set's value labels; false when the set draws none. */
    private boolean prepareValuePaint(IDataSet<?> set) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
            return false;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(set.getValueTextColor());
        return true;
    }

    private List<IDataSet<?>> legendSets(BarData bars, LineData lines) {
        List<IDataSet<?>> sets = new ArrayList<>();
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                // A set whose label is null or empty gets no legend entry here. The library still
                // draws that set's colour form, only without text.
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    sets.add(set);
                }
            }
        }
        if (lines != null) {
            for (ILineDataSet set : lines.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    private void drawLegend(Canvas c, BarData bars, LineData lines) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setTextSize(mLegend.getTextSize());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = getHeight() - mLegend.getYOffset() - fm.descent;
        float form = mLegend.getFormSize();
        float x = mViewPortHandler.contentLeft();
        mPaint.setStyle(Paint.Style.FILL);
        for (IDataSet<?> set : legendSets(bars, lines)) {
            // Each set gets one square in its first colour. For a bar set with several colours
            // that is not stacked, the library draws one form per colour and puts the label only
            // after the last one.
            mPaint.setColor(set.getColor());
            float centre = baseline + (fm.ascent + fm.descent) / 2f;
            c.drawRect(x, centre - form / 2f, x + form, centre + form / 2f, mPaint);
            x += form + mLegend.getXOffset();
            c.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + mLegend.getXOffset() * 2f;
        }
    }

    private void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled()
                || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setTypeface(mDescription.getTypeface());
        mTextPaint.setTextSize(mDescription.getTextSize());
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset(),
                getHeight() - mDescription.getYOffset(), mTextPaint);
    }
}
