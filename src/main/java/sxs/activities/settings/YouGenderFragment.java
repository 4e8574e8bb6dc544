/*
 * Lets the user pick male or female, with a tick next to the current choice. The starting value
 * and a callback come through the constructor. Tapping an option hands the new value to the
 * callback and closes the screen through the navigation activity. The back button closes it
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

public class YouGenderFragment extends SxsFragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.maleTickImg)
    ImageView maleTickImg;
    @BindView(R.id.maleBtn)
    LinearLayout maleBtn;
    @BindView(R.id.femaleTickImg)
    ImageView femaleTickImg;
    @BindView(R.id.femaleBtn)
    LinearLayout femaleBtn;
    private Unbinder _unbinder;
    /**
     * Set only by the two-argument constructor; the no-argument one leaves it false, so the female
     * tick shows.
     */
    private boolean _isMale;
    /**
     * Receives true for male and false for female when an option is tapped.
     */
    private SxsRunnable<Boolean> _listener;

    //region lifecycle events

    public YouGenderFragment() {
    }

    public YouGenderFragment(boolean isMale, SxsRunnable<Boolean> onGenderSelectListener) {
        _isMale = isMale;
        _listener = onGenderSelectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_gender, container, false);
        try {
            this._unbinder = ButterKnife.bind(this, view);

            // Exactly one tick is visible. INVISIBLE keeps the hidden tick's space, so the rows do
            // not shift.
            if (this._isMale) {
                maleTickImg.setVisibility(View.VISIBLE);
                femaleTickImg.setVisibility(View.INVISIBLE);
            } else {
                maleTickImg.setVisibility(View.INVISIBLE);
                femaleTickImg.setVisibility(View.VISIBLE);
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
     * The three bound views share this handler and are told apart by id. The work runs in a
     * startPromptThread task, and any exception reaches SxsErrorHelper.
     */
    @OnClick({R.id.backBtn, R.id.maleBtn, R.id.femaleBtn})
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
                        case R.id.maleBtn:
                            YouGenderFragment.this.sendMessage(true);
                            break;
                        case R.id.femaleBtn:
                            YouGenderFragment.this.sendMessage(false);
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
    private void sendMessage(final boolean isMale) throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    YouGenderFragment.this._listener.run(isMale);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
        sxsApplication.getSxsNavigationActivity().finishFragment();
    }

    //endregion
}
