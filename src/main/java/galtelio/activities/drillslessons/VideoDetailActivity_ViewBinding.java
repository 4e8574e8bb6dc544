/*
 * Wires a VideoDetailActivity to its layout. The constructor finds each view by id, casts it to
 * its widget type and stores it in the activity's fields. For nine clickable views it also
 * installs a listener that forwards the click to the activity's onViewClicked. References to those
 * nine views are kept here so unbind can later remove their listeners. unbind clears every field
 * and listener in one pass and can be called only once per binding.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.zenrotor.R;

import sxs.extensions.SeeMoreTextView;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it to mark the binding as cleared.
   */
  private VideoDetailActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener.
   * ivLockedPremium is held only here, since the activity gets no field for it.
   */
  private View shareLayoutView;

  private View saveLayoutView;

  private View btnWantMoreMasterView;

  private View backBtnView;

  private View previewImageVideoView;

  private View imagePlay1View;

  private View btnGoPremiumWatchView;

  private View upgradeToPremiumButtonView;

  private View ivLockedPremiumView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Binding against the window's decor view lets the lookups reach every view set as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    // These are plain lookups: each view gets a field but no listener. A missing id or a wrong
    // widget type raises an error naming the quoted field.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.playOverlay = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playOverlay'", RelativeLayout.class);
    target.layoutLocked = Utils.findRequiredViewAsType(source, R.id.layoutLocked, "field 'layoutLocked'", RelativeLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.textDetailField = Utils.findRequiredViewAsType(source, R.id.text_detail_field, "field 'textDetailField'", RelativeLayout.class);
    // Reused for each clickable view, so the same found instance is both stored and given a
    // listener.
    View view;
    // Clickable views are found first and cast second, so a missing id and a wrong widget type
    // give separate errors. Each error quotes both the field and the method the view is bound for.
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = Utils.castView(view, R.id.shareLayout, "field 'shareLayout'", RelativeLayout.class);
    // Kept so unbind can detach this listener.
    shareLayoutView = view;
    // DebouncingOnClickListener ignores a repeat click that follows too closely on the previous
    // one, so a double tap does not run onViewClicked twice. All nine listeners call the same
    // method and pass the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLayout, "field 'saveLayout' and method 'onViewClicked'");
    target.saveLayout = Utils.castView(view, R.id.saveLayout, "field 'saveLayout'", RelativeLayout.class);
    saveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layouts, the scroll view and the list are looked up for the activity's own use; none
    // of them gets a listener here.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.wantMoreMasterView = Utils.findRequiredViewAsType(source, R.id.wantMoreMasterView, "field 'wantMoreMasterView'", LinearLayout.class);
    target.layoutGetStarted = Utils.findRequiredViewAsType(source, R.id.layoutGetStarted, "field 'layoutGetStarted'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.relatedItemsList = Utils.findRequiredViewAsType(source, R.id.relatedItemsList, "field 'relatedItemsList'", RecyclerView.class);
    // Same find, cast, keep and listen pattern as above. Only the widget type passed to castView
    // differs; here it is an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.btnWantMoreMaster, "field 'btnWantMoreMaster' and method 'onViewClicked'");
    target.btnWantMoreMaster = Utils.castView(view, R.id.btnWantMoreMaster, "field 'btnWantMoreMaster'", AppCompatButton.class);
    btnWantMoreMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The preview image and the play icon both forward to onViewClicked, so a tap on either
    // reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.preview_image_video, "field 'previewImageVideo' and method 'onViewClicked'");
    target.previewImageVideo = Utils.castView(view, R.id.preview_image_video, "field 'previewImageVideo'", ImageView.class);
    previewImageVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_play1, "field 'imagePlay1' and method 'onViewClicked'");
    target.imagePlay1 = Utils.castView(view, R.id.image_play1, "field 'imagePlay1'", ImageView.class);
    imagePlay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ExoVideoView and SeeMoreTextView go through the same typed check, so the layout must use
    // those classes or their subclasses for these ids.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ExoVideoView.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.textFilterCategory = Utils.findRequiredViewAsType(source, R.id.text_filter_category, "field 'textFilterCategory'", TextView.class);
    target.coachName = Utils.findRequiredViewAsType(source, R.id.coachName, "field 'coachName'", TextView.class);
    target.textShare = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'textShare'", TextView.class);
    target.textSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'textSave'", TextView.class);
    // Both premium buttons are cast to TextView, so the layout may use any TextView subclass for
    // them.
    view = Utils.findRequiredView(source, R.id.btnGoPremiumWatch, "field 'btnGoPremiumWatch' and method 'onViewClicked'");
    target.btnGoPremiumWatch = Utils.castView(view, R.id.btnGoPremiumWatch, "field 'btnGoPremiumWatch'", TextView.class);
    btnGoPremiumWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton' and method 'onViewClicked'");
    target.upgradeToPremiumButton = Utils.castView(view, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton'", TextView.class);
    upgradeToPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPremiumPrice = Utils.findRequiredViewAsType(source, R.id.tvPremiumPrice, "field 'tvPremiumPrice'", TextView.class);
    target.wantMoreMasterText = Utils.findRequiredViewAsType(source, R.id.wantMoreMasterText, "field 'wantMoreMasterText'", TextView.class);
    target.textDetailDescription = Utils.findRequiredViewAsType(source, R.id.text_detail_description, "field 'textDetailDescription'", SeeMoreTextView.class);
    // ivLockedPremium only gets a listener. Its error text names just the method because no field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.ivLockedPremium, "method 'onViewClicked'");
    ivLockedPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a second unbind throws IllegalStateException before any field or
    // listener is touched.
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view tree be released even if the activity object lives on.
    target.topBar = null;
    target.playOverlay = null;
    target.layoutLocked = null;
    target.videoLayout = null;
    target.textDetailField = null;
    target.shareLayout = null;
    target.saveLayout = null;
    target.linearLayout = null;
    target.wantMoreMasterView = null;
    target.layoutGetStarted = null;
    target.nestedScrollview = null;
    target.relatedItemsList = null;
    target.btnWantMoreMaster = null;
    target.backBtn = null;
    target.previewImageVideo = null;
    target.imagePlay1 = null;
    target.videoView = null;
    target.progressbarLoading = null;
    target.headerText = null;
    target.textFilterCategory = null;
    target.coachName = null;
    target.textShare = null;
    target.textSave = null;
    target.btnGoPremiumWatch = null;
    target.upgradeToPremiumButton = null;
    target.tvPremiumPrice = null;
    target.wantMoreMasterText = null;
    target.textDetailDescription = null;

    // Each listener holds the final target activity, so removing the listeners drops the views'
    // references back to the activity. Nulling the fields afterwards leaves this binding holding
    // no views either.
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    saveLayoutView.setOnClickListener(null);
    saveLayoutView = null;
    btnWantMoreMasterView.setOnClickListener(null);
    btnWantMoreMasterView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    previewImageVideoView.setOnClickListener(null);
    previewImageVideoView = null;
    imagePlay1View.setOnClickListener(null);
    imagePlay1View = null;
    btnGoPremiumWatchView.setOnClickListener(null);
    btnGoPremiumWatchView = null;
    upgradeToPremiumButtonView.setOnClickListener(null);
    upgradeToPremiumButtonView = null;
    ivLockedPremiumView.setOnClickListener(null);
    ivLockedPremiumView = null;
  }
}
