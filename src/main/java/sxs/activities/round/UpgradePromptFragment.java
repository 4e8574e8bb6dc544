/*
 * Builds one image page for a swipeable prompt. The factory stores the image resource id in the
 * fragment's arguments and keeps the tap action in a plain field. onCreateView reads both back to
 * set the image and, only when an action was given, adds a click listener that runs it with a null
 * argument.
 */
package sxs.activities.round;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.zenrotor.R;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;

/**
 * One page of the upgrade carousel of the GPS screens: a full-size image, and an optional action
 * when the image is tapped.
 */
public class UpgradePromptFragment extends SxsFragment {
    /**
     * Key for the drawable resource id in the arguments bundle, which is where onCreateView reads
     * the image from.
     */
    private static final String ARG_IMAGE = "image";

    /**
     * Held only in memory, not in the arguments bundle, so a fragment the system recreates from
     * its arguments has a null action and its image gets no click listener.
     */
    private SxsRunnable<Void> _onTap;

    public static UpgradePromptFragment getInstance(int imageRes, SxsRunnable<Void> onTap) {
        UpgradePromptFragment fragment = new UpgradePromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_IMAGE, imageRes);
        fragment.setArguments(bundle);
        fragment._onTap = onTap;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_prompt, container, false);

        try {
            ImageView ivUpgradePrompt = view.findViewById(R.id.ivUpgradePrompt);
            ivUpgradePrompt.setImageResource(getArguments().getInt(ARG_IMAGE));
            if (_onTap != null) {
                ivUpgradePrompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _onTap.run(null);
                    }
                });
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }
}
