/*
 * Fills a ten-row vertical scorecard list for one nine: nine hole rows and then a total row. Each
 * row has hole, par and stroke-index cells followed by up to six player columns. The constructor
 * picks a tee type from the current player's scorecard, and the total row uses it for its par.
 * onBindViewHolder maps a position to a hole number and passes the row to the hole binder or the
 * total binder; both show one column per scorecard in list order and hide the unused ones. Tapping
 * a player's hole cell sends that player's id and the hole number to the listener on a prompt
 * thread.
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
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.threading.SxsThreadHelper;

/**
 * All rows share one view type and one layout. Holders are recycled between positions, so each
 * bind sets the text, width and visibility of every column again instead of relying on earlier
 * state.
 */
public class ScorecardVerticalAdapter extends RecyclerView.Adapter {
    /**
     * True shows holes 1 to 9 with an OUT total; false shows holes 10 to 18 with an IN total.
     */
    private boolean _isFrontNine;
    private Context _context;
    private SxsCourseModel _sxsCourseModel;
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Width applied to every cell on each bind, both the hole, par and SI cells and each player
     * column, so all rows line up.
     */
    private int _columnWidth = 0;
    /**
     * Stays -1 until the constructor resolves a tee type; only the total row's par lookups read
     * it.
     */
    private int _teeTypeId = -1;
    /**
     * Receives a map with keys playerId and holeNum when a player's hole cell is tapped; it is
     * called from the prompt thread, not from the click handler.
     */
    private SxsRunnable<Map<String, Object>> _listener;

    /**
     * Stores the inputs and then resolves _teeTypeId. The current player's tee type is kept only
     * if the course's stat map for that id reports the same teeTypeId; otherwise the course picks
     * the best tee type for that scorecard's raw holes. Any failure, including the case where the
     * current player has no scorecard and the first dereference throws, goes to the error helper.
     * In that case _teeTypeId keeps whatever value it had reached, which is -1 at the earliest.
     */
    public ScorecardVerticalAdapter(Context context, List<SxsScorecardModel> sxsScorecardModels,
                                    SxsCourseModel sxsCourseModel, int width, boolean isFrontNine, SxsRunnable<Map<String, Object>> listener) {
        _context = context;
        _sxsScorecardModels = sxsScorecardModels;
        _sxsCourseModel = sxsCourseModel;
        _columnWidth = width;
        _isFrontNine = isFrontNine;
        _listener = listener;
        try {
            SxsScorecardModel currentPlayerScorecard = this.getScorecardForPlayer();
            _teeTypeId = currentPlayerScorecard.getTeeTypeId();
            Map<String, Object> teeType = sxsCourseModel.getStatForTypeId(_teeTypeId);
            // Example: the scorecard holds tee 7 but the course's stats for 7 report teeTypeId 3,
            // so 7 is replaced with the course's choice for the scorecard's holes.
            if ((int) teeType.get("teeTypeId") != _teeTypeId)
                _teeTypeId = _sxsCourseModel.getBestTeeTypeForScorecard(currentPlayerScorecard.getRawHoles());
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, hole or total, uses this one layout. The holder binds its fields once here,
        // and the bind methods only update them.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_scorecard_vertical, null);
        return new ScorecardVerticalViewHolder(view);
    }

    /**
     * Position 9 is the total row and positions 0 to 8 are holes. Example: position 4 is hole 5 on
     * the front nine and hole 14 (4 + 10) on the back nine.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (position == 9) {
                this.bindTotalRow((ScorecardVerticalViewHolder) holder);
            } else {
                if (_isFrontNine) {
                    this.bindHoleRow((ScorecardVerticalViewHolder) holder, position + 1);
                } else {
                    this.bindHoleRow((ScorecardVerticalViewHolder) holder, position + 10);
                }
            }
        } catch (Throwable e) {
            // A failure in a bind is reported and swallowed, so the list keeps drawing, and that
            // holder keeps whatever it had been given before the failure.
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Fills one hole row. The par and SI cells come from the current player's scorecard hole,
     * while each player column uses its own scorecard's hole. The course hole supplies the hole
     * number for stroke allocation and points.
     */
    private void bindHoleRow(ScorecardVerticalViewHolder vh, int holeNum) throws Throwable {
        SxsCourseHoleModel sxsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNum);
        // With no course hole for this number, the method returns before touching any view, so the
        // holder keeps whatever it showed last.
        if (sxsCourseHoleModel == null)
            return;

        // When the current player has no scorecard, there is no scorecard hole, and the player
        // columns are still filled.
        SxsScorecardModel currentPlayerScorecard = this.getScorecardForPlayer();
        SxsScorecardHoleModel sxsScorecardHoleModel = currentPlayerScorecard == null ? null : currentPlayerScorecard.getSbsScorecardHoleModelByHoleNum(holeNum);

        // Par and SI show 0 when the current player's scorecard has no entry for this hole.
        int par = 0;
        int strokeIndex = 0;
        if (sxsScorecardHoleModel != null) {
            par = sxsScorecardHoleModel.getPar();
            strokeIndex = sxsScorecardHoleModel.getStrokeIndex();
        }

        // Locale.US keeps the digits the same whatever the device locale is.
        vh.holeTv.setText(String.format(Locale.US, "%d", holeNum));
        // Each fixed cell gets the shared column width so that it lines up with the other rows and
        // the total row.
        vh.holeTv.getLayoutParams().width = _columnWidth;
        vh.parTv.setText(String.format(Locale.US, "%d", par));
        vh.parTv.getLayoutParams().width = _columnWidth;
        vh.siTv.setText(String.format(Locale.US, "%d", strokeIndex));
        vh.siTv.getLayoutParams().width = _columnWidth;

        // Column 1 shows the first scorecard in the list, not necessarily the current player's.
        // Columns 2 to 6 repeat these steps for indexes 1 to 5.
        if (_sxsScorecardModels.size() > 0) {
            // Declared final so the click handler below can capture it; holeNum is captured the
            // same way because the parameter is never reassigned.
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(0);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player1Tv, vh.player1Dot1, vh.player1Dot2, vh.player1Dot3);
            vh.player1Rl.setVisibility(View.VISIBLE);
            vh.player1Rl.getLayoutParams().width = _columnWidth;
            // A new listener replaces any listener from an earlier bind of this holder, so a
            // recycled row reports its current player and hole.
            vh.player1Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs on the prompt thread rather than the UI thread, and its
                    // failures are reported there without reaching the click handler.
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        } else {
            // GONE closes up the gap the column leaves. A recycled holder that used to show more
            // players loses the extra column here.
            vh.player1Rl.setVisibility(View.GONE);
        }

        // Each column captures its own scorecard, so taps on different columns of one row report
        // different player ids.
        if (_sxsScorecardModels.size() > 1) {
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(1);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player2Tv, vh.player2Dot1, vh.player2Dot2, vh.player2Dot3);
            vh.player2Rl.setVisibility(View.VISIBLE);
            vh.player2Rl.getLayoutParams().width = _columnWidth;
            vh.player2Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                // Example: tapping player 2's cell on hole 14 sends playerId equal
                                // to the second scorecard's player id, and holeNum 14.
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        } else {
            vh.player2Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 2) {
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(2);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player3Tv, vh.player3Dot1, vh.player3Dot2, vh.player3Dot3);
            vh.player3Rl.setVisibility(View.VISIBLE);
            vh.player3Rl.getLayoutParams().width = _columnWidth;
            vh.player3Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        } else {
            vh.player3Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 3) {
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(3);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player4Tv, vh.player4Dot1, vh.player4Dot2, vh.player4Dot3);
            vh.player4Rl.setVisibility(View.VISIBLE);
            vh.player4Rl.getLayoutParams().width = _columnWidth;
            vh.player4Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        } else {
            vh.player4Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 4) {
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(4);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player5Tv, vh.player5Dot1, vh.player5Dot2, vh.player5Dot3);
            vh.player5Rl.setVisibility(View.VISIBLE);
            vh.player5Rl.getLayoutParams().width = _columnWidth;
            vh.player5Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            });
        } else {
            vh.player5Rl.setVisibility(View.GONE);
        }

        // Six columns is the limit; scorecards after index 5 are never shown.
        if (_sxsScorecardModels.size() > 5) {
            final SxsScorecardModel scorecard = _sxsScorecardModels.get(5);
            onBindViewHolderPlayer(scorecard, scorecard.getSbsScorecardHoleModelByHoleNum(holeNum), sxsCourseHoleModel,
                    vh.player6Tv, vh.player6Dot1, vh.player6Dot2, vh.player6Dot3);
            vh.player6Rl.setVisibility(View.VISIBLE);
            vh.player6Rl.getLayoutParams().width = _columnWidth;
            vh.player6Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        public void run() {
                            try {
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("playerId", scorecard.getPlayerId());
                                updates.put("holeNum", holeNum);
                                _listener.run(updates);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }

                        }
                    });
                }
            });
        } else {
            vh.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the total row for the nine being shown. The label is the OUT or IN string, and the par
     * comes from the course for _teeTypeId.
     */
    private void bindTotalRow(ScorecardVerticalViewHolder vh) throws Throwable {
        if (_isFrontNine) {
            vh.holeTv.setText(_context.getString(R.string.out));
            vh.parTv.setText(String.format("%d", _sxsCourseModel.getFrontNinePar(_teeTypeId)));
        } else {
            vh.holeTv.setText(_context.getString(R.string.in));
            vh.parTv.setText(String.format("%d", _sxsCourseModel.getBackNinePar(_teeTypeId)));
        }

        // The SI cell is emptied explicitly, because a recycled holder may still show a hole's
        // stroke index.
        vh.siTv.setText("");
        vh.holeTv.getLayoutParams().width = _columnWidth;
        vh.parTv.getLayoutParams().width = _columnWidth;
        vh.siTv.getLayoutParams().width = _columnWidth;

        // Each column's total uses its own scorecard's gross score for the nine, whatever the
        // scorecard type.
        if (_sxsScorecardModels.size() > 0) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(0);
            vh.player1Rl.setVisibility(View.VISIBLE);
            vh.player1Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            // -1 means no points are shown. Skins and match play totals for the nine are computed
            // from all scorecards for this player, and stableford from this scorecard alone.
            int skins = -1;
            // Type names are compared ignoring case. Any other type keeps -1 and shows only the
            // plain score.
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }

            // Example: gross 41 with 3 stableford points shows 41/3. Zero points still shows, as
            // 41/0, and a type without points shows 41.
            if (skins > -1)
                vh.player1Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player1Tv.setText(String.format("%d", score));
        } else {
            vh.player1Rl.setVisibility(View.GONE);
        }

        // Columns 2 to 6 repeat the steps of column 1 for the scorecards at indexes 1 to 5.
        if (_sxsScorecardModels.size() > 1) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(1);
            vh.player2Rl.setVisibility(View.VISIBLE);
            vh.player2Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            int skins = -1;
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }


            if (skins > -1)
                vh.player2Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player2Tv.setText(String.format("%d", score));
        } else {
            vh.player2Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 2) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(2);
            vh.player3Rl.setVisibility(View.VISIBLE);
            vh.player3Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            int skins = -1;
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1)
                vh.player3Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player3Tv.setText(String.format("%d", score));
        } else {
            vh.player3Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 3) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(3);
            vh.player4Rl.setVisibility(View.VISIBLE);
            vh.player4Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            int skins = -1;
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1)
                vh.player4Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player4Tv.setText(String.format("%d", score));
        } else {
            vh.player4Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 4) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(4);
            vh.player5Rl.setVisibility(View.VISIBLE);
            vh.player5Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            int skins = -1;
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1)
                vh.player5Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player5Tv.setText(String.format("%d", score));
        } else {
            vh.player5Rl.setVisibility(View.GONE);
        }


        if (_sxsScorecardModels.size() > 5) {
            SxsScorecardModel scorecard = _sxsScorecardModels.get(5);
            vh.player6Rl.setVisibility(View.VISIBLE);
            vh.player6Rl.getLayoutParams().width = _columnWidth;

            int score;
            if (_isFrontNine)
                score = scorecard.getFrontNineGrossScore();
            else
                score = scorecard.getBackNineGrossScore();

            int skins = -1;
            if (scorecard.getScorecardType().equalsIgnoreCase("skins")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("stableford")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecard, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecard, _sxsCourseModel);
            } else if (scorecard.getScorecardType().equalsIgnoreCase("match play")) {
                if (_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecard.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1)
                vh.player6Tv.setText(String.format("%d/%d", score, skins));
            else
                vh.player6Tv.setText(String.format("%d", score));
        } else {
            vh.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search for the first scorecard whose player id equals the current player's; it
     * returns null when none match. The current player is read again from the application on each
     * comparison.
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable {
        for (SxsScorecardModel scorecard : _sxsScorecardModels)
            if (scorecard.getPlayerId() == SxsApplication.getInstance().getCurrentPlayer().getPlayerId())
                return scorecard;

        return null;
    }

    /**
     * Fills one player's cell for one hole. The dots depend only on the course's stroke allocation
     * for this scorecard's handicap and tee, so they are set even when the hole has no score yet.
     * The score text, points and background are set only when a hole entry exists.
     */
    private void onBindViewHolderPlayer(SxsScorecardModel scorecardModel, SxsScorecardHoleModel scorecardHoleModel, SxsCourseHoleModel sxsCourseHoleModel,
                                        TextView scoreTv, View dot1, View dot2, View dot3) throws Throwable {
        // Uses each scorecard's own handicap and tee, so two players on the same hole can show
        // different dot counts.
        int strokes = _sxsCourseModel.getStrokesTaken(scorecardModel.getPlayerHandicap(), scorecardModel.getTeeTypeId(), sxsCourseHoleModel.getHoleNum());

        // Dots add up: 1 stroke shows dot1, 2 shows dot1 and dot2, and 3 or more shows all three;
        // 0 or less hides them all.
        if (strokes > 2)
            dot3.setVisibility(View.VISIBLE);
        else
            dot3.setVisibility(View.GONE);

        if (strokes > 1)
            dot2.setVisibility(View.VISIBLE);
        else
            dot2.setVisibility(View.GONE);

        if (strokes > 0)
            dot1.setVisibility(View.VISIBLE);
        else
            dot1.setVisibility(View.GONE);

        // A missing entry for this hole shows a dash and returns before the points and background
        // are computed.
        if (scorecardHoleModel == null) {
            scoreTv.setText("-");
            return;
        }

        int score = scorecardHoleModel.getScore();

        // Per-hole points use the same type rules as the total row, applied to a single hole
        // number.
        int skins = -1;
        if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
            skins = SxsScorecardHelper.skins(_sxsScorecardModels, scorecardModel.getPlayerId(), sxsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        } else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
            skins = SxsScorecardHelper.stablefordPoints(scorecardModel, sxsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        } else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
            skins = SxsScorecardHelper.matchPlayPoints(_sxsScorecardModels, scorecardModel.getPlayerId(), sxsCourseHoleModel.getHoleNum(), _sxsCourseModel);
        }

        // Example: a score of 5 with 1 skin shows 5/1.
        if (skins > -1)
            scoreTv.setText(String.format("%d/%d", score, skins));
        else
            scoreTv.setText(String.format("%d", score));

        // The difference from the scorecard hole's par picks the marker. Example: 3 on a par 5
        // gives -2, a double circle; 3 on a par 4 gives -1, a green circle; 5 on a par 4 gives 1,
        // a single rectangle; 7 on a par 4 gives 3, a double rectangle. Par itself clears the
        // background, which also removes a marker left on a recycled holder.
        int diff = scorecardHoleModel.getScore() - scorecardHoleModel.getPar();
        if (diff <= -2)
            scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.double_circle));
        else if (diff == -1)
            scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.circle_green));
        else if (diff == 1)
            scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.rect_black_single));
        else if (diff > 1)
            scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.double_rect));
        else
            scoreTv.setBackground(null);
    }

    /**
     * Fixed at ten, nine hole rows plus the total row, whatever the number of players or course
     * holes.
     */
    @Override
    public int getItemCount() {
        return 10;
    }

    /**
     * Holds one row's views: three fixed cells, then for each of six player columns a score text,
     * three stroke dots and the clickable container that is shown or hidden.
     */
    class ScorecardVerticalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holeTv)
        TextView holeTv;
        @BindView(R.id.parTv)
        TextView parTv;
        @BindView(R.id.siTv)
        TextView siTv;
        @BindView(R.id.player1Tv)
        TextView player1Tv;
        @BindView(R.id.player1Dot1)
        View player1Dot1;
        @BindView(R.id.player1Dot2)
        View player1Dot2;
        @BindView(R.id.player1Dot3)
        View player1Dot3;
        @BindView(R.id.player1Rl)
        LinearLayout player1Rl;
        @BindView(R.id.player2Tv)
        TextView player2Tv;
        @BindView(R.id.player2Dot1)
        View player2Dot1;
        @BindView(R.id.player2Dot2)
        View player2Dot2;
        @BindView(R.id.player2Dot3)
        View player2Dot3;
        @BindView(R.id.player2RL)
        LinearLayout player2Rl;
        @BindView(R.id.player3Tv)
        TextView player3Tv;
        @BindView(R.id.player3Dot1)
        View player3Dot1;
        @BindView(R.id.player3Dot2)
        View player3Dot2;
        @BindView(R.id.player3Dot3)
        View player3Dot3;
        @BindView(R.id.player3RL)
        LinearLayout player3Rl;
        @BindView(R.id.player4Tv)
        TextView player4Tv;
        @BindView(R.id.player4Dot1)
        View player4Dot1;
        @BindView(R.id.player4Dot2)
        View player4Dot2;
        @BindView(R.id.player4Dot3)
        View player4Dot3;
        @BindView(R.id.player4RL)
        LinearLayout player4Rl;
        @BindView(R.id.player5Tv)
        TextView player5Tv;
        @BindView(R.id.player5Dot1)
        View player5Dot1;
        @BindView(R.id.player5Dot2)
        View player5Dot2;
        @BindView(R.id.player5Dot3)
        View player5Dot3;
        @BindView(R.id.player5RL)
        LinearLayout player5Rl;
        @BindView(R.id.player6Tv)
        TextView player6Tv;
        @BindView(R.id.player6Dot1)
        View player6Dot1;
        @BindView(R.id.player6Dot2)
        View player6Dot2;
        @BindView(R.id.player6Dot3)
        View player6Dot3;
        @BindView(R.id.player6RL)
        LinearLayout player6Rl;
        @BindView(R.id.parentLayout)
        LinearLayout parentLayout;
        @BindView(R.id.containerLayout)
        RelativeLayout containerLayout;

        /**
         * Binding in the constructor gives every field its view before any bind method reads it.
         */
        public ScorecardVerticalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
