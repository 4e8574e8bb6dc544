// Stand-in for the Wearable Support Library (com.google.android.support:wearable), not the real
// library: the registry does not serve it. Only what the Wear app calls.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Shows one page of a GridPagerAdapter at a time: a horizontal swipe moves to the next or previous
 * column of the row, a vertical swipe to the next or previous row (at its first column).
 */
public class GridViewPager extends FrameLayout {

    private GridPagerAdapter mAdapter;
    private int mRow;
    private int mColumn;
    private Object mCurrentItem;
    private final GestureDetector mGestureDetector;
    /** True while the events come through onInterceptTouchEvent, i.e. a page view has them. */
    private boolean mChildHasTouch;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    // Changes the page at once on a fling; the library's pager follows the finger
                    // while dragging and animates to the new page.
                    setCurrentItem(mRow, mColumn + (velocityX < 0 ? 1 : -1));
                } else if (!mChildHasTouch) {
                    // A vertical swipe on a page that scrolls itself stays with the page.
                    setCurrentItem(mRow + (velocityY < 0 ? 1 : -1), 0);
                }
                return true;
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (mAdapter != null && mCurrentItem != null) {
            mAdapter.startUpdate(this);
            mAdapter.destroyItem(this, mRow, mColumn, mCurrentItem);
            mAdapter.finishUpdate(this);
        }
        mAdapter = adapter;
        mCurrentItem = null;
        mRow = 0;
        mColumn = 0;
        showPage(0, 0);
    }

    public GridPagerAdapter getAdapter() {
        return mAdapter;
    }

    /** Moves to the page if it exists; out-of-range positions are ignored. */
    public void setCurrentItem(int row, int column) {
        if (mAdapter == null || row < 0 || row >= mAdapter.getRowCount()
                || column < 0 || column >= mAdapter.getColumnCount(row)
                || (row == mRow && column == mColumn && mCurrentItem != null)) {
            return;
        }
        showPage(row, column);
    }

    public int getCurrentRow() {
        return mRow;
    }

    public int getCurrentColumn() {
        return mColumn;
    }

    private void showPage(int row, int column) {
        if (mAdapter == null || mAdapter.getRowCount() == 0 || mAdapter.getColumnCount(row) == 0) {
            return;
        }
        mAdapter.startUpdate(this);
        if (mCurrentItem != null) {
            mAdapter.destroyItem(this, mRow, mColumn, mCurrentItem);
        }
        mRow = row;
        mColumn = column;
        // Only the shown page exists in this stub; the library's pager also keeps neighbouring
        // pages instantiated.
        mCurrentItem = mAdapter.instantiateItem(this, row, column);
        mAdapter.finishUpdate(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mChildHasTouch = true;
        mGestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mChildHasTouch = false;
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
