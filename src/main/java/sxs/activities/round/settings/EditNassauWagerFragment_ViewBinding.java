/*
 * Connects EditNassauWagerFragment's view fields and its onViewClicked handler to views in the
 * inflated layout, and undoes this in unbind. The constructor runs on the UI thread. It looks up
 * each id in source, assigns the five fragment fields, and attaches click listeners to five views
 * that all forward to onViewClicked. The clicked views are kept in their own fields so unbind can
 * detach the listeners and drop every reference. After unbind, target is null and a second unbind
 * throws.
 */
package sxs.activities.round.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class EditNassauWagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind nulls it first, which is how a repeated unbind is detected.
   */
  private EditNassauWagerFragment target;

  private View viewBackBtn;

  private View viewLayoutFrontNine;

  private View viewLayoutBackNine;

  private View viewLayoutFull;

  private View viewDoneBtn;

  @UiThread
  public EditNassauWagerFragment_ViewBinding(final EditNassauWagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // The debouncing listener drops a click that arrives before the previous one's reset has run
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.tvFrontNine = Utils.findRequiredViewAsType(source, R.id.tvFrontNine, "field 'tvFrontNine'", TextView.class);
    target.tvBackNine = Utils.findRequiredViewAsType(source, R.id.tvBackNine, "field 'tvBackNine'", TextView.class);
    target.tvFull = Utils.findRequiredViewAsType(source, R.id.tvFull, "field 'tvFull'", TextView.class);
    // Row views are used only for clicks, so they are looked up without a cast and no fragment
    // field is set.
    view = Utils.findRequiredView(source, R.id.layoutFrontNine, "method 'onViewClicked'");
    viewLayoutFrontNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutBackNine, "method 'onViewClicked'");
    viewLayoutBackNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFull, "method 'onViewClicked'");
    viewLayoutFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onViewClicked'");
    viewDoneBtn = view;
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
    EditNassauWagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.tvFrontNine = null;
    target.tvBackNine = null;
    target.tvFull = null;

    // Clearing the listeners removes each view's reference back to the fragment.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewLayoutFrontNine.setOnClickListener(null);
    viewLayoutFrontNine = null;
    viewLayoutBackNine.setOnClickListener(null);
    viewLayoutBackNine = null;
    viewLayoutFull.setOnClickListener(null);
    viewLayoutFull = null;
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
  }
}
