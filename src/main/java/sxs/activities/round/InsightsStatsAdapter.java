/*
 * Drives a fixed seven-row list that compares a player's hole statistics with the course's: a
 * header row, five stat rows and a link row. getItemViewType maps each position to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills each row
 * from the two SxsHoleStatModel objects given to the constructor. Taps are forwarded to the
 * caller's callback inside a Runnable started through SxsThreadHelper, with either the row
 * position or -1. Whether the course column is shown, or replaced by lock areas, depends on
 * app.isLooper().
 */
package sxs.activities.round;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsHoleStatModel;
import sxs.threading.SxsThreadHelper;

/**
 * Positions and view types are hard-coded: position 0 is type 1 (head), position 6 is type 3
 * (link), and positions 1 to 5 are type 2 (stat). getItemCount, getItemViewType and the casts in
 * onBindViewHolder must therefore change together.
 */
public class InsightsStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stores references to the views of a stat row.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {

        @BindView(R.id.containerLayout)
        LinearLayout containerLayout;
        @BindView(R.id.statTv)
        TextView statTv;
        @BindView(R.id.youTv)
        TextView youTv;
        @BindView(R.id.galtelioTV)
        TextView galtelioTV;
        @BindView(R.id.youLockLayout)
        LinearLayout youLockLayout;
        @BindView(R.id.galteLioLockLayout)
        RelativeLayout galteLioLockLayout;


        ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row. Its three text views are bound, but onBindViewHolder writes
     * nothing to them.
     */
    static class ViewHolderHead extends RecyclerView.ViewHolder {

        @BindView(R.id.statTv)
        TextView statTv;
        @BindView(R.id.youTv)
        TextView youTv;
        @BindView(R.id.galtelioTV)
        TextView galtelioTV;

        ViewHolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the final row, whose single text view receives the click listener.
     */
    static class ViewHolderLink extends RecyclerView.ViewHolder {

        @BindView(R.id.linkTv)
        TextView linkTv;

        ViewHolderLink(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private LayoutInflater _inflater;
    /**
     * Either model may be null. Each stat row then keeps "--" in the affected column and leaves
     * its text black.
     */
    private SxsHoleStatModel _sxsHoleStatModelForPlayer;
    private SxsHoleStatModel _sxsHoleStatModelForCourse;
    Context context;
    /**
     * Receives the row position for taps on a stat label or the link, and -1 for taps on either
     * lock area.
     */
    SxsRunnable<Integer> holeClickCallback;
    // data is passed into the constructor

    public InsightsStatsAdapter(Context context, SxsHoleStatModel sxsHoleStatModelForPlayer, SxsHoleStatModel sxsHoleStatModelForCourse, SxsRunnable<Integer> callback) {
        this.context = context;
        // The inflater is created once from this context and reused for every row.
        this._inflater = LayoutInflater.from(context);
        this._sxsHoleStatModelForPlayer = sxsHoleStatModelForPlayer;
        this._sxsHoleStatModelForCourse = sxsHoleStatModelForCourse;
        this.holeClickCallback = callback;
    }


    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType: 1 selects the head layout, 3 the link layout, and
        // any other value (2, for positions 1 to 5) the stat row layout.
        if (viewType == 1) {
            view = _inflater.inflate(R.layout.item_hole_stat_head, parent, false);
            return new ViewHolderHead(view);

        } else if (viewType == 3) {
            view = _inflater.inflate(R.layout.item_hole_stat_link, parent, false);
            return new ViewHolderLink(view);

        } else {
            view = _inflater.inflate(R.layout.item_hole_stat, parent, false);
            return new ViewHolderItem(view);
        }
    }

    // binds the data to the view in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is passed to SxsErrorHelper.handleError rather than thrown
        // out of the adapter, including a ClassCastException when a holder does not match its
        // position.
        try {
            SxsApplication app = SxsApplication.getInstance();
            // Every value starts as "--" and every colour as black, so a null model leaves a
            // placeholder and no comparison colour.
            String averageScore = "--";
            String fairWayGir = "--";
            String putts = "--";
            String penalties = "--";
            String gir = "--";
            String fairway = "--";
            int aveColor = Color.BLACK;
            int fairColor = Color.BLACK;
            int girColor = Color.BLACK;
            int puttColor = Color.BLACK;
            int penColor = Color.BLACK;

            // Position 0 only casts the holder; no view of the header row is changed here.
            if (position == 0) {
                ViewHolderHead viewHolderHead = ((ViewHolderHead) holder);
            } else if (position == 6) {
                ViewHolderLink viewHolderLink = ((ViewHolderLink) holder);
                // The listener captures the position passed to this bind, so the callback receives
                // 6 for this row.
                viewHolderLink.linkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs inside a Runnable passed to startPromptThread. Any
                        // Throwable it raises goes to handleError, so it does not propagate out of
                        // the click.
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    holeClickCallback.run(position);
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                });


            } else {
                ViewHolderItem viewHolderItem = (ViewHolderItem) holder;

                // Tapping the stat label reports this row's position, from 1 to 5, to the
                // callback.
                viewHolderItem.statTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    holeClickCallback.run(position);
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });

                    }
                });

                // Both lock areas report -1 instead of a row position, a value that no row uses.
                viewHolderItem.youLockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    holeClickCallback.run(-1);
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });

                    }
                });


                viewHolderItem.galteLioLockLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    holeClickCallback.run(-1);
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                });


                // Each stat branch follows the same steps. It formats the player value and turns
                // it green when the course value is positive and the player compares better. It
                // then formats the course value into fairWayGir and sets visibility according to
                // app.isLooper().
                if (position == 1) {

                    if (_sxsHoleStatModelForPlayer != null) {
                        // %1.1f keeps one decimal place and uses the default locale, so 4.25 shows
                        // as 4.3, or as 4,3 where the locale uses a decimal comma.
                        averageScore = String.format("%1.1f", _sxsHoleStatModelForPlayer.getAverageScore());

                        if (_sxsHoleStatModelForCourse != null) {
                            // For average score, lower is better: a player at 4.2 against a course
                            // at 4.8 turns green. A course value of 0 or below never gives green,
                            // and equal values stay black.
                            if (_sxsHoleStatModelForCourse.getAverageScore() > _sxsHoleStatModelForPlayer.getAverageScore() && _sxsHoleStatModelForCourse.getAverageScore() > 0) {
                                aveColor = Color.argb(255, 0, 138, 0);
                            }
                        }
                    }

                    if (_sxsHoleStatModelForCourse != null) {
                        // fairWayGir holds the course column text for whichever stat this row
                        // shows, not only for fairway or GIR.
                        fairWayGir = String.format("%1.1f", _sxsHoleStatModelForCourse.getAverageScore());
                    }

                    viewHolderItem.statTv.setText("Average Score");
                    viewHolderItem.youTv.setText(averageScore);

                    // When isLooper() is true, both columns are shown and the player value gets
                    // its comparison colour. Otherwise the course column is hidden behind its lock
                    // area, and the player value stays visible in black.
                    if (app.isLooper()) {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.GONE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setTextColor(aveColor);
                        viewHolderItem.galtelioTV.setText(fairWayGir);

                    } else {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.GONE);
                        // Black is set explicitly because a recycled holder may still carry the
                        // green set by an earlier bind of another stat row.
                        viewHolderItem.youTv.setTextColor(Color.BLACK);
                    }


                } else if (position == 2) {

                    if (_sxsHoleStatModelForPlayer != null) {
                        // %1.1f%% appends a literal percent sign, so 62.5 shows as 62.5%. The
                        // value is printed exactly as returned, with no scaling by 100.
                        fairway = String.format("%1.1f%%", _sxsHoleStatModelForPlayer.getFairwayHit());

                        if (_sxsHoleStatModelForCourse != null) {
                            // For fairway hits, higher is better, so green requires the course
                            // value to be below the player's. For example, course 50.0 and player
                            // 62.5 turns green; a course value of 0 or below never does.
                            if (_sxsHoleStatModelForCourse.getFairwayHit() < _sxsHoleStatModelForPlayer.getFairwayHit() && _sxsHoleStatModelForCourse.getFairwayHit() > 0) {
                                fairColor = Color.argb(255, 0, 138, 0);
                            }
                        }
                    }

                    if (_sxsHoleStatModelForCourse != null) {
                        fairWayGir = String.format("%1.1f%%", _sxsHoleStatModelForCourse.getFairwayHit());
                    }


                    viewHolderItem.statTv.setText("Fairway Hit");
                    viewHolderItem.youTv.setText(fairway);

                    if (app.isLooper()) {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.GONE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setTextColor(fairColor);
                        viewHolderItem.galtelioTV.setText(fairWayGir);

                    } else {
                        // When isLooper() is false, Fairway Hit hides both values behind lock
                        // areas, unlike Average Score and Putts, which keep the player value
                        // visible.
                        viewHolderItem.youLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setVisibility(View.GONE);
                        viewHolderItem.galtelioTV.setVisibility(View.GONE);
                    }

                } else if (position == 3) {

                    if (_sxsHoleStatModelForPlayer != null) {
                        gir = String.format("%1.1f%%", _sxsHoleStatModelForPlayer.getGir());

                        if (_sxsHoleStatModelForCourse != null) {
                            // GIR compares like fairway hits: the player's value turns green only
                            // when it is above a positive course value.
                            if (_sxsHoleStatModelForCourse.getGir() < _sxsHoleStatModelForPlayer.getGir() && _sxsHoleStatModelForCourse.getGir() > 0) {
                                girColor = Color.argb(255, 0, 138, 0);
                            }
                        }
                    }

                    if (_sxsHoleStatModelForCourse != null) {
                        fairWayGir = String.format("%1.1f%%", _sxsHoleStatModelForCourse.getGir());
                    }

                    viewHolderItem.statTv.setText("GIR");
                    viewHolderItem.youTv.setText(gir);

                    if (app.isLooper()) {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.GONE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setTextColor(girColor);
                        viewHolderItem.galtelioTV.setText(fairWayGir);

                    } else {
                        // When isLooper() is false, GIR, like Fairway Hit and Penalties, shows
                        // both lock areas and hides both values.
                        viewHolderItem.youLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setVisibility(View.GONE);
                        viewHolderItem.galtelioTV.setVisibility(View.GONE);
                    }

                } else if (position == 4) {

                    if (_sxsHoleStatModelForPlayer != null) {
                        putts = String.format("%1.1f", _sxsHoleStatModelForPlayer.getPuttsPerHole());

                        if (_sxsHoleStatModelForCourse != null) {
                            // Putts compare like average score, where fewer is better: a player at
                            // 1.8 against a course at 2.0 turns green.
                            if (_sxsHoleStatModelForCourse.getPuttsPerHole() > _sxsHoleStatModelForPlayer.getPuttsPerHole() && _sxsHoleStatModelForCourse.getPuttsPerHole() > 0) {
                                puttColor = Color.argb(255, 0, 138, 0);
                            }
                        }
                    }


                    if (_sxsHoleStatModelForCourse != null) {
                        fairWayGir = String.format("%1.1f", _sxsHoleStatModelForCourse.getPuttsPerHole());
                    }

                    viewHolderItem.statTv.setText("Putts");
                    viewHolderItem.youTv.setText(putts);

                    if (app.isLooper()) {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.GONE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setTextColor(puttColor);
                        viewHolderItem.galtelioTV.setText(fairWayGir);

                    } else {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.GONE);
                        // The same reset as for Average Score, because a recycled holder may keep
                        // green from another row.
                        viewHolderItem.youTv.setTextColor(Color.BLACK);
                    }

                } else if (position == 5) {


                    if (_sxsHoleStatModelForPlayer != null) {
                        penalties = String.format("%1.1f", _sxsHoleStatModelForPlayer.getPenaltiesPerHole());

                        if (_sxsHoleStatModelForCourse != null) {
                            // Penalties also count lower as better: a player at 0.0 against a
                            // course at 0.2 turns green, while equal values stay black.
                            if (_sxsHoleStatModelForCourse.getPenaltiesPerHole() > _sxsHoleStatModelForPlayer.getPenaltiesPerHole() && _sxsHoleStatModelForCourse.getPenaltiesPerHole() > 0) {
                                penColor = Color.argb(255, 0, 138, 0);
                            }
                        }
                    }


                    if (_sxsHoleStatModelForCourse != null) {
                        fairWayGir = String.format("%1.1f", _sxsHoleStatModelForCourse.getPenaltiesPerHole());
                    }

                    viewHolderItem.statTv.setText("Penalties");
                    viewHolderItem.youTv.setText(penalties);

                    if (app.isLooper()) {
                        viewHolderItem.youLockLayout.setVisibility(View.GONE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.GONE);
                        viewHolderItem.youTv.setVisibility(View.VISIBLE);
                        viewHolderItem.galtelioTV.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setTextColor(penColor);
                        viewHolderItem.galtelioTV.setText(fairWayGir);

                    } else {
                        // When isLooper() is false, Penalties hide both values behind their lock
                        // areas.
                        viewHolderItem.youLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.galteLioLockLayout.setVisibility(View.VISIBLE);
                        viewHolderItem.youTv.setVisibility(View.GONE);
                        viewHolderItem.galtelioTV.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with onCreateViewHolder and the position checks in onBindViewHolder.
        // Every position other than 0 and 6 maps to the stat row type 2.
        if (position == 0) {
            return 1;
        } else if (position == 6) {
            return 3;
        } else {
            return 2;
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Fixed at seven to match positions 0 to 6 handled in onBindViewHolder. The row count does
        // not depend on whether either model is null.
        return 7;
    }

}
