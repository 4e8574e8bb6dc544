/*
 * Shows an expandable list in which each hole of the current course is a group headed "Hole n" and
 * every cached scorecard is a child under it. onCreateView binds the views, copies the scorecards,
 * course and holes from the shared runtime model into fields, and then sets the inner adapter,
 * which reads those fields on every call. Child rows get their text from breakdown, which picks a
 * scorecard helper by the game type of that child's scorecard. The back button hands a task to the
 * thread helper that asks the navigation activity to close this fragment, and onDestroyView
 * releases the view bindings.
 */
package sxs.activities.round.scorecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Hole summaries of the round in progress: one group per hole of the course, one line per player
 * with what the game type made of that hole.
 */
public class RoundSummaryFragment extends SxsFragment {
    /**
     * These view fields are set by ButterKnife in onCreateView and cleared by unbind in
     * onDestroyView, so they are valid only between those two calls.
     */
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.holeSummaryExpendanbleLV)
    ExpandableListView holeSummaryExpendanbleLV;

    /**
     * Set only when binding succeeds; the null check in onDestroyView covers an onCreateView that
     * failed first.
     */
    private Unbinder _unbinder;
    /**
     * Shared references from the runtime model, read directly by HoleSummaryAdapter. The adapter
     * is set after all three, so it never sees them unset.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    private List<SxsCourseHoleModel> _holes;
    private SxsCourseModel _sxsCourseModel;

    /**
     * The per-hole text of one player, by the scorecard's game type.
     */
    private String breakdown(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        // The type is compared without regard to case, so "Skins" and "SKINS" take the same
        // branch. A null type throws, and getChildView reports it.
        String type = scorecard.getScorecardType();
        int playerId = scorecard.getPlayerId();
        if (type.equalsIgnoreCase("skins")) {
            return SxsScorecardHelper.skinsBreakdownForHole(_sxsScorecardModels, playerId, holeNum, _sxsCourseModel);
        } else if (type.equalsIgnoreCase("stableford")) {
            return SxsScorecardHelper.stablefordBreakdownForHole(_sxsScorecardModels, playerId, holeNum, _sxsCourseModel);
        } else if (type.equalsIgnoreCase("match play") || type.equalsIgnoreCase("nassau")) {
            return SxsScorecardHelper.matchPlayBreakdownForHole(_sxsScorecardModels, playerId, holeNum, _sxsCourseModel);
        } else if (type.equalsIgnoreCase("syndicates")) {
            return SxsScorecardHelper.syndicatesBreakdownForHole(_sxsScorecardModels, playerId, holeNum, _sxsCourseModel);
        }
        // Any type not listed above gets text built from this one scorecard alone, without looking
        // at the other players.
        return SxsScorecardHelper.breakdownForHole(scorecard, holeNum, _sxsCourseModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_round_summary, container, false);

        try {
            // Binding has to come first, because the list view field stays null until it runs.
            _unbinder = ButterKnife.bind(this, view);
            SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
            _sxsScorecardModels = runtimeModel.getCachedScorecards();
            _sxsCourseModel = runtimeModel.getCurrentCourseForRound();
            // A null course throws on this line, so the error is reported and no adapter is set.
            _holes = _sxsCourseModel.getSbsCourseHoleModels();
            holeSummaryExpendanbleLV.setAdapter(new HoleSummaryAdapter());
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        // Unbinding runs before the superclass call, while the fragment still holds its view.
        super.onDestroyView();
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked(View view) {
        // Errors raised while closing the fragment are caught inside the task and reported there.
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
     * Every group has the same children, namely all scorecards, so n holes and p players give n
     * times p child rows; 18 holes and 4 players give 72.
     */
    private class HoleSummaryAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return _holes.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return _sxsScorecardModels.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return _holes.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return _sxsScorecardModels.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled header view is reused as it is, and only its hole label is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hole_summary_head, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tvHole)).setText(
                    String.format("Hole %d", _holes.get(groupPosition).getHoleNum()));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hole_summary, parent, false);
            }
            // An error while filling a recycled row leaves that row's old texts in place instead
            // of blanking them.
            try {
                // The child position indexes the scorecard list directly, matching getChild; the
                // group only supplies the hole number.
                SxsScorecardModel scorecard = _sxsScorecardModels.get(childPosition);
                ((TextView) convertView.findViewById(R.id.nameTv)).setText(scorecard.getPlayerName());
                ((TextView) convertView.findViewById(R.id.summaryTv)).setText(
                        breakdown(scorecard, _holes.get(groupPosition).getHoleNum()));
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
            return convertView;
        }
    }
}
