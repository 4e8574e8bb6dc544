package sxs.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout whose constructors and touch interception all defer to the superclass, so it
 * behaves as a plain LinearLayout. Overriding onInterceptTouchEvent here makes it the single point
 * to change if this layout should take touches away from its children.
 */
public class SxsTouchableView extends LinearLayout{

    public SxsTouchableView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public SxsTouchableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SxsTouchableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SxsTouchableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
