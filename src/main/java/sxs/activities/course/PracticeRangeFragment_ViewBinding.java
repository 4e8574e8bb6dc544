/*
 * Binds the practice-range fragment's layout to its fields: the map container, draggable view, top
 * bar, parent layout, and the to-intermediate layout, distance and club views. Three views (back
 * image, question mark, close-intermediate) get debouncing listeners that all call
 * target.onViewClicked with the tapped view. This class keeps those three views so unbind can
 * remove their listeners after nulling the fragment's fields.
 */
package sxs.activities.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class PracticeRangeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind nulls it first, so a second unbind throws
   * IllegalStateException.
   */
  private PracticeRangeFragment target;

  private View backImageView;
  private View quesMarkBtnView;
  private View btnCloseIntermediateView;

  /**
   * Runs on the main thread. Each id must exist in source with the expected class, otherwise Utils
   * throws an IllegalStateException naming the field and the fields after it stay unset.
   */
  @UiThread
  public PracticeRangeFragment_ViewBinding(final PracticeRangeFragment target, View source) {
    this.target = target;

    View view;
    target.draggableView = Utils.findRequiredView(source, R.id.draggableView, "field 'draggableView'");
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    // Debounced: a repeat click that comes before the listener re-enables is dropped, so one tap
    // produces one onViewClicked call with the back image as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quesMarkBtn, "field 'quesMarkBtn' and method 'onViewClicked'");
    target.quesMarkBtn = Utils.castView(view, R.id.quesMarkBtn, "field 'quesMarkBtn'", ImageView.class);
    quesMarkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topNavBar = Utils.findRequiredViewAsType(source, R.id.topNavBar, "field 'topNavBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCloseIntermediate, "field 'btnCloseIntermediate' and method 'onViewClicked'");
    target.btnCloseIntermediate = Utils.castView(view, R.id.btnCloseIntermediate, "field 'btnCloseIntermediate'", ImageView.class);
    btnCloseIntermediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The parent layout and the to-intermediate views are display-only and get no listener.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.toIntermediateLayout = Utils.findRequiredViewAsType(source, R.id.toIntermediateLayout, "field 'toIntermediateLayout'", LinearLayout.class);
    target.toIntermediateDistance = Utils.findRequiredViewAsType(source, R.id.toIntermediateDistance, "field 'toIntermediateDistance'", TextView.class);
    target.toIntermediateClub = Utils.findRequiredViewAsType(source, R.id.toIntermediateClub, "field 'toIntermediateClub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeRangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draggableView = null;
    target.mapContainer = null;
    target.backImage = null;
    target.quesMarkBtn = null;
    target.topNavBar = null;
    target.btnCloseIntermediate = null;
    target.parentLayout = null;
    target.toIntermediateLayout = null;
    target.toIntermediateDistance = null;
    target.toIntermediateClub = null;

    // Only the three clickable views need their listeners removed; the rest were already released
    // when their fields were nulled above.
    backImageView.setOnClickListener(null);
    backImageView = null;
    quesMarkBtnView.setOnClickListener(null);
    quesMarkBtnView = null;
    btnCloseIntermediateView.setOnClickListener(null);
    btnCloseIntermediateView = null;
  }
}
