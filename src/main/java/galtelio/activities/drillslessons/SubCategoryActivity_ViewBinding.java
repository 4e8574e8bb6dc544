/*
 * Binds the four view fields of SubCategoryActivity and sends taps on the back and Apply buttons
 * to its onViewClicked. The constructor looks up each id under the given root and keeps the two
 * clickable views, so unbind can detach their listeners. unbind nulls the fields, removes those
 * listeners, and throws if called a second time.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SubCategoryActivity_ViewBinding implements Unbinder {
    private SubCategoryActivity target;

    private View viewBackBtn;

    private View viewBtnApply;

    @UiThread
    public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubCategoryActivity_ViewBinding(final SubCategoryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted description if the id is absent or the view has a
        // different type.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    viewBackBtn = view;
    // The debounced listener drops rapid repeat taps and forwards the tapped view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", TextView.class);
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.categoryList = null;
    target.backBtn = null;
    target.btnApply = null;

    // Clearing the listeners removes the anonymous listeners' hold on the activity before the
    // stored views are dropped.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
  }
}
