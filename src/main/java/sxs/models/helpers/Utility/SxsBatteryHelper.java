package sxs.models.helpers.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery charge from the sticky battery broadcast.
 */
public class SxsBatteryHelper {
    /**
     * @return the charge in percent, or 100 when the device does not tell.
     */
    public static float getBatteryLevel(Context context) {
        // A null receiver returns the last sticky battery broadcast without registering anything,
        // so there is nothing to unregister.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null)
            return 100;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras read as -1, and a zero scale would divide by zero. For example, level 45
        // on scale 200 gives 22.5.
        if (level < 0 || scale <= 0)
            return 100;
        return level * 100f / scale;
    }
}
