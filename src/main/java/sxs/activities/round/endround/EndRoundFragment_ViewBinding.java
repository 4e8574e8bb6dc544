/*
 * Connects the views of EndRoundFragment's layout to the fragment's fields, sends clicks on four
 * of them to its onViewClicked method, and undoes all of this in unbind. The constructor looks up
 * each view by id inside the source view and writes it straight into the fragment's
 * package-visible fields, so those fields hold views only between construction and unbind. The
 * four clickable views are also kept here so their listeners can be removed later. unbind may run
 * once, after the fragment no longer needs the views; a second call throws.
 */
package sxs.activities.round.endround;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class EndRoundFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private EndRoundFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners even after the
   * fragment's own fields are nulled.
   */
  private View backImageClickTarget;
  private View btnDeleteClickTarget;
  private View btnSaveCloseClickTarget;
  private View btnContinueClickTarget;

  @UiThread
  public EndRoundFragment_ViewBinding(final EndRoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent
    // from the layout, so a layout missing any of these ids fails here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageClickTarget = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so a double tap runs onViewClicked once. All
    // four views share one handler, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", ImageView.class);
    btnDeleteClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveClose, "field 'btnSaveClose' and method 'onViewClicked'");
    target.btnSaveClose = Utils.castView(view, R.id.btnSaveClose, "field 'btnSaveClose'", TextView.class);
    btnSaveCloseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", TextView.class);
    btnContinueClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound as fields only, with no listener, so unbind has nothing to
    // detach for them.
    target.scorecardRv = Utils.findRequiredViewAsType(source, R.id.scorecardRv, "field 'scorecardRv'", RecyclerView.class);
    target.strokePlayTv = Utils.findRequiredViewAsType(source, R.id.strokePlayTv, "field 'strokePlayTv'", TextView.class);
    target.strokeTv1 = Utils.findRequiredViewAsType(source, R.id.strokeTv1, "field 'strokeTv1'", TextView.class);
    target.strokePlayRv = Utils.findRequiredViewAsType(source, R.id.strokePlayRv, "field 'strokePlayRv'", RecyclerView.class);
    target.strokeplayLayout = Utils.findRequiredViewAsType(source, R.id.strokeplayLayout, "field 'strokeplayLayout'", LinearLayout.class);
    target.nassuTv = Utils.findRequiredViewAsType(source, R.id.nassuTv, "field 'nassuTv'", TextView.class);
    target.nassuRv = Utils.findRequiredViewAsType(source, R.id.nassuRv, "field 'nassuRv'", RecyclerView.class);
    target.nassuLayout = Utils.findRequiredViewAsType(source, R.id.nassuLayout, "field 'nassuLayout'", LinearLayout.class);
    target.sideScoringRv = Utils.findRequiredViewAsType(source, R.id.sideScoringRv, "field 'sideScoringRv'", RecyclerView.class);
    target.sideScoringLayout = Utils.findRequiredViewAsType(source, R.id.sideScoringLayout, "field 'sideScoringLayout'", LinearLayout.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndRoundFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.btnDelete = null;
    target.btnSaveClose = null;
    target.btnContinue = null;
    target.scorecardRv = null;
    target.strokePlayTv = null;
    target.strokeTv1 = null;
    target.strokePlayRv = null;
    target.strokeplayLayout = null;
    target.nassuTv = null;
    target.nassuRv = null;
    target.nassuLayout = null;
    target.sideScoringRv = null;
    target.sideScoringLayout = null;
    target.adsLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the fragment once unbound.
    backImageClickTarget.setOnClickListener(null);
    backImageClickTarget = null;
    btnDeleteClickTarget.setOnClickListener(null);
    btnDeleteClickTarget = null;
    btnSaveCloseClickTarget.setOnClickListener(null);
    btnSaveCloseClickTarget = null;
    btnContinueClickTarget.setOnClickListener(null);
    btnContinueClickTarget = null;
  }
}
