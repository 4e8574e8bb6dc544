/*
 * Draws a row of dots centred along the bottom of a RecyclerView, one per adapter item, and keeps
 * that strip free by giving every item a bottom offset of the indicator height. onDrawOver runs
 * after the items are drawn, so the dots sit on top of them, while getItemOffsets reserves the
 * space they use. The filled dot follows the LinearLayoutManager's first fully visible position
 * and falls back to its first partly visible one.
 */
package sxs.extensions;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per item under a horizontal RecyclerView, the dot of the first visible item
 * filled in.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
    /**
     * Density is read once from the system display metrics, so all dp sizes below are fixed when
     * the class loads.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;
    private static final int ACTIVE_COLOR = 0xFF333333;
    private static final int INACTIVE_COLOR = 0x66333333;

    private final int _indicatorHeight = (int) (DP * 16);
    private final float _radius = DP * 3;
    private final float _itemSpacing = DP * 10;
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePagerIndicatorDecoration() {
        _paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        int count = adapter.getItemCount();
        // For example, 4 items with a 3dp radius and 10dp spacing give 4·6 + 3·10 = 54dp.
        float totalWidth = _radius * 2 * count + _itemSpacing * (count - 1);
        // Centres the row and moves to the first dot's centre: a 300dp-wide list and a 54dp row
        // give 123 + 3 = 126dp. A row wider than the list makes this negative, and the outer dots
        // fall off the edges.
        float startX = (parent.getWidth() - totalWidth) / 2f + _radius;
        // This is the centre line of the strip reserved in getItemOffsets, 8dp above the bottom
        // edge.
        float y = parent.getHeight() - _indicatorHeight / 2f;

        // The value stays NO_POSITION with any other layout manager, so then no dot is filled.
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager)
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // This falls back to the first partly visible item when none is fully shown, for example
        // when items are wider than the list.
        if (active == RecyclerView.NO_POSITION && parent.getLayoutManager() instanceof LinearLayoutManager)
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        for (int i = 0; i < count; i++) {
            // The one shared Paint is recoloured before each dot is drawn.
            _paint.setColor(i == active ? ACTIVE_COLOR : INACTIVE_COLOR);
            c.drawCircle(startX + i * (_radius * 2 + _itemSpacing), y, _radius, _paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, which leaves the strip free for the dots.
        outRect.bottom = _indicatorHeight;
    }
}
