// Stand-in for the Wearable Support Library (com.google.android.support:wearable), not the real
// library: the registry does not serve it. Only what the Wear app calls.
package android.support.wearable.view;

import android.view.View;
import android.view.ViewGroup;

/** Pages in rows and columns; each row may have its own number of columns. */
public abstract class GridPagerAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    public void startUpdate(ViewGroup container) {
    }

    /** Puts the page's view into the container and returns an object that stands for the page. */
    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);

    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);
}
