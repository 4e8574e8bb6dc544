/*
 * Looks up the three views RequestVideosFragment uses inside the inflated layout and assigns them
 * to its fields, then clears them again on unbind. Each lookup fails with an exception naming the
 * field when the id is absent or the view has another type.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RequestVideosFragment_ViewBinding implements Unbinder {
    private RequestVideosFragment target;

    @UiThread
    public RequestVideosFragment_ViewBinding(RequestVideosFragment target, View source) {
        this.target = target;

        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", RelativeLayout.class);
        target.recView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recView'", RecyclerView.class);
        target.noDataMessage = Utils.findRequiredViewAsType(source, R.id.noDataMessage, "field 'noDataMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestVideosFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutNoData = null;
        target.recView = null;
        target.noDataMessage = null;
    }
}
