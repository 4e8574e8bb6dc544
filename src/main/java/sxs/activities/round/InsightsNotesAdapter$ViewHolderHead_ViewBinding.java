/*
 * Binds the new-note input of the notes list's head row to its holder field and clears that field
 * on unbind. A second unbind throws instead of acting twice.
 */
package sxs.activities.round;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

import sxs.extensions.KeyboardAppCompatEditText;

public class InsightsNotesAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private InsightsNotesAdapter.ViewHolderHead target;

  @UiThread
  public InsightsNotesAdapter$ViewHolderHead_ViewBinding(InsightsNotesAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException if the row layout lacks newNoteEt or holds another view type
    // there.
    target.newNoteEt = Utils.findRequiredViewAsType(source, R.id.newNoteEt, "field 'newNoteEt'", KeyboardAppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsightsNotesAdapter.ViewHolderHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newNoteEt = null;
  }
}
