/*
 * Base Dialog that applies a default theme when none is given, keeps the creating context, and
 * holds a blurLayout view filled in by its view binding. Keyboard hiding and dismissal are both
 * handed to SxsThreadHelper.startOnMainThread. Any failure in them is sent to SxsErrorHelper
 * instead of being thrown.
 */
package sxs.extensions;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

/*
    <SxsDialog> Used an generic dialog class for all custom dialogs
*/
public class SxsDialog extends Dialog {
    Context context;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;

    /**
     * The one-argument form uses R.style.Theme_Bottom; subclasses pass themeResId to choose
     * another.
     */
    public SxsDialog(@NonNull Context context) {
        super(context,R.style.Theme_Bottom);
        this.context = context;
    }
    public SxsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected void hideKeyboard() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a focused view there is no window token to hide the keyboard from,
                    // so nothing is done.
                    if (getCurrentFocus() != null)
                    {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Animation animation = AnimationUtils.loadAnimation(
                            context, R.anim.fadeout_popup);
                    // blurLayout must be bound before dismiss is called; otherwise the failure is
                    // reported to SxsErrorHelper and super.dismiss below is never reached.
                    blurLayout.startAnimation(animation);
                    SxsDialog.super.dismiss();
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }
}
