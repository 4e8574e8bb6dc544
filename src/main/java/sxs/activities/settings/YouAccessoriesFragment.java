/*
 * Shows the on/off state of accessory settings and lets the user change the Android Wear and
 * Pebble ones through a YouAccessoryDialog. A click reaches onViewClicked, which does its work
 * inside SxsThreadHelper.startPromptThread. For those two rows it opens the dialog on the main
 * thread. The dialog's callback writes the choice into the application's shared runtime model,
 * saves that model through SxsRuntimeFacade and calls render to refresh the labels. Views must be
 * bound in onCreateView before render runs, since render writes to the bound TextViews, and they
 * are unbound in onDestroyView.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.threading.SxsThreadHelper;

public class YouAccessoriesFragment extends SxsFragment {
  @BindView(R.id.topBar) RelativeLayout topBar;
  @BindView(R.id.backBtn) ImageView backBtn;
  @BindView(R.id.androidWearBtn) LinearLayout androidWearBtn;
  @BindView(R.id.nfcTagsBtn) LinearLayout nfcTagsBtn;
  @BindView(R.id.pebbleWatchBtn) LinearLayout pebbleWatchBtn;
  @BindView(R.id.gear2Btn) LinearLayout gear2Btn;
  @BindView(R.id.sonySmartWatch2Btn) LinearLayout sonySmartWatch2Btn;
  @BindView(R.id.androidWearTv) TextView androidWearTv;
  @BindView(R.id.nfcTv) TextView nfcTv;
  @BindView(R.id.pebbleTv) TextView pebbleTv;
  @BindView(R.id.gear2Tv) TextView gear2Tv;
  @BindView(R.id.sonySmartWatchTv) TextView sonySmartWatchTv;
  /**
   * Handle returned by ButterKnife.bind in onCreateView; it stays null if binding failed, which
   * onDestroyView checks before unbinding.
   */
  private Unbinder _unbinder;

  /**
   * Builds and shows the dialog inside startOnMainThread, because Android dialogs are shown from
   * the main thread and the only caller here runs inside the runnable started by onViewClicked.
   */
  private void openAndroidWearDialog() throws Throwable {
    SxsThreadHelper.startOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          /* Open a dialog */
          final YouAccessoryDialog youAccessoryDialog = new YouAccessoryDialog(getContext(), getString(R.string.android_wear), new SxsRunnable<Boolean>() {
            public void run(Boolean isOn) {
              try {
                // Stores the choice in the shared runtime model first, so the save that follows
                // includes it; for example, tapping on gives isOn true and the shouldUseWear entry
                // is set to true.
                SxsApplication.getInstance().getSbsRuntimeModel().setJsonMapValue("shouldUseWear", isOn);

                saveRuntimeSettings();
                // render is called once saveRuntimeSettings returns, not from its success
                // callback, so the labels follow the in-memory model.
                render();
              } catch(Throwable error) {
                SxsErrorHelper.handleError(error);
              }
            }
          });

          /* Show dialog */
          youAccessoryDialog.show();
        } catch(Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  private void openPebbleDialog() throws Throwable {
    SxsThreadHelper.startOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          /* Open a dialog */
          final YouAccessoryDialog youAccessoryDialog = new YouAccessoryDialog(getContext(), getString(R.string.pebble_watch), new SxsRunnable<Boolean>() {
            public void run(Boolean isOn) {
              try {
                // Same flow as the Android Wear dialog, but writing the shouldUsePebble entry.
                SxsApplication.getInstance().getSbsRuntimeModel().setJsonMapValue("shouldUsePebble", isOn);
                saveRuntimeSettings();
                render();
              } catch(Throwable error) {
                SxsErrorHelper.handleError(error);
              }
            }
          });

          /* Show dialog */
          youAccessoryDialog.show();
        } catch(Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  /**
   * Sets labels from the current runtime model, using the upper-cased on or off string resource.
   * Only the Wear and Pebble labels are written here. It posts to the main thread because it
   * touches views and is also reached from the dialog callback.
   */
  private void render() throws Throwable {
    SxsThreadHelper.startOnMainThread(new Runnable() {
      @Override
      public void run() {
        try {
          /* Load the runtime model */
          SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

          /* Init the android wear tv text */
          if (runtimeModel.getShouldUseWear()) {
            androidWearTv.setText(getString(R.string.on).toUpperCase());
          } else {
            androidWearTv.setText(getString(R.string.off).toUpperCase());
          }

          if (runtimeModel.getShouldUsePebble()) {
            pebbleTv.setText(getString(R.string.on).toUpperCase());
          } else {
            pebbleTv.setText(getString(R.string.off).toUpperCase());
          }
        } catch(Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }

  /**
   * Persists the whole runtime model through SxsRuntimeFacade; the success callback takes no
   * action and any error is passed to SxsErrorHelper.
   */
  private void saveRuntimeSettings() throws Throwable {
    SxsRuntimeFacade.saveSbsRuntimeModel(SxsApplication.getInstance().getSbsRuntimeModel(), new SxsRunnable<SxsRuntimeModel>() {
      @Override
      public void run(SxsRuntimeModel data) {

      }
    }, new SxsRunnable<Throwable>() {
      @Override
      public void run(Throwable error) {
        SxsErrorHelper.handleError(error);
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_you_accessories, container, false);

    // Binding must come before render, which writes to the bound TextViews; a failure in either is
    // reported and the inflated view is still returned.
    try {
      /* Binding components */
      _unbinder = ButterKnife.bind(this, view);

      /* Render the page */
      render();
    } catch(Throwable error) {
      SxsErrorHelper.handleError(error);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    // Unbinding before super clears the view fields and click listeners; a second unbind would
    // throw IllegalStateException, which the catch reports.
    try {
      /* Unbind components */
      if(_unbinder != null) {
        _unbinder.unbind();
      }
    } catch(Throwable error) {
      SxsErrorHelper.handleError(error);
    }

    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    
  }

  @OnClick({R.id.backBtn, R.id.androidWearBtn, R.id.nfcTagsBtn, R.id.pebbleWatchBtn, R.id.gear2Btn, R.id.sonySmartWatch2Btn})
  public void onViewClicked(final View view) {
    /* Handle the click on a prompt thread */
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override
      public void run() {
        try {
          SxsApplication application = SxsApplication.getInstance();
          SxsNavigationActivity sxsNavigationActivity = application.getSxsNavigationActivity();
          SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

          // Dispatches on the clicked view's id: the back button calls finishFragment on the
          // navigation activity, and the Wear and Pebble rows open their dialogs.
          switch (view.getId()) {
            case R.id.backBtn:
              sxsNavigationActivity.finishFragment();
              break;
            case R.id.androidWearBtn:
              openAndroidWearDialog();
              break;
            case R.id.pebbleWatchBtn:
              openPebbleDialog();
              break;
          }
        } catch(Throwable error) {
          SxsErrorHelper.handleError(error);
        }
      }
    });
  }
}
