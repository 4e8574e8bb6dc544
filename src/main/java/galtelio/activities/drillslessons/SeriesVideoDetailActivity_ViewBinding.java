/*
 * Wires SeriesVideoDetailActivity's view fields to the views in its layout and routes taps on
 * seven of them to the activity's single onViewClicked method. The constructor looks up each id
 * under a root view and casts it to the field's widget type. For each clickable view it also keeps
 * the found View in a private field, so unbind can detach that listener later. unbind reverses the
 * work: it nulls every field it assigned on the activity, clears the seven listeners, and refuses
 * a second call. Binding must finish before the activity reads those fields, and none of them may
 * be used after unbind.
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

public class SeriesVideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private SeriesVideoDetailActivity target;

    /**
     * Each View kept below exists only so unbind can remove the click listener set on it; there is
     * one per view that forwards to onViewClicked.
     */
    private View viewShareLayout;

    private View viewSaveLayout;

    private View viewBackBtn;

    private View viewImagePlay1;

    private View viewBtnAllSeries;

    private View viewBtnWantMoreMaster;

    private View viewUpgradeToPremiumButton;

    @UiThread
    public SeriesVideoDetailActivity_ViewBinding(SeriesVideoDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeriesVideoDetailActivity_ViewBinding(final SeriesVideoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description when the id is missing or the
        // view is not of the given class. A layout that drops or retypes any of these ids
        // therefore fails here, at bind time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.playOverlay = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playOverlay'", RelativeLayout.class);
    target.layoutLocked = Utils.findRequiredViewAsType(source, R.id.layoutLocked, "field 'layoutLocked'", RelativeLayout.class);
    target.textDetailField = Utils.findRequiredViewAsType(source, R.id.text_detail_field, "field 'textDetailField'", RelativeLayout.class);
    // Clickable views are fetched as plain Views first, so one reference can be cast for the field
    // and also kept for unbind. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.shareLayout, "field 'shareLayout' and method 'onViewClicked'");
    target.shareLayout = Utils.castView(view, R.id.shareLayout, "field 'shareLayout'", RelativeLayout.class);
    viewShareLayout = view;
    // DebouncingOnClickListener drops rapid repeat taps. Every handler passes the tapped view on,
    // so onViewClicked is left to tell the seven views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveLayout, "field 'saveLayout' and method 'onViewClicked'");
    target.saveLayout = Utils.castView(view, R.id.saveLayout, "field 'saveLayout'", RelativeLayout.class);
    viewSaveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.layoutRelatedSeries = Utils.findRequiredViewAsType(source, R.id.layoutRelatedSeries, "field 'layoutRelatedSeries'", LinearLayout.class);
    target.wantMoreMasterView = Utils.findRequiredViewAsType(source, R.id.wantMoreMasterView, "field 'wantMoreMasterView'", LinearLayout.class);
    target.layoutGetStarted = Utils.findRequiredViewAsType(source, R.id.layoutGetStarted, "field 'layoutGetStarted'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.relatedItemsList = Utils.findRequiredViewAsType(source, R.id.relatedItemsList, "field 'relatedItemsList'", RecyclerView.class);
    target.rvSwingSeries = Utils.findRequiredViewAsType(source, R.id.rvSwingSeries, "field 'rvSwingSeries'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnWantMoreMaster, "field 'btnWantMoreMaster' and method 'onViewClicked'");
    target.btnWantMoreMaster = Utils.castView(view, R.id.btnWantMoreMaster, "field 'btnWantMoreMaster'", AppCompatButton.class);
    viewBtnWantMoreMaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ExoVideoView.class);
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    target.previewImageVideo = Utils.findRequiredViewAsType(source, R.id.preview_image_video, "field 'previewImageVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_play1, "field 'imagePlay1' and method 'onViewClicked'");
    target.imagePlay1 = Utils.castView(view, R.id.image_play1, "field 'imagePlay1'", ImageView.class);
    viewImagePlay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    // The layout must hold a SeeMoreTextView at this id, not a plain TextView, or the cast fails.
    target.textDetailDescription = Utils.findRequiredViewAsType(source, R.id.text_detail_description, "field 'textDetailDescription'", SeeMoreTextView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.textFilterCategory = Utils.findRequiredViewAsType(source, R.id.text_filter_category, "field 'textFilterCategory'", TextView.class);
    target.coachName = Utils.findRequiredViewAsType(source, R.id.coachName, "field 'coachName'", TextView.class);
    target.textShare = Utils.findRequiredViewAsType(source, R.id.text_share, "field 'textShare'", TextView.class);
    target.textSave = Utils.findRequiredViewAsType(source, R.id.text_save, "field 'textSave'", TextView.class);
    // btnGoPremiumWatch is bound as a field only; unlike upgradeToPremiumButton below, it gets no
    // click listener here.
    target.btnGoPremiumWatch = Utils.findRequiredViewAsType(source, R.id.btnGoPremiumWatch, "field 'btnGoPremiumWatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAllSeries, "field 'btnAllSeries' and method 'onViewClicked'");
    target.btnAllSeries = Utils.castView(view, R.id.btnAllSeries, "field 'btnAllSeries'", TextView.class);
    viewBtnAllSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton' and method 'onViewClicked'");
    target.upgradeToPremiumButton = Utils.castView(view, R.id.upgradeToPremiumButton, "field 'upgradeToPremiumButton'", TextView.class);
    viewUpgradeToPremiumButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    target.wantMoreMasterText = Utils.findRequiredViewAsType(source, R.id.wantMoreMasterText, "field 'wantMoreMasterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the activity's fields can still be cleared after
    // this.target is reset.
    SeriesVideoDetailActivity target = this.target;
    // A second call throws rather than passing silently, because the first call has already
    // cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any activity code that touches these fields sees null instead of a view.
    target.topBar = null;
    target.videoLayout = null;
    target.playOverlay = null;
    target.layoutLocked = null;
    target.textDetailField = null;
    target.shareLayout = null;
    target.saveLayout = null;
    target.linearLayout = null;
    target.layoutRelatedSeries = null;
    target.wantMoreMasterView = null;
    target.layoutGetStarted = null;
    target.nestedScrollview = null;
    target.relatedItemsList = null;
    target.rvSwingSeries = null;
    target.btnWantMoreMaster = null;
    target.videoView = null;
    target.progressbarLoading = null;
    target.backBtn = null;
    target.previewImageVideo = null;
    target.imagePlay1 = null;
    target.textDetailDescription = null;
    target.headerText = null;
    target.textFilterCategory = null;
    target.coachName = null;
    target.textShare = null;
    target.textSave = null;
    target.btnGoPremiumWatch = null;
    target.btnAllSeries = null;
    target.upgradeToPremiumButton = null;
    target.wantMoreMasterText = null;

    // Each anonymous listener captured the activity as target, so clearing it detaches the
    // activity from these views. The stored views are dropped only after their listeners are
    // cleared.
    viewShareLayout.setOnClickListener(null);
    viewShareLayout = null;
    viewSaveLayout.setOnClickListener(null);
    viewSaveLayout = null;
    viewBtnWantMoreMaster.setOnClickListener(null);
    viewBtnWantMoreMaster = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewImagePlay1.setOnClickListener(null);
    viewImagePlay1 = null;
    viewBtnAllSeries.setOnClickListener(null);
    viewBtnAllSeries = null;
    viewUpgradeToPremiumButton.setOnClickListener(null);
    viewUpgradeToPremiumButton = null;
  }
}
