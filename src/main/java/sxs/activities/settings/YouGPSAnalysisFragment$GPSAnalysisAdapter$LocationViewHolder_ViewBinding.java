/*
 * Wires a location row's two text views into its holder and clears them again. The constructor
 * looks up each view by id in the inflated row and casts it to TextView, failing at once if an id
 * is absent or of another type. Unbind nulls both fields and can run only once.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouGPSAnalysisFragment$GPSAnalysisAdapter$LocationViewHolder_ViewBinding implements Unbinder {
  private YouGPSAnalysisFragment.GPSAnalysisAdapter.LocationViewHolder target;

  @UiThread
  public YouGPSAnalysisFragment$GPSAnalysisAdapter$LocationViewHolder_ViewBinding(YouGPSAnalysisFragment.GPSAnalysisAdapter.LocationViewHolder target,
      View source) {
    this.target = target;

    target.gpsStrengthTv = Utils.findRequiredViewAsType(source, R.id.gpsStrengthTv, "field 'gpsStrengthTv'", TextView.class);
    target.latLngTv = Utils.findRequiredViewAsType(source, R.id.latLngTv, "field 'latLngTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouGPSAnalysisFragment.GPSAnalysisAdapter.LocationViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpsStrengthTv = null;
    target.latLngTv = null;
  }
}
