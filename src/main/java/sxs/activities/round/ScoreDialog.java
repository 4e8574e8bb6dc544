/*
 * Builds a per-player score-to-par summary from the scorecards. It then wires five action buttons
 * and cancel, so that a tap passes the action's localized text, or null, to the callback and
 * closes the dialog.
 */
package sxs.activities.round;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsScorecardModel;
import sxs.threading.SxsThreadHelper;

/**
 * Score menu of the GPS screens: shows each player's score to par and reports the text of the
 * chosen action (full scorecard, score settings, end round, enter hole score, share round), or
 * null on cancel.
 */
public class ScoreDialog extends SxsDialog {
    /**
     * ACTIONS and BUTTONS are parallel arrays: the string at index i is reported by the button at
     * index i. Both must keep the same length and order.
     */
    private static final int[] ACTIONS = {R.string.enter_hole_score, R.string.full_scorecard,
            R.string.score_settings, R.string.share_round, R.string.end_round};
    private static final int[] BUTTONS = {R.id.enterHoleScoreBtn, R.id.fullScorecardBtn,
            R.id.scoreSettingsBtn, R.id.shareRoundBtn, R.id.endRoundBtn};

    List<SxsScorecardModel> scorecards;
    SxsRunnable<String> resultCallback;

    public ScoreDialog(@NonNull Context context, List<SxsScorecardModel> scorecards, SxsRunnable<String> resultCallback) {
        super(context);
        this.scorecards = scorecards;
        this.resultCallback = resultCallback;
    }

    private void sendDataBack(String result) {
        // Callback first, then dismiss; a throwing callback leaves the dialog open.
        resultCallback.run(result);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score);
        ButterKnife.bind(this);

        // Only the summary is guarded, so a failing scorecard still leaves the buttons wired
        // below.
        try {
            StringBuilder summary = new StringBuilder();
            for (SxsScorecardModel scorecard : scorecards) {
                int toPar = scorecard.getScoreRelativeToPar();
                if (summary.length() > 0) {
                    summary.append('\n');
                }
                // Example: toPar 3 gives "name  +3", toPar -2 gives "name  -2" by plain
                // concatenation, and toPar 0 gives "name  E". Every line after the first is
                // preceded by a newline.
                summary.append(String.format("%s  %s", scorecard.getPlayerName(),
                        toPar == 0 ? "E" : (toPar > 0 ? "+" + toPar : "" + toPar)));
            }
            ((TextView) findViewById(R.id.tvScoreSummary)).setText(summary.toString());
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        for (int i = 0; i < BUTTONS.length; i++) {
            // The text is resolved once here and captured per button. Receivers must therefore
            // match against the same string resources, not fixed literals.
            final String result = getContext().getString(ACTIONS[i]);
            findViewById(BUTTONS[i]).setOnClickListener(v -> onViewClicked(result));
        }
        findViewById(R.id.cancelBtn).setOnClickListener(v -> onViewClicked(null));
    }

    private void onViewClicked(final String result) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sendDataBack(result);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}
