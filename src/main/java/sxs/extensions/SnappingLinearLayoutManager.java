/*
 * Lays out a RecyclerView in a single line with horizontal scrolling always disabled and vertical
 * scrolling fixed at construction. Smooth scrolls end with the target item aligned to the top of
 * the list, not merely scrolled into view.
 */
package sxs.extensions;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Set only by the constructor, so whether the list can scroll vertically never changes
     * afterwards.
     */
    private boolean _isScrollingEnabled = false;

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout, boolean isScrollingEnabled) {
        super(context, orientation, reverseLayout);
        _isScrollingEnabled = isScrollingEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return _isScrollingEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller;
        // A negative position is clamped to 0, so the scroll goes to the first item.
        int pos = position;
        if (position < 0)
            pos = 0;
        smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(pos);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Snapping to the start makes the target item stop at the top edge even when it is already
     * partly visible.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the enclosing layout manager so the direction respects its orientation
            // and reverseLayout setting.
            return SnappingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
