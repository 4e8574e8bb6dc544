/*
 * Dialog that lets the user pick a target handicap from nine labelled ranges on a NumberPicker and
 * reports the choice as one integer through the SxsRunnable callback. onCreate inflates the
 * layout, binds the views and fills the picker. When a current handicap was passed in, the picker
 * opens on the label whose range, as bounded in getTargetBasedOnCurrentHandicap, holds it. Save
 * maps the picker index to a number and calls the callback before dismissing, while cancel only
 * dismisses.
 */
package galtelio.activities.strokesgained;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class TargetHandicapDialog extends Dialog {
    @BindView(R.id.handicapPicker)
    NumberPicker handicapPicker;
    @BindView(R.id.btnSaveTarget)
    TextView btnSaveTarget;
    @BindView(R.id.btnCancel)
    TextView btnCancel;

    String[] handicapLabels;

    Context context;
    /**
     * Boxed so null can mean there is no current handicap. The two-argument constructor leaves it
     * null, and the picker then stays on index 0.
     */
    Float startingHandicap;
    /**
     * Receives the value from getSelectedHandicap when save is pressed.
     */
    SxsRunnable<Integer> onHandicapSelected;

    public TargetHandicapDialog(@NonNull Context context, SxsRunnable<Integer> onHandicapSelected) {
        super(context);
        this.context = context;

        this.onHandicapSelected = onHandicapSelected;
    }

    public TargetHandicapDialog(@NonNull Context context, float currentHandicap, SxsRunnable<Integer> onHandicapSelected) {
        super(context);
        this.context = context;
        this.onHandicapSelected = onHandicapSelected;
        this.startingHandicap = currentHandicap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_target_handicap);
        // Binding must follow setContentView because the views are looked up in the dialog's
        // window. Before it, the required lookups would throw.
        ButterKnife.bind(this);

        // Errors while filling the picker go to SxsErrorHelper, so the dialog still shows,
        // possibly with an unfilled picker.
        try {
            populateHandicapData();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @OnClick({R.id.btnSaveTarget, R.id.btnCancel})
    public void onViewClicked(View view) {

        // The click work goes through SxsThreadHelper.startPromptThread. Any throwable from the
        // callback or from dismiss is handed to SxsErrorHelper rather than escaping.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.btnSaveTarget:
                            // The callback runs before dismiss, so if it throws, dismiss is
                            // skipped and the dialog stays open.
                            onHandicapSelected.run(getSelectedHandicap());
                            dismiss();
                            break;
                        case R.id.btnCancel:
                            dismiss();
                            break;
                    }
                }catch (Throwable ex){
                    SxsErrorHelper.handleError(ex);
                }
            }
        });

    }

    private void populateHandicapData() throws Throwable{
        SxsApplication.getInstance().getSbsRuntimeModel();
        String[] handicapLabels = new String[]{"Tour Pro (+6-+4)", "Club Champion\n(+3-+1)", "Scratch (0-2)", "3-5", "6-9", "10-14", "15-19", "20-24", "25-29"};

        handicapPicker.setDisplayedValues(handicapLabels);
        // Indices 0 to 8 map one-to-one onto the nine labels. Wrapping is off, so scrolling stops
        // at either end.
        handicapPicker.setMinValue(0);
        handicapPicker.setMaxValue(handicapLabels.length -1);
        handicapPicker.setWrapSelectorWheel(false);
        // Default selection is the first label, kept when startingHandicap is null.
        handicapPicker.setValue(0);

        if(startingHandicap != null){
            // Picker index derived from the current handicap; the out-of-range case falls back to the first entry.
            int targetValue = getTargetBasedOnCurrentHandicap();

            // getTargetBasedOnCurrentHandicap returns one less than the matching label index, so
            // adding one lands on that label. A handicap of 12.0 gives 4, then index 5, label
            // "10-14", and 26.0 gives 7, then index 8, "25-29".
            if(targetValue != 8)
                targetValue = targetValue + 1;
            else
                targetValue = 0;

            handicapPicker.setValue(targetValue);
        }
    }

    // Maps the current handicap to a picker index bucket; 8 means outside all known ranges.
    private int getTargetBasedOnCurrentHandicap(){

        // Only called when startingHandicap is non-null, since it is unboxed here. Each range
        // includes its lower bound and excludes its upper: 24.1 returns 7 but 24.0 returns 6.
        // Anything from 29.1 up, or below -3.9, falls through to 8.
        if(startingHandicap >= 24.1 && startingHandicap < 29.1){
            return 7;
        }
        else if(startingHandicap >= 19.1 && startingHandicap < 24.1){
            return 6;
        }
        else if(startingHandicap >= 14.1 && startingHandicap < 19.1){
            return 5;
        }
        else if(startingHandicap >= 9.1 && startingHandicap < 14.1){
            return 4;
        }
        else if(startingHandicap >= 5.1 && startingHandicap < 9.1){
           return 3;
        }else if(startingHandicap >= 2.1 && startingHandicap < 5.1){
            return 2;
        }else if(startingHandicap >= -0.9 && startingHandicap < 2.1){
            return 1;
        }else if(startingHandicap >= -3.9 && startingHandicap < -0.9){
            return 0;
        }else{
            return 8;
        }

    }

    // Converts the selected picker index to the handicap value it stands for.
    private int getSelectedHandicap() throws Throwable{
        // Each index yields the largest handicap in its label's range, with the "+" handicaps as
        // negatives. Index 0 ("+6-+4") gives -4 and index 5 ("10-14") gives 14, while index 8 and
        // any other value give 29. A starting handicap of 12.0 left unchanged is therefore saved
        // as 14.
        int index = handicapPicker.getValue();
        if(index == 0) return -4;
        if(index == 1) return -1;
        if(index == 2) return 2;
        if(index == 3) return 5;
        if(index == 4) return 9;
        if(index == 5) return 14;
        if(index == 6) return 19;
        if(index == 7) return 24;
        return 29;
    }
}
