/*
 * Binds a handicap row's five text fields and its card container to views in the row layout. Taps
 * on the card go to the holder's onViewClicked through a debouncing listener. unbind nulls every
 * field, detaches that listener and throws if it is called twice.
 */
package sxs.activities.you.handicap;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class HandicapAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private HandicapAdapter.ViewHolderItem target;

  /**
   * Kept only so that unbind can remove the click listener from the card.
   */
  private View containerLayoutView;

  @UiThread
  public HandicapAdapter$ViewHolderItem_ViewBinding(final HandicapAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.clubNameText, "field 'clubNameText'", TextView.class);
    target.clubDateText = Utils.findRequiredViewAsType(source, R.id.clubDateText, "field 'clubDateText'", TextView.class);
    target.clubScoreText = Utils.findRequiredViewAsType(source, R.id.clubScoreText, "field 'clubScoreText'", TextView.class);
    target.clubTeesText = Utils.findRequiredViewAsType(source, R.id.clubTeesText, "field 'clubTeesText'", TextView.class);
    target.clubParText = Utils.findRequiredViewAsType(source, R.id.clubParText, "field 'clubParText'", TextView.class);
    View view;
    // The card is both a bound field and the click source, so it is first found as a plain View
    // and then cast to CardView.
    view = Utils.findRequiredView(source, R.id.containerLayout, "field 'containerLayout' and method 'onViewClicked'");
    target.containerLayout = Utils.castView(view, R.id.containerLayout, "field 'containerLayout'", CardView.class);
    containerLayoutView = view;
    // Rapid repeat taps are filtered before the holder reports the row position to the adapter's
    // listener.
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
    HandicapAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubNameText = null;
    target.clubDateText = null;
    target.clubScoreText = null;
    target.clubTeesText = null;
    target.clubParText = null;
    target.containerLayout = null;

    // Detaching the listener drops the anonymous class's reference to the holder.
    containerLayoutView.setOnClickListener(null);
    containerLayoutView = null;
  }
}
