// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one a page, with the selected page's dot filled. It follows a ViewPager given to
 * setViewPager (page count from its adapter, selection from its page changes), or is set by hand
 * with setCount / setSelected.
 */
public class PageIndicatorView extends View {

    private int mCount;
    private int mSelection;
    private final float mRadius;
    private final float mPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor = Color.parseColor("#ff4f4f4f");
    private int mUnselectedColor = Color.parseColor("#33000000");
    private ViewPager mViewPager;
    private PagerAdapter mObservedAdapter;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFromPager();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The AttributeSet here goes only to View: dot radius and spacing are fixed from screen
     * density, and no piv_ attributes from the layout XML are read, unlike the real library, which
     * takes its radius, padding, colors and other settings from those attributes.
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3f * density;
        mPadding = 8f * density;
    }

    public void setCount(int count) {
        if (count < 0) {
            count = 0;
        }
        if (mCount != count) {
            mCount = count;
            if (mSelection >= count) {
                mSelection = Math.max(0, count - 1);
            }
            requestLayout();
            invalidate();
        }
    }

    public int getCount() {
        return mCount;
    }

    /** Selects the dot at the position (kept within 0 .. count - 1). */
    public void setSelected(int position) {
        setSelection(position);
    }

    public void setSelection(int position) {
        mSelection = Math.max(0, Math.min(position, mCount - 1));
        invalidate();
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        mUnselectedColor = color;
        invalidate();
    }

    /** Follows the pager: its adapter's page count (also later adapters) and its current page. */
    public void setViewPager(@Nullable ViewPager pager) {
        mViewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager == pager) {
                    setSelection(position);
                }
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (mViewPager == viewPager) {
                    updateFromPager();
                }
            }
        });
        updateFromPager();
    }

    private void updateFromPager() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter != mObservedAdapter) {
            if (mObservedAdapter != null) {
                mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
            }
            if (adapter != null) {
                adapter.registerDataSetObserver(mAdapterObserver);
            }
            mObservedAdapter = adapter;
        }
        setCount(adapter == null ? 0 : adapter.getCount());
        if (mViewPager != null) {
            setSelection(mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(mCount * mRadius * 2 + Math.max(0, mCount - 1) * mPadding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = mCount * mRadius * 2 + Math.max(0, mCount - 1) * mPadding;
        float x = (getWidth() - rowWidth) / 2f + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mPadding;
        }
    }
}
