/*
 * ScrollView that reports scrolling to one OnScrollListener: every scroll change, every change of
 * the item under a fixed point of the view, and an end-of-scroll notice. The selected item is
 * computed from the scroll offset and the item height given with the listener. The end notice is
 * scheduled anew after each scroll change.
 */
package sxs.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.concurrent.Future;

import sxs.threading.SxsThreadHelper;

public class SxsScrollView extends ScrollView {
    public interface OnScrollListener{
        void onScroll(SxsScrollView scrollView);
        void onEndScroll(SxsScrollView scrollView);
        void onSelectedItemChanged(SxsScrollView scrollView);
    }

    class ScrollingEndedRunnable implements Runnable{
        public ScrollingEndedRunnable() {}

        @Override
        public void run() {
            if(_onScrollListener!=null)
                _onScrollListener.onEndScroll(SxsScrollView.this);
        }
    };

    private ScrollingEndedRunnable _scrollEndedRunnable = new ScrollingEndedRunnable();
    private OnScrollListener _onScrollListener = null;
    Future<ScrollingEndedRunnable> scrollEndFuture = null;
    float itemHeight = 100;
    int selectedItem = 0;
    boolean ignoreScrollFlag=false;

    public int getSelectedItem() {
        return selectedItem;
    }

    public void ignoreNextScroll(){
        ignoreScrollFlag = true;
    }

    public SxsScrollView(Context context) {
        super(context);
    }

    public SxsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SxsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(_onScrollListener!=null)
            _onScrollListener.onScroll(this);
        // The item at 40% of the view height is selected. For example, t=450, height 500 and
        // itemHeight 100 give floor((450+200)/100) = 6.
        int sItem = (int)Math.floor((t + getHeight()/2.5)/itemHeight);
        if(sItem!=selectedItem){
            selectedItem = sItem;
            if(_onScrollListener!=null)
                _onScrollListener.onSelectedItemChanged(this);
        }
        // An unfinished earlier end task is cancelled before a new one is started with 300 passed
        // to the helper, so the pending end notice keeps being replaced while scrolling continues.
        if(scrollEndFuture !=null && !scrollEndFuture.isDone())
            scrollEndFuture.cancel(false);
        scrollEndFuture = SxsThreadHelper.startPromptThread(_scrollEndedRunnable,300);
    }

    /**
     * Until this is called no listener events are sent and itemHeight keeps its default of 100.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener,float setItemHeight){
        _onScrollListener = onScrollListener;
        itemHeight = setItemHeight;
    }


}
