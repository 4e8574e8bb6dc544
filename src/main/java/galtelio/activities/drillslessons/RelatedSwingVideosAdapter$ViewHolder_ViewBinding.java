/*
 * Fills the twelve view fields of a RelatedSwingVideosAdapter.ViewHolder from an inflated row and
 * clears them on unbind. It runs when the holder's constructor calls ButterKnife.bind, so a row
 * layout missing any of these ids, or holding one as another view class, fails as soon as a holder
 * is created rather than later when a row is bound. After unbind the holder's fields are null, and
 * a second unbind throws.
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

public class RelatedSwingVideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedSwingVideosAdapter.ViewHolder target;

  @UiThread
  public RelatedSwingVideosAdapter$ViewHolder_ViewBinding(RelatedSwingVideosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Ids written with underscores (play_overlay, progressbar_loading, preview_image_video,
    // image_play1, header_text) bind to camel-case fields, so search for both spellings when
    // renaming.
    target.playOverlay = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playOverlay'", RelativeLayout.class);
    target.layoutLocked = Utils.findRequiredViewAsType(source, R.id.layoutLocked, "field 'layoutLocked'", RelativeLayout.class);
    target.viewpart = Utils.findRequiredViewAsType(source, R.id.viewpart, "field 'viewpart'", RelativeLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    // progressVideo is the bar the adapter fills with watch progress; progressbarLoading above is
    // a different view.
    target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progressVideo, "field 'progressVideo'", ProgressBar.class);
    target.previewImageVideo = Utils.findRequiredViewAsType(source, R.id.preview_image_video, "field 'previewImageVideo'", ImageView.class);
    target.imagePlay1 = Utils.findRequiredViewAsType(source, R.id.image_play1, "field 'imagePlay1'", ImageView.class);
    target.videoTimeText = Utils.findRequiredViewAsType(source, R.id.videoTimeText, "field 'videoTimeText'", TextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedSwingVideosAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be collected even while the holder object
    // is still held.
    target.playOverlay = null;
    target.layoutLocked = null;
    target.viewpart = null;
    target.relativeLayout = null;
    target.topLayout = null;
    target.progressbarLoading = null;
    target.progressVideo = null;
    target.previewImageVideo = null;
    target.imagePlay1 = null;
    target.videoTimeText = null;
    target.headerText = null;
    target.tvStatus = null;
  }
}
