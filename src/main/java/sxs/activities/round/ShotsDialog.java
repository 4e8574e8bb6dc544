/*
 * Shows the player's clubs in a vertical list, plus a tracked-shots button and a cancel button.
 * Each tap hands a result to the caller's callback through SxsThreadHelper.startPromptThread and
 * then dismisses the dialog. A club tap first starts a shot for that club's id through
 * SxsApplication, then reports the club's name. ButterKnife fills the fields and attaches the
 * @OnClick handler in onCreate, before the list is set up.
 */
package sxs.activities.round;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsDialog;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

/**
 * Lists the player's clubs; tapping one starts a shot with that club and reports the club name.
 * "Tracked shots" reports "tracked-shots", cancel reports null.
 */
public class ShotsDialog extends SxsDialog {

    @BindView(com.facebook.R.id.parentPanel)
    ImageView parentPanel;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;
    @BindView(R.id.shotsRv)
    RecyclerView shotsRv;
    @BindView(R.id.trackedShotBtn)
    LinearLayout trackedShotBtn;
    @BindView(R.id.cancelBtn)
    LinearLayout cancelBtn;

    /**
     * Source of the club list, read once in onCreate when the adapter is built.
     */
    SxsPlayerModel playerModel;
    SxsRunnable<String> resultCallback;

    public ShotsDialog(@NonNull Context context, SxsPlayerModel playerModel, SxsRunnable<String> resultCallback) {
        super(context);
        this.playerModel = playerModel;
        this.resultCallback = resultCallback;
    }

    private void sendDataBack(String result) {
        // The callback runs before dismiss, so a throwing callback leaves the dialog showing.
        resultCallback.run(result);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shots);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Guarded so that a failure while building the list is logged and the dialog still offers
        // its two buttons.
        try {
            shotsRv.setLayoutManager(new LinearLayoutManager(getContext()));
            shotsRv.setAdapter(new ClubsAdapter(playerModel.getSbsClubModels()));
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @OnClick({R.id.trackedShotBtn, R.id.cancelBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the two ids bound by @OnClick are handled; any other id falls through
                    // with no result and no dismiss.
                    switch (view.getId()) {
                        case R.id.trackedShotBtn:
                            sendDataBack("tracked-shots");
                            break;
                        case R.id.cancelBtn:
                            sendDataBack(null);
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    private void onClubSelected(final SxsClubModel club) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shot is started before reporting. If startClubShot throws, the callback
                    // never runs and the dialog stays open.
                    SxsApplication.getInstance().startClubShot(club.getClubId());
                    sendDataBack(club.getClubName());
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * An inner class rather than a static one, so each row can call the enclosing dialog's
     * onClubSelected.
     */
    private class ClubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SxsClubModel> clubs;

        ClubsAdapter(List<SxsClubModel> clubs) {
            this.clubs = clubs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shot_club, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. It caches
            // no child views.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The club is captured per bind, so a recycled row reports the club at its latest
            // position. tvClubName is searched for on every bind.
            final SxsClubModel club = clubs.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tvClubName)).setText(club.getClubName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClubSelected(club);
                }
            });
        }

        @Override
        public int getItemCount() {
            return clubs.size();
        }
    }
}
