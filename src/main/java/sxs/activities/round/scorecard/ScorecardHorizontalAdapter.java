/*
 * Fills a ten-row RecyclerView scorecard for one half of a round. Rows 0–8 are holes 1–9 or 10–18,
 * and row 9 holds that half's totals. The constructor fixes one tee type from the current player's
 * scorecard, and every hole row reads par, the hcp value and tee-box data through it.
 * onBindViewHolder sends each position to bindHoleRow or bindTotalRow. Each of those fills up to
 * six fixed player slots in list order and hides the unused slots; bindHoleRow hands each slot to
 * onBindViewHolderPlayer. Drive, penalty and bunker stats are shown only for the first slot, and
 * only when the app reports isLooper and the current player's scorecard is missing or not in
 * versus mode. Exceptions during construction or binding go to SxsErrorHelper and are not
 * rethrown.
 */
package sxs.activities.round.scorecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;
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
 * An adapter for presenting information about a players score card performance in horizontal orientation
 */

public class ScorecardHorizontalAdapter extends RecyclerView.Adapter {
    /**
     * Tee type used for every par, hcp and tee-box lookup. It is -1 until the constructor sets it
     * from the current player's scorecard, and it stays -1 if that step fails before the
     * assignment.
     */
    private int _teeTypeId = -1;
    private SxsRunnable<Map<String, Object>> _listener;
    /**
     * Used to inflate rows and to resolve strings, drawables and colours.
     */
    private Context _context;
    /**
     * Source of hole definitions, tee boxes, the par for each half, strokes received and the
     * best-tee fallback used by the constructor.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * List order decides the slot: index 0 fills the player1 views and index 5 the player6 views,
     * and entries past index 5 are never shown. Skins and match-play figures are computed against
     * this whole list, not one scorecard.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Also decides whether positions 0–8 map to holes 1–9 or 10–18, and which half's par and
     * totals the last row shows.
     */
    private boolean _isFrontNine; //if false, back nine
    /**
     * Read once in the constructor; it is not refreshed if the application's value changes while
     * the adapter is alive.
     */
    private boolean isLooper; //if Looper, show drive, penalty and bunker stats

    /**
     * Adapter for scorecard horizontal orientation
     * @param context The context of where the adapter is being used
     * @param scorecardModels The list of models for the scorecards
     * @param courseModel The model for the course that was played on
     * @param isFrontNine Whether to show the front or back nine on device
     * @param listener The listener kept by this adapter
     */
    public ScorecardHorizontalAdapter(Context context, List<SxsScorecardModel> scorecardModels, SxsCourseModel courseModel, boolean isFrontNine, SxsRunnable<Map<String, Object>> listener) {
        // The list is kept by reference, so changes the caller makes to it are read on the next
        // bind.
        _context = context;
        _sxsScorecardModels = scorecardModels;
        _sxsCourseModel = courseModel;
        _isFrontNine = isFrontNine;
        _listener = listener;

        // Tee-type selection is guarded as a whole, so any failure is reported and the adapter is
        // still constructed.
        try {
            isLooper = SxsApplication.getInstance().isLooper();

            // Needs SxsApplication to have a current player. If no scorecard in the list matches
            // that player, the next line throws and the catch below takes over.
            SxsScorecardModel scorecardForPlayer = getScorecardForPlayer();
            _teeTypeId = scorecardForPlayer.getTeeTypeId();

            Map<String, Object> courseHoleStats = _sxsCourseModel.getStatForTypeId(_teeTypeId);

            // The stats map carries a teeTypeId entry that is compared with the player's tee type
            // after unboxing. When they differ, getBestTeeTypeForScorecard picks a tee type from
            // the player's raw hole data, and every later lookup uses that choice. A missing entry
            // fails on unboxing and lands in the catch.
            if((Integer)courseHoleStats.get("teeTypeId") != _teeTypeId)
                _teeTypeId = _sxsCourseModel.getBestTeeTypeForScorecard(scorecardForPlayer.getRawHoles());
        } catch (Throwable t) {
            // The error goes to SxsErrorHelper and is not rethrown. isLooper and _teeTypeId keep
            // whatever values they had reached before the failure, which may be false and -1.
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Called by RecyclerView for each position it displays. Any exception while filling the row
     * goes to SxsErrorHelper, so a failing row may show partial content but does not stop the
     * list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The cast holds because onCreateViewHolder only creates this holder type.
            ScorecardHorizontalViewHolder viewHolder = (ScorecardHorizontalViewHolder) holder;

            // Position 9 is the tenth and last row, reserved for the totals of the half.
            if (position == 9) {
                bindTotalRow(viewHolder);
            } else {
                // Example: on the back nine position 3 gives 3 + 10 = hole 13; on the front nine
                // it gives 3 + 1 = hole 4.
                int holeNum = _isFrontNine ? position + 1 : position + 10; //this is the hole number 1-18

                bindHoleRow(viewHolder, holeNum);
            }

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Every row, the totals row included, uses the same layout and the same holder, since there is
     * a single view type. The view is inflated without a parent and left for RecyclerView to
     * attach.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.item_scorecard_horizontal,null);
        return new ScorecardHorizontalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always ten, whatever the list holds: nine hole rows plus the totals row.
        return 10;
    }

    /**
     * Holds the view references for one row with six player slots. Each slot has score text, three
     * handicap dots, a container, and putts, penalty, drive and bunker views. ButterKnife.bind
     * fills the fields in the constructor, and they are non-null once it returns.
     */
    class ScorecardHorizontalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.holeTv) TextView holeTv;
        @BindView(R.id.parTv) TextView parTv;
        @BindView(R.id.siTv) TextView siTv;

        /**
         * Player one's detail views use ids without a digit (driveIv, puttsTv, penaltyTv), while
         * the other slots carry their number. Code that reaches slot one must use these names.
         */
        @BindView(R.id.player1Tv) TextView player1Tv;
        @BindView(R.id.player1Dot1) View player1Dot1;
        @BindView(R.id.player1Dot2) View player1Dot2;
        @BindView(R.id.player1Dot3) View player1Dot3;
        @BindView(R.id.player1Rl) LinearLayout player1Rl;
        @BindView(R.id.driveIv) ImageView driveIv;
        @BindView(R.id.driveTv) TextView driveTv;
        @BindView(R.id.penaltyTv) TextView penaltyTv;
        @BindView(R.id.puttsTv) TextView puttsTv;

        @BindView(R.id.player2Tv) TextView player2Tv;
        @BindView(R.id.player2Dot1) View player2Dot1;
        @BindView(R.id.player2Dot2) View player2Dot2;
        @BindView(R.id.player2Dot3) View player2Dot3;
        @BindView(R.id.drive2Iv) ImageView drive2Iv;
        @BindView(R.id.drive2Tv) TextView drive2Tv;
        @BindView(R.id.penalty2Tv) TextView penalty2Tv;
        @BindView(R.id.putts2Tv) TextView putts2Tv;
        /**
         * Ids for slots two to six end in a capital RL, while the field names end in Rl.
         */
        @BindView(R.id.player2RL) LinearLayout player2Rl;

        @BindView(R.id.player3Tv) TextView player3Tv;
        @BindView(R.id.player3Dot1) View player3Dot1;
        @BindView(R.id.player3Dot2) View player3Dot2;
        @BindView(R.id.player3Dot3) View player3Dot3;
        @BindView(R.id.drive3Iv) ImageView drive3Iv;
        @BindView(R.id.drive3Tv) TextView drive3Tv;
        @BindView(R.id.penalty3Tv) TextView penalty3Tv;
        @BindView(R.id.putts3Tv) TextView putts3Tv;
        @BindView(R.id.player3RL) LinearLayout player3Rl;

        @BindView(R.id.player4Tv) TextView player4Tv;
        @BindView(R.id.player4Dot1) View player4Dot1;
        @BindView(R.id.player4Dot2) View player4Dot2;
        @BindView(R.id.player4Dot3) View player4Dot3;
        @BindView(R.id.drive4Iv) ImageView drive4Iv;
        @BindView(R.id.drive4Tv) TextView drive4Tv;
        @BindView(R.id.penalty4Tv) TextView penalty4Tv;
        @BindView(R.id.putts4Tv) TextView putts4Tv;
        @BindView(R.id.player4RL) LinearLayout player4Rl;

        @BindView(R.id.player5Tv) TextView player5Tv;
        @BindView(R.id.player5Dot1) View player5Dot1;
        @BindView(R.id.player5Dot2) View player5Dot2;
        @BindView(R.id.player5Dot3) View player5Dot3;
        @BindView(R.id.drive5Iv) ImageView drive5Iv;
        @BindView(R.id.drive5Tv) TextView drive5Tv;
        @BindView(R.id.penalty5Tv) TextView penalty5Tv;
        @BindView(R.id.putts5Tv) TextView putts5Tv;
        @BindView(R.id.player5RL) LinearLayout player5Rl;

        @BindView(R.id.player6Tv) TextView player6Tv;
        @BindView(R.id.player6Dot1) View player6Dot1;
        @BindView(R.id.player6Dot2) View player6Dot2;
        @BindView(R.id.player6Dot3) View player6Dot3;
        @BindView(R.id.drive6Iv) ImageView drive6Iv;
        @BindView(R.id.drive6Tv) TextView drive6Tv;
        @BindView(R.id.penalty6Tv) TextView penalty6Tv;
        @BindView(R.id.putts6Tv) TextView putts6Tv;
        @BindView(R.id.player6RL) LinearLayout player6Rl;

        /**
         * Drive containers and bunker texts for all six slots are declared together here, apart
         * from the per-slot blocks above.
         */
        @BindView(R.id.driveLayout) RelativeLayout driveLayout;
        @BindView(R.id.drive2Layout) RelativeLayout drive2Layout;
        @BindView(R.id.drive3Layout) RelativeLayout drive3Layout;
        @BindView(R.id.drive4Layout) RelativeLayout drive4Layout;
        @BindView(R.id.drive5Layout) RelativeLayout drive5Layout;
        @BindView(R.id.drive6Layout) RelativeLayout drive6Layout;
        @BindView(R.id.bunkerTv) TextView bunkerTv;
        @BindView(R.id.bunker2Tv) TextView bunker2Tv;
        @BindView(R.id.bunker3Tv) TextView bunker3Tv;
        @BindView(R.id.bunker4Tv) TextView bunker4Tv;
        @BindView(R.id.bunker5Tv) TextView bunker5Tv;
        @BindView(R.id.bunker6Tv) TextView bunker6Tv;

        public ScorecardHorizontalViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen in the constructor because the adapter reads these fields on
            // every bind. A layout missing one of the ids makes it throw here.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Fills one hole row: hole number, par and hcp from the tee box for _teeTypeId, then one
     * player slot per scorecard. The six slot blocks differ only in the list index, the views
     * passed on and the slot number, and they are kept identical apart from those.
     */
    private void bindHoleRow(ScorecardHorizontalViewHolder viewHolder, int holeNum) throws Throwable {
        SxsCourseHoleModel courseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNum);

        // A hole the course does not define leaves the row's views exactly as an earlier bind left
        // them.
        if(courseHoleModel == null)
            return;

        // The tee box is looked up for the adapter-wide tee type, not for the tee type of each
        // player's scorecard.
        SxsCourseHoleTeeBoxModel courseHoleTeeBoxModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(_teeTypeId);

        if(courseHoleTeeBoxModel == null)
            return;

        // Hole number, par and hcp are formatted with %d, using the default locale.
        viewHolder.holeTv.setText(String.format("%d",holeNum));
        viewHolder.parTv.setText(String.format("%d",courseHoleTeeBoxModel.getPar()));
        viewHolder.siTv.setText(String.format("%d",courseHoleTeeBoxModel.getHcp()));

        // The slot is shown only if the list has at least one scorecard. Otherwise its container
        // is hidden, so a reused row does not keep showing data from another bind.
        if(_sxsScorecardModels.size() > 0) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);
            // Passes slot 0 and this hole's entry from the scorecard. The entry may be null when
            // no score exists yet, and onBindViewHolderPlayer handles that case.
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player1Tv, viewHolder.puttsTv, viewHolder.driveLayout, viewHolder.driveIv, viewHolder.driveTv, viewHolder.penaltyTv, viewHolder.bunkerTv, viewHolder.player1Dot1, viewHolder.player1Dot2, viewHolder.player1Dot3, 0, holeNum);
            // Visibility is set on every bind because rows are recycled and the same views are
            // reused for other positions.
            viewHolder.player1Rl.setVisibility(View.VISIBLE);
            viewHolder.player1Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            // GONE removes the slot from the row's layout entirely, not just from view.
            viewHolder.player1Rl.setVisibility(View.GONE);
        }

        // Slots two to six follow the same rule: slot n is bound only when the list size exceeds n
        // - 1. Example: with three scorecards, slots 1–3 are bound and slots 4–6 are hidden.
        if(_sxsScorecardModels.size() > 1) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player2Tv, viewHolder.putts2Tv, viewHolder.drive2Layout, viewHolder.drive2Iv, viewHolder.drive2Tv, viewHolder.penalty2Tv, viewHolder.bunker2Tv, viewHolder.player2Dot1, viewHolder.player2Dot2, viewHolder.player2Dot3, 1, holeNum);
            viewHolder.player2Rl.setVisibility(View.VISIBLE);
            viewHolder.player2Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            viewHolder.player2Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 2) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player3Tv, viewHolder.putts3Tv, viewHolder.drive3Layout, viewHolder.drive3Iv, viewHolder.drive3Tv, viewHolder.penalty3Tv, viewHolder.bunker3Tv, viewHolder.player3Dot1, viewHolder.player3Dot2, viewHolder.player3Dot3, 2, holeNum);
            viewHolder.player3Rl.setVisibility(View.VISIBLE);
            viewHolder.player3Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            viewHolder.player3Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 3) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player4Tv, viewHolder.putts4Tv, viewHolder.drive4Layout, viewHolder.drive4Iv, viewHolder.drive4Tv, viewHolder.penalty4Tv, viewHolder.bunker4Tv, viewHolder.player4Dot1, viewHolder.player4Dot2, viewHolder.player4Dot3, 3, holeNum);
            viewHolder.player4Rl.setVisibility(View.VISIBLE);
            viewHolder.player4Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            viewHolder.player4Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 4) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player5Tv, viewHolder.putts5Tv, viewHolder.drive5Layout, viewHolder.drive5Iv, viewHolder.drive5Tv, viewHolder.penalty5Tv, viewHolder.bunker5Tv, viewHolder.player5Dot1, viewHolder.player5Dot2, viewHolder.player5Dot3, 4, holeNum);
            viewHolder.player5Rl.setVisibility(View.VISIBLE);
            viewHolder.player5Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            viewHolder.player5Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 5) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);
            onBindViewHolderPlayer(scorecardModel, scorecardModel.getSbsScorecardHoleModelByHoleNum(holeNum),
                    courseHoleModel,
                    viewHolder.player6Tv, viewHolder.putts6Tv, viewHolder.drive6Layout, viewHolder.drive6Iv, viewHolder.drive6Tv, viewHolder.penalty6Tv, viewHolder.bunker6Tv, viewHolder.player6Dot1, viewHolder.player6Dot2, viewHolder.player6Dot3, 5, holeNum);
            viewHolder.player6Rl.setVisibility(View.VISIBLE);
            viewHolder.player6Rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } else {
            viewHolder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the last row with the half's totals: an out or in label, the half's par for
     * _teeTypeId, and for each scorecard its gross score, putts and scoring-game figure. Unlike
     * hole rows, it reads half totals straight from each scorecard model and does not call
     * onBindViewHolderPlayer.
     */
    private void bindTotalRow(ScorecardHorizontalViewHolder viewHolder) throws Throwable {
        if(_isFrontNine) {
            viewHolder.holeTv.setText(_context.getString(R.string.out));
            // The par total comes from the course model for the same _teeTypeId that the hole rows
            // use.
            viewHolder.parTv.setText(String.format("%d", _sxsCourseModel.getFrontNinePar(_teeTypeId)));
        } else {
            viewHolder.holeTv.setText(_context.getString(
                    R.string.in));
            viewHolder.parTv.setText(String.format("%d", _sxsCourseModel.getBackNinePar(_teeTypeId)));
        }

        // The hcp column has no total, so it is blanked to clear any value left from a hole row.
        viewHolder.siTv.setText("");

        // Reused across slots. Each slot assigns all three before reading them, so no value
        // carries over from the previous slot.
        int grossScore, skins, putts;
        if(_sxsScorecardModels.size() > 0) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(0);
            viewHolder.player1Rl.setVisibility(View.VISIBLE);

            // Gross score and putts are read as half totals from the scorecard, for the half that
            // _isFrontNine selects.
            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            // The third figure depends on the scorecard type, matched without regard to case.
            // Skins and match play compare this player against the whole list, while stableford
            // looks at this scorecard alone. Any other type gives -1. getScorecardType must not
            // return null, since equalsIgnoreCase is called on its result.
            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }


            // A figure of 0 or more is appended after a slash. Example: gross 41 with 2 stableford
            // points shows "41/2", while an unmatched type shows only "41".
            if(skins > -1)
                viewHolder.player1Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player1Tv.setText(String.format("%d",grossScore));

            viewHolder.puttsTv.setText(String.format("%d", putts));
            // The totals row has no per-hole drive image, penalty or bunker value, so anything
            // left from a recycled hole row is cleared first.
            viewHolder.driveIv.setImageDrawable(null);
            viewHolder.penaltyTv.setText("");
            viewHolder.bunkerTv.setText("");

            //Looper players get the extra stats shown
            if ((getScorecardForPlayer() == null || !getScorecardForPlayer().shouldUseVersus()) && isLooper) {
                // Reached for slot one only, when the current player's scorecard is missing or not
                // in versus mode and the app reports isLooper. All four stat views are shown.
                viewHolder.puttsTv.setVisibility(View.VISIBLE);
                viewHolder.driveLayout.setVisibility(View.VISIBLE);
                viewHolder.penaltyTv.setVisibility(View.VISIBLE);
                viewHolder.bunkerTv.setVisibility(View.VISIBLE);

                // Only penalties get a half total; the drive and bunker columns stay blank in this
                // row.
                if (_isFrontNine) {
                    viewHolder.penaltyTv.setText(String.format("%d", scorecardModel.getFrontNinePenaltyStrokes()));
                } else {
                    viewHolder.penaltyTv.setText(String.format("%d", scorecardModel.getBackNinePenaltyStrokes()));
                }
            } else {
                // Otherwise only putts can appear, and only when the half has at least one putt
                // recorded. A half with 0 putts hides the whole stat area.
                if (putts > 0) {
                    viewHolder.puttsTv.setVisibility(View.VISIBLE);
                    viewHolder.driveLayout.setVisibility(View.GONE);
                    viewHolder.penaltyTv.setVisibility(View.GONE);
                    viewHolder.bunkerTv.setVisibility(View.GONE);
                } else {
                    viewHolder.puttsTv.setVisibility(View.GONE);
                    viewHolder.driveLayout.setVisibility(View.GONE);
                    viewHolder.penaltyTv.setVisibility(View.GONE);
                    viewHolder.bunkerTv.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.player1Rl.setVisibility(View.GONE);
        }

        // Slots two to six never show drive, penalty or bunker totals, even in looper mode. Their
        // putts appear only when the half's putt count is above zero.
        if(_sxsScorecardModels.size() > 1) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(1);
            viewHolder.player2Rl.setVisibility(View.VISIBLE);

            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            if(skins > -1)
                viewHolder.player2Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player2Tv.setText(String.format("%d",grossScore));

            viewHolder.putts2Tv.setText(String.format("%d", putts));
            viewHolder.drive2Iv.setImageDrawable(null);
            viewHolder.penalty2Tv.setText("");
            viewHolder.bunker2Tv.setText("");

            if(putts > 0) {
                viewHolder.putts2Tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.putts2Tv.setVisibility(View.GONE);
            }
            // These three stay hidden whatever the putt count.
            viewHolder.drive2Layout.setVisibility(View.GONE);
            viewHolder.penalty2Tv.setVisibility(View.GONE);
            viewHolder.bunker2Tv.setVisibility(View.GONE);
        } else {
            viewHolder.player2Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 2) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(2);
            viewHolder.player3Rl.setVisibility(View.VISIBLE);

            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            if(skins > -1)
                viewHolder.player3Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player3Tv.setText(String.format("%d",grossScore));

            viewHolder.putts3Tv.setText(String.format("%d", putts));
            viewHolder.drive3Iv.setImageDrawable(null);
            viewHolder.penalty3Tv.setText("");
            viewHolder.bunker3Tv.setText("");

            if(putts > 0) {
                viewHolder.putts3Tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.putts3Tv.setVisibility(View.GONE);
            }
            viewHolder.drive3Layout.setVisibility(View.GONE);
            viewHolder.penalty3Tv.setVisibility(View.GONE);
            viewHolder.bunker3Tv.setVisibility(View.GONE);
        } else {
            viewHolder.player3Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 3) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(3);
            viewHolder.player4Rl.setVisibility(View.VISIBLE);

            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            if(skins > -1)
                viewHolder.player4Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player4Tv.setText(String.format("%d",grossScore));

            viewHolder.putts4Tv.setText(String.format("%d", putts));
            viewHolder.drive4Iv.setImageDrawable(null);
            viewHolder.penalty4Tv.setText("");
            viewHolder.bunker4Tv.setText("");

            if(putts > 0) {
                viewHolder.putts4Tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.putts4Tv.setVisibility(View.GONE);
            }
            viewHolder.drive4Layout.setVisibility(View.GONE);
            viewHolder.penalty4Tv.setVisibility(View.GONE);
            viewHolder.bunker4Tv.setVisibility(View.GONE);
        } else {
            viewHolder.player4Rl.setVisibility(View.GONE);
        }

        if(_sxsScorecardModels.size() > 4) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(4);
            viewHolder.player5Rl.setVisibility(View.VISIBLE);

            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            if(skins > -1)
                viewHolder.player5Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player5Tv.setText(String.format("%d",grossScore));

            viewHolder.putts5Tv.setText(String.format("%d", putts));
            viewHolder.drive5Iv.setImageDrawable(null);
            viewHolder.penalty5Tv.setText("");
            viewHolder.bunker5Tv.setText("");

            if(putts > 0) {
                viewHolder.putts5Tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.putts5Tv.setVisibility(View.GONE);
            }
            viewHolder.drive5Layout.setVisibility(View.GONE);
            viewHolder.penalty5Tv.setVisibility(View.GONE);
            viewHolder.bunker5Tv.setVisibility(View.GONE);
        } else {
            viewHolder.player5Rl.setVisibility(View.GONE);
        }

        // Slot six behaves like slots two to five, though it is written with both branches hiding
        // the same three views.
        if(_sxsScorecardModels.size() > 5) {
            SxsScorecardModel scorecardModel = _sxsScorecardModels.get(5);
            viewHolder.player6Rl.setVisibility(View.VISIBLE);

            if(_isFrontNine) {
                grossScore = scorecardModel.getFrontNineGrossScore();
                putts = scorecardModel.getFrontNinePutts();
            } else {
                grossScore = scorecardModel.getBackNineGrossScore();
                putts = scorecardModel.getBackNinePutts();
            }

            if(scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.skinsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.skinsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.stablefordPointsForFrontNine(scorecardModel, _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.stablefordPointsForBackNine(scorecardModel, _sxsCourseModel);
            } else if(scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                if(_isFrontNine)
                    skins = SxsScorecardHelper.matchPlayPointsForFrontNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
                else
                    skins = SxsScorecardHelper.matchPlayPointsForBackNine(_sxsScorecardModels, scorecardModel.getPlayerId(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            if(skins > -1)
                viewHolder.player6Tv.setText(String.format("%d/%d",grossScore,skins));
            else
                viewHolder.player6Tv.setText(String.format("%d",grossScore));

            viewHolder.putts6Tv.setText(String.format("%d", putts));
            viewHolder.drive6Iv.setImageDrawable(null);
            viewHolder.penalty6Tv.setText("");
            viewHolder.bunker6Tv.setText("");

            if(putts > 0) {
                viewHolder.putts6Tv.setVisibility(View.VISIBLE);
                viewHolder.drive6Layout.setVisibility(View.GONE);
                viewHolder.penalty6Tv.setVisibility(View.GONE);
                viewHolder.bunker6Tv.setVisibility(View.GONE);
            } else {
                viewHolder.putts6Tv.setVisibility(View.GONE);
                viewHolder.drive6Layout.setVisibility(View.GONE);
                viewHolder.penalty6Tv.setVisibility(View.GONE);
                viewHolder.bunker6Tv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.player6Rl.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the scorecard whose player id matches the app's current player. Returns null when none
     * match, and callers check for null before calling shouldUseVersus().
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable{
        // Stops at the first match, so if two scorecards share the current player's id only the
        // earlier one is used.
        for(SxsScorecardModel scorecardModel : _sxsScorecardModels) {
            // This lookup runs several times per bind, and each call walks the list and asks
            // SxsApplication for the current player again.
            if(scorecardModel.getPlayerId() == SxsApplication.getInstance().getCurrentPlayer().getPlayerId())
                return scorecardModel;
        }

        return null;
    }

    /**
     * Fills one player slot of a hole row. It shows handicap dots for the strokes this player
     * receives on the hole, then sets which stat views are visible. It then writes the score with
     * any scoring-game figure, adds a background marking the score against par, and writes the
     * putts with a colour. In looper mode it also writes the penalty, drive result and bunker
     * flag. playerNum is the slot index 0–5 and holeNum the hole 1–18.
     */
    private void onBindViewHolderPlayer(SxsScorecardModel scorecardModel, SxsScorecardHoleModel scorecardHoleModel, SxsCourseHoleModel courseHoleModel,
                                        TextView scoreTv, TextView puttsTv, RelativeLayout driveLayout, ImageView driveIv, TextView driveTv, TextView penaltyTv, TextView bunkerTv,
                                        View dot1, View dot2, View dot3, int playerNum, int holeNum) throws Throwable {

        // Strokes received come from the player's handicap and the player's own tee type, which
        // may differ from the adapter's _teeTypeId used for par.
        int strokesTaken = _sxsCourseModel.getStrokesTaken(scorecardModel.getPlayerHandicap(), scorecardModel.getTeeTypeId(), courseHoleModel.getHoleNum());

        // The full stat area is shown only for slot 0, in looper mode, when the current player's
        // scorecard is missing or not in versus mode. Other slots fall through to the putt checks
        // below.
        if ((getScorecardForPlayer() == null || !getScorecardForPlayer().shouldUseVersus()) && isLooper && playerNum == 0) {
            puttsTv.setVisibility(View.VISIBLE);
            driveLayout.setVisibility(View.VISIBLE);
            penaltyTv.setVisibility(View.VISIBLE);
            bunkerTv.setVisibility(View.VISIBLE);
        } else if (holeNum < 10 && scorecardModel.getFrontNinePutts() > 0) { //front nine
            // Holes 1–9 show putts only if the player's front-nine putt total is above zero, so a
            // player who recorded no putts on that half gets no putts column.
            puttsTv.setVisibility(View.VISIBLE);
            driveLayout.setVisibility(View.GONE);
            penaltyTv.setVisibility(View.GONE);
            bunkerTv.setVisibility(View.GONE);
        } else if (holeNum > 9 && scorecardModel.getBackNinePutts() > 0) { //back nine
            // Holes 10–18 apply the same check to the back-nine putt total.
            puttsTv.setVisibility(View.VISIBLE);
            driveLayout.setVisibility(View.GONE);
            penaltyTv.setVisibility(View.GONE);
            bunkerTv.setVisibility(View.GONE);
        } else {
            // Not the looper slot and no putts recorded for this half, so the whole stat area is
            // hidden.
            puttsTv.setVisibility(View.GONE);
            driveLayout.setVisibility(View.GONE);
            penaltyTv.setVisibility(View.GONE);
            bunkerTv.setVisibility(View.GONE);
        }

        // One dot per stroke received, up to three. Example: strokesTaken 2 shows dot1 and dot2
        // and hides dot3; 0 hides all three; 4 shows all three, since there is no fourth dot.
        if(strokesTaken > 2) {
            dot3.setVisibility(View.VISIBLE);
        } else {
            dot3.setVisibility(View.GONE);
        }

        if(strokesTaken > 1) {
            dot2.setVisibility(View.VISIBLE);
        } else {
            dot2.setVisibility(View.GONE);
        }

        if(strokesTaken > 0) {
            dot1.setVisibility(View.VISIBLE);
        } else {
            dot1.setVisibility(View.GONE);
        }

        // No score entry for this hole yet, so "-" is shown and the stat texts are cleared. The
        // early return skips the score background, the putt colour and driveTv, which keep
        // whatever an earlier bind of this recycled row set.
        if (scorecardHoleModel == null) {
            scoreTv.setText("-");
            puttsTv.setText("");
            // INVISIBLE keeps the image's space inside the drive area, unlike GONE.
            driveIv.setVisibility(View.INVISIBLE);
            penaltyTv.setText("");
            bunkerTv.setText("");
            return;
        } else {
            int strokes = scorecardHoleModel.getScore();

            int skins;
            // Scoring-game figure for this hole, chosen by scorecard type the same way as in the
            // totals row but for courseHoleModel's hole. -1 means the type has no figure.
            if (scorecardModel.getScorecardType().equalsIgnoreCase("skins")) {
                skins = SxsScorecardHelper.skins(_sxsScorecardModels, scorecardModel.getPlayerId(), courseHoleModel.getHoleNum(), _sxsCourseModel);
            } else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford")) {
                skins = SxsScorecardHelper.stablefordPoints(scorecardModel, courseHoleModel.getHoleNum(), _sxsCourseModel);
            } else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play")) {
                skins = SxsScorecardHelper.matchPlayPoints(_sxsScorecardModels, scorecardModel.getPlayerId(), courseHoleModel.getHoleNum(), _sxsCourseModel);
            } else {
                skins = -1;
            }

            // Example: 5 strokes with 1 skin shows "5/1"; a type that gives -1 shows just "5".
            if (skins > -1)
                scoreTv.setText(String.format("%d/%d", strokes, skins));
            else
                scoreTv.setText(String.format("%d", strokes));

            int score = scorecardHoleModel.getScore();
            // The marker uses the par stored on the hole score, not the tee-box par shown in
            // parTv. Example for par 4: a score of 2 gives -2 and the double circle; 3 gives the
            // green circle; 5 the single rectangle; 6 or more the double rectangle; 4 no
            // background.
            if (score - scorecardHoleModel.getPar() <= -2) {
                scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.double_circle));
            } else if (score - scorecardHoleModel.getPar() == -1) {
                scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.circle_green));
            } else if (score - scorecardHoleModel.getPar() == 1) {
                scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.rect_black_single));
            } else if (score - scorecardHoleModel.getPar() > 1) {
                scoreTv.setBackground(_context.getResources().getDrawable(R.drawable.double_rect));
            } else {
                // Even par clears the background, so a recycled row does not keep a marker from
                // another hole.
                scoreTv.setBackground(null);
            }

            // Putts text is written for every slot, even where the putts view was hidden above, so
            // visibility alone decides whether it is seen.
            puttsTv.setText(String.format("%d", scorecardHoleModel.getPutts()));

            // Fewer than 2 putts is green, more than 2 red, exactly 2 black. Example: 1 putt is
            // green and 3 putts are red.
            if (scorecardHoleModel.getPutts() < 2) {
                puttsTv.setTextColor(_context.getResources().getColor(R.color.green_text_color));
            } else if (scorecardHoleModel.getPutts() > 2) {
                puttsTv.setTextColor(_context.getResources().getColor(R.color.red_txt_color));
            } else {
                puttsTv.setTextColor(_context.getResources().getColor(R.color.black));
            }

            //Looper players get the extra stats shown
            if((getScorecardForPlayer() == null || !getScorecardForPlayer().shouldUseVersus()) && isLooper) {
                // Looper stats are written for every slot when the condition holds, but only slot
                // 0's views were made visible above. For other slots the text lands on hidden
                // views.
                penaltyTv.setText(String.format("%d", scorecardHoleModel.getPenaltyStrokes()));
                // Drive result ids 3, 4 and 5 pick the straight, right and left icons; 6 and 7
                // show the words "Thin" and "Fat"; any other id hides both. The icon and the text
                // are never shown together.
                if (scorecardHoleModel.getDriveResultTypeId() == 3) {
                    driveIv.setImageResource(R.mipmap.icn_drive_straight);
                    driveIv.setVisibility(View.VISIBLE);
                    driveTv.setVisibility(View.GONE);
                } else if (scorecardHoleModel.getDriveResultTypeId() == 4) {
                    driveIv.setImageResource(R.mipmap.icn_drive_right);
                    driveIv.setVisibility(View.VISIBLE);
                    driveTv.setVisibility(View.GONE);
                } else if (scorecardHoleModel.getDriveResultTypeId() == 5) {
                    driveIv.setImageResource(R.mipmap.icn_drive_left);
                    driveIv.setVisibility(View.VISIBLE);
                    driveTv.setVisibility(View.GONE);
                } else if (scorecardHoleModel.getDriveResultTypeId() == 7) {
                    // Text is set only for ids 6 and 7. For icon ids driveTv keeps its old text
                    // but is hidden.
                    driveTv.setText("Fat");
                    driveIv.setVisibility(View.GONE);
                    driveTv.setVisibility(View.VISIBLE);
                } else if (scorecardHoleModel.getDriveResultTypeId() == 6) {
                    driveTv.setText("Thin");
                    driveIv.setVisibility(View.GONE);
                    driveTv.setVisibility(View.VISIBLE);
                } else {
                    driveIv.setVisibility(View.GONE);
                    driveTv.setVisibility(View.GONE);
                }

                // The colour is set in both branches, so a recycled view never keeps the other
                // state's colour.
                if (scorecardHoleModel.getBunkerHit()) {
                    bunkerTv.setText("Y");
                    bunkerTv.setTextColor(_context.getResources().getColor(R.color.red_txt_color));
                } else {
                    bunkerTv.setText("N");
                    bunkerTv.setTextColor(_context.getResources().getColor(R.color.gray_txt_color1));
                }
            }
        }
    }
}
