/*
 * Shows a modal alert with an image, a title, a message and up to two buttons. The constructors
 * only record these values; onCreate later picks the horizontal or vertical layout, binds the
 * views with ButterKnife and copies the stored values into them. Button taps go through
 * onViewClicked, which either dismisses the dialog or reports the choice to an SxsAlertInterface
 * listener. When the message matches the gdpr_msg string resource, its last eleven characters
 * become a link that opens a web page.
 */
package sxs.extensions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

public class SxsAlertDialog extends Dialog {

    /**
     * Kept so that onCreate can load the gdpr_msg string and compare the message against it.
     */
    Context context;


    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.tvAlertTitle)
    TextView tvAlertTitle;
    @BindView(R.id.tvAlertMsg)
    TextView tvAlertMsg;
    /**
     * Each text is written into its view in onCreate; an empty confirm or cancel text hides that
     * button and the separator.
     */
    String title = "";
    String message = "";
    String confirmText = "";
    String cancelText = "";
    /**
     * Used only when image is null; all constructors except the one taking a resource id set it to
     * the launcher icon.
     */
    int imageResId;
    /**
     * May be null, in which case either button simply dismisses the dialog.
     */
    SxsAlertInterface listener;
    Bitmap image;

    /**
     * Chooses between the custom_alert and custom_alert_vertical layouts in onCreate.
     */
    Orientation orientation;

    public SxsAlertDialog(Context context, String title, String message, String confirmText,
                          String cancelText,
                          SxsAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;

        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = Orientation.Horizontal;
        this.listener = listener;
    }
    public SxsAlertDialog(Context context, String title, String message, String confirmText,
                          String cancelText,
                          Orientation orientation,
                          SxsAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;

        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = orientation;
        this.listener = listener;
    }

    public SxsAlertDialog(Context context, Bitmap image, String title, String message, String confirmText,
                          String cancelText,
                          SxsAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;

        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        // When set, this bitmap is shown in the image view in place of imageResId.
        this.image=image;

        this.cancelText = cancelText;
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = Orientation.Horizontal;
        this.listener = listener;
    }
    public SxsAlertDialog(Context context, int imageResId, String title, String message, String confirmText,
                          String cancelText,
                          SxsAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;

        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.imageResId = imageResId;
        this.orientation = Orientation.Horizontal;
        this.listener = listener;
    }

    /**
     * Leaves cancelText empty, so the dialog shows only the confirm button.
     */
    public SxsAlertDialog(Context context, String title, String message, String confirmText,
                          SxsAlertInterface listener) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = "";
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = Orientation.Horizontal;
        this.listener = listener;
    }

    /**
     * No listener is kept, so the single button only dismisses the dialog.
     */
    public SxsAlertDialog(Context context, String title, String message, String confirmText) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = "";
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = Orientation.Horizontal;
        this.listener = null;
    }

    public SxsAlertDialog(Context context, Bitmap image, String title, String message, String confirmText) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = "";
        this.imageResId = R.mipmap.ic_launcher;
        this.orientation = Orientation.Horizontal;
        this.listener = null;
        this.image = image;

    }

    public SxsAlertDialog(Context context, int imageResId, String title, String message, String confirmText) {
        super(context, R.style.Theme_CenterDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = "";
        this.imageResId = imageResId;
        this.orientation = Orientation.Horizontal;
        this.listener = null;
    }

    /**
     * Makes the last eleven characters of strPrivacy a clickable span that opens a fixed web page
     * through SxsCommandHelper, sending any failure to SxsErrorHelper. For a 60-character message,
     * the span covers characters 49 to 59. The span receives taps only because LinkMovementMethod
     * is set on the view.
     */
    private void setSpan(final TextView tv, String strPrivacy) {
        final String strUrl = "https://www.golfapp.example/privacy-policy/";

        SpannableStringBuilder ssb = new SpannableStringBuilder(strPrivacy);

        ssb.setSpan(new SxsSpannable(strUrl) {
                        @Override
                        public void onClick(View widget) {
                            try {
                                SxsCommandHelper.openWebBrowser(Uri.parse(strUrl), null, null);
                            } catch (Throwable tr) {
                                SxsErrorHelper.handleError(tr);
                            }
                        }
                    }, strPrivacy.length() - 11, strPrivacy.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orientation == Orientation.Horizontal)
            setContentView(R.layout.custom_alert);
        else
            setContentView(R.layout.custom_alert_vertical);
        // Makes the dialog window match the parent in both directions instead of wrapping its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().width
                = WindowManager.LayoutParams.MATCH_PARENT;
        // Binding has to follow setContentView because the bound views belong to the layout just
        // inflated, and alertImg and the other bound fields are null until this call.
        ButterKnife.bind(this);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
        // A bitmap passed to a constructor takes precedence over imageResId.
        if (image != null)
            alertImg.setImageBitmap(image);
        else
            alertImg.setImageResource(imageResId);
        tvAlertTitle.setText(title);
        tvAlertMsg.setText(message);
        btnConfirm.setText(confirmText);
        btnCancel.setText(cancelText);
        // An empty text on either button also hides the separator, so a dialog with one button
        // shows no divider.
        if (confirmText.equalsIgnoreCase("")) {
            btnConfirm.setVisibility(View.GONE);
            verticalSeprator.setVisibility(View.GONE);
        } else {
            btnConfirm.setVisibility(View.VISIBLE);
        }
        if (cancelText.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.GONE);
            verticalSeprator.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        // Only a message equal to the resource string, ignoring case, gets the link.
        if (message.equalsIgnoreCase(context.getString(R.string.gdpr_msg))) {
            setSpan(tvAlertMsg, message);

        }
    }

    @BindView(R.id.errimg)
    ImageView alertImg;
    @BindView(com.facebook.R.id.parentPanel)
    ImageView parentPanel;

    @BindView(R.id.verticalSeprator)
    View verticalSeprator;

    /**
     * Both buttons share this handler, which passes the work to SxsThreadHelper.startPromptThread
     * and branches on the id of the tapped view.
     */
    @OnClick({R.id.btnConfirm, R.id.btnCancel})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  try {
                                                      switch (view.getId()) {
                                                          case R.id.btnCancel:
                                                              // When a listener is set, the dialog is not
                                                              // dismissed here; the listener receives false for
                                                              // cancel or true for confirm and decides what
                                                              // happens next.
                                                              if (listener == null)
                                                                  SxsAlertDialog.this.dismiss();
                                                              else
                                                                  listener.OnOptionSelected(SxsAlertDialog.this, false);
                                                              break;
                                                          case R.id.btnConfirm:
                                                              if (listener == null)
                                                                  SxsAlertDialog.this.dismiss();
                                                              else
                                                                  listener.OnOptionSelected(SxsAlertDialog.this, true);
                                                              break;
                                                      }
                                                  } catch (Throwable tr) {
                                                      // Errors from dismissing or from the listener are
                                                      // passed to SxsErrorHelper instead of propagating.
                                                      SxsErrorHelper.handleError(tr);
                                                  }
                                              }
                                          }
        );
    }

    /**
     * The empty body means the back key does nothing while the dialog is showing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Horizontal is the default in every constructor except the one that takes an Orientation
     * argument.
     */
    public enum Orientation {
        Vertical,
        Horizontal
    }
}
