/*
 * Connects YouNotificationSettingsFragment to its inflated layout through ButterKnife. The
 * constructor looks up each annotated view by id and stores it in the fragment's field. It also
 * gives the four tappable images a debouncing click listener that forwards to onViewClicked.
 * unbind undoes this, clearing the fragment's view fields and detaching the listeners, and it can
 * succeed only once per binding.
 */
package sxs.activities.settings;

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

public class YouNotificationSettingsFragment_ViewBinding implements Unbinder {
  private YouNotificationSettingsFragment target;

  /**
   * Kept so unbind can detach each click listener after the fragment's own fields have been
   * cleared.
   */
  private View viewBackImage;

  private View viewRoundAlertImage;

  private View viewSxsArticlesImage;

  private View viewSxsOffersImage;

  @UiThread
  public YouNotificationSettingsFragment_ViewBinding(final YouNotificationSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, and the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    viewBackImage = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not flip
    // the same toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title and the layout containers are only looked up and cast, with no listener attached.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.roundAlertImage, "field 'roundAlertImage' and method 'onViewClicked'");
    target.roundAlertImage = Utils.castView(view, R.id.roundAlertImage, "field 'roundAlertImage'", ImageView.class);
    viewRoundAlertImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.roundAlertImageLayout = Utils.findRequiredViewAsType(source, R.id.roundAlertImageLayout, "field 'roundAlertImageLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sxsArticlesImage, "field 'sxsArticlesImage' and method 'onViewClicked'");
    target.sxsArticlesImage = Utils.castView(view, R.id.sxsArticlesImage, "field 'sxsArticlesImage'", ImageView.class);
    viewSxsArticlesImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sxsArticlesLayout = Utils.findRequiredViewAsType(source, R.id.sxsArticlesLayout, "field 'sxsArticlesLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sxsOffersImage, "field 'sxsOffersImage' and method 'onViewClicked'");
    target.sxsOffersImage = Utils.castView(view, R.id.sxsOffersImage, "field 'sxsOffersImage'", ImageView.class);
    viewSxsOffersImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sxsOffersLayout = Utils.findRequiredViewAsType(source, R.id.sxsOffersLayout, "field 'sxsOffersLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouNotificationSettingsFragment target = this.target;
    // Clearing target first makes a second call throw instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.titleText = null;
    target.roundAlertImage = null;
    target.roundAlertImageLayout = null;
    target.sxsArticlesImage = null;
    target.sxsArticlesLayout = null;
    target.sxsOffersImage = null;
    target.sxsOffersLayout = null;

    // Listeners are removed so the views no longer hold a path back to the fragment after its view
    // is destroyed.
    viewBackImage.setOnClickListener(null);
    viewBackImage = null;
    viewRoundAlertImage.setOnClickListener(null);
    viewRoundAlertImage = null;
    viewSxsArticlesImage.setOnClickListener(null);
    viewSxsArticlesImage = null;
    viewSxsOffersImage.setOnClickListener(null);
    viewSxsOffersImage = null;
  }
}
