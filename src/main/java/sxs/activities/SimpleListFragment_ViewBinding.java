/*
 * Binds a list screen's back button, title text, top bar and RecyclerView into SimpleListFragment
 * fields, and routes back-button taps to onViewClicked with no arguments.
 */
package sxs.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SimpleListFragment_ViewBinding implements Unbinder {
  private SimpleListFragment target;

  private View btnBackView;

  @UiThread
  public SimpleListFragment_ViewBinding(final SimpleListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when btnBack is absent, and
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", TextView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no View, so it cannot tell which view was tapped; btnBack is the only
        // view wired to it.
        target.onViewClicked();
      }
    });
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleListFragment target = this.target;
    // unbind works once, because target is null afterwards and a repeat call throws; removing the
    // listener stops later taps from reaching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvPageTitle = null;
    target.topBar = null;
    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
