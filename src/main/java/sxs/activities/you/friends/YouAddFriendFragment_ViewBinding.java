/*
 * Wires the fragment's eight view fields to views in its inflated layout by id. Clicks on the
 * back, fill-from-contact and save views are routed to the fragment's onViewClicked. The three
 * clickable views are kept so unbind can remove their listeners. Unbind nulls every field and the
 * target, so a second call throws IllegalStateException.
 */
package sxs.activities.you.friends;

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

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

public class YouAddFriendFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; unbind uses null here to mean the bindings are already cleared.
     */
    private YouAddFriendFragment target;

    /**
     * The three clickable views are kept only so unbind can clear their click listeners.
     */
    private View backBtnView;
    private View fillfromcontactBtnView;
    private View saveFriendBtnView;

    @UiThread
    public YouAddFriendFragment_ViewBinding(final YouAddFriendFragment fragment, View source) {

        this.target = fragment;

        // The lookup and the type check are separate, so the same view can also get the click
        // listener. The message names both the field and the method for the error when the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");

        fragment.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);

        this.backBtnView = view;

        // DebouncingOnClickListener drops a second click that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                // The clicked view is passed on, and onViewClicked switches on its id.
                fragment.onViewClicked(view);
            }
        });

        fragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.fillfromcontactBtn, "field 'fillfromcontactBtn' and method 'onViewClicked'");

        fragment.fillfromcontactBtn = Utils.castView(view, R.id.fillfromcontactBtn, "field 'fillfromcontactBtn'", LinearLayout.class);

        this.fillfromcontactBtnView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                fragment.onViewClicked(view);
            }
        });

        // Plain fields without click handling are looked up and type-checked in one call, which
        // throws if the view is missing or of another class.
        fragment.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", TextInputEditText.class);
        fragment.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", TextInputEditText.class);

        view = Utils.findRequiredView(source, R.id.savenaddFriendBtn, "field 'savenaddFriendBtn' and method 'onViewClicked'");

        fragment.savenaddFriendBtn = Utils.castView(view, R.id.savenaddFriendBtn, "field 'savenaddFriendBtn'", TextView.class);

        this.saveFriendBtnView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {

                fragment.onViewClicked(view);
            }
        });

        fragment.relBot = Utils.findRequiredViewAsType(source, R.id.relBot, "field 'relBot'", LinearLayout.class);
        fragment.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        YouAddFriendFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.topBar = null;
        target.fillfromcontactBtn = null;
        target.nickNameEt = null;
        target.emailEt = null;
        target.savenaddFriendBtn = null;
        target.relBot = null;
        target.parentPanel = null;

        // The listeners are removed as well as the references dropped, so the views no longer call
        // into the fragment if they outlive the binding.
        this.backBtnView.setOnClickListener(null);
        this.backBtnView = null;
        this.fillfromcontactBtnView.setOnClickListener(null);
        this.fillfromcontactBtnView = null;
        this.saveFriendBtnView.setOnClickListener(null);
        this.saveFriendBtnView = null;
    }
}
