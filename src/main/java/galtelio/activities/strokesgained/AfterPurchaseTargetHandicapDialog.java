/*
 * Full-screen dialog that asks the user to pick a handicap band and reports a target value through
 * a callback. onCreate binds views with ButterKnife, stretches the window to match its parent, and
 * fills the picker with nine labelled bands starting at index 2. Save reports the handicapTargets
 * value for the picked index, Skip reports 1000, and both then dismiss. Click handling runs
 * through SxsThreadHelper.startPromptThread, with any Throwable passed to SxsErrorHelper.
 */
package galtelio.activities.strokesgained;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

import java.util.HashMap;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class AfterPurchaseTargetHandicapDialog extends Dialog {

    @BindView(R.id.handicapPicker)
    NumberPicker handicapPicker;
    @BindView(R.id.btnSaveContinue)
    TextView btnSaveContinue;
    @BindView(R.id.btnSkip)
    TextView btnSkip;
    Context context;
    SxsRunnable<Integer> resultCallback;
    float currentHandicap;

    /**
     * Maps picker index to the value passed to the callback. Keys 0–8 line up with the nine
     * labels: index 4 ("6-9") yields 9, and index 0 ("Tour Pro (+6-+4)") yields -4.
     */
    Map<Integer, Integer> handicapTargets = new HashMap<Integer, Integer>() {{
        put(0, -4);
        put(1, -1);
        put(2, 2);
        put(3, 5);
        put(4, 9);
        put(5, 14);
        put(6, 19);
        put(7, 24);
        put(8, 29);
    }};

    public AfterPurchaseTargetHandicapDialog(@NonNull Context context, float currentHandicap, SxsRunnable<Integer> resultCallback) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.context = context;
        this.resultCallback = resultCallback;
        this.currentHandicap = currentHandicap;
    }

    private void populateHandicapData() throws Throwable {
        SxsApplication.getInstance();
        // Label order must stay aligned with the handicapTargets keys, or Save reports a value
        // from the wrong band.
        String[] handicapChoices = new String[]{"Tour Pro (+6-+4)", "Club Champion (+3-+1)", "Scratch (0-2)", "3-5", "6-9",
                "10-14", "15-19", "20-24", "25-29"
        };
        handicapPicker.setDisplayedValues(handicapChoices);
        handicapPicker.setMinValue(0);
        handicapPicker.setMaxValue(8);
        handicapPicker.setWrapSelectorWheel(false);
        // Starts on "Scratch (0-2)", which maps to 2.
        handicapPicker.setValue(2);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_after_purchase_target_handicap);
        ButterKnife.bind(this);
        // Runs after setContentView so the full-screen layout applies to the inflated content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            populateHandicapData();
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @OnClick({R.id.btnSaveContinue, R.id.btnSkip})
    public void onViewClicked(View view) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                switch (view.getId()) {
                    case R.id.btnSaveContinue:
                        int selectedHandicap = handicapPicker.getValue();
                        // The fallback of 29 applies only to an index missing from the map; the
                        // picker's 0–8 range keeps every index present.
                        resultCallback.run(handicapTargets.getOrDefault(selectedHandicap, 29));
                        dismiss();
                        break;

                    case R.id.btnSkip:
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
