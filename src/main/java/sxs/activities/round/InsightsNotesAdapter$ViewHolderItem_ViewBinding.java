/*
 * Binds the date label, note editor and delete button of a note row to its holder fields, and
 * nulls them on unbind. Calling unbind a second time throws an IllegalStateException.
 */
package sxs.activities.round;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.KeyboardAppCompatEditText;

public class InsightsNotesAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private InsightsNotesAdapter.ViewHolderItem target;

  @UiThread
  public InsightsNotesAdapter$ViewHolderItem_ViewBinding(InsightsNotesAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // All three lookups are required, so a row layout missing any id fails at binding with a
    // message naming the field.
    target.headTv = Utils.findRequiredViewAsType(source, R.id.headTv, "field 'headTv'", TextView.class);
    target.noteEt = Utils.findRequiredViewAsType(source, R.id.noteEt, "field 'noteEt'", KeyboardAppCompatEditText.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsightsNotesAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above catches any later call.
    this.target = null;

    target.headTv = null;
    target.noteEt = null;
    target.deleteBtn = null;
  }
}
