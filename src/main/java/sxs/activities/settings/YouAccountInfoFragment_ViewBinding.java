/*
 * Connects YouAccountInfoFragment's annotated fields to views found in the inflated layout and
 * sends clicks on five of them to onViewClicked. The constructor looks up each id in source and
 * throws if a required view is missing or has the wrong type. It also keeps its own references to
 * the clickable views. unbind reverses this by clearing the fragment's fields and the click
 * listeners, and it can succeed only once for each binding.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

/**
 * target is the bound fragment. The five View fields keep the clickable views so that unbind can
 * still detach their listeners after the fragment's own fields are cleared.
 */
public class YouAccountInfoFragment_ViewBinding implements Unbinder {
    private YouAccountInfoFragment target;
    private View backImageView;
    private View privacyPolicyLayoutView;
    private View genderLayoutView;
    private View handednessLayoutView;
    private View saveBtnView;

    @UiThread
    public YouAccountInfoFragment_ViewBinding(final YouAccountInfoFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
        target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
        backImageView = view;
        // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so
        // a rapid double tap normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that only display data are looked up and cast in one step and get no listener.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.firstNameEt = Utils.findRequiredViewAsType(source, R.id.firstNameEt, "field 'firstNameEt'", TextInputEditText.class);
        target.lastNameEt = Utils.findRequiredViewAsType(source, R.id.lastNameEt, "field 'lastNameEt'", TextInputEditText.class);
        target.changePasswordEt = Utils.findRequiredViewAsType(source, R.id.changePasswordEt, "field 'changePasswordEt'", TextInputEditText.class);
        target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacyPolicyText, "field 'privacyPolicyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.privacyPolicyLayout, "field 'privacyPolicyLayout' and method 'onViewClicked'");
        target.privacyPolicyLayout = Utils.castView(view, R.id.privacyPolicyLayout, "field 'privacyPolicyLayout'", RelativeLayout.class);
        privacyPolicyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.genderText = Utils.findRequiredViewAsType(source, R.id.genderText, "field 'genderText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.genderLayout, "field 'genderLayout' and method 'onViewClicked'");
        target.genderLayout = Utils.castView(view, R.id.genderLayout, "field 'genderLayout'", RelativeLayout.class);
        genderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.handednessText = Utils.findRequiredViewAsType(source, R.id.handednessText, "field 'handednessText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.handednessLayout, "field 'handednessLayout' and method 'onViewClicked'");
        target.handednessLayout = Utils.castView(view, R.id.handednessLayout, "field 'handednessLayout'", RelativeLayout.class);
        handednessLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
        // The save button is bound as a TextView, which matches the field's declared type in the
        // fragment.
        target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouAccountInfoFragment target = this.target;
        // target is cleared before anything else, so a second call throws here instead of
        // repeating the teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets it detect a destroyed view, as render does by
        // checking firstNameEt.
        target.backImage = null;
        target.titleText = null;
        target.firstNameEt = null;
        target.lastNameEt = null;
        target.changePasswordEt = null;
        target.privacyPolicyText = null;
        target.privacyPolicyLayout = null;
        target.genderText = null;
        target.genderLayout = null;
        target.handednessText = null;
        target.handednessLayout = null;
        target.saveBtn = null;

        // Listeners are removed through the stored views, which are still reachable here even
        // though the fragment's fields are already null.
        backImageView.setOnClickListener(null);
        backImageView = null;
        privacyPolicyLayoutView.setOnClickListener(null);
        privacyPolicyLayoutView = null;
        genderLayoutView.setOnClickListener(null);
        genderLayoutView = null;
        handednessLayoutView.setOnClickListener(null);
        handednessLayoutView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
