/*
 * Connects a YouHomeFragment to the views of its inflated layout and later disconnects it. The
 * constructor finds each view by resource id inside the source view, casts it to the declared type
 * and stores it in a field of the target. For clickable views it also installs a debouncing click
 * listener that forwards to the target. The home, course, find-and-play, galteLio and you tab
 * views forward to onTabBarClicked, and every other clickable view forwards to onViewClicked, so
 * the target must tell views apart by the View it receives. unbind runs after the constructor, at
 * most once, and clears both the target's fields and the listeners.
 */
package sxs.activities.you;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target and every view that got a listener, so unbind can undo exactly what the
 * constructor installed.
 */
public class YouHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; a null here marks the binding as
   * already released.
   */
  private YouHomeFragment target;

  /**
   * Each of these keeps a view that received a click listener, whether or not the target has a
   * field for it; helpLayoutView is the one with no matching target field.
   */
  private View homeLayoutView;
  private View courseLayoutView;
  private View findAndPlayLayoutView;
  private View galteLioLayoutView;
  private View youLayoutView;
  private View upgradeBtnView;
  private View settingsLayoutView;
  private View btnUpgradeGalteLioView;
  private View swingLibraryLayoutView;
  private View roundsLayoutView;
  private View handicapLayoutView;
  private View statsLayoutView;
  private View oneOnOneLayoutView;
  private View clubsLayoutView;
  private View friendsLayoutView;
  private View photosLayoutView;
  private View btnUpgradeClubsView;
  private View helpLayoutView;

  /**
   * Must run on the UI thread because it calls setOnClickListener on live views. Every lookup is
   * required: a missing id makes the lookup throw, and a view of the wrong class makes the cast
   * throw, with the quoted description naming the field or method in the message. So the layout
   * behind source must contain all of these ids, or construction stops part way with the earlier
   * fields already assigned.
   */
  @UiThread
  public YouHomeFragment_ViewBinding(final YouHomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is looked up once, cast for
    // the field, and kept as a plain View for the listener.
    View view;
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.homeText, "field 'homeText'", TextView.class);
    // Looking the view up untyped and casting it separately lets the same View reference be stored
    // for unbind while the target field gets the narrower type.
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onTabBarClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    homeLayoutView = view;
    // The debouncing listener filters rapid repeat taps before doClick runs, so a double tap on a
    // tab normally produces one onTabBarClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, for example the homeLayout LinearLayout, which is what
        // onTabBarClicked compares against to decide which tab was chosen.
        target.onTabBarClicked(p0);
      }
    });
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.courseText, "field 'courseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseLayout, "field 'courseLayout' and method 'onTabBarClicked'");
    target.courseLayout = Utils.castView(view, R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    courseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.findAndPlayLayout, "field 'findAndPlayLayout' and method 'onTabBarClicked'");
    target.findAndPlayLayout = Utils.castView(view, R.id.findAndPlayLayout, "field 'findAndPlayLayout'", LinearLayout.class);
    findAndPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.galteLioImage = Utils.findRequiredViewAsType(source, R.id.galteLioImage, "field 'galteLioImage'", ImageView.class);
    target.galteLioText = Utils.findRequiredViewAsType(source, R.id.galteLioText, "field 'galteLioText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.galteLioLayout, "field 'galteLioLayout' and method 'onTabBarClicked'");
    // galteLioLayout is a RelativeLayout, while the other tab layouts are LinearLayouts; the cast
    // must match the type in the layout file.
    target.galteLioLayout = Utils.castView(view, R.id.galteLioLayout, "field 'galteLioLayout'", RelativeLayout.class);
    galteLioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.youImage = Utils.findRequiredViewAsType(source, R.id.youImage, "field 'youImage'", ImageView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.youLayout, "field 'youLayout' and method 'onTabBarClicked'");
    target.youLayout = Utils.castView(view, R.id.youLayout, "field 'youLayout'", LinearLayout.class);
    youLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // Unlike every other id here, parentPanel is resolved through another package's R class, so
    // that id must exist in the merged resources and its view must be a RelativeLayout.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    // From here on, clickable views route to onViewClicked rather than onTabBarClicked, and all of
    // them share that one handler.
    view = Utils.findRequiredView(source, R.id.upgradeBtn, "field 'upgradeBtn' and method 'onViewClicked'");
    target.upgradeBtn = Utils.castView(view, R.id.upgradeBtn, "field 'upgradeBtn'", TextView.class);
    upgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields get no listener and no stored View, so unbind only has to null them on
    // the target.
    target.playerNameText = Utils.findRequiredViewAsType(source, R.id.playerNameText, "field 'playerNameText'", TextView.class);
    target.playerEmailText = Utils.findRequiredViewAsType(source, R.id.playerEmailText, "field 'playerEmailText'", TextView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.playerImage = Utils.findRequiredViewAsType(source, R.id.playerImage, "field 'playerImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.settingsLayout, "field 'settingsLayout' and method 'onViewClicked'");
    target.settingsLayout = Utils.castView(view, R.id.settingsLayout, "field 'settingsLayout'", LinearLayout.class);
    settingsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberOfVideoText = Utils.findRequiredViewAsType(source, R.id.numberOfVideoText, "field 'numberOfVideoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpgradeGalteLio, "field 'btnUpgradeGalteLio' and method 'onViewClicked'");
    target.btnUpgradeGalteLio = Utils.castView(view, R.id.btnUpgradeGalteLio, "field 'btnUpgradeGalteLio'", TextView.class);
    btnUpgradeGalteLioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.swingLibraryLayout, "field 'swingLibraryLayout' and method 'onViewClicked'");
    target.swingLibraryLayout = Utils.castView(view, R.id.swingLibraryLayout, "field 'swingLibraryLayout'", RelativeLayout.class);
    swingLibraryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text views are bound separately from their row layouts; only the row layouts
    // receive clicks.
    target.numRoundsText = Utils.findRequiredViewAsType(source, R.id.numRoundsText, "field 'numRoundsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.roundsLayout, "field 'roundsLayout' and method 'onViewClicked'");
    target.roundsLayout = Utils.castView(view, R.id.roundsLayout, "field 'roundsLayout'", RelativeLayout.class);
    roundsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numHandicapText = Utils.findRequiredViewAsType(source, R.id.numHandicapText, "field 'numHandicapText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.handicapLayout, "field 'handicapLayout' and method 'onViewClicked'");
    target.handicapLayout = Utils.castView(view, R.id.handicapLayout, "field 'handicapLayout'", RelativeLayout.class);
    handicapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.statsLayout, "field 'statsLayout' and method 'onViewClicked'");
    target.statsLayout = Utils.castView(view, R.id.statsLayout, "field 'statsLayout'", RelativeLayout.class);
    statsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneOnOneLayout, "field 'oneOnOneLayout' and method 'onViewClicked'");
    target.oneOnOneLayout = Utils.castView(view, R.id.oneOnOneLayout, "field 'oneOnOneLayout'", RelativeLayout.class);
    oneOnOneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // oneOnOneLineSeparator is kept as a plain View with no cast, so any view class in the layout
    // is accepted for it.
    target.oneOnOneLineSeparator = Utils.findRequiredView(source, R.id.oneOnOneLineSeparator, "field 'oneOnOneLineSeparator'");
    view = Utils.findRequiredView(source, R.id.clubsLayout, "field 'clubsLayout' and method 'onViewClicked'");
    target.clubsLayout = Utils.castView(view, R.id.clubsLayout, "field 'clubsLayout'", RelativeLayout.class);
    clubsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendsLayout, "field 'friendsLayout' and method 'onViewClicked'");
    target.friendsLayout = Utils.castView(view, R.id.friendsLayout, "field 'friendsLayout'", RelativeLayout.class);
    friendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photosLayout, "field 'photosLayout' and method 'onViewClicked'");
    // photosLayout is cast to LinearLayout while the neighbouring rows are RelativeLayouts, so its
    // type in the layout must stay a LinearLayout or its subclass.
    target.photosLayout = Utils.castView(view, R.id.photosLayout, "field 'photosLayout'", LinearLayout.class);
    photosLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpgradeClubs, "field 'btnUpgradeClubs' and method 'onViewClicked'");
    target.btnUpgradeClubs = Utils.castView(view, R.id.btnUpgradeClubs, "field 'btnUpgradeClubs'", TextView.class);
    btnUpgradeClubsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // helpLayout is looked up only to attach a listener; the target has no field for it, which is
    // why the description names just the method and unbind nulls no target field for it.
    view = Utils.findRequiredView(source, R.id.helpLayout, "method 'onViewClicked'");
    helpLayoutView = view;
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
    // Copied into a local so the field can be nulled first while the rest of the method still
    // reaches the fragment.
    YouHomeFragment target = this.target;
    // A second call fails here instead of touching the views again; for example, calling unbind
    // twice throws on the second call with "Bindings already cleared.".
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeated call is still
    // rejected by the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the released layout; fragment
    // code that runs after unbind sees null for every one of these.
    target.homeImage = null;
    target.homeText = null;
    target.homeLayout = null;
    target.courseImage = null;
    target.courseText = null;
    target.courseLayout = null;
    target.findAndPlayLayout = null;
    target.galteLioImage = null;
    target.galteLioText = null;
    target.galteLioLayout = null;
    target.youImage = null;
    target.youText = null;
    target.youLayout = null;
    target.fragmentContainer = null;
    target.bottomLayout = null;
    target.parentPanel = null;
    target.tvNotificationCount = null;
    target.upgradeBtn = null;
    target.playerNameText = null;
    target.playerEmailText = null;
    target.headerLayout = null;
    target.playerImage = null;
    target.settingsLayout = null;
    target.numberOfVideoText = null;
    target.btnUpgradeGalteLio = null;
    target.swingLibraryLayout = null;
    target.numRoundsText = null;
    target.roundsLayout = null;
    target.numHandicapText = null;
    target.handicapLayout = null;
    target.statsLayout = null;
    target.oneOnOneLayout = null;
    target.oneOnOneLineSeparator = null;
    target.clubsLayout = null;
    target.friendsLayout = null;
    target.photosLayout = null;
    target.btnUpgradeClubs = null;

    // Removing each listener breaks the link from the view back to the target through the
    // anonymous listener, and nulling the stored View drops this binding's own reference. Each
    // pair must stay in step with the constructor's list of clickable views.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    courseLayoutView.setOnClickListener(null);
    courseLayoutView = null;
    findAndPlayLayoutView.setOnClickListener(null);
    findAndPlayLayoutView = null;
    galteLioLayoutView.setOnClickListener(null);
    galteLioLayoutView = null;
    youLayoutView.setOnClickListener(null);
    youLayoutView = null;
    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;
    settingsLayoutView.setOnClickListener(null);
    settingsLayoutView = null;
    btnUpgradeGalteLioView.setOnClickListener(null);
    btnUpgradeGalteLioView = null;
    swingLibraryLayoutView.setOnClickListener(null);
    swingLibraryLayoutView = null;
    roundsLayoutView.setOnClickListener(null);
    roundsLayoutView = null;
    handicapLayoutView.setOnClickListener(null);
    handicapLayoutView = null;
    statsLayoutView.setOnClickListener(null);
    statsLayoutView = null;
    oneOnOneLayoutView.setOnClickListener(null);
    oneOnOneLayoutView = null;
    clubsLayoutView.setOnClickListener(null);
    clubsLayoutView = null;
    friendsLayoutView.setOnClickListener(null);
    friendsLayoutView = null;
    photosLayoutView.setOnClickListener(null);
    photosLayoutView = null;
    btnUpgradeClubsView.setOnClickListener(null);
    btnUpgradeClubsView = null;
    // helpLayoutView is released here like the others, even though the target never held it.
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
  }
}
