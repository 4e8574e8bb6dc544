/*
 * Shows four power levels, marks the one equal to the power mode read at construction, and reports
 * a tapped level to a caller-supplied listener before closing the screen. The adapter maps row
 * position p to level p + 1, so row 0 sends 1 and row 3 sends 4. A tap goes through
 * startPromptThread to sendMessage, which runs the listener in another runnable and then calls
 * finishFragment. The back image closes the screen without calling the listener.
 */
package sxs.activities.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class PowerModeFragment extends SxsFragment {

    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvDetail)
    TextView tvDetail;

    /**
     * Receives the chosen level, 1 to 4; set only by the one-argument constructor.
     */
    private SxsRunnable<Integer> _listener;
    /**
     * Power mode captured at construction; it stays 0 with the no-argument constructor or a failed
     * read, and then no row shows a check mark.
     */
    private int _powerMode;
    private Unbinder _unbinder;

    public PowerModeFragment() {}

    /**
     * A listener exception is caught inside the runnable and reported, so it never reaches the
     * caller or skips finishFragment; only failures from getInstance, startPromptThread or
     * finishFragment propagate.
     */
    private void sendMessage(final int value) throws Throwable {
        SxsApplication application = SxsApplication.getInstance();
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _listener.run(value);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
        application.getSxsNavigationActivity().finishFragment();
    }


    /**
     * Must run after ButterKnife.bind, since recyclerView is null until then; a new adapter is
     * attached on each call, and it reads _powerMode only when rows are bound.
     */
    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);

        PowerModeAdapter adapter = new PowerModeAdapter();
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power_mode, container, false);
        // Binding or list-setup errors are reported, and the inflated view is still returned so
        // the fragment keeps its layout.
        try {
            this._unbinder = ButterKnife.bind(this, view);
            setupList();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Null when bind never returned; a repeat unbind throws IllegalStateException, which
            // is caught and reported below.
            if (this._unbinder != null) {
                this._unbinder.unbind();
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Four fixed rows with no backing data: the position alone decides the label, the check mark
     * and the level a tap sends.
     */
    class PowerModeAdapter extends RecyclerView.Adapter {
        private LayoutInflater _inflater;

        PowerModeAdapter() {
            this._inflater = LayoutInflater.from(getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            final PowerModeViewHolder viewHolder = (PowerModeViewHolder) holder;
            // Example: with _powerMode 3, only position 2 (medium_low) shows its mark; the final
            // else serves position 3, labelled Low and matched to 4.
            if (position == 0) {
                viewHolder.titleText.setText(getString(R.string.high));
                if (_powerMode == 1) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                viewHolder.titleText.setText(getString(R.string.medium_high));
                if (_powerMode == 2) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            } else if (position == 2) {
                viewHolder.titleText.setText(getString(R.string.medium_low));
                if (_powerMode == 3) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleText.setText("Low");
                if (_powerMode == 4) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            }

            // Replaced on every bind, so a recycled row sends the level for its current position,
            // which is captured here as a final parameter.
            viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (position == 0) {
                                    sendMessage(1);
                                } else if (position == 1) {
                                    sendMessage(2);
                                } else if (position == 2) {
                                    sendMessage(3);
                                } else {
                                    sendMessage(4);
                                }
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = this._inflater.inflate(R.layout.item_powerusage_list, null);
            return new PowerModeViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Must agree with onBindViewHolder, where every position above 2 is treated as Low.
            return 4;
        }

        class PowerModeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.checkBoxImage)
            ImageView checkBoxImage;
            @BindView(R.id.containerLayout)
            RelativeLayout containerLayout;

            PowerModeViewHolder(View itemView) {
                super(itemView);
                // Fills the three fields through the holder's ViewBinding class; the returned
                // Unbinder is discarded, so the fields stay set for the holder's life.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @OnClick({R.id.backImage})
    public void onViewClicked(final View clickedView) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    SxsNavigationActivity navigationActivity = application.getSxsNavigationActivity();
                    application.getSbsRuntimeModel();

                    // Only backImage is handled; any other id does nothing.
                    switch (clickedView.getId()) {
                        case R.id.backImage:
                            navigationActivity.finishFragment();
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Reads the power mode once, so later changes to the runtime model are not shown by this
     * instance; a failed read is reported and leaves _powerMode at 0.
     */
    public PowerModeFragment(SxsRunnable<Integer> listener) {
        this._listener = listener;
        try {
            this._powerMode = SxsApplication.getInstance().getSbsRuntimeModel().getPowerMode();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }
}
