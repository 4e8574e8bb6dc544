/*
 * Binds the filter screen's views into fields of a FilterVideoActivity and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view, and the
 * two-argument one looks under any root it is given. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when an id is absent or its view is not of the named
 * class. unbind detaches the activity and nulls every field it set, and it can run only once per
 * binding.
 */
package galtelio.activities.drillslessons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class FilterVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private FilterVideoActivity target;

  @UiThread
  public FilterVideoActivity_ViewBinding(FilterVideoActivity target) {
    // Searching from the decor view covers the whole window, so binding must come after the
    // activity's content layout is in place or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterVideoActivity_ViewBinding(FilterVideoActivity target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when the id is missing or bound to
    // another view class.
    target.saveFilterlayout = Utils.findRequiredViewAsType(source, R.id.saveFilterlayout, "field 'saveFilterlayout'", RelativeLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.layoutMF = Utils.findRequiredViewAsType(source, R.id.layoutMF, "field 'layoutMF'", LinearLayout.class);
    target.layoutCategories = Utils.findRequiredViewAsType(source, R.id.layoutCategories, "field 'layoutCategories'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    target.rvMasterFaculty = Utils.findRequiredViewAsType(source, R.id.rvMasterFaculty, "field 'rvMasterFaculty'", RecyclerView.class);
    target.showSavedToggleButton = Utils.findRequiredViewAsType(source, R.id.showSavedToggleButton, "field 'showSavedToggleButton'", ToggleButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.showSaved = Utils.findRequiredViewAsType(source, R.id.showSaved, "field 'showSaved'", TextView.class);
    target.chooseCategoryText = Utils.findRequiredViewAsType(source, R.id.chooseCategoryText, "field 'chooseCategoryText'", TextView.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterVideoActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // cleared.
    target.saveFilterlayout = null;
    target.linearLayout = null;
    target.layoutMF = null;
    target.layoutCategories = null;
    target.bottomLayout = null;
    target.categoryList = null;
    target.rvMasterFaculty = null;
    target.showSavedToggleButton = null;
    target.cancel = null;
    target.title = null;
    target.reset = null;
    target.showSaved = null;
    target.chooseCategoryText = null;
    target.btnApply = null;
  }
}
