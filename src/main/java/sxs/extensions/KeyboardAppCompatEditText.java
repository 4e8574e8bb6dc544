package sxs.extensions;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that reports keyboard shown or hidden to a single listener.
 */
public class KeyboardAppCompatEditText extends AppCompatEditText {

    /**
     * Interface to notify the state of the keyboard.
     */
    public interface KeyboardListener {
        void onStateChanged(KeyboardAppCompatEditText editText, boolean isShown);
    }

    KeyboardListener keyboardListener;

    public KeyboardAppCompatEditText(Context context) {
        super(context);
    }

    public KeyboardAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called on focus loss as well as focus gain, and reports the keyboard as shown only on focus gain.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (keyboardListener != null) {
            keyboardListener.onStateChanged(this, focused);
        }

    }

    /**
     * Back is seen here before the input method consumes it, which makes it the one hook for a
     * keyboard dismissed by Back; only the key release is reported, so one press gives one
     * callback.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, @NonNull KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && keyboardListener != null) {
            keyboardListener.onStateChanged(this, false);
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Set the keyboard state listener for this view.
     *
     * @param listener Listener to set or null to disable the current listener.
     */
    public void setOnKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }
}
