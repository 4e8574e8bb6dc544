/*
 * Base fragment offering keyboard hiding, a single reusable progress dialog and a single
 * replaceable toast. The progress dialog is created lazily by dialogStart and closed by
 * dialogStop. Both hand their work to SxsThreadHelper.startOnMainThread and share the
 * _dialogSpinner field. The keyboard is also hidden on every onStop.
 */
package sxs.extensions;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

/*
    <SxsFragment> Custom override fragment class to be used as base for all the fragments in app
 */
public class SxsFragment extends Fragment {
    private Dialog _dialogSpinner = null;
    private Toast toast;

    /**
     * Throws if the fragment has no activity or no view yet; each caller shown here catches the
     * Throwable and passes it to SxsErrorHelper.
     */
    protected void hideKeyboard() throws Throwable {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Walks the view tree depth-first: each view that is not an EditText gets a touch listener
     * that hides the keyboard, and each ViewGroup's children are then visited, so one call on the
     * root covers the whole layout.
     */
    protected void setupHideKeyboardOnTouch(View ignoredView) throws Throwable {
        if(!(ignoredView instanceof EditText)) {
            ignoredView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        hideKeyboard();
                    } catch (Throwable e) {SxsErrorHelper.handleError(e);}
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally.
                    return false;
                }
            });
        }

        //If a layout contains EditText then
        // when we click on any control except EditText, It has to hide the keyboard
        //Set up touch listener for non-text-box views to hide keyboard.
        if (ignoredView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) ignoredView).getChildCount(); i++) {
                View innerView = ((ViewGroup) ignoredView).getChildAt(i);
                setupHideKeyboardOnTouch(innerView);
            }
        }
    }

    public void dialogStart(final String title) {
        SxsThreadHelper.startOnMainThread(() -> {
            try{
                // One dialog instance is reused: an open one is dismissed before being set up
                // again, and a new one is created only the first time.
                if (_dialogSpinner != null)
                {
                    if (_dialogSpinner.isShowing())
                        _dialogSpinner.dismiss();
                }
                else
                    _dialogSpinner = new Dialog(getActivity(), R.style.startdialog);

                // Not focusable, so the spinner does not take input focus from the window behind
                // it.
                _dialogSpinner.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                // Setting the layout again replaces the earlier views, so text hidden for a
                // previous empty title is shown again for a new one.
                _dialogSpinner.setContentView(R.layout.progressbar);
                _dialogSpinner.getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
                _dialogSpinner.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                TextView todayTipText = _dialogSpinner.findViewById(R.id.todayTipText);

                if(title!=null&& title.length() > 0)
                    todayTipText.setText(title);
                else
                    todayTipText.setVisibility(View.GONE);
                // The back key cannot close it, so it stays until dialogStop or the next
                // dialogStart dismisses it.
                _dialogSpinner.setCancelable(false);
                _dialogSpinner.show();
            }catch (Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
        });
    }

    public void dialogStop() {
        SxsThreadHelper.startOnMainThread(() -> {
            try{
                if (_dialogSpinner != null && _dialogSpinner.isShowing())
                {
                    _dialogSpinner.dismiss();
                }
            }catch (Exception e){SxsErrorHelper.handleError(e);}
        });
    }

    protected void showToast(String message){
        if(getActivity() != null && message!=null){
            // Cancelling the previous toast makes a new message replace it rather than wait behind
            // it. A null message or a detached fragment shows nothing.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            hideKeyboard();
        } catch (Throwable e) {SxsErrorHelper.handleError(e);}
    }

    /**
     * By default the key is reported as not handled; subclasses may override.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
