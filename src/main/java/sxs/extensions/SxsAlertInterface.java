/*
 * Callback that receives the SxsAlertDialog together with a boolean choice when an option is
 * selected.
 */
package sxs.extensions;

public interface SxsAlertInterface {
    void OnOptionSelected(SxsAlertDialog dialog, boolean isChecked);
}
