// Stand-in for the Wearable Support Library (com.google.android.support:wearable), not the real
// library: the registry does not serve it. Only what the Wear app calls.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Holds two layouts, app:rectLayout and app:roundLayout, and once attached to a window inflates
 * the one that fits the screen (round when the configuration says so) into itself, then tells the
 * listener. A listener set after that is told at once.
 */
public class WatchViewStub extends FrameLayout {

    /** Told when the stub has inflated its layout. */
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int mRectLayout;
    private int mRoundLayout;
    private boolean mInflated;
    private OnLayoutInflatedListener mListener;

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rectLayout".equals(name)) {
                    mRectLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("roundLayout".equals(name)) {
                    mRoundLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public void setRectLayout(int resId) {
        mRectLayout = resId;
    }

    public void setRoundLayout(int resId) {
        mRoundLayout = resId;
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mListener = listener;
        if (mInflated && listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mInflated) {
            // This stub reads roundness from the configuration; the library takes it from the
            // window insets when they are applied.
            boolean round = getResources().getConfiguration().isScreenRound();
            int layout = round && mRoundLayout != 0 ? mRoundLayout : (mRectLayout != 0 ? mRectLayout : mRoundLayout);
            if (layout != 0) {
                LayoutInflater.from(getContext()).inflate(layout, this, true);
            }
            mInflated = true;
            if (mListener != null) {
                mListener.onLayoutInflated(this);
            }
        }
    }
}
