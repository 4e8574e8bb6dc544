/*
 * Lists handicap entries under a line chart header. Position 0 always holds the chart, and
 * position p > 0 shows entry p - 1. refreshLineChartData turns the stats list into the shared
 * _values points and _xLabels labels. Binding the header reads both, and the axis formatter reads
 * _xLabels whenever it draws labels. Tapping a row sends its entry index (adapter position minus
 * one) to the listener on a prompt thread.
 */
package sxs.activities.you.handicap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.SxsPlayerExtendedStatsModel;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class HandicapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder switches on them: head for
     * position 0, item for every other position.
     */
    private static final int TYPE_HEAD = 1;
    private static final int TYPE_ITEM = 2;

    private LayoutInflater _inflater;
    /**
     * Chart points rebuilt by refreshLineChartData. Each point's x value equals its index here and
     * in _xLabels.
     */
    private ArrayList<Entry> _values = new ArrayList<>();
    private Context _context;
    private List<SxsHandicapEntryModel> _sxsHandicapEntryModels;
    private List<SxsPlayerExtendedStatsModel> _sxsPlayerExtendedStatsModels;
    private SxsRunnable<Integer> _listener;
    /**
     * Month-year labels indexed by x value, so label k belongs to the point at x = k.
     */
    private List<String> _xLabels = new ArrayList();

    /**
     * Both lists are kept by reference. Chart points are computed only here and in
     * refreshLineChartData, so later changes to the stats list do not reach the chart until it is
     * refreshed.
     */
    public HandicapAdapter(Context context, List<SxsHandicapEntryModel> sxsHandicapEntryModels, List<SxsPlayerExtendedStatsModel> sxsPlayerExtendedStatsModels, SxsRunnable<Integer> listener){
        _context = context;
        _sxsHandicapEntryModels = sxsHandicapEntryModels;
        _sxsPlayerExtendedStatsModels = sxsPlayerExtendedStatsModels;
        _listener = listener;
        _inflater = LayoutInflater.from(context);
        try {
            refreshLineChartData();
        }catch(Throwable ex){
            SxsErrorHelper.handleError(ex);
        }
    }

    class ViewHolderHead extends RecyclerView.ViewHolder {

        @BindView(R.id.lineChart)
        LineChart lineChart;

        ViewHolderHead(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.clubNameText)
        TextView clubNameText;
        @BindView(R.id.clubDateText)
        TextView clubDateText;
        @BindView(R.id.clubScoreText)
        TextView clubScoreText;
        @BindView(R.id.clubTeesText)
        TextView clubTeesText;
        @BindView(R.id.clubParText)
        TextView clubParText;
        @BindView(R.id.containerLayout)
        CardView containerLayout;

        ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.containerLayout)
        public void onViewClicked(View view) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Subtracting one skips the header row: adapter position 1 reports entry
                        // 0.
                        _listener.run(getAdapterPosition()-1);
                    }catch(Throwable ex){
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the chart header, so an empty entry list still yields one row.
        return _sxsHandicapEntryModels.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            if(position == 0){

                //add head
                ViewHolderHead viewHolderHead = (ViewHolderHead) holder;

                // The chart is rebuilt from _values on every bind of the header, so refreshed data
                // shows up once the header is bound again.
                LineDataSet lineDataSet = new LineDataSet(_values, "");
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setColor(_context.getResources().getColor(R.color.green_chart));
                lineDataSet.setHighLightColor(Color.TRANSPARENT);
                lineDataSet.setLineWidth(5f);

                // A single point draws no line, so its circle is kept visible. With two or more
                // points the line shows the data and the circles are hidden.
                if(_values.size() > 1){
                    lineDataSet.setCircleColor(Color.TRANSPARENT);
                }else{
                    lineDataSet.setCircleColor(_context.getResources().getColor(R.color.green_chart));
                }

                lineDataSet.setDrawCircleHole(false);
                // A text size of zero hides the per-point value labels.
                lineDataSet.setValueTextSize(0f);
                lineDataSet.setDrawFilled(true);

                // On older API levels the gradient is replaced by a solid black fill.
                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(_context, R.drawable.fade_green);

                    lineDataSet.setFillDrawable(drawable);
                } else {
                    lineDataSet.setFillColor(Color.BLACK);
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(lineDataSet);

                if(viewHolderHead.lineChart != null){

                    XAxis xAxis = viewHolderHead.lineChart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                    // The axis passes x values as floats, and the cast truncates them: 2.0 reads
                    // _xLabels.get(2).
                    ValueFormatter formatter = new ValueFormatter() {
                        @Override
                        public String getAxisLabel(float value, AxisBase axis) {
                            return _xLabels.get((int)value);
                        }
                    };
                    xAxis.setValueFormatter(formatter);

                    Description description = new Description();
                    viewHolderHead.lineChart.setDescription(description);

                    LineData lineData = new LineData(dataSets);

                    viewHolderHead.lineChart.setData(lineData);
                    // The X-axis animation runs for 300 ms on each header bind.
                    viewHolderHead.lineChart.animateX(300);

                    viewHolderHead.lineChart.getLegend().setEnabled(false);

                    YAxis yAxisRight = viewHolderHead.lineChart.getAxisRight();
                    yAxisRight.setEnabled(false);
                }

            }else {

                // Position 1 maps to entry 0, matching the index the click handler reports.
                SxsHandicapEntryModel sxsHandicapEntryModel = _sxsHandicapEntryModels.get(position - 1);

                ViewHolderItem viewHolderItem = (ViewHolderItem) holder;

                viewHolderItem.clubNameText.setText(sxsHandicapEntryModel.getCourseName());
                viewHolderItem.clubDateText.setText(SxsDateHelper.getPrettyDateString(sxsHandicapEntryModel.getInserted()));
                // Shows the adjusted gross score as a plain integer.
                viewHolderItem.clubScoreText.setText(String.format("%d", sxsHandicapEntryModel.getAdjustedGrossScore()));
                viewHolderItem.clubTeesText.setText(sxsHandicapEntryModel.getTeeColorType());
                // The par column shows the number of holes played.
                viewHolderItem.clubParText.setText(String.format("%d", sxsHandicapEntryModel.getHolesPlayed()));

                // Entries that count toward the handicap get the light green card, and all other
                // entries get white.
                if (sxsHandicapEntryModel.isUsedInHandicap()) {
                    viewHolderItem.containerLayout.setCardBackgroundColor(_context.getResources().getColor(R.color.light_green_text));
                } else {
                    viewHolderItem.containerLayout.setCardBackgroundColor(_context.getResources().getColor(R.color.white));
                }
            }
        }catch(Throwable ex){
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lnItem;
        // Any type other than TYPE_HEAD gets the row layout.
        if(viewType == TYPE_HEAD){
            lnItem = _inflater.inflate(R.layout.item_you_handicap_head, null);
            return new ViewHolderHead(lnItem);
        }else {
            lnItem = _inflater.inflate(R.layout.item_you_handicap, null);
            return new ViewHolderItem(lnItem);
        }
    }

    /**
     * Builds the points with front insertion, which reverses the list. With stats [a, b, c], i = 0
     * puts (2, a) at the front, i = 1 puts (1, b) there, and i = 2 puts (0, c). The result is
     * points [(0,c), (1,b), (2,a)] with labels [c, b, a], so the last stats item sits at x = 0. A
     * null stats list leaves the existing points and labels unchanged.
     */
    public void refreshLineChartData() throws Throwable{
        if(_sxsPlayerExtendedStatsModels != null) {
            _values.clear();
            _xLabels.clear();
            for (int i = 0; i < _sxsPlayerExtendedStatsModels.size(); i++) {
                SxsPlayerExtendedStatsModel ps = _sxsPlayerExtendedStatsModels.get(i);
                //-insert on top
                _values.add(0, new Entry(_sxsPlayerExtendedStatsModels.size() - i - 1, (float) ps.getAverageHandicap()));
                _xLabels.add(0, SxsDateHelper.getMonthYearDateString(ps.getStartDate()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header.
        if(position == 0) return TYPE_HEAD;
        else return TYPE_ITEM;
    }
}
