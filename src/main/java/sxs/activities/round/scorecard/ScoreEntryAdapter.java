/*
 * Feeds a RecyclerView with a strip of score options, with two blank cells at each end. Each
 * option is a map holding a "value" plus optional "text1", "text2", "icon" and "background"
 * strings. onBindViewHolder turns an adapter position into an option index by subtracting the
 * two-cell offset. It draws the option highlighted when its value matches the selected value
 * ignoring case, and in gray otherwise. A tap is checked against the same range and reported as
 * the adapter position, and getValueAtPosition turns such a position back into its option value.
 * setSelectedValue rebinds every cell when the selection changes, so the highlight moves.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class ScoreEntryAdapter extends RecyclerView.Adapter<ScoreEntryAdapter.ViewHolder> {

    /**
     * Used for colors, dimensions and for finding icon and background resources by name.
     */
    private Context _context;
    private LayoutInflater _inflater;
    /**
     * Each map needs a non-null "value", because toString is called on it when binding and when
     * searching for the selection.
     */
    private List<Map<String,Object>> _options;
    /**
     * Compared with option values as strings, ignoring case. It must be non-null for binding,
     * getSelectedScrollPosition and setSelectedValue.
     */
    private Object _selectedValue;
    /**
     * When false, unselected cells hide text1; the selected cell shows text1 whenever it is
     * present.
     */
    private boolean _showSubText;
    /**
     * Chooses which of two item layouts onCreateViewHolder inflates; nothing else reads it.
     */
    private boolean _isEnabled;
    /**
     * Receives the adapter position of a tapped option, with the blank-cell offset still included.
     */
    private SxsRunnable<Integer> _listener;
    /**
     * Number of blank cells before and after the options; every conversion between position and
     * index adds or subtracts it.
     */
    private final int EMPTY_SPOTS=2;
    /**
     * Only stored for callers through isSetup and setIsSetup; the binding code never reads it.
     */
    private boolean _isSetup;

    /**
     * The options list is stored as given, so later changes to it show up in the item count and on
     * the next bind.
     */
    public ScoreEntryAdapter(Context context, List<Map<String,Object>> options, boolean showSubText, Object selectedValue, boolean isEnabled, SxsRunnable<Integer> listener) {
        this._context = context;
        this._inflater = LayoutInflater.from(context);
        this._options = options;
        this._showSubText=showSubText;
        this._selectedValue=selectedValue;
        this._isEnabled=isEnabled;
        this._listener=listener;
    }

    // includes padding items --> 2 items at start for even start, 2 items at end for even end
    @Override
    public int getItemCount() {
        // Example: 5 options give 9 positions. Positions 0-1 and 7-8 are blank, and 2-6 hold
        // options 0-4.
        return _options.size()+(EMPTY_SPOTS*2);
    }

    /**
     * Returns the option index without the blank offset, taking the first match ignoring case. It
     * returns 0 when nothing matches, so a missing selection looks the same as the first option.
     * Example: with values "1","2","3" and "2" selected, the result is 1, whose cell sits at
     * adapter position 3.
     */
    public int getSelectedScrollPosition() throws Throwable
    {
        int result=0;

        for (int i=0;i<_options.size();i++)
        {
            Map<String,Object> curItem=_options.get(i);
            String curItemValue=curItem.get("value").toString();

            if (curItemValue.equalsIgnoreCase(_selectedValue.toString()))
            {
                result=i;
                break;
            }
        }

        return result;
    }

    /**
     * Reverses the offset used in binding. With 5 options, position 2 gives option 0's value and 6
     * gives option 4's; positions 0, 1, 7 or 8 give null.
     */
    public Object getValueAtPosition(int position) throws Throwable
    {
        Object result=null;

        if (position>=EMPTY_SPOTS && position<(_options.size()+EMPTY_SPOTS))
        {
            result=_options.get(position-EMPTY_SPOTS).get("value");
        }

        return result;
    }

    public boolean isSetup()
    {
        return this._isSetup;
    }

    /**
     * One-way: nothing here clears the flag again.
     */
    public void setIsSetup()
    {
        _isSetup=true;
    }

    public void setSelectedValue(Object selectedValue) throws Throwable
    {
        // A null argument is ignored, and a value equal to the current one ignoring case causes no
        // redraw. Otherwise all cells are rebound, so both the old and the new selected cell
        // change.
        if (selectedValue!=null && !this._selectedValue.toString().equalsIgnoreCase(selectedValue.toString()))
        {
            this._selectedValue=selectedValue;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if options are inserted or removed before
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try
        {

            // The same range as in getValueAtPosition, written with <= size-1; with 5 options,
            // positions 2 to 6 are bound as options.
            if (position>=EMPTY_SPOTS && position<=(_options.size()-1+EMPTY_SPOTS))
            {
                Map<String,Object> curItem=_options.get(position-EMPTY_SPOTS);

                String curItemValue=curItem.get("value").toString();

                // If several options match the selected value ignoring case, each of them is drawn
                // as selected.
                if (curItemValue.equalsIgnoreCase(_selectedValue.toString())) {
                    bindSelectedViewHolder(holder,curItem);
                }
                else
                    bindUnselectedViewHolder(holder, curItem);
            }
            else
            {
                bindEmptyViewHolder(holder);
            }

        }
        catch (Throwable t)
        {
            // Any failure while binding, such as a missing "value" or a null selection, goes to
            // the error helper instead of propagating. The holder keeps whatever had been set
            // before the failure.
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;

        // Both layouts must contain all five ids that ViewHolder binds, because binding throws
        // when one is missing.
        if(_isEnabled) {
            view = _inflater.inflate(R.layout.item_enterscore, null);
        } else {
            view = _inflater.inflate(R.layout.item_enterscore2, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * INVISIBLE keeps the selection marker's space, while GONE removes the texts and icon, so a
     * blank cell shows nothing but still takes up its place in the strip.
     */
    private void bindEmptyViewHolder(ScoreEntryAdapter.ViewHolder holder) throws Throwable
    {
        holder.scoreItemSelected.setVisibility(View.INVISIBLE);
        holder.firstTxtTv.setVisibility(View.GONE);
        holder.secondTxtTv.setVisibility(View.GONE);
        holder.secondTxtIv.setVisibility(View.GONE);
    }

    private void bindSelectedViewHolder(ScoreEntryAdapter.ViewHolder holder,Map<String,Object> curItem) throws Throwable
    {
        // getOptionValue turns missing, null and empty entries into null, so each null check below
        // treats all three cases alike.
        String text1=getOptionValue(curItem,"text1");
        String text2=getOptionValue(curItem,"text2");
        String iconCode=getOptionValue(curItem,"icon");
        String backgroundCode=getOptionValue(curItem,"background");

        holder.scoreItemSelected.setVisibility(View.VISIBLE);
        // Colors are set on every bind because a recycled holder may last have shown an
        // unselected, gray cell.
        holder.firstTxtTv.setTextColor(this._context.getColor(R.color.white));

        if (text1!=null)
        {
            holder.firstTxtTv.setText(text1);
            holder.firstTxtTv.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.firstTxtTv.setText("");
            holder.firstTxtTv.setVisibility(View.GONE);
        }

        holder.secondTxtTv.setTextColor(this._context.getColor(R.color.white));

        if (iconCode!=null)
        {
            holder.secondTxtIv.setVisibility(View.VISIBLE);
            // The selected icon is found by name in mipmap as the icon code plus "_selected".
            // getIdentifier returns 0 when no such resource exists.
            int drawableResourceId = this._context.getResources().getIdentifier("mipmap/"+iconCode+"_selected", null, this._context.getPackageName());
            holder.secondTxtIv.setImageResource(drawableResourceId);
        }
        else
        {
            holder.secondTxtIv.setVisibility(View.GONE);
        }

        if (text2!=null)
        {
            // text2 wins over an icon: when both are set, the icon made visible above is hidden
            // again.
            holder.secondTxtIv.setVisibility(View.GONE);
            holder.secondTxtTv.setVisibility(View.VISIBLE);
            holder.secondTxtTv.setText(text2);
            // The text size steps with length: 1-2 characters use dim_22, 3-5 use dim_18, and 6 or
            // more use dim_15. For example, "12" gets dim_22 and "12345" gets dim_18.
            if (text2.length()<3)
            {
                holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_22));
            }
            else
            {
                if (text2.length()>5)
                {
                    holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_15));
                }
                else
                {
                    holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_18));
                }
            }
        }
        else
        {
            holder.secondTxtTv.setVisibility(View.GONE);
        }

        if (backgroundCode==null)
        {
            // Cleared explicitly so a recycled holder does not keep the background of a previous
            // option.
            holder.secondTxtTv.setBackground(null);
        }
        else
        {
            int drawableResourceId = this._context.getResources().getIdentifier(backgroundCode, "drawable", this._context.getPackageName());

            // The background name is first tried as a drawable and, if that lookup gives 0, as a
            // mipmap.
            if (drawableResourceId<1)
            {
                drawableResourceId = this._context.getResources().getIdentifier(backgroundCode, "mipmap", this._context.getPackageName());
            }

            holder.secondTxtTv.setBackgroundResource(drawableResourceId);
        }
    }

    private void bindUnselectedViewHolder(ScoreEntryAdapter.ViewHolder holder,Map<String,Object> curItem) throws Throwable
    {
        // This differs from bindSelectedViewHolder in three ways: gray colors, text1 hidden unless
        // _showSubText is set, and icon names without the "_selected" suffix. The rules for text2,
        // text size and background are the same.
        String text1=getOptionValue(curItem,"text1");
        String text2=getOptionValue(curItem,"text2");
        String iconCode=getOptionValue(curItem,"icon");
        String backgroundCode=getOptionValue(curItem,"background");

        holder.scoreItemSelected.setVisibility(View.INVISIBLE);
        holder.firstTxtTv.setTextColor(this._context.getColor(R.color.gray));

        if (!_showSubText || text1==null)
        {
            holder.firstTxtTv.setText("");
            holder.firstTxtTv.setVisibility(View.GONE);
        }
        else
        {
            holder.firstTxtTv.setText(text1);
            holder.firstTxtTv.setVisibility(View.VISIBLE);
        }

        holder.secondTxtTv.setTextColor(this._context.getColor(R.color.gray));

        if (iconCode!=null)
        {
            holder.secondTxtIv.setVisibility(View.VISIBLE);
            int drawableResourceId = this._context.getResources().getIdentifier("mipmap/"+iconCode, null, this._context.getPackageName());
            holder.secondTxtIv.setImageResource(drawableResourceId);
        }
        else
        {
            holder.secondTxtIv.setVisibility(View.GONE);
        }

        if (text2!=null)
        {
            holder.secondTxtIv.setVisibility(View.GONE);
            holder.secondTxtTv.setVisibility(View.VISIBLE);
            holder.secondTxtTv.setText(text2);
            if (text2.length()<3)
            {
                holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_22));
            }
            else
            {
                if (text2.length()>5)
                {
                    holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_15));
                }
                else
                {
                    holder.secondTxtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this._context.getResources().getDimension(R.dimen.dim_18));
                }
            }

        }
        else
        {
            holder.secondTxtTv.setVisibility(View.GONE);
        }

        if (backgroundCode==null)
        {
            holder.secondTxtTv.setBackground(null);
        }
        else
        {
            int drawableResourceId = this._context.getResources().getIdentifier(backgroundCode, "drawable", this._context.getPackageName());

            if (drawableResourceId<1)
            {
                drawableResourceId = this._context.getResources().getIdentifier(backgroundCode, "mipmap", this._context.getPackageName());
            }

            holder.secondTxtTv.setBackgroundResource(drawableResourceId);
        }
    }

    /**
     * Returns the entry's toString, or null when the key is absent, maps to null, or gives an
     * empty string. For example, a value of 0 becomes "0", not null.
     */
    private String getOptionValue(Map<String,Object> option,String field) throws Throwable
    {
        String result=null;

        if (option.containsKey(field) && option.get(field)!=null)
        {
            result=option.get(field).toString();
            if (result.length()<1)
            {
                result=null;
            }
        }

        return result;
    }

    /**
     * A non-static inner class, so it reads the adapter's _options, _listener and EMPTY_SPOTS
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private int _position;

        @BindView(R.id.scoreItem)
        public RelativeLayout scoreItem;
        @BindView(R.id.scoreItemSelected)
        public View scoreItemSelected;
        @BindView(R.id.firstTxtTv)
        public TextView firstTxtTv;
        @BindView(R.id.secondTxtTv)
        public TextView secondTxtTv;
        @BindView(R.id.secondTxtIv)
        public ImageView secondTxtIv;

        public ViewHolder(View view) {
            super(view);
            // Fills the five annotated fields from this item's view; this must happen before any
            // bind method uses them.
            ButterKnife.bind(this,view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position check and the listener call run inside the Runnable passed to
                    // SxsThreadHelper.startPromptThread, not directly in onClick.
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                // The position includes the blank offset. It is NO_POSITION (-1)
                                // while the holder has no current adapter position, and the range
                                // check below drops that case.
                                int curIndex = ViewHolder.this.getAdapterPosition();

                                // Taps on blank cells fall outside this range and are ignored;
                                // with 5 options, only positions 2 to 6 reach the listener.
                                if (curIndex>=EMPTY_SPOTS && curIndex<(_options.size()+EMPTY_SPOTS))
                                {
                                    // The listener gets the raw adapter position, not the option
                                    // index; getValueAtPosition converts it back to a value.
                                    _listener.run(curIndex);
                                }
                            }
                            catch(Throwable t)
                            {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        }
    }
}
