/*
 * Shows a scrolling list of the most recent device locations while the screen is open. On each
 * location broadcast, the receiver reads the current fix from the application's runtime model in a
 * helper task. It then appends the fix to _locations and refreshes the RecyclerView on the main
 * thread. The adapter reads _locations directly, so rows and list agree after each refresh.
 * Receiver registration and location updates start in onCreateView and stop in onDestroyView. The
 * list itself lives as long as the fragment instance and keeps its entries across recreated views.
 */
package sxs.activities.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.extensions.SxsFragment;
import sxs.threading.SxsThreadHelper;

public class YouGPSAnalysisFragment extends SxsFragment {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.gpsAnalysisRV)
    RecyclerView gpsAnalysisRV;
    /**
     * Kept as a field so the same instance can be unregistered in onDestroyView, since
     * LocalBroadcastManager matches receivers by instance.
     */
    BroadcastReceiver locationReceiver;
    private Unbinder _unbinder;
    /**
     * Changed by the receiver's posted refresh and read by the adapter, both on the main thread.
     */
    private List<Location> _locations;

    //region lifecycle events

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _locations = new ArrayList<>();
        // Created in onCreate, registered in onCreateView and unregistered in onDestroyView, so a
        // view recreated from the same fragment instance registers it again.
        this.locationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // The broadcast callback only hands the work to SxsThreadHelper.startPromptThread.
                // Any exception inside is caught and passed to SxsErrorHelper, so the callback
                // itself never throws.
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //get fix
                            if (intent.getAction().equalsIgnoreCase("com.zenrotor.NewLocationEvent")) {
                                final Location localGPSLocation = SxsApplication.getInstance().getSbsRuntimeModel().getLocation();

                                // RecyclerView may only be touched on the main thread, so the
                                // list change and refresh are posted there.
                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            _locations.add(localGPSLocation);

                                            // keep only the latest 100 locations
                                            if (_locations.size() > 100) {
                                                _locations.remove(0);
                                            }

                                            // A full refresh is used because every row index
                                            // shifts when the head is removed.
                                            gpsAnalysisRV.getAdapter().notifyDataSetChanged();
                                        } catch (Throwable e) {
                                            SxsErrorHelper.handleError(e);
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_gps_analysis, container, false);
        try {
            // Binding comes first because both the receiver's refresh and render use
            // gpsAnalysisRV. Any failure in this block is reported, and the inflated view is still
            // returned.
            _unbinder = ButterKnife.bind(this, view);

            LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.locationReceiver, new IntentFilter("com.zenrotor.NewLocationEvent"));

            // Paired with stopUpdates in onDestroyView, so updates run only while this view
            // exists.
            SxsLocationHelper.getInstance().startActiveUpdates();


            render();

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        return view;
    }

    /**
     * Posts the RecyclerView setup to the main thread. The adapter needs no data passed in because
     * it reads _locations, which may already hold entries from an earlier view of this fragment.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    gpsAnalysisRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    gpsAnalysisRV.setAdapter(new GPSAnalysisAdapter());
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        try {
            // The receiver is kept so a recreated view can register it again.
            if (this.locationReceiver != null) {
                LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.locationReceiver);
            }
            // Stops the updates started in onCreateView. The unbind after it nulls the bound
            // views, including gpsAnalysisRV.
            SxsLocationHelper.getInstance().stopUpdates();
            if (_unbinder != null) {
                _unbinder.unbind();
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
     * The click is handled inside a SxsThreadHelper.startPromptThread task; the back button
     * finishes this fragment through the navigation activity.
     */
    @OnClick(R.id.backBtn)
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
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    //endregion

    class GPSAnalysisAdapter extends RecyclerView.Adapter {
        /**
         * Built from the fragment's context, so the adapter must be created while the fragment is
         * attached.
         */
        private LayoutInflater _inflater;

        GPSAnalysisAdapter() {
            this._inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, which holds 0 to 100 entries.
            return _locations.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            try {
                LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
                Location location = _locations.get(position);

                // Location accuracy is in metres, and %1.2f prints two decimals; e.g. 4.5 shows as
                // "Accuracy: 4.50".
                float gpsStrength = location.getAccuracy();

                String gpsSrengthStr = String.format("Accuracy: %1.2f", gpsStrength);

                locationViewHolder.gpsStrengthTv.setText(gpsSrengthStr);
                locationViewHolder.latLngTv.setText(String.format(location.getLatitude() + "/" + location.getLongitude()));
                String gpsStr = location.toString();

                // This replaces the latitude/longitude text set just above, so the row ends up
                // showing the whole Location.toString() output.
                locationViewHolder.latLngTv.setText(gpsStr);
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each row view is inflated anew and wrapped in a holder whose constructor binds its
            // two text views.
            View view = _inflater.inflate(R.layout.item_gps_analysis, null);
            return new LocationViewHolder(view);
        }

        class LocationViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.gpsStrengthTv)
            TextView gpsStrengthTv;
            @BindView(R.id.latLngTv)
            TextView latLngTv;

            LocationViewHolder(@NonNull View itemView) {
                super(itemView);
                // ButterKnife finds the matching generated ViewBinding class for this holder and
                // fills gpsStrengthTv and latLngTv.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
