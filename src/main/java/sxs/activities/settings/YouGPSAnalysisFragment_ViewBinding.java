/*
 * Binds the GPS analysis screen's back button, top bar and list to the fragment, and routes back
 * button clicks to onViewClicked. Unbind clears those fields, detaches the click listener, and may
 * run only once.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouGPSAnalysisFragment_ViewBinding implements Unbinder {
  private YouGPSAnalysisFragment target;

  private View backBtnView;

  @UiThread
  public YouGPSAnalysisFragment_ViewBinding(final YouGPSAnalysisFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    // The raw view is kept so unbind can remove its listener after the fragment's field has been
    // nulled.
    backBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks arriving in quick succession
    // before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.gpsAnalysisRV = Utils.findRequiredViewAsType(source, R.id.gpsAnalysisRV, "field 'gpsAnalysisRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouGPSAnalysisFragment target = this.target;
    // A second call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.gpsAnalysisRV = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
