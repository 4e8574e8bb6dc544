package jo

import androidx.fragment.app.DialogFragment

/** The add-a-friend dialog; its screen (email and nickname, AddFriendViewModel) is not in the build, so it opens empty. */
class AddFriendDialogFragment : DialogFragment()
