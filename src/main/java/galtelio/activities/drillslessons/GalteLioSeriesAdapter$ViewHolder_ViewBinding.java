/*
 * Connects the six view fields of a series-row view holder to the views inside one row, and later
 * disconnects them. The constructor looks up each view by id in the given source view, casts it to
 * the declared type and writes it straight into the holder's field. unbind sets the same fields
 * back to null. After that the binding no longer refers to the holder.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenrotor.R;

public class GalteLioSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Refers to the holder from construction until unbind. A null value marks the binding as already
   * cleared.
   */
  private GalteLioSeriesAdapter.ViewHolder target;

  @UiThread
  public GalteLioSeriesAdapter$ViewHolder_ViewBinding(GalteLioSeriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is not present under source. A row layout
    // that lacks any of these ids therefore fails here and not later at bind time.
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.videoThumb, "field 'videoThumb'", ImageView.class);
    target.tvSeriesParts = Utils.findRequiredViewAsType(source, R.id.tvSeriesParts, "field 'tvSeriesParts'", TextView.class);
    target.tvSeriesTitle = Utils.findRequiredViewAsType(source, R.id.tvSeriesTitle, "field 'tvSeriesTitle'", TextView.class);
    target.tvInstructorName = Utils.findRequiredViewAsType(source, R.id.tvInstructorName, "field 'tvInstructorName'", TextView.class);
    target.progressWheelTip = Utils.findRequiredViewAsType(source, R.id.progressWheelTip, "field 'progressWheelTip'", ProgressWheel.class);
    target.swingSeriesCard = Utils.findRequiredViewAsType(source, R.id.swingSeriesCard, "field 'swingSeriesCard'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalteLioSeriesAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumb = null;
    target.tvSeriesParts = null;
    target.tvSeriesTitle = null;
    target.tvInstructorName = null;
    target.progressWheelTip = null;
    target.swingSeriesCard = null;
  }
}
