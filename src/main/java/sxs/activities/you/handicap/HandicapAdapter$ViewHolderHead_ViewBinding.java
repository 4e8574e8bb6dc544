/*
 * Binds the header view holder's lineChart field to the chart view in the header layout. unbind
 * nulls the field again and can run only once.
 */
package sxs.activities.you.handicap;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrotor.R;

public class HandicapAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private HandicapAdapter.ViewHolderHead target;

  @UiThread
  public HandicapAdapter$ViewHolderHead_ViewBinding(HandicapAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a LineChart.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandicapAdapter.ViewHolderHead target = this.target;
    // Null target means the bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
  }
}
