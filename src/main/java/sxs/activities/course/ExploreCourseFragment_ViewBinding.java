/*
 * Wires the explore-course fragment's layout to the fragment's fields and sends ten clickable
 * views to one handler. The constructor finds each view by id in the source hierarchy and assigns
 * it to a field on the target fragment. For each clickable view it also adds a debouncing listener
 * that calls target.onViewClicked with the tapped view, so that handler must tell buttons apart by
 * the view it receives. This class keeps its own references to the clickable views, so unbind can
 * remove their listeners after clearing the fragment's fields. The constructor runs once before
 * any field is used, and unbind runs at most once after it.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class ExploreCourseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, set in the constructor and nulled by unbind; the null check in
   * unbind turns a second call into an IllegalStateException.
   */
  private ExploreCourseFragment target;

  /**
   * These clickable views are held here so unbind can remove their listeners even after the
   * fragment's own fields are nulled. btnHoleInfoView is the only reference to that button,
   * because the fragment has no field for it.
   */
  private View btnPreviousHoleView;
  private View btnHolesView;
  private View btnNextHoleView;
  private View btnInsightsView;
  private View btnTeesView;
  private View holeDataLayoutGPSView;
  private View backImageView;
  private View quesMarkBtnView;
  private View btnCloseIntermediateView;
  private View btnHoleInfoView;

  /**
   * Must run on the main thread once the layout is inflated. Every lookup is required, so a
   * missing id or a view of the wrong class makes Utils throw an IllegalStateException that names
   * the field, and the fields after that point stay unset.
   */
  @UiThread
  public ExploreCourseFragment_ViewBinding(final ExploreCourseFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found as a plain View, cast for the
    // field, then stored in a member for unbind.
    View view;
    // draggableView is kept as a plain View, so no type check is done on it.
    target.draggableView = Utils.findRequiredView(source, R.id.draggableView, "field 'draggableView'");
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPreviousHole, "field 'btnPreviousHole' and method 'onViewClicked'");
    target.btnPreviousHole = Utils.castView(view, R.id.btnPreviousHole, "field 'btnPreviousHole'", ImageView.class);
    btnPreviousHoleView = view;
    // DebouncingOnClickListener drops a second click that arrives before its re-enable is posted
    // back to the main thread, so a quick double tap calls onViewClicked once. Every listener
    // below passes the clicked view, so the handler receives p0 with the matching id, for example
    // R.id.btnNextHole.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHoles, "field 'btnHoles' and method 'onViewClicked'");
    target.btnHoles = Utils.castView(view, R.id.btnHoles, "field 'btnHoles'", TextView.class);
    btnHolesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextHole, "field 'btnNextHole' and method 'onViewClicked'");
    target.btnNextHole = Utils.castView(view, R.id.btnNextHole, "field 'btnNextHole'", ImageView.class);
    btnNextHoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInsights, "field 'btnInsights' and method 'onViewClicked'");
    target.btnInsights = Utils.castView(view, R.id.btnInsights, "field 'btnInsights'", ImageView.class);
    btnInsightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTees, "field 'btnTees' and method 'onViewClicked'");
    target.btnTees = Utils.castView(view, R.id.btnTees, "field 'btnTees'", TextView.class);
    btnTeesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only text views for the hole, par and handicap values; they get no listener, so this
    // class keeps no member copy of them.
    target.tvHoleValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHoleValueGPS, "field 'tvHoleValueGPS'", TextView.class);
    target.tvParValueGPS = Utils.findRequiredViewAsType(source, R.id.tvParValueGPS, "field 'tvParValueGPS'", TextView.class);
    target.tvHcpValueGPS = Utils.findRequiredViewAsType(source, R.id.tvHcpValueGPS, "field 'tvHcpValueGPS'", TextView.class);
    // The whole GPS hole-data row is clickable, not just its text views, so a tap anywhere on it
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.holeDataLayoutGPS, "field 'holeDataLayoutGPS' and method 'onViewClicked'");
    target.holeDataLayoutGPS = Utils.castView(view, R.id.holeDataLayoutGPS, "field 'holeDataLayoutGPS'", LinearLayout.class);
    holeDataLayoutGPSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.holeDataParentLayout = Utils.findRequiredViewAsType(source, R.id.holeDataParentLayout, "field 'holeDataParentLayout'", RelativeLayout.class);
    target.ditanceDataParentLayout = Utils.findRequiredViewAsType(source, R.id.ditanceDataParentLayout, "field 'ditanceDataParentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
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
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.teeDataLayoutExplore = Utils.findRequiredViewAsType(source, R.id.teeDataLayoutExplore, "field 'teeDataLayoutExplore'", LinearLayout.class);
    target.rvTeeBox = Utils.findRequiredViewAsType(source, R.id.rv_teeBox, "field 'rvTeeBox'", RecyclerView.class);
    target.toIntermediateLayout = Utils.findRequiredViewAsType(source, R.id.toIntermediateLayout, "field 'toIntermediateLayout'", LinearLayout.class);
    target.toIntermediateDistance = Utils.findRequiredViewAsType(source, R.id.toIntermediateDistance, "field 'toIntermediateDistance'", TextView.class);
    target.toIntermediateClub = Utils.findRequiredViewAsType(source, R.id.toIntermediateClub, "field 'toIntermediateClub'", TextView.class);
    target.toGreenLayout = Utils.findRequiredViewAsType(source, R.id.toGreenLayout, "field 'toGreenLayout'", LinearLayout.class);
    target.toGreenDistance = Utils.findRequiredViewAsType(source, R.id.toGreenDistance, "field 'toGreenDistance'", TextView.class);
    target.toGreenClub = Utils.findRequiredViewAsType(source, R.id.toGreenClub, "field 'toGreenClub'", TextView.class);
    // btnHoleInfo is bound only for its click: the description names just the method, and the view
    // is stored only in btnHoleInfoView.
    view = Utils.findRequiredView(source, R.id.btnHoleInfo, "method 'onViewClicked'");
    btnHoleInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreCourseFragment target = this.target;
    // Guards against a double unbind; because this.target is cleared right after this check, the
    // next call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be garbage-collected while the
    // fragment object lives on; fragment code that reads these fields after unbind gets null.
    target.draggableView = null;
    target.mapContainer = null;
    target.btnPreviousHole = null;
    target.btnHoles = null;
    target.btnNextHole = null;
    target.btnInsights = null;
    target.btnTees = null;
    target.tvHoleValueGPS = null;
    target.tvParValueGPS = null;
    target.tvHcpValueGPS = null;
    target.holeDataLayoutGPS = null;
    target.holeDataParentLayout = null;
    target.ditanceDataParentLayout = null;
    target.backImage = null;
    target.quesMarkBtn = null;
    target.topNavBar = null;
    target.btnCloseIntermediate = null;
    target.bottomLayout = null;
    target.parentLayout = null;
    target.teeDataLayoutExplore = null;
    target.rvTeeBox = null;
    target.toIntermediateLayout = null;
    target.toIntermediateDistance = null;
    target.toIntermediateClub = null;
    target.toGreenLayout = null;
    target.toGreenDistance = null;
    target.toGreenClub = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, each of which
    // captures the fragment through the final target parameter.
    btnPreviousHoleView.setOnClickListener(null);
    btnPreviousHoleView = null;
    btnHolesView.setOnClickListener(null);
    btnHolesView = null;
    btnNextHoleView.setOnClickListener(null);
    btnNextHoleView = null;
    btnInsightsView.setOnClickListener(null);
    btnInsightsView = null;
    btnTeesView.setOnClickListener(null);
    btnTeesView = null;
    holeDataLayoutGPSView.setOnClickListener(null);
    holeDataLayoutGPSView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    quesMarkBtnView.setOnClickListener(null);
    quesMarkBtnView = null;
    btnCloseIntermediateView.setOnClickListener(null);
    btnCloseIntermediateView = null;
    btnHoleInfoView.setOnClickListener(null);
    btnHoleInfoView = null;
  }
}
