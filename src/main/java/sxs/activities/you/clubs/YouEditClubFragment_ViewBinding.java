/*
 * Connects the layout's views to YouEditClubFragment's fields in the form ButterKnife.bind expects
 * for that fragment, and routes clicks on four buttons and the club type row to onViewClicked.
 * Each lookup throws an exception naming the field if its view is missing or has the wrong type,
 * so the layout must hold every id used here. The click views are kept in fields so unbind can
 * detach their listeners. unbind then nulls every fragment field and may run only once.
 */
package sxs.activities.you.clubs;

import android.view.View;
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

public class YouEditClubFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and nulled by unbind; a null target is what marks the binding as
     * already cleared.
     */
    private YouEditClubFragment target;

    // Private Class Members To Hold Click Events...
    private View cancelBtnView;
    /**
     * Held, like cancelBtnView, only so unbind can remove the click listener later.
     */
    private View saveBtnView;
    private View cancelEntryBtnView;
    private View clubTypeLayoutView;
    private View saveEntryBtnView;

    @UiThread public YouEditClubFragment_ViewBinding(final YouEditClubFragment fragment, View source)
    {
        this.target = fragment;
        View view;
        // findRequiredView throws with this description when the id is absent from the layout;
        // castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
        fragment.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
        this.cancelBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { fragment.onViewClicked(view); }});

        fragment.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
        fragment.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", TextView.class);
        this.saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { fragment.onViewClicked(view); }});

        fragment.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
        fragment.clubTypeText = Utils.findRequiredViewAsType(source, R.id.clubTypeText, "field 'clubTypeText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.clubTypeLayoutLayout, "field 'clubTypeLayoutLayout' and method 'onViewClicked'");
        fragment.clubTypeLayoutLayout = Utils.castView(view, R.id.clubTypeLayoutLayout, "field 'clubTypeLayoutLayout'", RelativeLayout.class);
        this.clubTypeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { fragment.onViewClicked(view); }});

        fragment.ClubNameEt = Utils.findRequiredViewAsType(source, R.id.ClubNameEt, "field 'ClubNameEt'", TextInputEditText.class);
        fragment.averageDistanceEt = Utils.findRequiredViewAsType(source, R.id.averageDistanceEt, "field 'averageDistanceEt'", TextInputEditText.class);

        view = Utils.findRequiredView(source, R.id.cancelEntryBtn, "field 'cancelEntryBtn' and method 'onViewClicked'");
        fragment.cancelEntryBtn = Utils.castView(view, R.id.cancelEntryBtn, "field 'cancelEntryBtn'", TextView.class);
        this.cancelEntryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { fragment.onViewClicked(view); }});

        view = Utils.findRequiredView(source, R.id.saveEntryBtn, "field 'saveEntryBtn' and method 'onViewClicked'");
        fragment.saveEntryBtn = Utils.castView(view, R.id.saveEntryBtn, "field 'saveEntryBtn'", TextView.class);
        this.saveEntryBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { fragment.onViewClicked(view); }});

        fragment.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        // Still a required lookup even though its id comes from com.facebook.R, so the inflated
        // layout must contain a view with that id.
        fragment.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    }

    @CallSuper
    @Override public void unbind()
    {
        YouEditClubFragment fragment = this.target;
        // A second call throws, since the first call nulled target.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.cancelBtn = null;
        fragment.titleText = null;
        fragment.saveBtn = null;
        fragment.headerLayout = null;
        fragment.clubTypeText = null;
        fragment.clubTypeLayoutLayout = null;
        fragment.ClubNameEt = null;
        fragment.averageDistanceEt = null;
        fragment.cancelEntryBtn = null;
        fragment.saveEntryBtn = null;
        fragment.bottomLayout = null;
        fragment.parentPanel = null;

        // Removing the listeners stops these views from keeping the fragment reachable through
        // their click handlers.
        this.cancelBtnView.setOnClickListener(null);
        this.cancelBtnView = null;
        this.saveBtnView.setOnClickListener(null);
        this.saveBtnView = null;
        this.clubTypeLayoutView.setOnClickListener(null);
        this.clubTypeLayoutView = null;
        this.cancelEntryBtnView.setOnClickListener(null);
        this.cancelEntryBtnView = null;
        this.saveEntryBtnView.setOnClickListener(null);
        this.saveEntryBtnView = null;
    }

}
