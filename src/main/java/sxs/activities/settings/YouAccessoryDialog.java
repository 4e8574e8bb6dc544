/*
 * Dialog that shows a given title with on, off and cancel buttons. On or off passes true or false
 * to the result callback and then dismisses, while cancel dismisses without calling it.
 */
package sxs.activities.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class YouAccessoryDialog extends SxsDialog {
  @BindView(R.id.onBtn) TextView onBtn;
  @BindView(R.id.offBtn) TextView offBtn;
  @BindView(R.id.onOffTitle) TextView onOffTitle;
  @BindView(R.id.cancelBtn) LinearLayout cancelBtn;
  @BindView(com.facebook.R.id.parentPanel) ImageView parentPanel;
  @BindView(R.id.blurLayout) RelativeLayout blurLayout;
  /**
   * Context, title and callback are kept from the constructor; title is used in onCreate and the
   * callback in sendDataBack.
   */
  Context context;
  String title;
  SxsRunnable<Boolean> resultCallback;

  public YouAccessoryDialog(@NonNull Context context, String title, SxsRunnable<Boolean> resultCallback) {
    super(context);
    this.context = context;
    this.title = title;
    this.resultCallback = resultCallback;
  }

  /**
   * The callback runs before dismiss, so if it throws, dismiss is skipped and the error goes to
   * the caller's catch.
   */
  private void sendDataBack(boolean isOn) throws Throwable {
    /* Return info */
    resultCallback.run(isOn);

    /* Dismiss dialog */
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks the views up in the dialog
    // window.
    this.setContentView(R.layout.dialog_onoff);

    /* Bind the components */
    ButterKnife.bind(this);

    try {
      /* Apply data */
      onOffTitle.setText(title);
    } catch(Throwable error) {
      SxsErrorHelper.handleError(error);
    }
  }

  @OnClick({R.id.onBtn, R.id.offBtn, R.id.cancelBtn})
  public void onViewClicked(final View view) {
    /* Handle the click on a prompt thread */
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          // Example: tapping offBtn calls sendDataBack(false), so the fragment's callback receives
          // false and the dialog is then dismissed.
          switch (view.getId()) {
            case R.id.onBtn:
              sendDataBack(true);
              break;
            case R.id.offBtn:
              sendDataBack(false);
              break;
            case R.id.cancelBtn:
              dismiss();
              break;
          }
        } catch(Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }
}
