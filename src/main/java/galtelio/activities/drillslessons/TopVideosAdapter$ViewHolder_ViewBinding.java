/*
 * Connects a TopVideosAdapter.ViewHolder to the views of one inflated row, and later disconnects
 * it. The constructor looks up twelve views by id inside the row. It stores each one, cast to its
 * expected widget type, straight into the holder's package-visible fields. unbind reverses this by
 * nulling the same fields, and it may run only once.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class TopVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private TopVideosAdapter.ViewHolder target;

  @UiThread
  public TopVideosAdapter$ViewHolder_ViewBinding(TopVideosAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches only within source. The quoted text names the field in the error raised
    // when the id is absent or the view has another type, so a layout change fails here instead of
    // later with a null view.
    target.playOverlay = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playOverlay'", RelativeLayout.class);
    target.layoutLocked = Utils.findRequiredViewAsType(source, R.id.layoutLocked, "field 'layoutLocked'", RelativeLayout.class);
    target.viewpart = Utils.findRequiredViewAsType(source, R.id.viewpart, "field 'viewpart'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.ivLockedPremium = Utils.findRequiredViewAsType(source, R.id.ivLockedPremium, "field 'ivLockedPremium'", ImageView.class);
    target.previewImageVideo = Utils.findRequiredViewAsType(source, R.id.preview_image_video, "field 'previewImageVideo'", ImageView.class);
    target.imagePlay1 = Utils.findRequiredViewAsType(source, R.id.image_play1, "field 'imagePlay1'", ImageView.class);
    target.videoTimeText = Utils.findRequiredViewAsType(source, R.id.videoTimeText, "field 'videoTimeText'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.userTextId = Utils.findRequiredViewAsType(source, R.id.user_text_id, "field 'userTextId'", TextView.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopVideosAdapter.ViewHolder target = this.target;
    // Reading and clearing target before touching any field makes a repeated call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be released even if the holder itself stays
    // reachable.
    target.playOverlay = null;
    target.layoutLocked = null;
    target.viewpart = null;
    target.relativeLayout = null;
    target.topLayout = null;
    target.ivLockedPremium = null;
    target.previewImageVideo = null;
    target.imagePlay1 = null;
    target.videoTimeText = null;
    target.headerText = null;
    target.userTextId = null;
    target.progressbarLoading = null;
  }
}
