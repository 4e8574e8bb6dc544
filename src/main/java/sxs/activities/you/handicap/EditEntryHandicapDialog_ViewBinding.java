/*
 * Connects the dialog's annotated fields to views looked up under a root view, and sends clicks on
 * the edit, delete and cancel views to onViewClicked. The base class binds its own views first
 * through super. The lookups need the content view to be set already: a missing id or a wrong view
 * type makes the required-view helpers throw. unbind undoes all of this and works only once.
 */
package sxs.activities.you.handicap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class EditEntryHandicapDialog_ViewBinding extends SxsDialog_ViewBinding {
  /**
   * Holds the bound dialog until unbind, where null then marks the bindings as cleared.
   */
  private EditEntryHandicapDialog target;

  /**
   * Each view with a click listener is kept so that unbind can detach its listener later.
   */
  private View editEntryBtnView;

  private View deleteEntryBtnView;

  private View cancelBtnView;

  @UiThread
  public EditEntryHandicapDialog_ViewBinding(EditEntryHandicapDialog target) {
    // Uses the dialog window's decor view as the lookup root. It has to be called after
    // setContentView, or the ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditEntryHandicapDialog_ViewBinding(final EditEntryHandicapDialog target, View source) {
    super(target, source);

    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    View view;
    // The description string only feeds the error message thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.editEntryBtn, "field 'editEntryBtn' and method 'onViewClicked'");
    target.editEntryBtn = Utils.castView(view, R.id.editEntryBtn, "field 'editEntryBtn'", TextView.class);
    editEntryBtnView = view;
    // DebouncingOnClickListener filters rapid repeat taps, then hands the view to the dialog's
    // shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteEntryBtn, "field 'deleteEntryBtn' and method 'onViewClicked'");
    target.deleteEntryBtn = Utils.castView(view, R.id.deleteEntryBtn, "field 'deleteEntryBtn'", TextView.class);
    deleteEntryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", LinearLayout.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view is found by an id from another package's R class and must be an ImageView, or the
    // lookup throws.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ImageView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditEntryHandicapDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.dateTv = null;
    target.scoreTv = null;
    target.editEntryBtn = null;
    target.deleteEntryBtn = null;
    target.cancelBtn = null;
    target.parentPanel = null;
    target.blurLayout = null;

    // Clearing the listeners stops the views from keeping the dialog reachable through the
    // anonymous listener classes.
    editEntryBtnView.setOnClickListener(null);
    editEntryBtnView = null;
    deleteEntryBtnView.setOnClickListener(null);
    deleteEntryBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;

    // The base class clears its own bindings last, after this class's fields and listeners.
    super.unbind();
  }
}
