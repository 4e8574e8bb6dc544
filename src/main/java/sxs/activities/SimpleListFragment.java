/*
 * A reusable pick-one list screen: the caller builds rows of SimpleListModel (directly or through
 * getPointsValues or getWagerValues), then sets the title, message, values and completion handler
 * before the view is created. onCreateView binds the views and installs SimpleListAdapter, which
 * reads the fragment's _message and _values fields directly whenever it counts or binds rows. A
 * tapped row and the back button both close the screen through the navigation activity's
 * finishFragment, started through SxsThreadHelper.startPromptThread. Only a row tap then passes
 * its model to the handler, so the caller reads the choice from the model's tag or id.
 */
package sxs.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

/**
 * Generic single-choice list: shows a title, an optional message and the values; tapping a row
 * closes the list and hands the chosen model to the completion handler. Back closes it without a
 * choice.
 */
public class SimpleListFragment extends SxsFragment {
    /**
     * The fixed amounts getWagerValues offers, in this order, one row each.
     */
    private static final double[] WAGERS = {0, 0.25, 0.5, 1, 2, 3, 4, 5, 10, 15, 20, 25, 50, 100};

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and cleared by _unbinder in
     * onDestroyView, so they are null outside the view's lifetime.
     */
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null when bind threw in onCreateView, which is why onDestroyView checks it before
     * unbinding.
     */
    private Unbinder _unbinder;
    private String _title;
    private String _message;
    /**
     * Starts empty, so without setValues the list shows no value rows, only the message row if a
     * message was set.
     */
    private List<SimpleListModel> _values = new ArrayList<>();
    /**
     * May stay null; a row tap then only closes the list.
     */
    private SxsRunnable<SimpleListModel> _completionHandler;

    /**
     * One row: text and the optional smaller text2; tag is what callers read back.
     */
    public static class SimpleListModel {
        public String text;
        public String text2;
        public String tag;
        /**
         * Both factories overwrite this, and the points and wager helpers pass -1, so their rows
         * are told apart by tag instead.
         */
        public long id = -1L;
        /**
         * Only getWagerValues sets this; onBindViewHolder then shows the text with a "$" in front.
         */
        public boolean isCurrency;
        public boolean isSelected;
        public boolean isLocked;

        /**
         * The same as the six-argument factory with isLocked false, so the row's lock icon stays
         * hidden.
         */
        public static SimpleListModel createSimpleListModel(String text, String text2, long id, String tag, boolean isSelected) {
            return createSimpleListModel(text, text2, id, tag, isSelected, false);
        }

        public static SimpleListModel createSimpleListModel(String text, String text2, long id, String tag, boolean isSelected, boolean isLocked) {
            SimpleListModel model = new SimpleListModel();
            model.text = text;
            model.text2 = text2;
            model.id = id;
            model.tag = tag;
            model.isSelected = isSelected;
            model.isLocked = isLocked;
            return model;
        }
    }

    /**
     * Whole points from min to max (both included); tags are integer strings.
     */
    public static List<SimpleListModel> getPointsValues(double current, int min, int max) {
        // One row per whole number; min greater than max gives an empty list.
        List<SimpleListModel> values = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            // Only positive values get a "+" sign, while the tag never has one: for min -2 and max
            // 2 the texts are -2, -1, 0, +1, +2. The selected row is the one equal to (int)
            // current, which drops the fraction: 1.7 marks the row 1 and -1.5 marks the row -1.
            values.add(SimpleListModel.createSimpleListModel(i > 0 ? "+" + i : "" + i,
                    null, -1L, "" + i, i == (int) current));
        }
        return values;
    }

    /**
     * Money amounts; tags are decimal strings, shown as currency.
     */
    public static List<SimpleListModel> getWagerValues(double current) {
        List<SimpleListModel> values = new ArrayList<>();
        for (double wager : WAGERS) {
            // Locale.US keeps a dot as the decimal mark whatever the device language. The text has
            // two decimals, while the tag is Java's own double string: 1 gives the text "1.00"
            // (shown as "$1.00") and the tag "1.0"; 0.25 gives "0.25" for both. A row is marked
            // selected only when current equals the amount exactly.
            SimpleListModel model = SimpleListModel.createSimpleListModel(
                    String.format(Locale.US, "%1.2f", wager), null, -1L, "" + wager, wager == current);
            model.isCurrency = true;
            values.add(model);
        }
        return values;
    }

    /**
     * The title is applied only in onCreateView, so it must be set before the view is created to
     * be shown.
     */
    public void setTitle(String title) {
        _title = title;
    }

    public void setMessage(String message) {
        _message = message;
    }

    /**
     * The list is kept as given; the adapter reads it each time it counts or binds, without being
     * told of changes.
     */
    public void setValues(List<SimpleListModel> values) {
        _values = values;
    }

    public void setCompletionHandler(SxsRunnable<SimpleListModel> completionHandler) {
        _completionHandler = completionHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment system adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);

        // Any failure while binding or setting up is handed to SxsErrorHelper, and the inflated
        // view is still returned, perhaps without its title or adapter.
        try {
            _unbinder = ButterKnife.bind(this, view);
            tvPageTitle.setText(_title);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new SimpleListAdapter());
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbind is wrapped so that super.onDestroyView runs even if it throws.
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        super.onDestroyView();
    }

    /**
     * Back closes the list without calling the completion handler, so the caller gets no result at
     * all.
     */
    @OnClick(R.id.btnBack)
    public void onViewClicked() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The list is closed first and the handler runs afterwards with the tapped row's own model. If
     * finishFragment throws, the handler is skipped and the error goes to SxsErrorHelper.
     */
    private void onValueSelected(final SimpleListModel model) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                    if (_completionHandler != null) {
                        _completionHandler.run(model);
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The message, when set, is the first row.
     */
    private class SimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Two row kinds: the optional message at the top, then one row per value.
         */
        private static final int TYPE_MESSAGE = 0;
        private static final int TYPE_VALUE = 1;

        /**
         * 1 when a message is set, otherwise 0. With a message and 3 values there are 4 rows:
         * position 0 is the message and positions 1 to 3 show values 0 to 2.
         */
        private int offset() {
            return _message != null ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? TYPE_MESSAGE : TYPE_VALUE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // RecyclerView.ViewHolder is abstract, so each layout is wrapped in an empty anonymous
            // subclass.
            if (viewType == TYPE_MESSAGE) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_simple_list_message, parent, false)) { };
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_simple_list, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            // The message row needs only its text and has no click handling.
            if (getItemViewType(position) == TYPE_MESSAGE) {
                ((TextView) view.findViewById(R.id.tvMessage)).setText(_message);
                return;
            }
            // Subtracting the offset turns the list position into an index in _values.
            final SimpleListModel model = _values.get(position - offset());
            ((TextView) view.findViewById(R.id.tvText)).setText(model.isCurrency ? "$" + model.text : model.text);
            TextView tvText2 = view.findViewById(R.id.tvText2);
            tvText2.setText(model.text2);
            // The second line is hidden when text2 is null, so one-line rows keep their height.
            tvText2.setVisibility(model.text2 != null ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(R.id.ivSelected)).setVisibility(model.isSelected ? View.VISIBLE : View.GONE);
            ((ImageView) view.findViewById(R.id.ivLocked)).setVisibility(model.isLocked ? View.VISIBLE : View.GONE);
            // Holders are reused, so the listener is set again on every bind to capture this row's
            // model.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onValueSelected(model);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counting the message row too keeps positions and indexes in line with offset().
            return _values.size() + offset();
        }
    }
}
