/*
 * Base activity for the app's screens that keeps lifecycle flags and shows a spinner dialog, a
 * ProgressDialog, toasts and snackbars, and hides the soft keyboard. The onForeground and
 * onBackground hooks fire from onResume and onPause below SDK 24, and from onStart and onStop at
 * 24 and above, so each transition fires only once. showProgressBar may post a delayed show on
 * mProgressHandler. hideProgressDialog clears those posts before dismissing, so a hide issued
 * before the delay ends means the dialog never appears. The callback class name is static, so
 * every instance shares it.
 */
package galtelio.swinglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.models.InstructionCategoriesBean;
import galtelio.utils.Alert;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Shared by all instances; setCallback and setCallbackClass both write it, and it starts as an
     * empty string.
     */
    public static String _callbackClass = "";
    /**
     * Set true in onResume and false in onDestroy; showProgressBar shows nothing while it is
     * false.
     */
    protected boolean alive;
    /**
     * True from onStart (and onRestart) until onStop.
     */
    private boolean mActive;
    private ProgressDialog mProgressDialog;
    private Toast mToast;
    /**
     * Built the first time dialogStart runs and reused after that, so each later call reconfigures
     * the same Dialog.
     */
    private Dialog _dialogSpinner = null;
    /**
     * Holds the delayed show runnables posted by showProgressBar, which hideProgressDialog
     * removes.
     */
    private final Handler mProgressHandler = new Handler();

    public static String getCallbackClass(){
        return _callbackClass;
    }

    /**
     * Reads the category list stored in Hawk under "CATEGORIES_DATA" and scans it in order,
     * returning the id of the first case-insensitive name match. For example, with stored names
     * "Yoga" and "Run", the query "run" returns the second entry's id. Returns "" when nothing is
     * stored or nothing matches, including a null name, since equalsIgnoreCase(null) is false.
     */
    public static String getCategoryIdByName(String categoryName){
        ArrayList<InstructionCategoriesBean> categoriesBeans = new ArrayList<>();
        categoriesBeans = (ArrayList<InstructionCategoriesBean>) Hawk.get("CATEGORIES_DATA");
        if(categoriesBeans != null){
            for(int i = 0; i < categoriesBeans.size(); i++){
                if(categoriesBeans.get(i).getCategoryName().equalsIgnoreCase(categoryName)){
                    return categoriesBeans.get(i).getCategoryId();
                }
            }
        }

        return "";
    }

    /**
     * Hook called when the screen leaves the foreground; it does nothing unless a subclass
     * overrides it.
     */
    protected void onBackground() {
    }

    protected void onForeground() {
    }

    public static void setCallback(String callback){
        setCallbackClass(callback);
    }

    public static void setCallbackClass(String callback){
        _callbackClass = callback;
    }

    /**
     * Posts to the main thread. If the spinner is already showing, it is dismissed and then set up
     * and shown again, so repeated calls just update its text. A null or empty text hides the tip
     * view instead of showing a blank line.
     */
    public void dialogStart(final String text) {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            public void run() {
                try {
                    if (_dialogSpinner != null) {
                        if (_dialogSpinner.isShowing()) {
                            _dialogSpinner.dismiss();
                        }
                    } else {
                        _dialogSpinner = new Dialog(BaseActivity.this, R.style.startdialog);
                    }
                    _dialogSpinner.getWindow().setFlags(8, 8);
                    _dialogSpinner.setContentView(R.layout.progressbar);
                    _dialogSpinner.getWindow().getAttributes().width = -2;
                    _dialogSpinner.getWindow().getAttributes().height = -2;
                    TextView todayTipText = _dialogSpinner.findViewById(R.id.todayTipText);
                    if (text == null || text.length() <= 0) {
                        todayTipText.setVisibility(View.GONE);
                    } else {
                        todayTipText.setText(text);
                    }
                    // Non-cancelable, so the back key does not close it and dismissal is left to
                    // dialogStop.
                    _dialogSpinner.setCancelable(false);
                    _dialogSpinner.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Posted to the main thread, so it runs after any dialogStart posted earlier. It dismisses
     * only an existing, showing spinner, and keeps the Dialog object for reuse.
     */
    public void dialogStop() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            public void run() {
                try {
                    if (!(_dialogSpinner == null || !_dialogSpinner.isShowing())) {
                        _dialogSpinner.dismiss();
                    }
                } catch (Exception e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus, because hideKeyboard(View) ignores null.
     */
    public void hideKeyboard() {
        try {
            hideKeyboard(getCurrentFocus());
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    public void hideProgressDialog() {
        try {
            // Must run first: it cancels a show still waiting on its delay, which would otherwise
            // pop up after this hide.
            mProgressHandler.removeCallbacksAndMessages(null);
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Nulling the field lets showProgressBar's check see that no dialog is present.
            mProgressDialog = null;
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    public boolean isActive() {
        return this.mActive;
    }

    public boolean isAlive() {
        return this.alive;
    }

    /**
     * Dialogs and the snackbar are closed before super.onDestroy. Setting alive to false stops
     * later showProgressBar calls from showing anything.
     */
    protected void onDestroy() {
        try {
            hideProgressDialog();
            this.alive = false;
            Alert.dismissSnackBar();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroy();
    }

    /**
     * On SDK 24 and above, onStop fires the background hook instead.
     */
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < 24) {
            onBackground();
        }
    }

    protected void onRestart() {
        super.onRestart();
        // Same flag onStart sets, so it is true as soon as a restarted activity comes back.
        this.mActive = true;
    }

    protected void onResume() {
        super.onResume();
        try {
            this.alive = true;
            if (Build.VERSION.SDK_INT < 24) {
                onForeground();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    protected void onStart() {
        super.onStart();
        try {
            this.mActive = true;
            if (Build.VERSION.SDK_INT >= 24) {
                onForeground();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * mActive is cleared before super.onStop, so code running during the stop already sees the
     * activity as inactive.
     */
    protected void onStop() {
        this.mActive = false;
        super.onStop();
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                onBackground();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Walks the view tree recursively and gives every view except EditText a touch listener that
     * hides the keyboard. The listener returns false, so the touch still goes through normal
     * handling. EditText views are skipped so touching them can still bring the keyboard up.
     */
    public void setUpKeyboardListener(Activity activity, View v) {
        try {
            if (!(v instanceof EditText)) {
                v.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            View view;
                            InputMethodManager in = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            View currentFocus = BaseActivity.this.getCurrentFocus();
                            // With no focused view, a new View is created so
                            // hideSoftInputFromWindow still gets a view's window token.
                            if (currentFocus == null) {
                                view = new View(BaseActivity.this);
                            } else {
                                view = currentFocus;
                            }
                            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                        return false;
                    }
                });
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        // The recursion sits outside the try, so a failure while attaching one view's listener
        // does not stop its children from being visited.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                setUpKeyboardListener(activity, ((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public void showProgressBar() {
        showProgressBar(null, null, null, 0);
    }

    public void showProgressBar(String message) {
        showProgressBar(null, message, null, 0);
    }

    public void showProgressBar(int delay) {
        showProgressBar(null, null, null, delay);
    }

    public void showProgressBar(String message, int delay) {
        showProgressBar(null, message, null, delay);
    }

    /**
     * Any current dialog is hidden first, which also drops pending delayed shows. Nothing happens
     * unless alive is true. A delay above 0 posts the show: with 500, the dialog appears after 500
     * ms unless hideProgressDialog runs first. A delay of 0 or less shows it at once.
     */
    public void showProgressBar(String title, String message, View view, int delay) {
        try {
            if (mProgressDialog != null) {
                hideProgressDialog();
            }
            if (isAlive()) {
                if (delay > 0) {
                    mProgressHandler.postDelayed(new Runnable() {
                        public void run() {
                            BaseActivity.this.showProgressDialog(title, message, view);
                        }
                    }, delay);
                    return;
                }
                showProgressDialog(title, message, view);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    public void showProgressDialog(String title, String message, View view) {
        try {
            // Indeterminate and not cancelable, styled with Holo Light through a
            // ContextThemeWrapper.
            this.mProgressDialog = ProgressDialog.show(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light), title, message, true, false);
            this.mProgressDialog.setCancelable(false);
            // A non-null view replaces the dialog's standard title and message content.
            if (view != null) {
                this.mProgressDialog.setContentView(view);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * The snackbar is anchored to the view found by this fixed id; Alert handles showing it.
     */
    public void showSnackBar(String message) {
        try {
            Alert.showSnackBar(findViewById(16908290), message);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    public void showSnackBar(String message, String actionLabel, View.OnClickListener listener) {
        try {
            Alert.showSnackBar(findViewById(16908290), message, actionLabel, listener);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Cancels the previous toast so quick repeated calls replace the message instead of queuing
     * it.
     */
    public void showToast(String message) {
        try {
            if (this.mToast != null) {
                this.mToast.cancel();
            }
            this.mToast = Toast.makeText(this, message, 0);
            this.mToast.show();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Clears focus before hiding the keyboard through the view's window token; a null view does
     * nothing.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            try {
                view.clearFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 2);
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }
    }
}
