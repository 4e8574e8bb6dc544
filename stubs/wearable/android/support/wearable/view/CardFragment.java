// Stand-in for the Wearable Support Library (com.google.android.support:wearable), not the real
// library: the registry does not serve it. Only what the Wear app calls.
package android.support.wearable.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A white card with a title and a text, placed in the page by the card gravity. The card is at
 * most the page's height, or, with expansion enabled, up to expansionFactor times that height,
 * scrolled in the expansion direction.
 */
public class CardFragment extends Fragment {

    public static final int EXPAND_UP = -1;
    public static final int EXPAND_DOWN = 1;

    private static final String KEY_TITLE = "CardFragment_title";
    private static final String KEY_TEXT = "CardFragment_text";

    private int mCardGravity = Gravity.BOTTOM;
    private boolean mExpansionEnabled = true;
    private int mExpansionDirection = EXPAND_DOWN;
    private float mExpansionFactor = 10f;

    /**
     * Only the title-and-text form exists in this stub; the library's CardFragment also has a
     * create that takes an icon resource, and this stub draws no icon.
     */
    public static CardFragment create(CharSequence title, CharSequence text) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putCharSequence(KEY_TITLE, title);
        args.putCharSequence(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCardGravity(int gravity) {
        mCardGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    public void setExpansionEnabled(boolean enabled) {
        mExpansionEnabled = enabled;
    }

    public void setExpansionDirection(int direction) {
        mExpansionDirection = direction;
    }

    public void setExpansionFactor(float factor) {
        mExpansionFactor = factor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        final int[] cardMaxHeight = {Integer.MAX_VALUE};
        LinearLayout card = new LinearLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cardMaxHeight[0], MeasureSpec.AT_MOST));
            }
        };
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        card.setBackground(background);

        Bundle args = getArguments();
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(args != null ? args.getCharSequence(KEY_TITLE) : null);
        card.addView(title);
        TextView text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(14);
        text.setText(args != null ? args.getCharSequence(KEY_TEXT) : null);
        card.addView(text);

        final ScrollView scroll = new ScrollView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The page shows at most its own height of the card; the card itself may grow to
                // expansionFactor pages, the rest of it is reached by scrolling.
                int pageHeight = MeasureSpec.getSize(heightMeasureSpec);
                float factor = mExpansionEnabled ? Math.max(1f, mExpansionFactor) : 1f;
                cardMaxHeight[0] = pageHeight == 0 ? Integer.MAX_VALUE / 2 : (int) Math.min(Integer.MAX_VALUE / 2, pageHeight * factor);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        scroll.setVerticalScrollBarEnabled(mExpansionEnabled);
        scroll.addView(card);
        if (mExpansionDirection == EXPAND_UP) {
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

        FrameLayout page = new FrameLayout(context);
        page.setPadding(padding, padding, padding, padding);
        page.addView(scroll, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (mCardGravity == 0 ? Gravity.BOTTOM : mCardGravity)));
        return page;
    }
}
