/*
 * ButterKnife binding for the upgrade activity: the constructor finds the WebView and ProgressBar
 * by id in the decor view or a given root, throwing if either is missing or the wrong type, and
 * unbind sets both fields back to null.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class WebViewUpgradeActivity_ViewBinding implements Unbinder
{
    private WebViewUpgradeActivity target;

    @UiThread
    public WebViewUpgradeActivity_ViewBinding(WebViewUpgradeActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewUpgradeActivity_ViewBinding(WebViewUpgradeActivity target, View source)
    {
        this.target = target;

        target.wvHelpScout = Utils.findRequiredViewAsType(source, R.id.wvHelpScout, "field 'wvHelpScout'", WebView.class);
        target.ivHelpScoutLoading = Utils.findRequiredViewAsType(source, R.id.ivHelpScoutLoading, "field 'ivHelpScoutLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        WebViewUpgradeActivity target = this.target;
        // A second unbind call throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvHelpScout = null;
        target.ivHelpScoutLoading = null;
    }
}
