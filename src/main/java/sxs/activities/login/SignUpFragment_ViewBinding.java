/*
 * Binds SignUpFragment to its inflated layout. The constructor looks up each view by id, checks
 * its type and writes it into the fragment's fields. It also attaches debounced click listeners to
 * the four clickable views, and each listener forwards to onViewClicked. The clickable views are
 * kept here so unbind can detach their listeners. After unbind has run once, a second call throws.
 */
package sxs.activities.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes a null target mean the bindings are already cleared.
   */
  private SignUpFragment target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  private View cancelBtnView;
  private View showBtnView;
  private View signUpBtnView;
  private View privacyPolicyBtnView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment fragment, View source) {
    target = fragment;

    View view;
    // findRequiredView throws when the id is missing, using the description in its message;
    // castView throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    fragment.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    // A debouncing listener drops rapid repeated clicks, so one tap triggers a single
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // Views that take no click handler are looked up and type-checked in one call.
    fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    fragment.firstNameEt = Utils.findRequiredViewAsType(source, R.id.firstNameEt, "field 'firstNameEt'", TextInputEditText.class);
    fragment.lastNameEt = Utils.findRequiredViewAsType(source, R.id.lastNameEt, "field 'lastNameEt'", TextInputEditText.class);
    fragment.emailAddressEt = Utils.findRequiredViewAsType(source, R.id.emailAddressEt, "field 'emailAddressEt'", TextInputEditText.class);
    fragment.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.showBtn, "field 'showBtn' and method 'onViewClicked'");
    fragment.showBtn = Utils.castView(view, R.id.showBtn, "field 'showBtn'", TextView.class);
    showBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUpBtn, "field 'signUpBtn' and method 'onViewClicked'");
    fragment.signUpBtn = Utils.castView(view, R.id.signUpBtn, "field 'signUpBtn'", LinearLayout.class);
    signUpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicyBtn, "field 'privacyPolicyBtn' and method 'onViewClicked'");
    fragment.privacyPolicyBtn = Utils.castView(view, R.id.privacyPolicyBtn, "field 'privacyPolicyBtn'", TextView.class);
    privacyPolicyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    fragment.privacyPolicyLayout = Utils.findRequiredViewAsType(source, R.id.privacyPolicyLayout, "field 'privacyPolicyLayout'", LinearLayout.class);
    fragment.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    // The id comes from com.facebook.R, matching the annotation on the fragment field.
    fragment.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.topBar = null;
    target.firstNameEt = null;
    target.lastNameEt = null;
    target.emailAddressEt = null;
    target.passwordEt = null;
    target.showBtn = null;
    target.signUpBtn = null;
    target.privacyPolicyBtn = null;
    target.privacyPolicyLayout = null;
    target.tvAccount = null;
    target.parentPanel = null;

    // Detaching the listeners ensures the views no longer hold closures over the fragment.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    showBtnView.setOnClickListener(null);
    showBtnView = null;
    signUpBtnView.setOnClickListener(null);
    signUpBtnView = null;
    privacyPolicyBtnView.setOnClickListener(null);
    privacyPolicyBtnView = null;
  }
}
