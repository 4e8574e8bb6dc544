/*
 * Connects a SideScoringFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id, stores it in a field on the fragment and attaches a click listener to
 * fourteen of them. Every one of those listeners forwards to the fragment's single onViewClicked
 * method. unbind reverses all of this exactly once: it nulls the fragment's view fields, then
 * detaches each listener through the references this class kept for that purpose.
 */
package sxs.activities.round.settings;

import android.view.View;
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

/**
 * One instance serves one fragment view lifetime; after unbind it cannot be reused, and a new
 * binding is needed for a newly inflated view.
 */
public class SideScoringFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null, and that null is also the
   * marker that the bindings have already been cleared.
   */
  private SideScoringFragment target;

  /**
   * These references exist so that unbind can remove listeners after it has nulled the fragment's
   * own fields. Each one holds the same object as the matching target field, typed as a plain
   * View.
   */
  private View backBtnClickable;
  private View perPointWagerBtnClickable;
  private View layoutParClickable;
  private View layoutBirdieClickable;
  private View layoutEagleClickable;
  private View layoutFairwayClickable;
  private View layoutGreenClickable;
  private View layoutSandClickable;
  private View layoutThreePuttClickable;
  private View layoutFourPuttClickable;
  private View layoutChipInClickable;
  private View layoutHoleClickable;
  private View doneBtnClickable;
  private View layoutDBLClickable;

  /**
   * Must run on the main thread, with a source hierarchy that contains every id below. If any
   * required view is absent, findRequiredView throws, and the message includes the quoted
   * description. castView also throws when the view is not of the requested class, so layout
   * changes must keep these ids and widget types.
   */
  @UiThread
  public SideScoringFragment_ViewBinding(final SideScoringFragment target, View source) {
    this.target = target;

    View view;
    // A single local variable is reused for every clickable view. Each block finds the view, casts
    // it into the fragment field, remembers it for unbind and then sets the listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnClickable = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a rapid
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes here with itself as the argument. The fragment can only tell
        // the taps apart by the view, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    // topBar and perPointWagerTv are bound for display only and get no listener, so they have no
    // matching Clickable field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.perPointWagerTv = Utils.findRequiredViewAsType(source, R.id.perPointWagerTv, "field 'perPointWagerTv'", TextView.class);
    // The text view and its surrounding button are bound separately. A tap on the button reaches
    // onViewClicked even when it lands on the text, because the text view has no listener of its
    // own.
    view = Utils.findRequiredView(source, R.id.perPointWagerBtn, "field 'perPointWagerBtn' and method 'onViewClicked'");
    target.perPointWagerBtn = Utils.castView(view, R.id.perPointWagerBtn, "field 'perPointWagerBtn'", LinearLayout.class);
    perPointWagerBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the layout pairs a TextView holding a value with a clickable LinearLayout row. The
    // rows follow the same pattern for par, birdie, eagle, fairway, green, sand, three-putt,
    // four-putt, chip-in and hole.
    target.tvPar = Utils.findRequiredViewAsType(source, R.id.tvPar, "field 'tvPar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutPar, "field 'layoutPar' and method 'onViewClicked'");
    target.layoutPar = Utils.castView(view, R.id.layoutPar, "field 'layoutPar'", LinearLayout.class);
    layoutParClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirdie = Utils.findRequiredViewAsType(source, R.id.tvBirdie, "field 'tvBirdie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutBirdie, "field 'layoutBirdie' and method 'onViewClicked'");
    target.layoutBirdie = Utils.castView(view, R.id.layoutBirdie, "field 'layoutBirdie'", LinearLayout.class);
    layoutBirdieClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEagle = Utils.findRequiredViewAsType(source, R.id.tvEagle, "field 'tvEagle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutEagle, "field 'layoutEagle' and method 'onViewClicked'");
    target.layoutEagle = Utils.castView(view, R.id.layoutEagle, "field 'layoutEagle'", LinearLayout.class);
    layoutEagleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFairway = Utils.findRequiredViewAsType(source, R.id.tvFairway, "field 'tvFairway'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutFairway, "field 'layoutFairway' and method 'onViewClicked'");
    target.layoutFairway = Utils.castView(view, R.id.layoutFairway, "field 'layoutFairway'", LinearLayout.class);
    layoutFairwayClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGreen = Utils.findRequiredViewAsType(source, R.id.tvGreen, "field 'tvGreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutGreen, "field 'layoutGreen' and method 'onViewClicked'");
    target.layoutGreen = Utils.castView(view, R.id.layoutGreen, "field 'layoutGreen'", LinearLayout.class);
    layoutGreenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSand = Utils.findRequiredViewAsType(source, R.id.tvSand, "field 'tvSand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSand, "field 'layoutSand' and method 'onViewClicked'");
    target.layoutSand = Utils.castView(view, R.id.layoutSand, "field 'layoutSand'", LinearLayout.class);
    layoutSandClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThreePutt = Utils.findRequiredViewAsType(source, R.id.tvThreePutt, "field 'tvThreePutt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutThreePutt, "field 'layoutThreePutt' and method 'onViewClicked'");
    target.layoutThreePutt = Utils.castView(view, R.id.layoutThreePutt, "field 'layoutThreePutt'", LinearLayout.class);
    layoutThreePuttClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFourPutt = Utils.findRequiredViewAsType(source, R.id.tvFourPutt, "field 'tvFourPutt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutFourPutt, "field 'layoutFourPutt' and method 'onViewClicked'");
    target.layoutFourPutt = Utils.castView(view, R.id.layoutFourPutt, "field 'layoutFourPutt'", LinearLayout.class);
    layoutFourPuttClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChipIn = Utils.findRequiredViewAsType(source, R.id.tvChipIn, "field 'tvChipIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutChipIn, "field 'layoutChipIn' and method 'onViewClicked'");
    target.layoutChipIn = Utils.castView(view, R.id.layoutChipIn, "field 'layoutChipIn'", LinearLayout.class);
    layoutChipInClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHole = Utils.findRequiredViewAsType(source, R.id.tvHole, "field 'tvHole'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutHole, "field 'layoutHole' and method 'onViewClicked'");
    target.layoutHole = Utils.castView(view, R.id.layoutHole, "field 'layoutHole'", LinearLayout.class);
    layoutHoleClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // doneBtn is cast to TextView rather than LinearLayout, so the layout must declare it as a
    // TextView or one of its subclasses.
    view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onViewClicked'");
    target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", TextView.class);
    doneBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The DBL pair is bound last. unbind handles it last in both of its passes, so a new pair
    // added here must also be added to both passes.
    target.tvDBL = Utils.findRequiredViewAsType(source, R.id.tvDBL, "field 'tvDBL'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutDBL, "field 'layoutDBL' and method 'onViewClicked'");
    target.layoutDBL = Utils.castView(view, R.id.layoutDBL, "field 'layoutDBL'", LinearLayout.class);
    layoutDBLClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SideScoringFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state reads as unbound before any field is touched.
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be garbage collected
    // while the fragment instance itself lives on. Afterwards any access to these fields from the
    // fragment yields null until a new binding is made.
    target.backBtn = null;
    target.topBar = null;
    target.perPointWagerTv = null;
    target.perPointWagerBtn = null;
    target.tvPar = null;
    target.layoutPar = null;
    target.tvBirdie = null;
    target.layoutBirdie = null;
    target.tvEagle = null;
    target.layoutEagle = null;
    target.tvFairway = null;
    target.layoutFairway = null;
    target.tvGreen = null;
    target.layoutGreen = null;
    target.tvSand = null;
    target.layoutSand = null;
    target.tvThreePutt = null;
    target.layoutThreePutt = null;
    target.tvFourPutt = null;
    target.layoutFourPutt = null;
    target.tvChipIn = null;
    target.layoutChipIn = null;
    target.tvHole = null;
    target.layoutHole = null;
    target.doneBtn = null;
    target.tvDBL = null;
    target.layoutDBL = null;

    // Each anonymous listener captures target, so detaching the listeners stops the views from
    // keeping the fragment reachable. The local copies are then dropped so this binding holds no
    // views either.
    backBtnClickable.setOnClickListener(null);
    backBtnClickable = null;
    perPointWagerBtnClickable.setOnClickListener(null);
    perPointWagerBtnClickable = null;
    layoutParClickable.setOnClickListener(null);
    layoutParClickable = null;
    layoutBirdieClickable.setOnClickListener(null);
    layoutBirdieClickable = null;
    layoutEagleClickable.setOnClickListener(null);
    layoutEagleClickable = null;
    layoutFairwayClickable.setOnClickListener(null);
    layoutFairwayClickable = null;
    layoutGreenClickable.setOnClickListener(null);
    layoutGreenClickable = null;
    layoutSandClickable.setOnClickListener(null);
    layoutSandClickable = null;
    layoutThreePuttClickable.setOnClickListener(null);
    layoutThreePuttClickable = null;
    layoutFourPuttClickable.setOnClickListener(null);
    layoutFourPuttClickable = null;
    layoutChipInClickable.setOnClickListener(null);
    layoutChipInClickable = null;
    layoutHoleClickable.setOnClickListener(null);
    layoutHoleClickable = null;
    doneBtnClickable.setOnClickListener(null);
    doneBtnClickable = null;
    // The last of the fourteen listeners is removed here, so after this line every view that
    // received a listener in the constructor has had it detached.
    layoutDBLClickable.setOnClickListener(null);
    layoutDBLClickable = null;
  }
}
