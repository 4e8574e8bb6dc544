/*
 * Shows two units, yards and meters, marks the one equal to the current player's measurement type
 * id, and reports a tapped choice to a caller-supplied listener before closing the screen. Row 0
 * is yards and pairs with id 2, while row 1 is meters and pairs with id 1, so position and id run
 * in opposite order. A tap goes through startPromptThread to sendMessage, which runs the listener
 * in another runnable and then calls finishFragment. The back image only closes the screen.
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

public class UnitOfMeasurementFragment extends SxsFragment {

    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Receives 2 when yards is tapped and 1 for meters; set only by the one-argument constructor.
     */
    private SxsRunnable<Integer> _listener;
    private Unbinder _unbinder;
    /**
     * Player's measurement type id captured at construction; it stays 0 with the no-argument
     * constructor or a failed read, leaving both rows unchecked.
     */
    private int _mesurementTypeId;

    public UnitOfMeasurementFragment() {}

    /**
     * Listener exceptions are caught and reported inside the runnable, so they never reach the
     * caller or skip finishFragment.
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
     * Needs recyclerView already bound by ButterKnife; the new adapter reads _mesurementTypeId
     * each time a row is bound.
     */
    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);

        UnitOfMeasurementAdapter adapter = new UnitOfMeasurementAdapter();
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_of_measurement, container, false);
        // Errors are reported and the inflated view is returned anyway, so the screen still shows
        // its layout.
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
            // Null if bind never returned; an IllegalStateException from a second unbind is caught
            // and reported.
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

    class UnitOfMeasurementAdapter extends RecyclerView.Adapter {
        private LayoutInflater _inflater;
        private String[] _options;

        UnitOfMeasurementAdapter() {
            this._inflater = LayoutInflater.from(getContext());
            this._options = new String[]{"yards", "meters"};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            final MeasurementViewHolder viewHolder = (MeasurementViewHolder) holder;
            // Example: with _mesurementTypeId 1, position 0 compares against 2 and hides its mark,
            // while position 1 (meters) shows it; every position other than 0 is handled as
            // meters.
            if (position == 0) {
                viewHolder.titleText.setText("yards");
                if (_mesurementTypeId == 2) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleText.setText("meters");
                if (_mesurementTypeId == 1) {
                    viewHolder.checkBoxImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkBoxImage.setVisibility(View.GONE);
                }
            }

            // Set again on every bind, so a recycled row sends the id for its current position,
            // captured as a final parameter.
            viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Sends the same id the bind step checked: 2 at position 0, 1
                                // otherwise.
                                if (position == 0) {
                                    sendMessage(2);
                                } else {
                                    sendMessage(1);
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
            // Reuses the power-mode row layout; the holder's binding expects titleText,
            // checkBoxImage and containerLayout in it.
            View view = this._inflater.inflate(R.layout.item_powerusage_list, null);
            return new MeasurementViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Must agree with onBindViewHolder, which handles position 0 and treats every other
            // position as meters.
            return 2;
        }

        class MeasurementViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.titleText)
            TextView titleText;
            @BindView(R.id.checkBoxImage)
            ImageView checkBoxImage;
            @BindView(R.id.containerLayout)
            RelativeLayout containerLayout;

            MeasurementViewHolder(View itemView) {
                super(itemView);
                // The returned Unbinder is not kept, so these fields stay set for the holder's
                // life.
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

                    // Only backImage is handled; other ids do nothing.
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
     * Reads the current player's measurement type once; a failed read is reported and leaves
     * _mesurementTypeId at 0, so neither row is checked.
     */
    public  UnitOfMeasurementFragment(SxsRunnable<Integer> listener){
        this._listener = listener;
        try {
            this._mesurementTypeId = SxsApplication.getInstance().getCurrentPlayer().getMeasurementTypeId();
        } catch (Throwable ex){
            SxsErrorHelper.handleError(ex);
        }
    }
}
