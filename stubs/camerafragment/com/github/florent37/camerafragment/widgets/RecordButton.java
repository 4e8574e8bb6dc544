// Stand-in for CameraFragment's RecordButton (com.github.florent37:camerafragment), not the real
// library: the registry does not serve it. Only what the app calls.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round record button: a red dot in a white ring while ready to record, a red square (stop)
 * while a recording is in progress.
 */
public class RecordButton extends View {

    private boolean mRecording = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setContentDescription("Record");
    }

    public void displayVideoRecordStateReady() {
        mRecording = false;
        setContentDescription("Record");
        invalidate();
    }

    public void displayVideoRecordStateInProgress() {
        mRecording = true;
        setContentDescription("Stop");
        invalidate();
    }

    public boolean isRecording() {
        return mRecording;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius * 0.12f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ring);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - ring / 2f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isPressed() ? Color.rgb(180, 0, 0) : Color.rgb(230, 30, 30));
        if (mRecording) {
            float half = radius * 0.4f;
            mRect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(mRect, half * 0.25f, half * 0.25f, mPaint);
        } else {
            canvas.drawCircle(cx, cy, radius * 0.7f, mPaint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
