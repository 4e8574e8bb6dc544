/*
 * Binds RequestConversationFragment's four views from its inflated layout and routes clicks on the
 * send view to onViewClicked. unbind undoes both, and this object is the Unbinder the fragment
 * keeps.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class RequestConversationFragment_ViewBinding implements Unbinder {
  private RequestConversationFragment target;

  private View viewImageSendComment;

  @UiThread
  public RequestConversationFragment_ViewBinding(final RequestConversationFragment target, View source) {
    this.target = target;

    View view;
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editTextComment = Utils.findRequiredViewAsType(source, R.id.edit_text_comment, "field 'editTextComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_send_comment, "field 'imageSendComment' and method 'onViewClicked'");
    target.imageSendComment = Utils.castView(view, R.id.image_send_comment, "field 'imageSendComment'", TextView.class);
    viewImageSendComment = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because target is cleared on the first. The click listener is removed
    // too, so the view no longer reaches the fragment.
    RequestConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNoData = null;
    target.recyclerView = null;
    target.editTextComment = null;
    target.imageSendComment = null;

    viewImageSendComment.setOnClickListener(null);
    viewImageSendComment = null;
  }
}
