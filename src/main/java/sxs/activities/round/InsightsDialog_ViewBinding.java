/*
 * Connects InsightsDialog's fields and click handler to the views in its window. It sets the list,
 * the hole and tab labels and the progress bar as fields. It sends clicks on six views to the same
 * onViewClicked, and the blur layout is wired only for clicks with no field. unbind clears the
 * fields, removes the six listeners and releases the superclass bindings.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class InsightsDialog_ViewBinding extends SxsDialog_ViewBinding {
  private InsightsDialog target;

  /**
   * Each clickable view is kept here so its listener can be removed in unbind even after the
   * target's field is nulled.
   */
  private View closeBtnView;

  private View nextHoleBtnView;

  private View previousHoleBtnView;

  private View statsBtnView;

  private View notesBtnView;

  /**
   * Held only here, because the blur layout is bound for its click and never stored on the dialog.
   */
  private View blurLayoutView;

  @UiThread
  public InsightsDialog_ViewBinding(InsightsDialog target) {
    // The decor view is the search root, so the dialog's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsightsDialog_ViewBinding(final InsightsDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mainRv = Utils.findRequiredViewAsType(source, R.id.mainRv, "field 'mainRv'", RecyclerView.class);
    View view;
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // The close, next, previous, stats, notes and blur views all call onViewClicked, so the
    // handler must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextHoleBtn, "field 'nextHoleBtn' and method 'onViewClicked'");
    target.nextHoleBtn = Utils.castView(view, R.id.nextHoleBtn, "field 'nextHoleBtn'", LinearLayout.class);
    nextHoleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previousHoleBtn, "field 'previousHoleBtn' and method 'onViewClicked'");
    target.previousHoleBtn = Utils.castView(view, R.id.previousHoleBtn, "field 'previousHoleBtn'", LinearLayout.class);
    previousHoleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextHoleTv = Utils.findRequiredViewAsType(source, R.id.nextHoleTv, "field 'nextHoleTv'", TextView.class);
    target.previousHoleTv = Utils.findRequiredViewAsType(source, R.id.previousHoleTv, "field 'previousHoleTv'", TextView.class);
    target.currentHoleTv = Utils.findRequiredViewAsType(source, R.id.currentHoleTv, "field 'currentHoleTv'", TextView.class);
    target.currentHoleTv2 = Utils.findRequiredViewAsType(source, R.id.currentHoleTv2, "field 'currentHoleTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.statsBtn, "field 'statsBtn' and method 'onViewClicked'");
    target.statsBtn = Utils.castView(view, R.id.statsBtn, "field 'statsBtn'", LinearLayout.class);
    statsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notesBtn, "field 'notesBtn' and method 'onViewClicked'");
    target.notesBtn = Utils.castView(view, R.id.notesBtn, "field 'notesBtn'", LinearLayout.class);
    notesBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statsTv = Utils.findRequiredViewAsType(source, R.id.statsTv, "field 'statsTv'", TextView.class);
    target.notesTv = Utils.findRequiredViewAsType(source, R.id.notesTv, "field 'notesTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The description mentions only the method, because this view sets no field on the target.
    view = Utils.findRequiredView(source, R.id.blurLayout, "method 'onViewClicked'");
    blurLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InsightsDialog target = this.target;
    // Guards against a second unbind, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRv = null;
    target.closeBtn = null;
    target.nextHoleBtn = null;
    target.previousHoleBtn = null;
    target.nextHoleTv = null;
    target.previousHoleTv = null;
    target.currentHoleTv = null;
    target.currentHoleTv2 = null;
    target.statsBtn = null;
    target.notesBtn = null;
    target.statsTv = null;
    target.notesTv = null;
    // blurLayout is not listed among these fields because it was never assigned to the target.
    target.progressBar = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    nextHoleBtnView.setOnClickListener(null);
    nextHoleBtnView = null;
    previousHoleBtnView.setOnClickListener(null);
    previousHoleBtnView = null;
    statsBtnView.setOnClickListener(null);
    statsBtnView = null;
    notesBtnView.setOnClickListener(null);
    notesBtnView = null;
    // Removing this listener matters even without a field, because the view would otherwise keep
    // calling onViewClicked on the unbound dialog.
    blurLayoutView.setOnClickListener(null);
    blurLayoutView = null;

    super.unbind();
  }
}
