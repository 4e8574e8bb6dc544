/*
 * Connects the settings screen's fields to its views and routes taps on nine of them to the
 * fragment's single onViewClicked method. For each clickable view, the constructor finds it, casts
 * it into the fragment field, keeps the raw view in a private field here, and sets a debouncing
 * listener that passes the tapped view on; the other fields are only looked up. unbind nulls every
 * fragment field and then removes each listener from the kept views. It must therefore run once,
 * after the constructor.
 */
package sxs.activities.settings;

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

public class YouAppSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private YouAppSettingsFragment target;
  /**
   * Raw views that carry click listeners, kept here so unbind can still reach them to remove the
   * listeners after the fragment's fields are nulled.
   */
  private View backImageView;
  private View uniteOfMeasureLayoutView;
  private View powerUsageLayoutView;
  private View wifiAssistanceImageView;
  private View distanceDataImageView;
  private View estimatedDistanceImageView;
  private View clubSuggestionImageView;
  private View tournamentLayoutView;
  private View quickOverParImageView;

  @UiThread
  public YouAppSettingsFragment_ViewBinding(final YouAppSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and the type cast are split here because the same view serves as both a typed field
    // and a listener host. The error text names both the field and the click method, so a missing
    // id reports both uses.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before it re-enables
    // itself, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the tapped view, so onViewClicked has to tell
        // the views apart from that argument, for instance by its id.
        target.onViewClicked(p0);
      }
    });
    // titleText and uniteOfMeasureText take no clicks, so each is found and type-checked in a
    // single call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.uniteOfMeasureText = Utils.findRequiredViewAsType(source, R.id.uniteOfMeasureText, "field 'uniteOfMeasureText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uniteOfMeasureLayout, "field 'uniteOfMeasureLayout' and method 'onViewClicked'");
    target.uniteOfMeasureLayout = Utils.castView(view, R.id.uniteOfMeasureLayout, "field 'uniteOfMeasureLayout'", RelativeLayout.class);
    uniteOfMeasureLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.powerUsageText = Utils.findRequiredViewAsType(source, R.id.powerUsageText, "field 'powerUsageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.powerUsageLayout, "field 'powerUsageLayout' and method 'onViewClicked'");
    target.powerUsageLayout = Utils.castView(view, R.id.powerUsageLayout, "field 'powerUsageLayout'", RelativeLayout.class);
    powerUsageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // On the wifi, distance data, estimated distance, club suggestion and quick over par rows, the
    // image takes the tap and the surrounding layout is only looked up. On the unit of measure and
    // power usage rows it is the reverse, and the layout takes the tap.
    view = Utils.findRequiredView(source, R.id.wifiAssistanceImage, "field 'wifiAssistanceImage' and method 'onViewClicked'");
    target.wifiAssistanceImage = Utils.castView(view, R.id.wifiAssistanceImage, "field 'wifiAssistanceImage'", ImageView.class);
    wifiAssistanceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wifiAssistanceLayout = Utils.findRequiredViewAsType(source, R.id.wifiAssistanceLayout, "field 'wifiAssistanceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.distanceDataImage, "field 'distanceDataImage' and method 'onViewClicked'");
    target.distanceDataImage = Utils.castView(view, R.id.distanceDataImage, "field 'distanceDataImage'", ImageView.class);
    distanceDataImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distanceDataLayout = Utils.findRequiredViewAsType(source, R.id.distanceDataLayout, "field 'distanceDataLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.estimatedDistanceImage, "field 'estimatedDistanceImage' and method 'onViewClicked'");
    target.estimatedDistanceImage = Utils.castView(view, R.id.estimatedDistanceImage, "field 'estimatedDistanceImage'", ImageView.class);
    estimatedDistanceImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.estimatedDistanceLayout = Utils.findRequiredViewAsType(source, R.id.estimatedDistanceLayout, "field 'estimatedDistanceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clubSuggestionImage, "field 'clubSuggestionImage' and method 'onViewClicked'");
    target.clubSuggestionImage = Utils.castView(view, R.id.clubSuggestionImage, "field 'clubSuggestionImage'", ImageView.class);
    clubSuggestionImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clubSuggestionLayout = Utils.findRequiredViewAsType(source, R.id.clubSuggestionLayout, "field 'clubSuggestionLayout'", RelativeLayout.class);
    // For the tournament row the image is passive and the layout takes the tap, like the unit of
    // measure and power usage rows.
    target.tournamentImage = Utils.findRequiredViewAsType(source, R.id.tournamentImage, "field 'tournamentImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tournamentLayout, "field 'tournamentLayout' and method 'onViewClicked'");
    target.tournamentLayout = Utils.castView(view, R.id.tournamentLayout, "field 'tournamentLayout'", RelativeLayout.class);
    tournamentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quickOverParImage, "field 'quickOverParImage' and method 'onViewClicked'");
    target.quickOverParImage = Utils.castView(view, R.id.quickOverParImage, "field 'quickOverParImage'", ImageView.class);
    quickOverParImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quickOverParLayout = Utils.findRequiredViewAsType(source, R.id.quickOverParLayout, "field 'quickOverParLayout'", RelativeLayout.class);
    // layoutGameSettings is looked up last and gets no listener.
    target.layoutGameSettings = Utils.findRequiredViewAsType(source, R.id.layoutGameSettings, "field 'layoutGameSettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouAppSettingsFragment target = this.target;
    // Checking and clearing the target first makes a second unbind throw at once, instead of
    // calling setOnClickListener on kept views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on its views; the listeners, which still reach
    // the fragment, are removed next.
    target.backImage = null;
    target.titleText = null;
    target.uniteOfMeasureText = null;
    target.uniteOfMeasureLayout = null;
    target.powerUsageText = null;
    target.powerUsageLayout = null;
    target.wifiAssistanceImage = null;
    target.wifiAssistanceLayout = null;
    target.distanceDataImage = null;
    target.distanceDataLayout = null;
    target.estimatedDistanceImage = null;
    target.estimatedDistanceLayout = null;
    target.clubSuggestionImage = null;
    target.clubSuggestionLayout = null;
    target.tournamentImage = null;
    target.tournamentLayout = null;
    target.quickOverParImage = null;
    target.quickOverParLayout = null;
    target.layoutGameSettings = null;

    // Removing each listener breaks the link from the view back to the fragment, and nulling the
    // kept view drops this binding's own reference to it.
    backImageView.setOnClickListener(null);
    backImageView = null;
    uniteOfMeasureLayoutView.setOnClickListener(null);
    uniteOfMeasureLayoutView = null;
    powerUsageLayoutView.setOnClickListener(null);
    powerUsageLayoutView = null;
    wifiAssistanceImageView.setOnClickListener(null);
    wifiAssistanceImageView = null;
    distanceDataImageView.setOnClickListener(null);
    distanceDataImageView = null;
    estimatedDistanceImageView.setOnClickListener(null);
    estimatedDistanceImageView = null;
    clubSuggestionImageView.setOnClickListener(null);
    clubSuggestionImageView = null;
    tournamentLayoutView.setOnClickListener(null);
    tournamentLayoutView = null;
    quickOverParImageView.setOnClickListener(null);
    quickOverParImageView = null;
  }
}
