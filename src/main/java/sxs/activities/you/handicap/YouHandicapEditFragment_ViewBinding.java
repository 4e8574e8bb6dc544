/*
 * Wires the edit fragment to its inflated layout; this is the Unbinder that ButterKnife.bind
 * returns to YouHandicapEditFragment. The constructor finds each view by id, stores it in the
 * fragment's matching field, and gives seven views a debouncing listener that forwards to
 * onViewClicked. Each lookup throws if the id is missing or the view has the wrong type. unbind
 * reverses this once: it nulls the fragment's view fields and detaches every listener, and a
 * second call throws.
 */
package sxs.activities.you.handicap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrotor.R;

public class YouHandicapEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which marks the binding as
   * already cleared.
   */
  private YouHandicapEditFragment target;

  /**
   * Each click view is kept here, apart from the fragment's fields, so unbind can remove its
   * listener after those fields are nulled.
   */
  private View cancelBtnClickView;

  private View saveBtnClickView;

  private View teeTypeLayoutClickView;

  private View cancelEntryBtnClickView;

  private View saveEntryBtnClickView;

  private View scoreLayoutClickView;

  /**
   * courseLayout is held only here, since the fragment has no field for it.
   */
  private View courseLayoutClickView;

  /**
   * Runs on the UI thread with the root view from onCreateView. The description string in each
   * lookup is used in the exception message when a view is absent or of another type.
   */
  @UiThread
  public YouHandicapEditFragment_ViewBinding(final YouHandicapEditFragment fragment, View source) {
    target = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    fragment.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnClickView = view;
    // The debouncing listener ignores a click arriving right after one it has just dispatched, so
    // a fast double tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    fragment.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
    saveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    fragment.scoreEt = Utils.findRequiredViewAsType(source, R.id.scoreEt, "field 'scoreEt'", TextInputEditText.class);
    fragment.teeTypeText = Utils.findRequiredViewAsType(source, R.id.teeTypeText, "field 'teeTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teeTypeLayoutLayout, "field 'teeTypeLayoutLayout' and method 'onViewClicked'");
    fragment.teeTypeLayoutLayout = Utils.castView(view, R.id.teeTypeLayoutLayout, "field 'teeTypeLayoutLayout'", RelativeLayout.class);
    teeTypeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.courseSlopeEt = Utils.findRequiredViewAsType(source, R.id.courseSlopeEt, "field 'courseSlopeEt'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.cancelEntryBtn, "field 'cancelEntryBtn' and method 'onViewClicked'");
    fragment.cancelEntryBtn = Utils.castView(view, R.id.cancelEntryBtn, "field 'cancelEntryBtn'", TextView.class);
    cancelEntryBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveEntryBtn, "field 'saveEntryBtn' and method 'onViewClicked'");
    fragment.saveEntryBtn = Utils.castView(view, R.id.saveEntryBtn, "field 'saveEntryBtn'", TextView.class);
    saveEntryBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    fragment.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.scoreLayout, "field 'scoreLayout' and method 'onViewClicked'");
    fragment.scoreLayout = Utils.castView(view, R.id.scoreLayout, "field 'scoreLayout'", TextInputLayout.class);
    scoreLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // Looked up only to attach a click listener. The fragment's switch has no case for this id, so
    // its clicks do nothing.
    view = Utils.findRequiredView(source, R.id.courseLayout, "method 'onViewClicked'");
    courseLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads and clears target first, so a second call throws IllegalStateException instead of
   * touching views already released. The fields are then nulled in the same order the constructor
   * set them.
   */
  @Override
  @CallSuper
  public void unbind() {
    YouHandicapEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.titleText = null;
    target.saveBtn = null;
    target.headerLayout = null;
    target.scoreEt = null;
    target.teeTypeText = null;
    target.teeTypeLayoutLayout = null;
    target.courseSlopeEt = null;
    target.cancelEntryBtn = null;
    target.saveEntryBtn = null;
    target.bottomLayout = null;
    target.parentPanel = null;
    target.scoreLayout = null;

    // Each listener is removed before its reference is dropped, so these views cannot call
    // onViewClicked on the fragment after its view fields are null.
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
    saveBtnClickView.setOnClickListener(null);
    saveBtnClickView = null;
    teeTypeLayoutClickView.setOnClickListener(null);
    teeTypeLayoutClickView = null;
    cancelEntryBtnClickView.setOnClickListener(null);
    cancelEntryBtnClickView = null;
    saveEntryBtnClickView.setOnClickListener(null);
    saveEntryBtnClickView = null;
    scoreLayoutClickView.setOnClickListener(null);
    scoreLayoutClickView = null;
    courseLayoutClickView.setOnClickListener(null);
    courseLayoutClickView = null;
  }
}
