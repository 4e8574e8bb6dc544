package tf

import kg.AuthRepository
import wf.PermissionChecker2
import xf.FlagRepository

/** The part's repositories, over the phone app's data layer. */
class RepositoryProvider(
    val authRepository: AuthRepository,
    val flagRepository: FlagRepository,
    val permissionChecker: PermissionChecker2
)
