/*
 * Shows a dialog listing nine glossary entries whose heading and body texts are looked up by name
 * among the string resources. onCreate sets the layout, binds the views, attaches a vertical list
 * with the inner adapter, and asks a prompt thread to record a screen view. Clicks on the close
 * button or the description text are handled on a prompt thread and routed by view id. Close
 * dismisses the dialog, and the description opens a web page. dismiss hides the keyboard, hands
 * the caller's callback to the thread helper to run with null, then closes the dialog.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class VersusGlossaryDialog extends SxsDialog
{
    Context context9;
    /**
     * Run with null through the thread helper each time dismiss is called; if it is null, the call
     * throws, and the inner catch reports that.
     */
    SxsRunnable<Void> callback;

    /**
     * Set by ButterKnife.bind in onCreate, so it is null until then.
     */
    @BindView(R.id.glossaryList) RecyclerView glossaryList;

    public VersusGlossaryDialog(@NonNull Context context, SxsRunnable<Void> callback)
    {
        super(context);

        this.context9 = context;
        this.callback = callback;

    }

    @Override
    public void dismiss()
    {
        try {
            // Hide keyboard
            this.hideKeyboard();

            // Dismiss dialog; run dialog callback
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        VersusGlossaryDialog.this.callback.run(null);
                    }
                    catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // Placed outside the try, so the dialog still closes when hiding the keyboard or
        // scheduling the callback throws.
        super.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            // The layout must be set before ButterKnife.bind, which looks up glossaryList and both
            // click targets in it; if this fails, the error is reported and the dialog shows no
            // list.
            this.setContentView(R.layout.dialog_versus_glossary);

            // Set binding
            ButterKnife.bind(this);

            // Set recycler view
            this.glossaryList.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL,false));

            // Set glossary adapter
            GlossaryAdapter glossaryAdapter = new GlossaryAdapter();
            this.glossaryList.setAdapter(glossaryAdapter);

        }catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // Placed outside the try, so the screen view is still tracked when building the list
        // failed.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Track screen
                    SxsAnalyticsHelper.trackScreen(VersusGlossaryDialog.this.getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_POPUP_AD);
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

      }

    /**
     * The generated binding attaches this one handler to both views, and the clicked view's id
     * picks the action.
     */
    @OnClick({R.id.btnClose, R.id.tvVersusGlossaryDesc}) public void onViewClicked(View view)
    {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        // Goes through this class's dismiss, so closing also runs the callback and
                        // hides the keyboard.
                        case R.id.btnClose:

                            // Close dialog
                            VersusGlossaryDialog.this.dismiss();
                            break;

                        // Unlike the close case, this one leaves the dialog open while the web
                        // page is opened.
                        case R.id.tvVersusGlossaryDesc:
                            SxsCommandHelper.openWebBrowser(Uri.parse("https://golf-app.example/lifestyle/versus-strokes-gained/"), null, null);
                            break;


                    }
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Has a fixed row count and no data list; each row's text comes from string resources chosen
     * by position.
     */
    class GlossaryAdapter extends RecyclerView.Adapter<GlossaryAdapter.ViewHolder>
    {
        // stores and recycles views as they are scrolled off screen
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvHead) TextView tvHead;
            @BindView(R.id.tvBody) TextView tvBody;

            public ViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private LayoutInflater _layoutInflater ;

        public GlossaryAdapter() {
            // Takes the inflater once from the dialog's context when onCreate builds the adapter,
            // and reuses it for every row.
            this._layoutInflater = LayoutInflater.from(VersusGlossaryDialog.this.getContext());
        }

        // binds the data to the TextView in each row
        @Override
        public void onBindViewHolder(@NonNull VersusGlossaryDialog.GlossaryAdapter.ViewHolder holder, int position)
        {
            try {
                // Get string name
                String headerStringName = String.format("versus_glossary_head%d", (position + 1));
                String descStringName = String.format("versus_glossary_body%d", (position + 1));

                // Get string resource id
                int headerStringResId = VersusGlossaryDialog.this.getContext().getResources().getIdentifier(headerStringName, "string", VersusGlossaryDialog.this.getContext().getPackageName());
                int descStringResId = VersusGlossaryDialog.this.getContext().getResources().getIdentifier(descStringName, "string", VersusGlossaryDialog.this.getContext().getPackageName());

                // Set glossary head & body
                holder.tvHead.setText(VersusGlossaryDialog.this.getContext().getString(headerStringResId));
                holder.tvBody.setText(VersusGlossaryDialog.this.getContext().getString(descStringResId));
            }
            catch (Throwable t) {
                SxsErrorHelper.handleError(t);
            }

        }

        // inflates the row layout from xml when needed
        @Override
        @NonNull
        public GlossaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = _layoutInflater.inflate(R.layout.item_glossary_entry, null);
            return new GlossaryAdapter.ViewHolder(view);
        }

        // total number of rows
        @Override
        public int getItemCount() {
            // Each position from 0 to 8 needs both of its numbered strings to exist; a row whose
            // strings are missing keeps whatever text it had before.
            return 9;
        }
    }


}
