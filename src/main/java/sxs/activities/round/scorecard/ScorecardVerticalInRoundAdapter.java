/*
 * Fills a ten-row vertical scorecard for one half of a round: nine hole rows, then a totals row,
 * with up to six player columns. The constructor chooses the tee type that supplies pars and
 * stroke indexes. It starts from the current player's scorecard and falls back to a best-matching
 * tee. onBindViewHolder maps a row position to a hole number or to the totals row. bindHoleRow and
 * bindTotalRow fill the fixed columns and then each player column, hiding columns past the number
 * of scorecards. Hole cells get handicap dots, a gross or gross/points text and a shape for score
 * against par, and a tap sends the player id and hole number to the listener.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.threading.SxsThreadHelper;

/**
 * The raw Adapter type means onBindViewHolder receives a plain ViewHolder and casts it to the
 * holder created in onCreateViewHolder.
 */
public class ScorecardVerticalInRoundAdapter extends RecyclerView.Adapter {
    private Context _context;
    private SxsCourseModel _sxsCourseModel;
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * The tee type whose tee boxes supply each hole's par and SI, and whose nine-hole pars the
     * totals row shows. It stays -1 when the constructor cannot resolve it, and -1 is then passed
     * on to the course lookups as it is.
     */
    private int _teeTypeId;
    /**
     * Width written into the layout params of every cell, so all columns share one width.
     */
    private int _columnWidth = 0;
    /**
     * True shows holes 1 to 9 with the Out total; false shows holes 10 to 18 with the In total.
     */
    private boolean _isFrontNine;

    /**
     * Called with a map holding playerId and holeNum when a player's cell in a hole row is tapped.
     * The totals row never calls it.
     */
    private SxsRunnable<Map<String, Object>> _listener;

    //constructor

    public ScorecardVerticalInRoundAdapter(Context context,
                                           List<SxsScorecardModel> sxsScorecardModels,
                                           SxsCourseModel sxsCourseModel,
                                           int columnWidth,
                                           boolean isFrontNine,
                                           SxsRunnable<Map<String, Object>> listener) {
        super();

        // Set before the try block, so a failure anywhere below leaves -1 rather than the int
        // default of 0.
        _teeTypeId = -1;

        _context = context;
        _sxsScorecardModels = sxsScorecardModels;
        _sxsCourseModel = sxsCourseModel;
        _columnWidth = columnWidth;
        _isFrontNine = isFrontNine;
        _listener = listener;

        try {
            // This returns null when the current player has no scorecard in the list. The
            // getTeeTypeId call then throws, the catch reports it, and _teeTypeId stays -1.
            SxsScorecardModel sxsScorecardModel = this.getScorecardForPlayer();

            _teeTypeId = sxsScorecardModel.getTeeTypeId();

            // The map must carry an Integer under teeTypeId. If the entry is missing, unboxing
            // throws and control again ends in the catch.
            Map<String, Object> _map = _sxsCourseModel.getStatForTypeId(_teeTypeId);

            // fall back to the best matching tee type when the course has no stats for the player's tee
            if(((Integer) _map.get("teeTypeId")).intValue() != _teeTypeId) {
                // Only the adapter's tee type is replaced. The scorecard keeps its own tee type
                // id, which onBindViewHolderPlayer still uses when counting handicap strokes.
                _teeTypeId = sxsCourseModel.getBestTeeTypeForScorecard(sxsScorecardModel.getRawHoles());
            }
        } catch (Throwable e) {
            // Errors are reported and swallowed so the adapter is still built; rows then use
            // whatever tee type had been reached.
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Fills one hole row for holeNum, which runs 1 to 18. If the course has no such hole, or the
     * hole has no tee box for _teeTypeId, the method returns and leaves the row as it was.
     * Otherwise it writes the hole number, par and SI from the tee box, then one column per
     * scorecard.
     */
    private void bindHoleRow(ScorecardVerticalViewHolder holder, int holeNum) throws Throwable
    {
        // The course hole supplies the tee box here and is also passed to onBindViewHolderPlayer
        // for its hole number.
        final SxsCourseHoleModel sbsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNum);

        if(sbsCourseHoleModel == null)
            return;

        final SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = sbsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);

        if(sbsCourseHoleTeeBoxModel == null)
            return;

        //hole
        holder.holeTv.setText(String.format(Locale.US,"%d", holeNum));
        // Each fixed cell gets _columnWidth through its existing layout params, so the hole, par,
        // SI and player columns line up across rows.
        holder.holeTv.getLayoutParams().width = _columnWidth;
        //Par
        holder.parTv.setText(String.format(Locale.US,"%d", sbsCourseHoleTeeBoxModel.getPar()));
        // Par here comes from the tee box of _teeTypeId, which can differ from the par stored on
        // each player's scorecard hole.
        holder.parTv.getLayoutParams().width = _columnWidth;
        //SI
        holder.siTv.setText(String.format(Locale.US,"%d", sbsCourseHoleTeeBoxModel.getHcp()));
        // The SI column shows the tee box's getHcp value.
        holder.siTv.getLayoutParams().width = _columnWidth;
        //player1
        if(_sxsScorecardModels.size() > 0)
        {
            // Declared final so the click listener below can capture it.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);
            // Null when no score is recorded for this hole; onBindViewHolderPlayer then shows a
            // dash.
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            // Passes this column's own text and dot views, so the shared method fills player 1's
            // cells.
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player1Tv, holder.player1Dot1, holder.player1Dot2, holder.player1Dot3);
            // Made visible again each time, because a recycled row may have had this column set
            // GONE.
            holder.player1Rl.setVisibility(View.VISIBLE);
            holder.player1Rl.getLayoutParams().width = _columnWidth;
            // A fresh listener replaces the earlier one on every bind, so a recycled row reports
            // this row's player and hole rather than those of the row it last showed.
            holder.player1Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs through SxsThreadHelper.startPromptThread rather than
                    // directly in onClick. Any Throwable it raises is caught inside that runnable
                    // and reported.
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                // For example, tapping the first column in the third back-nine row
                                // sends that player's id with holeNum 12.
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the missing column takes no space in the row.
            holder.player1Rl.setVisibility(View.GONE);
        }

        //player2
        if(_sxsScorecardModels.size() > 1)
        {
            // The same steps as player 1, applied to the second scorecard and the player2 views.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            // The per-player arguments change with each column; the course hole object is shared
            // by all columns in this row.
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player2Tv, holder.player2Dot1, holder.player2Dot2, holder.player2Dot3);
            holder.player2Rl.setVisibility(View.VISIBLE);
            holder.player2Rl.getLayoutParams().width = _columnWidth;
            holder.player2Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            // Hidden when fewer than two scorecards exist.
            holder.player2Rl.setVisibility(View.GONE);
        }

        //player3
        if(_sxsScorecardModels.size() > 2)
        {
            // Third scorecard, shown in the player3 views.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player3Tv, holder.player3Dot1, holder.player3Dot2, holder.player3Dot3);
            holder.player3Rl.setVisibility(View.VISIBLE);
            holder.player3Rl.getLayoutParams().width = _columnWidth;
            holder.player3Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            holder.player3Rl.setVisibility(View.GONE);
        }

        //player4
        if(_sxsScorecardModels.size() > 3)
        {
            // Fourth scorecard, shown in the player4 views.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player4Tv, holder.player4Dot1, holder.player4Dot2, holder.player4Dot3);
            holder.player4Rl.setVisibility(View.VISIBLE);
            holder.player4Rl.getLayoutParams().width = _columnWidth;
            holder.player4Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            holder.player4Rl.setVisibility(View.GONE);
        }

        //player5
        if(_sxsScorecardModels.size() > 4)
        {
            // Fifth scorecard, shown in the player5 views.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player5Tv, holder.player5Dot1, holder.player5Dot2, holder.player5Dot3);
            holder.player5Rl.setVisibility(View.VISIBLE);
            holder.player5Rl.getLayoutParams().width = _columnWidth;
            holder.player5Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            holder.player5Rl.setVisibility(View.GONE);
        }

        //player6
        if(_sxsScorecardModels.size() > 5)
        {
            // Sixth and last shown scorecard, in the player6 views.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum);

            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, sbsCourseHoleModel, holder.player6Tv, holder.player6Dot1, holder.player6Dot2, holder.player6Dot3);
            holder.player6Rl.setVisibility(View.VISIBLE);
            holder.player6Rl.getLayoutParams().width = _columnWidth;
            holder.player6Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Map<String, Object> _map = new HashMap<>();
                                _map.put("playerId", scorecardModel.getPlayerId());
                                _map.put("holeNum", holeNum);
                                _listener.run(_map);
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
            });
        } else {
            holder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tenth row with the nine's totals: the Out or In label, the nine-hole par for
     * _teeTypeId, a blank SI and one total per player. Unlike hole rows, it sets no dots,
     * backgrounds or click listeners.
     */
    private void bindTotalRow(ScorecardVerticalViewHolder holder) throws Throwable
    {
        if(_isFrontNine)
        {
            // Label and par come from the same _isFrontNine choice that onBindViewHolder uses to
            // pick the holes.
            holder.holeTv.setText(_context.getString(R.string.out));
            holder.parTv.setText(String.format("%d", _sxsCourseModel.getFrontNinePar(_teeTypeId)));
        } else {
            holder.holeTv.setText(_context.getString(R.string.in));
            holder.parTv.setText(String.format("%d", _sxsCourseModel.getBackNinePar(_teeTypeId)));
        }

        //SI
        holder.siTv.setText("");
        // Widths are set after the texts, with the same _columnWidth as in hole rows.
        holder.holeTv.getLayoutParams().width = _columnWidth;
        holder.parTv.getLayoutParams().width = _columnWidth;
        holder.siTv.getLayoutParams().width = _columnWidth;
        //player1
        if(_sxsScorecardModels.size() > 0)
        {
            // The first figure is the player's gross total for this nine. The second figure
            // depends on the scorecard type.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);
            holder.player1Rl.setVisibility(View.VISIBLE);
            holder.player1Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            // -1 marks that there is no second figure. A scorecard type other than skins,
            // stableford or match play (compared ignoring case) keeps it, and only the gross total
            // is shown.
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            // Skins and match play are computed from the whole scorecard list plus this player's
            // id, while stableford uses only this scorecard.
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            // Any value of zero or more is shown. For example, gross 42 with 0 skins shows "42/0",
            // and a stroke-play card shows "42".
            if(netScore > -1)
                holder.player1Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player1Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player1Rl.setVisibility(View.GONE);
        }

        //player2
        if(_sxsScorecardModels.size() > 1)
        {
            // Same totals logic for the second scorecard.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);
            holder.player2Rl.setVisibility(View.VISIBLE);
            holder.player2Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            if(netScore > -1)
                holder.player2Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player2Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player2Rl.setVisibility(View.GONE);
        }

        //player3
        if(_sxsScorecardModels.size() > 2)
        {
            // Same totals logic for the third scorecard.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);
            holder.player3Rl.setVisibility(View.VISIBLE);
            holder.player3Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            if(netScore > -1)
                holder.player3Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player3Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player3Rl.setVisibility(View.GONE);
        }

        //player4
        if(_sxsScorecardModels.size() > 3)
        {
            // Same totals logic for the fourth scorecard.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);
            holder.player4Rl.setVisibility(View.VISIBLE);
            holder.player4Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            if(netScore > -1)
                holder.player4Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player4Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player4Rl.setVisibility(View.GONE);
        }

        //player5
        if(_sxsScorecardModels.size() > 4)
        {
            // Same totals logic for the fifth scorecard.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);
            holder.player5Rl.setVisibility(View.VISIBLE);
            holder.player5Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            if(netScore > -1)
                holder.player5Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player5Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player5Rl.setVisibility(View.GONE);
        }

        //player6
        if(_sxsScorecardModels.size() > 5)
        {
            // Same totals logic for the sixth scorecard.
            final SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);
            holder.player6Rl.setVisibility(View.VISIBLE);
            holder.player6Rl.getLayoutParams().width = _columnWidth;
            int grossScore = 0;
            int netScore = -1;
            if(_isFrontNine)
                grossScore = scorecardModel.getFrontNineGrossScore();
            else
                grossScore = scorecardModel.getBackNineGrossScore();
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
            {
                if(_isFrontNine)
                    netScore = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    netScore = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            if(netScore > -1)
                holder.player6Tv.setText(String.format("%d/%d", grossScore, netScore));
            else
                holder.player6Tv.setText(String.format("%d", grossScore));
        } else {
            holder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the list in order and returns the first scorecard whose player id equals the current
     * player's id from SxsApplication, or null when none matches or the list is empty. The current
     * player is read again on each pass through the loop.
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable
    {
        for (SxsScorecardModel scorecardModel : _sxsScorecardModels) {
            if(scorecardModel.getPlayerId() == SxsApplication.getInstance().getCurrentPlayer().getPlayerId())
                return scorecardModel;
        }

        return null;
    }

    /**
     * Fills one player's hole cell. It sets handicap dots from the course's stroke allocation for
     * this player's handicap and tee type, then the score text and a background chosen by score
     * against par. The dots are set before the null check, so a hole with no score still shows the
     * strokes received.
     */
    private void onBindViewHolderPlayer(SxsScorecardModel scorecardModel, SxsScorecardHoleModel scorecardHoleModel, SxsCourseHoleModel sbsCourseHoleModel, TextView player1Tv, View player1Dot1, View player1Dot2, View player1Dot3) throws Throwable {
        // Uses the scorecard's own tee type rather than _teeTypeId, so the dots can follow a
        // different tee from the par and SI shown in the row.
        final int strokesTaken = _sxsCourseModel.getStrokesTaken(scorecardModel.getPlayerHandicap(), scorecardModel.getTeeTypeId(), sbsCourseHoleModel.getHoleNum());
        // one dot per handicap stroke received on this hole
        if(strokesTaken > 2)
            player1Dot3.setVisibility(View.VISIBLE);
        else
            player1Dot3.setVisibility(View.GONE);

        // Each dot is set both ways because rows are recycled. For example, 2 strokes shows dots 1
        // and 2 and hides dot 3, while 0 hides all three.
        if(strokesTaken > 1)
            player1Dot2.setVisibility(View.VISIBLE);
        else
            player1Dot2.setVisibility(View.GONE);

        if(strokesTaken > 0)
            player1Dot1.setVisibility(View.VISIBLE);
        else
            player1Dot1.setVisibility(View.GONE);

        // With no score for the hole, the cell shows a dash and the method stops, skipping the
        // points lookup and the background step.
        if(scorecardHoleModel == null)
        {
            player1Tv.setText("-");
            return;
        }

        final int grossScore = scorecardHoleModel.getScore();
        int netScore = -1;
        // The per-hole second figure follows the same type rules as the totals. For example, a
        // stableford gross of 5 worth 2 points shows "5/2".
        if(scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
        {
            netScore = SxsScorecardHelper.skins(_sxsScorecardModels, scorecardModel.getPlayerId(), sbsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        }
        else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
        {
            netScore = SxsScorecardHelper.stablefordPoints(scorecardModel, sbsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        }
        else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
        {
            netScore = SxsScorecardHelper.matchPlayPoints(_sxsScorecardModels, scorecardModel.getPlayerId(), sbsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        }
        if(netScore > -1)
            player1Tv.setText(String.format("%d/%d", grossScore, netScore));
        else
            player1Tv.setText(String.format("%d", grossScore));

        // The shape is based on the difference from the par stored on the scorecard hole, not the
        // tee box par shown in the row. For example, 3 on a par 5 gives -2, a double circle. 6 on
        // a par 4 gives 2, a double rectangle. 4 on a par 4 gives 0, no background.
        if((grossScore - scorecardHoleModel.getPar()) <= -2)
        {
            //eagle or better
            player1Tv.setBackground(_context.getResources().getDrawable(R.drawable.double_circle));
        }
        else if((grossScore - scorecardHoleModel.getPar()) == -1)
        {
            //birdie
            player1Tv.setBackground(_context.getResources().getDrawable(R.drawable.circle_green));
        }
        else if((grossScore - scorecardHoleModel.getPar()) == 1)
        {
            //bogey
            player1Tv.setBackground(_context.getResources().getDrawable(R.drawable.rect_black_single));
        }
        else if((grossScore - scorecardHoleModel.getPar()) > 1)
        {
            //double bogey or worse
            player1Tv.setBackground(_context.getResources().getDrawable(R.drawable.double_rect));
        }
        else
        {
            // Clearing the background matters for recycled cells that still carry a shape from an
            // earlier hole.
            player1Tv.setBackground(null);
        }
    }


    /**
     * Positions 0 to 8 are hole rows and position 9 is the totals row. For example, position 3
     * gives hole 4 on the front nine, and 3 + 1 + 9 = 13 on the back nine.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast relies on onCreateViewHolder creating only this holder type.
            ScorecardVerticalViewHolder _holder = (ScorecardVerticalViewHolder) holder;

            // the last row holds the nine-hole totals
            if(position == 9)
            {
                bindTotalRow(_holder);
            }
            else
            {
                int correctedPosition = position + 1;

                if(!_isFrontNine)
                    correctedPosition += 9;

                bindHoleRow(_holder, correctedPosition);
            }
        } catch (Throwable e) {
            // Any failure while binding is reported and swallowed, leaving the row partly filled
            // rather than stopping the list.
            SxsErrorHelper.handleError(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; the RecyclerView adds it when
        // laying out.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_scorecard_vertical, null);

        ScorecardVerticalViewHolder viewHolder = new ScorecardVerticalViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Always nine hole rows plus one totals row, whatever the course or scorecard data.
        return 10;
    }

    class ScorecardVerticalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentLayout) LinearLayout parentLayout;
        @BindView(R.id.holeTv) TextView holeTv;
        @BindView(R.id.parTv) TextView parTv;
        @BindView(R.id.siTv) TextView siTv;
        @BindView(R.id.player1Tv) TextView player1Tv;
        @BindView(R.id.player1Rl) LinearLayout player1Rl;
        @BindView(R.id.player1Dot1) View player1Dot1;
        @BindView(R.id.player1Dot2) View player1Dot2;
        @BindView(R.id.player1Dot3) View player1Dot3;
        @BindView(R.id.player2Tv) TextView player2Tv;
        /**
         * Ids for players 2 to 6 end in RL, unlike player 1's Rl, and must match the row layout
         * exactly.
         */
        @BindView(R.id.player2RL) LinearLayout player2Rl;
        @BindView(R.id.player2Dot1) View player2Dot1;
        @BindView(R.id.player2Dot2) View player2Dot2;
        @BindView(R.id.player2Dot3) View player2Dot3;
        @BindView(R.id.player3Tv) TextView player3Tv;
        @BindView(R.id.player3RL) LinearLayout player3Rl;
        @BindView(R.id.player3Dot1) View player3Dot1;
        @BindView(R.id.player3Dot2) View player3Dot2;
        @BindView(R.id.player3Dot3) View player3Dot3;
        @BindView(R.id.player4Tv) TextView player4Tv;
        @BindView(R.id.player4RL) LinearLayout player4Rl;
        @BindView(R.id.player4Dot1) View player4Dot1;
        @BindView(R.id.player4Dot2) View player4Dot2;
        @BindView(R.id.player4Dot3) View player4Dot3;
        @BindView(R.id.player5Tv) TextView player5Tv;
        @BindView(R.id.player5RL) LinearLayout player5Rl;
        @BindView(R.id.player5Dot1) View player5Dot1;
        @BindView(R.id.player5Dot2) View player5Dot2;
        @BindView(R.id.player5Dot3) View player5Dot3;
        @BindView(R.id.player6Tv) TextView player6Tv;
        @BindView(R.id.player6RL) LinearLayout player6Rl;
        @BindView(R.id.player6Dot1) View player6Dot1;
        @BindView(R.id.player6Dot2) View player6Dot2;
        @BindView(R.id.player6Dot3) View player6Dot3;
        @BindView(R.id.containerLayout) RelativeLayout containerLayout;
        public ScorecardVerticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
