package wf

import sxs.activities.SxsApplication
import xc.PermissionType

/** Whether the signed-in player's subscription grants a permission, from the phone app's player. */
class PermissionChecker2 {

    suspend fun check(type: PermissionType): Result<Boolean> = runCatching {
        when (type) {
            // A missing player gives success(false), not a failure.
            PermissionType.Default -> SxsApplication.getInstance().currentPlayer?.isLooper == true
        }
    }
}
