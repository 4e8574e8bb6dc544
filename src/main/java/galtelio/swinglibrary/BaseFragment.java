/*
 * Base fragment that tracks alive (from onCreate or onViewCreated until onDestroy) and active
 * (from onStart until onStop). Progress, dialog and snackbar calls are passed on to the host
 * BaseActivity. It fires the onFragmentVisible hook once the fragment is both shown to the user
 * and has a view. setUserVisibleHint fires the hook at once if the fragment is resumed; otherwise
 * it records the visibility so onViewCreated fires the hook later.
 */
package galtelio.swinglibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public abstract class BaseFragment extends Fragment {
    /**
     * Set true in onStart and false in onStop.
     */
    protected boolean active;
    protected boolean alive;
    protected Handler handler = new Handler();
    String lifeCycleTag = "LIFE_CYCLE";
    private Toast toast;
    /**
     * These three flags pass visibility state between setUserVisibleHint and onViewCreated.
     */
    private boolean fragmentResume = false;
    private boolean fragmentVisible = false;
    private boolean fragmentOnCreated = false;

    /**
     * Each subclass supplies its own name.
     */
    public abstract String getFragmentName();

    /**
     * Throws if the fragment is detached, since getActivity is used without a null check.
     * onStop calls this method.
     */
    protected void hideKeyboard() {
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View target = getActivity().getCurrentFocus();
        if (target != null) {
            in.hideSoftInputFromWindow(target.getWindowToken(), 2);
        }
    }

    /**
     * Does nothing when the fragment is detached or the view is null.
     */
    protected void hideKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null) {
                in.hideSoftInputFromWindow(view.getWindowToken(), 2);
            }
        }
    }

    protected void showProgressBar() {
        showProgressBar(null, null, null, 0);
    }

    protected void showProgressBar(int delay) {
        showProgressBar(null, null, null, delay);
    }

    /**
     * Passes the call on only while alive and attached. Any exception is caught and dropped
     * without a report.
     */
    protected void showProgressBar(String title, String message, View view, int delay) {
        try {
            if (isAlive() && getBaseActivity() != null) {
                getBaseActivity().showProgressBar(title, message, view, delay);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores a null message or a detached fragment. It uses the application context and cancels
     * the previous toast so that only the newest one shows.
     */
    protected void showToast(String message) {
        if (getActivity() != null && message != null) {
            if (this.toast != null) {
                this.toast.cancel();
            }
            this.toast = Toast.makeText(getActivity().getApplicationContext(), message, 1);
            this.toast.show();
        }
    }

    /**
     * Returns null when detached; the cast throws if the host activity is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void hideProgressDialog() {
        try {
            if (getBaseActivity() != null) {
                getBaseActivity().hideProgressDialog();
            }
        } catch (Exception e) {
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isAlive() {
        return this.alive;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
    }

    public void onDestroy() {
        this.alive = false;
        super.onDestroy();
    }

    public void onStart() {
        super.onStart();
        this.active = true;
    }

    public void onStop() {
        super.onStop();
        // Runs after super.onStop and before active is cleared.
        hideKeyboard();
        this.active = false;
    }

    /**
     * alive is set again here because the view can be recreated. If the fragment was made visible
     * before it resumed (fragmentVisible true, fragmentResume false), the deferred hook fires now.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.alive = true;
        if (!this.fragmentResume && this.fragmentVisible) {
            onFragmentVisible();
        }
    }

    /**
     * Works like the activity version, but looks up the context and activity when the touch
     * happens, not when the listener is attached.
     */
    public void setUpKeyboardListener(Activity activity, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        View view;
                        InputMethodManager in = (InputMethodManager) BaseFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        View currentFocus = BaseFragment.this.getActivity().getCurrentFocus();
                        if (currentFocus == null) {
                            view = new View(BaseFragment.this.getContext());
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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setUpKeyboardListener(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    protected void onFragmentVisible() {
    }

    /**
     * Visible while resumed: marks it resumed and fires the hook at once. Visible while not
     * resumed: records fragmentVisible so onViewCreated fires the hook. Hidden after any earlier
     * visibility call: clears both flags. Hidden before any visibility call: nothing changes.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser || !isResumed()) {
            if (isVisibleToUser) {
                this.fragmentResume = false;
                this.fragmentVisible = true;
                this.fragmentOnCreated = true;
            } else if (!isVisibleToUser && this.fragmentOnCreated) {
                this.fragmentVisible = false;
                this.fragmentResume = false;
            }
        } else {
            this.fragmentResume = true;
            this.fragmentVisible = false;
            this.fragmentOnCreated = true;
            onFragmentVisible();
        }
    }

    /**
     * Shows a fixed session-expired alert, and its callback logs out through the navigation
     * activity whatever Boolean it receives.
     */
    public void showAuthError() {
        SxsApplication.getInstance().showAlertDialog("Your session has expired, Please click ok to login again.", getString(R.string.ok), "", new SxsRunnable<Boolean>() {
            public void run(Boolean input) {
                SxsApplication.getInstance().getSxsNavigationActivity().logout();
            }
        });
    }

    public void showProgressBar(String message) {
        showProgressBar(null, message, null, 0);
    }

    public void showProgressBar(String message, int delay) {
        showProgressBar(null, message, null, delay);
    }

    /**
     * Expects the fragment to be attached, since getBaseActivity is used without a null check.
     */
    public void showSnackBar(String message) {
        getBaseActivity().showSnackBar(message);
    }

    public void showSnackBar(String message, String actionLabel, View.OnClickListener listener) {
        getBaseActivity().showSnackBar(message, actionLabel, listener);
    }
}
