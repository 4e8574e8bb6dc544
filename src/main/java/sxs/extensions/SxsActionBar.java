/*
 * A RelativeLayout that, once attached to a window, replaces its top padding with an estimated
 * status bar height so its content sits below the status bar or a display cutout. Errors while
 * measuring or padding are passed to SxsErrorHelper and do not stop attachment.
 */
package sxs.extensions;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.widget.RelativeLayout;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;

public class SxsActionBar extends RelativeLayout {

    public SxsActionBar(Context context) {
        super(context);
    }

    public SxsActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SxsActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SxsActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int statusBarHt = 0;
        try {
            // The fallback is 25dp converted to pixels, so at a density of 2.0 it gives 50 px.
            statusBarHt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, a display cutout overrides the fallback with the height of
                // its first bounding rectangle.
                DisplayCutout displayCutout = getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    Rect rect = rects.get(0);
                    statusBarHt = rect.height();
                }
            }
        } catch (Throwable tr) {
            // If any step fails, statusBarHt keeps its last value: the dp fallback, or 0 if the
            // conversion itself failed.
            SxsErrorHelper.handleError(tr);
        }
        try {
            // Only the top padding is replaced; the left, right and bottom padding keep their
            // current values.
            setPadding(getPaddingLeft(), statusBarHt, getPaddingRight(), getPaddingBottom());
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }
}
