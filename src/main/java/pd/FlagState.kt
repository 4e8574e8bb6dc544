package pd

import qd.FlagKey

/** A local flag and whether it is set. */
data class FlagState(val key: FlagKey, val enabled: Boolean)
