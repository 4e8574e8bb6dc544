/*
 * Gates both touch handling and touch interception on one flag. When the flag is false, the pager
 * neither swipes nor takes touches from its children, while page changes made from code still go
 * through ViewPager.
 */
package sxs.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so pages change only from code.
 */
public class SxsViewPager extends ViewPager {
    private boolean _pagingEnabled = true;

    public SxsViewPager(Context context) {
        super(context);
    }

    public SxsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        _pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off super is never called and the event is
        // reported as not handled.
        return _pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return _pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
