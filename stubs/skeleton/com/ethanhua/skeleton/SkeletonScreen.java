// Stand-in for Skeleton (com.ethanhua:skeleton), not the real library: the registry does not
// serve it. Only what the app calls, written from the app's calls.
package com.ethanhua.skeleton;

/** Placeholder content shown over a view while its real content loads. */
public interface SkeletonScreen {

    void show();

    void hide();
}
