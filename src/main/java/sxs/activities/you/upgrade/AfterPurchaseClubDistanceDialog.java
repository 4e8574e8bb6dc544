/*
 * Full-screen dialog that lets the user pick a club distance on a wheel and reports the choice as
 * an Integer through resultCallback. On creation it binds its views and fills the picker with 40
 * labels, from 80 to 275 in steps of 5, each followed by the app's yards-or-meters abbreviation.
 * Save parses the number back out of the selected label, while Skip reports the fixed value 1000.
 * Both buttons run their work inside SxsThreadHelper.startPromptThread and then dismiss the
 * dialog.
 */
package sxs.activities.you.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class AfterPurchaseClubDistanceDialog extends Dialog {

    @BindView(R.id.distancePicker)
    NumberPicker distancePicker;
    Context context;
    SxsRunnable<Integer> resultCallback;
    /**
     * Null until populateDistanceData runs in onCreate. The save branch indexes it with the picker
     * value.
     */
    String[] distanceLabels;

    public AfterPurchaseClubDistanceDialog(@NonNull Context context, SxsRunnable<Integer> resultCallback) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
        this.resultCallback = resultCallback;
    }

    private void populateDistanceData() throws Throwable {
        String abbr = SxsApplication.getInstance().getSbsRuntimeModel().getYardsOrMetersAbbreviation();
        distanceLabels = new String[40];
        for (int i = 0; i < 40; i++) {
            // Label i is i*5+80: i=0 gives "80", i=3 gives "95" and i=39 gives "275", each
            // followed by abbr.
            distanceLabels[i] = String.format("%d%s", i * 5 + 80, abbr);
        }
        // The picker value is a label index, so value 0 selects 80. The displayed values must
        // number max-min+1, which is 40.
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
        setContentView(R.layout.dialog_after_purchase_club_distance);
        ButterKnife.bind(this);

        // Set after setContentView so the dialog window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        try {
            // Needs distancePicker, so it must come after ButterKnife.bind.
            populateDistanceData();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }


    @OnClick({R.id.btnSaveContinue, R.id.btnSkip})
    public void onViewClicked(View view) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                switch (view.getId()) {
                    case R.id.btnSaveContinue:
                        String tmpString = distanceLabels[distancePicker.getValue()];
                        // Strips every "m" and "y" so "95y" becomes "95". If the label holds other
                        // characters, parseInt throws, the catch below handles it, and the
                        // callback is not run.
                        tmpString = tmpString.replace("m", "");
                        tmpString = tmpString.replace("y", "");
                        Integer carryInUserMeasurements = Integer.parseInt(tmpString);

                        resultCallback.run(carryInUserMeasurements);
                        dismiss();
                        break;
                    case R.id.btnSkip:
                        // Skip bypasses the picker and passes 1000 to the callback.
                        resultCallback.run(1000);
                        dismiss();
                        break;
                }
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }
}
