/*
 * Fills the six view fields of a MasterFacultyAdapter.ViewHolder from a row's root view and clears
 * them on unbind. It runs when the holder's constructor calls ButterKnife.bind, so every field is
 * set before that constructor attaches its click listener to viewpart. A row layout that lacks one
 * of these ids, or holds it as another view class, fails as soon as a holder is created.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MasterFacultyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MasterFacultyAdapter.ViewHolder target;

  @UiThread
  public MasterFacultyAdapter$ViewHolder_ViewBinding(MasterFacultyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.viewpart = Utils.findRequiredViewAsType(source, R.id.viewpart, "field 'viewpart'", LinearLayout.class);
    target.ivMasterFaculty = Utils.findRequiredViewAsType(source, R.id.ivMasterFaculty, "field 'ivMasterFaculty'", CircleImageView.class);
    // The progressbar_loading id feeds the field progressbarLoading, so the id and the field name
    // differ.
    target.progressbarLoading = Utils.findRequiredViewAsType(source, R.id.progressbar_loading, "field 'progressbarLoading'", ProgressBar.class);
    target.btnSelected = Utils.findRequiredViewAsType(source, R.id.btnSelected, "field 'btnSelected'", ImageView.class);
    target.tvMFName = Utils.findRequiredViewAsType(source, R.id.tvMFName, "field 'tvMFName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterFacultyAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: a later call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.viewpart = null;
    target.ivMasterFaculty = null;
    target.progressbarLoading = null;
    target.btnSelected = null;
    target.tvMFName = null;
  }
}
