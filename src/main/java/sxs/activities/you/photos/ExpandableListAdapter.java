/*
 * Shows media in groups headed by dates. Each group key is a date string, and each child is a list
 * of media that is drawn as a two-column grid inside the child row. Headers are reformatted from
 * yyyy-MM-dd to a long weekday form, and taps on a grid cell are passed to the listener given to
 * the constructor.
 */
package sxs.activities.you.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsMediaModel;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader;
    /**
     * Keyed by the strings in _listDataHeader. Each value holds that group's child rows, and each
     * row is the media list for one grid.
     */
    private Map<String, ArrayList<List<SxsMediaModel>>> _listDataChild;
    private SxsRunnable<SxsMediaModel> _listener;
    private LayoutInflater mInflater;

    public ExpandableListAdapter(Context context,
                                 List<String> listDataHeader,
                                 Map<String, ArrayList<List<SxsMediaModel>>> listChildData,
                                 final SxsRunnable<SxsMediaModel> listener) {

        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this._listener = listener;

    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Every header must have an entry in _listDataChild; otherwise the map lookup yields null
        // and this call fails.
        return  this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_list, null);
        }

        List<SxsMediaModel> int_array = (List<SxsMediaModel>) getChild(groupPosition, childPosition);

        // An empty list leaves the row as inflated, or as it was when recycled, and attaches no
        // grid adapter.
        if (int_array.size() > 0) {
            MyCustomGridView gridView = convertView.findViewById(R.id.item_custom_gridView);
            gridView.setNumColumns(2);
            // The inner listener forwards only when _listener is set, so with a null listener taps
            // do nothing.
            MyCustomGridViewAdapter adapter = new MyCustomGridViewAdapter(_context, int_array, new SxsRunnable<SxsMediaModel>(){
                @Override
                public void run(SxsMediaModel mediaModel) {
                    if (_listener != null) {
                        _listener.run(mediaModel);
                    }
                }
            });
            gridView.setAdapter(adapter);

            //measure one item per row of two columns to get the total height of the grid
            int gridViewHeightTemp = 0;
            // With 5 items, i takes the values 0, 2 and 4, so three cells are measured, one per
            // row of two columns, and their heights are added. measure(0, 0) passes unspecified
            // specs, so each cell reports its natural height.
            for (int i = 0; i < adapter.getCount(); i += 2) {
                RelativeLayout relativeLayout = (RelativeLayout) adapter.getView(i, null, gridView);
                relativeLayout.measure(0, 0);
                gridViewHeightTemp += relativeLayout.getMeasuredHeight();
            }
            // MyCustomGridView reports this sum as its height, so every row of the grid shows
            // inside the list row.
            gridView.setGridViewItemHeight(gridViewHeightTemp);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts child rows, not media; each row holds a whole grid.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        try {


            String headerTitle = (String) getGroup(groupPosition);

            // The header is parsed with the first pattern and printed with the second. A header
            // that fails to parse has its stack trace printed and is shown unchanged.
            SimpleDateFormat dateFormat_this = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat dateFormat_that = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
            try {
                headerTitle = dateFormat_that.format(dateFormat_this.parse(headerTitle));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.item_list_header, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.listTitle);

            lblListHeader.setText(headerTitle);
        } catch (Throwable throwable) {
            // Any other failure is reported, and the row is returned as it stands.
            SxsErrorHelper.handleError(throwable);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
