/*
 * Binds the details fragment's view fields to views found by id under a given root view, and sends
 * clicks on the back, edit and delete-club views to the fragment's one onViewClicked handler. The
 * constructor does all lookups and listener wiring at once. unbind undoes this by nulling the
 * fragment's fields and detaching the three listeners. unbind can run only once per binding,
 * because a second call throws IllegalStateException.
 */
package sxs.activities.you.clubs;

import android.view.View;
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

public class YouClubDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fragment's fields; set to null by unbind, which also marks
   * the binding as cleared.
   */
  private YouClubDetailsFragment target;

  /**
   * Stored apart from target.backBtn so that unbind can still remove the click listener after the
   * fragment's fields are nulled.
   */
  private View backBtnView;

  private View editBtnView;

  private View deleteClubBtnView;

  @UiThread
  public YouClubDetailsFragment_ViewBinding(final YouClubDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // A debouncing listener drops a second tap that arrives before the first has been handled, so
    // onViewClicked does not run twice for one double-tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three buttons share this one handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(clickedView);
      }
    });
    target.clubTitleText = Utils.findRequiredViewAsType(source, R.id.clubTitleText, "field 'clubTitleText'", TextView.class);
    target.clubTypeText = Utils.findRequiredViewAsType(source, R.id.clubTypeText, "field 'clubTypeText'", TextView.class);
    // Same pattern as the back button: keep the raw view for later listener removal, cast it for
    // the typed field.
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", TextView.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.shotsText = Utils.findRequiredViewAsType(source, R.id.shotsText, "field 'shotsText'", TextView.class);
    target.avgDistanceText = Utils.findRequiredViewAsType(source, R.id.avgDistanceText, "field 'avgDistanceText'", TextView.class);
    target.maxDistanceText = Utils.findRequiredViewAsType(source, R.id.maxDistanceText, "field 'maxDistanceText'", TextView.class);
    target.trackedShotsRv = Utils.findRequiredViewAsType(source, R.id.trackedShotsRv, "field 'trackedShotsRv'", RecyclerView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    // The delete control is bound as a LinearLayout, not a button, so the whole row takes the
    // click.
    view = Utils.findRequiredView(source, R.id.deleteClubBtn, "field 'deleteClubBtn' and method 'onViewClicked'");
    target.deleteClubBtn = Utils.castView(view, R.id.deleteClubBtn, "field 'deleteClubBtn'", LinearLayout.class);
    deleteClubBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouClubDetailsFragment target = this.target;
    // A null target means unbind already ran; failing here stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.clubTitleText = null;
    target.clubTypeText = null;
    target.editBtn = null;
    target.headerLayout = null;
    target.shotsText = null;
    target.avgDistanceText = null;
    target.maxDistanceText = null;
    target.trackedShotsRv = null;
    target.noDataLayout = null;
    target.dataLayout = null;
    target.deleteClubBtn = null;

    // Listeners are cleared through the stored views, because the fragment's matching fields were
    // nulled just above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
    deleteClubBtnView.setOnClickListener(null);
    deleteClubBtnView = null;
  }
}
