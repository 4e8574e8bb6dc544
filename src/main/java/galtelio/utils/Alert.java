/*
 * Shows Material snackbars and keeps the last one in a static field, so each new message first
 * dismisses the one before it and only one is on screen at a time.
 */
package galtelio.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar messages for the galtelio screens; one snackbar is shown at a time.
 */
public final class Alert {

    private static Snackbar snackbar;

    private Alert() {
    }

    public static void showSnackBar(View view, String message) {
        dismissSnackBar();
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * LENGTH_INDEFINITE: the snackbar stays until it is dismissed, for example by its action or by
     * the next showSnackBar or dismissSnackBar call.
     */
    public static void showSnackBar(View view, String message, String actionLabel, View.OnClickListener listener) {
        dismissSnackBar();
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionLabel, listener);
        snackbar.show();
    }

    public static void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
