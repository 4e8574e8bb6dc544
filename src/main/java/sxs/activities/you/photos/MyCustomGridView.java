/*
 * GridView whose height is set from outside instead of measured from its items, so it can be sized
 * to show every row while nested in a scrolling list.
 */
package sxs.activities.you.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyCustomGridView extends GridView {

    private final Context mContext;
    /**
     * Height in pixels supplied by ExpandableListAdapter as the sum of one measured cell per row.
     * It stays 0 until it is set.
     */
    int gridViewItemHeight;

    public MyCustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * Measures the grid with the height set through setGridViewItemHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the grid lays out its columns; setMeasuredDimension below
        // then replaces the size it chose.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                // With no width constraint the grid reports 100 pixels, and under AT_MOST it takes
                // the smaller of 100 and the limit, for example 80 when the limit is 80.
                width = 100;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(100, MeasureSpec.getSize(widthMeasureSpec));
                break;
            case MeasureSpec.EXACTLY:
            default:
                width = MeasureSpec.getSize(widthMeasureSpec);
        }

        setMeasuredDimension(width, gridViewItemHeight);
    }

    public void setGridViewItemHeight(int gridViewItemHeight){
        this.gridViewItemHeight = gridViewItemHeight;
    }
}
