/*
 * Wires the dialog's annotated fields and its click method to views. The constructor looks up the
 * picker and both buttons by id, assigns them to the dialog's fields, and gives each button a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by clearing the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package galtelio.activities.strokesgained;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.R;

public class AfterPurchaseTargetHandicapDialog_ViewBinding implements Unbinder {
    private AfterPurchaseTargetHandicapDialog target;

    private View skipView;
    private View saveContinueView;

    @UiThread
    public AfterPurchaseTargetHandicapDialog_ViewBinding(AfterPurchaseTargetHandicapDialog target) {
        // Searches the dialog window's decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AfterPurchaseTargetHandicapDialog_ViewBinding(final AfterPurchaseTargetHandicapDialog target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has the wrong type; the quoted description is
        // used in that error.
        target.handicapPicker = Utils.findRequiredViewAsType(source, R.id.handicapPicker, "field 'handicapPicker'", NumberPicker.class);
        View view = Utils.findRequiredView(source, R.id.btnSaveContinue, "field 'btnSaveContinue' and method 'onViewClicked'");
        target.btnSaveContinue = Utils.castView(view, R.id.btnSaveContinue, "field 'btnSaveContinue'", TextView.class);
        // Kept so unbind can still remove the listener after the dialog's field is cleared.
        saveContinueView = view;
        // The debouncing listener filters rapid repeated taps before forwarding to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnSkip, "field 'btnSkip' and method 'onViewClicked'");
        target.btnSkip = Utils.castView(view2, R.id.btnSkip, "field 'btnSkip'", TextView.class);
        skipView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterPurchaseTargetHandicapDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind call reaches the exception above.
        this.target = null;

        target.handicapPicker = null;
        target.btnSaveContinue = null;
        target.btnSkip = null;

        saveContinueView.setOnClickListener(null);
        saveContinueView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
