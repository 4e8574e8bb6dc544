/*
 * Lets the user pick a club distance from a wheel and passes the chosen number back through the
 * constructor's callback. onCreate inflates the layout, binds the picker and finish button, and
 * then fills the picker with 40 distance labels. Tapping the finish button reads the label at the
 * picker's current index and strips it back to digits. It then hands the integer to the callback
 * and dismisses the dialog, while any failure in either step goes to SxsErrorHelper instead of
 * propagating.
 */
package sxs.activities.you.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class ClubDistanceDialog extends Dialog {
    @BindView(R.id.distancePicker) NumberPicker distancePicker;
    @BindView(R.id.btnFinish) TextView btnFinish;

    Context context;
    /**
     * Labels shown on the wheel, indexed by picker value; populateDistanceData fills them and the
     * finish handler reads them back.
     */
    String[] distanceLabels;
    SxsRunnable<Integer> callback;

    public ClubDistanceDialog(@NonNull Context context, SxsRunnable<Integer> callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    private void populateDistanceData() throws Throwable {
        // Unit abbreviation appended to every label, so each label is a number followed by this
        // suffix.
        String defaultDistanceMeasure = SxsApplication.getInstance().getSbsRuntimeModel().getYardsOrMetersAbbreviation();
        int distanceLabelStartAt = 80;

        ArrayList<String> distanceLabelList = new ArrayList<>();
        // Builds 40 labels in steps of 5, where index i gives 80 + 5*i, so index 0 is 80 and index
        // 39 is 275.
        for (int i = 0; i < 40; i++) {
            int distance = distanceLabelStartAt+(5*i);
            distanceLabelList.add(String.format("%d%s", distance, defaultDistanceMeasure));
        }

        distanceLabels = new String[distanceLabelList.size()];
        distanceLabelList.toArray(distanceLabels);
        // Picker values are indexes into distanceLabels, so the range 0..39 matches the 40 labels
        // and the wheel starts at 80. Wrapping is off, so the wheel stops at both ends.
        distancePicker.setMinValue(0);
        distancePicker.setMaxValue(distanceLabels.length - 1);
        distancePicker.setValue(0);
        distancePicker.setWrapSelectorWheel(false);
        distancePicker.setWheelItemCount(6);
        distancePicker.setDisplayedValues(distanceLabels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_club_distance);
        // Binding must happen before populateDistanceData, which uses distancePicker.
        ButterKnife.bind(this);

        try {
            populateDistanceData();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @OnClick(R.id.btnFinish)
    public void onViewClicked(View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.btnFinish:
                            // Maps the picker index back to its label, so index 3 gives the label
                            // for 95. Removing the 'm' and 'y' characters leaves the digits for
                            // parseInt.
                            String distanceString = distanceLabels[distancePicker.getValue()];
                            distanceString = distanceString.replace("m", "");
                            distanceString = distanceString.replace("y", "");
                            Integer distanceInt = Integer.parseInt(distanceString);
                            // The callback receives the distance before the dialog is dismissed.
                            callback.run(distanceInt);
                            ClubDistanceDialog.this.dismiss();
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}
