/*
 * Callbacks a location source uses to report that active updates started, a new Location arrived,
 * or an error occurred.
 */
package sxs.activities.helpers;

import android.location.Location;

public interface ILocationDelegate
{
    public void activeUpdatesDidStart();
    public void newLocationDidOccur(Location location);
    public void locationErrorDidOccur(Throwable error);
}
