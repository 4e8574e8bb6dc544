/*
 * Connects VersusGlossaryDialog to its views. It finds the required list, then gives the close
 * button and the description text click listeners that forward to onViewClicked. It keeps both
 * clickable views so unbind can detach their listeners later. The one-argument constructor
 * searches under the dialog window's decor view. unbind clears the list field and both listeners,
 * then lets the parent binding release its own references, and it throws if called a second time.
 */
package sxs.activities.round.scorecard;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.SxsDialog_ViewBinding;

public class VersusGlossaryDialog_ViewBinding extends SxsDialog_ViewBinding {
  private VersusGlossaryDialog target;

  /**
   * Kept only so unbind can remove the close button's listener; the next field does the same for
   * the description text.
   */
  private View view7f0a00da;

  private View view7f0a07bc;

  @UiThread
  public VersusGlossaryDialog_ViewBinding(VersusGlossaryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersusGlossaryDialog_ViewBinding(final VersusGlossaryDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.glossaryList = Utils.findRequiredViewAsType(source, R.id.glossaryList, "field 'glossaryList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    view7f0a00da = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVersusGlossaryDesc, "method 'onViewClicked'");
    view7f0a07bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersusGlossaryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glossaryList = null;

    // Removing the listeners stops later clicks from calling into a dialog whose fields have been
    // cleared.
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a07bc.setOnClickListener(null);
    view7f0a07bc = null;

    // The parent's unbind runs last, after this class's own references are released.
    super.unbind();
  }
}
