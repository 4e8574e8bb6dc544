/*
 * Wires a glossary row holder to its two required TextViews, the heading and the body, by looking
 * them up in the row view and storing them in the holder's fields. unbind releases both fields and
 * its target reference, and it can be called successfully only once.
 */
package sxs.activities.round.scorecard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class VersusGlossaryDialog$GlossaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VersusGlossaryDialog.GlossaryAdapter.ViewHolder target;

  @UiThread
  public VersusGlossaryDialog$GlossaryAdapter$ViewHolder_ViewBinding(
      VersusGlossaryDialog.GlossaryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersusGlossaryDialog.GlossaryAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.tvBody = null;
  }
}
