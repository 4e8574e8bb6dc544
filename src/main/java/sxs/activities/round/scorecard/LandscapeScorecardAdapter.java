/*
 * Shows a golf round as a landscape RecyclerView list: one row per hole with par and hcp, plus an
 * out total after hole nine and an in total after hole eighteen, each row with up to six player
 * columns. The constructor stores the scorecards, one per column in list order, and the course,
 * and reads the tee type once from the first scorecard. onBindViewHolder maps the position to a
 * hole or a total row; bindHoleRow hands each player's cell to onBindViewHolderPlayer, while
 * bindTotalRow fills nine-hole sums. Throwables raised while constructing, binding or counting go
 * to SxsErrorHelper.handleError instead of propagating.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;

public class LandscapeScorecardAdapter  extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to load the out/in labels and the score background drawables.
     */
    private Context _context;

    private SxsCourseModel _sxsCourseModel;
    /**
     * Scorecards in column order: index 0 fills the player1 views and index 5 the player6 views,
     * and any entry past index 5 gets no column. The whole list also goes to the skins and match
     * play helpers, which compare players against each other.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Tee type read from the first scorecard and used for every par and hcp lookup in hole and
     * total rows. It stays -1 when the constructor's read fails, for example on an empty list,
     * where get(0) throws and the error is reported. Per-player stroke dots use each scorecard's
     * own tee type instead.
     */
    private int _teeTypeId = -1;

    public LandscapeScorecardAdapter(Context context, List<SxsScorecardModel> sxsScorecardModels, SxsCourseModel sxsCourseModel){
        _context = context;
        _sxsScorecardModels = sxsScorecardModels;
        _sxsCourseModel = sxsCourseModel;

        try {
            _teeTypeId = sxsScorecardModels.get(0).getTeeTypeId();
        }  catch (Throwable throwable) { SxsErrorHelper.handleError(throwable); }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One row layout serves every position; hole rows and total rows differ only in what the
        // bind methods write into it.
        View view = LayoutInflater.from(_context).inflate(R.layout.item_landscape_scorecard, null);

        ScorecardHorizontalViewHolder viewHolder = new ScorecardHorizontalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            // The cast holds because onCreateViewHolder creates only ScorecardHorizontalViewHolder
            // instances.
            ScorecardHorizontalViewHolder scorecardVH = (ScorecardHorizontalViewHolder) holder;

            // With 20 rows, positions 0-8 are holes 1-9, 9 is the out total, 10-18 are holes 10-18
            // and 19 is the in total. With 10 rows only holes 1-9 and the out total appear.
            if (position == 9) { // Front Out

                bindTotalRow(scorecardVH, true);
            }
            else if (position == 19) { // Back Total

                bindTotalRow(scorecardVH, false);
            }
            else { // Holes
                // Positions before the out row are one below their hole number; positions after it
                // already equal the hole number because the out row takes one slot. Example:
                // position 4 gives hole 5, position 9 is the out row, and position 12 gives hole
                // 12.
                int positionHole = position < 9 ? position + 1 : position;
                bindHoleRow(scorecardVH, positionHole);
            }
        }  catch (Throwable throwable) { SxsErrorHelper.handleError(throwable); }
    }

    /**
     * Writes the hole number plus the par and hcp from the hole's tee box for _teeTypeId, then
     * fills each of the six player columns. If the course has no hole with that number, or the
     * hole has no tee box for the tee type, it returns before writing anything, so the reused
     * holder keeps its previous text and column visibility.
     */
    private void bindHoleRow(ScorecardHorizontalViewHolder holder, int positionHole) throws Throwable {

        SxsCourseHoleModel holeModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(positionHole);

        if (holeModel == null) { return; }

        SxsCourseHoleTeeBoxModel teeBoxModel = holeModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);

        if (teeBoxModel == null) { return; }

        holder.holeTv.setText(String.format("%d", positionHole));
        holder.parTv.setText(String.format("%d", teeBoxModel.getPar()));
        holder.siTv.setText(String.format("%d", teeBoxModel.getHcp()));

        // A column is filled only when the list has a scorecard at its index and is hidden
        // otherwise. Visibility is set on every bind because holders are reused across positions.
        // Example: with three scorecards, columns 1 to 3 are visible and 4 to 6 are GONE.
        if (_sxsScorecardModels.size() > 0) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);

            // Null when this player has no entry for the hole; onBindViewHolderPlayer then shows a
            // dash but still draws the stroke dots.
            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player1Tv, holder.player1Dot1, holder.player1Dot2, holder.player1Dot3);
            holder.player1Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player1Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 1) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);

            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player2Tv, holder.player2Dot1, holder.player2Dot2, holder.player2Dot3);
            holder.player2Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player2Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 2) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);

            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player3Tv, holder.player3Dot1, holder.player3Dot2, holder.player3Dot3);
            holder.player3Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player3Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 3) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);

            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player4Tv, holder.player4Dot1, holder.player4Dot2, holder.player4Dot3);
            holder.player4Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player4Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 4) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);

            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player5Tv, holder.player5Dot1, holder.player5Dot2, holder.player5Dot3);
            holder.player5Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player5Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 5) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);

            SxsScorecardHoleModel scorecardHoleModel = scorecardModel.getSbsScorecardHoleModelByHoleNum(positionHole);
            onBindViewHolderPlayer(scorecardModel, scorecardHoleModel, holeModel, holder.player6Tv, holder.player6Dot1, holder.player6Dot2, holder.player6Dot3);
            holder.player6Rl.setVisibility(View.VISIBLE);
        }
        else {
            holder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the out or in label and the nine-hole par for the tee type, blanks the hcp cell, and
     * shows each scorecard's front or back gross score, followed by game points when its type has
     * them. Unlike hole rows, nothing here depends on a single course hole; errors from model or
     * helper calls propagate to the catch in onBindViewHolder, which leaves the rest of the row as
     * it was.
     */
    private void bindTotalRow(ScorecardHorizontalViewHolder holder, boolean front) throws Throwable {

        if (front) {
            holder.holeTv.setText(_context.getString(R.string.out));
            holder.parTv.setText(String.format("%d", _sxsCourseModel.getFrontNinePar(_teeTypeId)));
        }
        else {
            holder.holeTv.setText(_context.getString(R.string.in));
            holder.parTv.setText(String.format("%d", _sxsCourseModel.getBackNinePar(_teeTypeId)));
        }

        // Total rows have no hcp value. The cell is cleared because a reused holder may still show
        // a hole's value.
        holder.siTv.setText("");

        if (_sxsScorecardModels.size() > 0) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);

            holder.player1Rl.setVisibility(View.VISIBLE);
            // Clears any score shape a reused hole row left on this cell; total cells never get
            // one.
            holder.player1Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            // -1 means no game points. Each recognised scorecard type replaces it with the
            // helper's count for this player's nine holes, and type names are compared
            // case-insensitively, so "Match Play" also matches; any other type keeps -1. The skins
            // and match play helpers take the whole scorecard list plus the player id, while
            // stableford takes only this scorecard.
            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            // Points of zero or more are appended after a slash, so a gross 41 with 3 skins shows
            // "41/3"; otherwise only the gross score appears.
            if (skins > -1) {
                holder.player1Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player1Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player1Rl.setVisibility(View.GONE);
        }

        // Columns 2 to 6 repeat the column 1 steps with the scorecard at the matching index.
        if (_sxsScorecardModels.size() > 1) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);

            holder.player2Rl.setVisibility(View.VISIBLE);
            holder.player2Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1) {
                holder.player2Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player2Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player2Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 2) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);

            holder.player3Rl.setVisibility(View.VISIBLE);
            holder.player3Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1) {
                holder.player3Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player3Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player3Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 3) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);

            holder.player4Rl.setVisibility(View.VISIBLE);
            holder.player4Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1) {
                holder.player4Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player4Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player4Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 4) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);

            holder.player5Rl.setVisibility(View.VISIBLE);
            holder.player5Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1) {
                holder.player5Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player5Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player5Rl.setVisibility(View.GONE);
        }

        if (_sxsScorecardModels.size() > 5) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);

            holder.player6Rl.setVisibility(View.VISIBLE);
            holder.player6Tv.setBackground(null);

            int score = front ? scorecardModel.getFrontNineGrossScore() : scorecardModel.getBackNineGrossScore();

            int skins = -1;
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = front ? SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = front ? SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel) : SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = front ? SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel) : SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            }

            if (skins > -1) {
                holder.player6Tv.setText(String.format("%d/%d", score, skins));
            }
            else {
                holder.player6Tv.setText(String.format("%d", score));
            }
        }
        else {
            holder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Draws one player's cell for one hole: up to three dots for handicap strokes, then the score
     * text and a background shape chosen by score against par. Callers set the column's visibility
     * themselves.
     */
    private void onBindViewHolderPlayer(SxsScorecardModel scorecardModel, SxsScorecardHoleModel scorecardHoleModel, SxsCourseHoleModel holeModel, TextView playerTv, View dot1, View dot2, View dot3) throws Throwable {

        // Strokes come from the course using this player's handicap and this scorecard's own tee
        // type rather than _teeTypeId, so players on different tees can show different dots on the
        // same hole.
        int numStrokesTaken = _sxsCourseModel.getStrokesTaken(scorecardModel.getPlayerHandicap(), scorecardModel.getTeeTypeId(), holeModel.getHoleNum());

        // Dots fill upward: 0 strokes shows none, 1 shows dot1, 2 shows dot1 and dot2, and 3 or
        // more shows all three. Each dot is set in both branches so a reused holder never keeps an
        // old dot.
        if (numStrokesTaken > 2) { dot3.setVisibility(View.VISIBLE); } else { dot3.setVisibility(View.GONE); }

        if (numStrokesTaken > 1) { dot2.setVisibility(View.VISIBLE); } else { dot2.setVisibility(View.GONE); }

        if (numStrokesTaken > 0) { dot1.setVisibility(View.VISIBLE); } else { dot1.setVisibility(View.GONE); }

        // No entry for this hole: show a dash and drop any shape left from a previous bind.
        if (scorecardHoleModel == null) {
            playerTv.setBackground(null);
            playerTv.setText("-");
        }
        else {
            int score = scorecardHoleModel.getScore();

            // Same -1 sentinel and type matching as the total rows, but these helpers score this
            // single hole.
            int skins = -1;

            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = SxsScorecardHelper.skins(_sxsScorecardModels, scorecardModel.getPlayerId(), holeModel.getHoleNum(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = SxsScorecardHelper.stablefordPoints(scorecardModel, holeModel.getHoleNum(), _sxsCourseModel);
            }
            else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = SxsScorecardHelper.matchPlayPoints(_sxsScorecardModels, scorecardModel.getPlayerId(), holeModel.getHoleNum(), _sxsCourseModel);
            }

            if (skins > -1) {
                playerTv.setText(String.format("%d/%d", score, skins));
            }
            else {
                playerTv.setText(String.format("%d", score));
            }

            // The shape uses score minus the par stored on the scorecard hole, not the tee box's
            // par. Example with par 4: a score of 2 gives -2 and double_circle, 3 gives
            // circle_green, 4 clears the background, 5 gives rect_black_single, and 7 gives
            // double_rect.
            if (scorecardHoleModel.getScore() - scorecardHoleModel.getPar() <= -2) {
                playerTv.setBackground(_context.getResources().getDrawable(R.drawable.double_circle));
            }
            else if (scorecardHoleModel.getScore() - scorecardHoleModel.getPar() == -1) {
                playerTv.setBackground(_context.getResources().getDrawable(R.drawable.circle_green));
            }
            else if (scorecardHoleModel.getScore() - scorecardHoleModel.getPar() == 1) {
                playerTv.setBackground(_context.getResources().getDrawable(R.drawable.rect_black_single));
            }
            else if (scorecardHoleModel.getScore() - scorecardHoleModel.getPar() > 1) {
                playerTv.setBackground(_context.getResources().getDrawable(R.drawable.double_rect));
            }
            else {
                playerTv.setBackground(null);
            }
        }
    }

    @Override
    public int getItemCount() {

        try {
            // A course with fewer than ten holes gets ten rows (holes 1-9 and out); any other
            // count, such as 12, gets twenty, and rows for holes the course lacks return early in
            // bindHoleRow. If the hole list cannot be read, the error is reported and twenty is
            // returned.
            if (_sxsCourseModel.getSbsCourseHoleModels().size() < 10) { return 10; } else { return 20; }
        }  catch (Throwable throwable) { SxsErrorHelper.handleError(throwable); }

        return 20;
    }

    /**
     * Holds one row's views: the hole, par and hcp cells, then for each of six players a score
     * TextView, three stroke dots and a RelativeLayout container. Fields are package-private so
     * the binding class can assign them directly.
     */
    class ScorecardHorizontalViewHolder extends RecyclerView.ViewHolder {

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

        /**
         * Hiding this container removes the player's whole column, including the score and dots,
         * from the row.
         */
        @BindView(R.id.player1Rl)
        RelativeLayout player1Rl;

        @BindView(R.id.player2Tv)
        TextView player2Tv;

        @BindView(R.id.player2Dot1)
        View player2Dot1;

        @BindView(R.id.player2Dot2)
        View player2Dot2;

        @BindView(R.id.player2Dot3)
        View player2Dot3;

        @BindView(R.id.player2RL)
        RelativeLayout player2Rl;

        @BindView(R.id.player3Tv)
        TextView player3Tv;

        @BindView(R.id.player3Dot1)
        View player3Dot1;

        @BindView(R.id.player3Dot2)
        View player3Dot2;

        @BindView(R.id.player3Dot3)
        View player3Dot3;

        @BindView(R.id.player3RL)
        RelativeLayout player3Rl;

        @BindView(R.id.player4Tv)
        TextView player4Tv;

        @BindView(R.id.player4Dot1)
        View player4Dot1;

        @BindView(R.id.player4Dot2)
        View player4Dot2;

        @BindView(R.id.player4Dot3)
        View player4Dot3;

        @BindView(R.id.player4RL)
        RelativeLayout player4Rl;

        @BindView(R.id.player5Tv)
        TextView player5Tv;

        @BindView(R.id.player5Dot1)
        View player5Dot1;

        @BindView(R.id.player5Dot2)
        View player5Dot2;

        @BindView(R.id.player5Dot3)
        View player5Dot3;

        @BindView(R.id.player5RL)
        RelativeLayout player5Rl;

        @BindView(R.id.player6Tv)
        TextView player6Tv;

        @BindView(R.id.player6Dot1)
        View player6Dot1;

        @BindView(R.id.player6Dot2)
        View player6Dot2;

        @BindView(R.id.player6Dot3)
        View player6Dot3;

        @BindView(R.id.player6RL)
        RelativeLayout player6Rl;

        public ScorecardHorizontalViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field during construction, so they are set before
            // onBindViewHolder uses them; a missing id throws while the row is being created.
            ButterKnife.bind(this, itemView);
        }
    }
}
