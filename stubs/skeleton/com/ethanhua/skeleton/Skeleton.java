// Stand-in for Skeleton (com.ethanhua:skeleton), not the real library: the registry does not
// serve it. Only what the app calls, written from the app's calls.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {

    /** Starts building placeholder rows for the list; show() puts them in. */
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
