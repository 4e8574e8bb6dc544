/*
 * Lets the user pick right or left handedness, with a tick next to the current choice. The
 * starting value and a callback come through the constructor. Tapping a side hands the new value
 * to the callback and closes the screen through the navigation activity. The back button closes it
 * without calling the callback. View fields are bound in onCreateView and released in
 * onDestroyView.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import sxs.threading.SxsThreadHelper;

public class YouHandednessFragment extends SxsFragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.rightTickImg)
    ImageView rightTickImg;
    @BindView(R.id.rightBtn)
    LinearLayout rightBtn;
    @BindView(R.id.leftTickImg)
    ImageView leftTickImg;
    @BindView(R.id.leftBtn)
    LinearLayout leftBtn;
    private Unbinder _unbinder;
    /**
     * Set only by the two-argument constructor; the no-argument one leaves it false, which shows
     * the left tick.
     */
    private boolean _isRightHanded;
    /**
     * Receives true for right and false for left when a side is tapped.
     */
    private SxsRunnable<Boolean> _listener;

    //region lifecycle events

    public YouHandednessFragment() {
    }

    public YouHandednessFragment(boolean isRightHanded, SxsRunnable<Boolean> onHandednessSelectListener) {
        _isRightHanded = isRightHanded;
        _listener = onHandednessSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_handedness, container, false);
        try {
            this._unbinder = ButterKnife.bind(this, view);

            // One tick is visible at a time. INVISIBLE keeps the hidden tick's space, so the two
            // rows stay aligned.
            if (this._isRightHanded) {
                rightTickImg.setVisibility(View.VISIBLE);
                leftTickImg.setVisibility(View.INVISIBLE);
            } else {
                rightTickImg.setVisibility(View.INVISIBLE);
                leftTickImg.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {

            // The null check covers a bind that failed in onCreateView and left _unbinder unset.
            if (this._unbinder != null) {
                this._unbinder.unbind();
            }

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The back, right and left views share this handler and are told apart by id. The work runs in
     * a startPromptThread task, and any exception is passed to SxsErrorHelper.
     */
    @OnClick({R.id.backBtn, R.id.rightBtn, R.id.leftBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.backBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.rightBtn:
                            YouHandednessFragment.this.sendMessage(true);
                            break;
                        case R.id.leftBtn:
                            YouHandednessFragment.this.sendMessage(false);
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The callback is handed to its own startPromptThread task, and finishFragment is called right
     * after in this method. Exceptions from finishFragment reach the catch in onViewClicked, while
     * those from the callback go to SxsErrorHelper inside that task.
     */
    private void sendMessage(final boolean isRightHanded) throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    YouHandednessFragment.this._listener.run(isRightHanded);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
        sxsApplication.getSxsNavigationActivity().finishFragment();
    }

    //endregion
}
