package sq

import android.app.Activity
import android.app.ActivityManager

/** The activity's icon in the recent apps, as the shown tab asks. */
fun Activity.setActivityIcon(iconRes: Int) = setTaskDescription(ActivityManager.TaskDescription(null, iconRes))
