package xc

/** What a player's subscription may grant. Default: the paid subscription, which has no ads or upgrade strip. */
enum class PermissionType {
    /**
     * There is a single entry, so the when in PermissionChecker2 needs no else branch.
     */
    Default
}
