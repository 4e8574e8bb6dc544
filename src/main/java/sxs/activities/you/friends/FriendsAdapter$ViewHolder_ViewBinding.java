/*
 * Binds the four view fields of a friend-list row holder to views found by id in the row's view,
 * and clears them again in unbind. The constructor does the lookups. Unbind nulls the fields and
 * the stored target, so a second unbind throws IllegalStateException.
 */
package sxs.activities.you.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class FriendsAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and set to null by unbind; unbind uses null here to mean the bindings
     * are already gone.
     */
    private FriendsAdapter.ViewHolder target;

    @UiThread
    public FriendsAdapter$ViewHolder_ViewBinding(FriendsAdapter.ViewHolder target, View source) {

        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the row layout or the view is
        // not of the given class. The quoted field name appears in that error.
        target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", ImageView.class);
        target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friendNameTv, "field 'friendNameTv'", TextView.class);
        target.dateAddedTv = Utils.findRequiredViewAsType(source, R.id.dateAddedTv, "field 'dateAddedTv'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        FriendsAdapter.ViewHolder target = this.target;
        // A second call fails here and the holder's fields are left as the first unbind set them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImg = null;
        target.friendNameTv = null;
        target.dateAddedTv = null;
        target.containerLayout = null;
    }
}
