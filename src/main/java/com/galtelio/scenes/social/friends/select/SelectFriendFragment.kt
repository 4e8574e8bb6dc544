/*
 * A friend picker, seeded with preselected ids and a count limit, that returns the chosen ids
 * under the fragment result key "selectFriend". The seed travels in the arguments, and
 * onViewCreated pushes it into the view model only once, then wires the views and observes state
 * and event live data. Row taps toggle friends in the view model, whose state drives the adapter
 * rows and the confirm button's text and enabled flag. Two of the buttons close this fragment and
 * open the add-friend dialog instead.
 */
package com.galtelio.scenes.social.friends.select

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import fj.SelectFriendFragmentBinding
import fq.showDialog
import jo.AddFriendDialogFragment
import rh.DialogResources
import rh.StringResources
import ro.SelectFriendAdapter
import so.SelectFriendAction
import so.SelectFriendState

class SelectFriendFragment(
    preselectedFriendsIds: List<Long> = emptyList(),
    maxSelectedItemsCount: Int = -1,
) : BaseSelectFriendFragment(SelectFriendFragmentBinding::inflate) {

    init {
        // Kept in the arguments, which the system gives back to a fragment it recreates through
        // the no-argument constructor.
        arguments = bundleOf("preselectedFriendsIds" to preselectedFriendsIds.toLongArray(), "maxSelectedItemsCount" to maxSelectedItemsCount)
    }

    private val viewModel: SelectFriendViewModel by viewModels()
    /**
     * Lazy, so the view model is first touched when setupViews assigns the adapter, not at
     * construction.
     */
    private val adapter by lazy { SelectFriendAdapter(onFriendTapped = viewModel::toggleFriend) }
    private val binding: SelectFriendFragmentBinding get() = viewBinding() as SelectFriendFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs while the view model has no state yet, so a view rebuilt over the surviving view
        // model keeps the friends picked so far.
        if (viewModel.stateLiveData.value == null)
            // The non-null assertion relies on the array put into the arguments by init.
            viewModel.preselectFriends(requireArguments().getLongArray("preselectedFriendsIds")!!.toList(), requireArguments().getInt("maxSelectedItemsCount"))

        setupViews()
        observeViewModel()
    }

    private fun handleAction(action: SelectFriendAction) {
        if (action is SelectFriendAction.ShowError) {
            action.consume { showDialog(DialogResources.error, action.title(), action.message()) }
        }
    }

    /**
     * The dialog is shown on the parent's fragment manager before this fragment dismisses itself.
     */
    private fun openAddFriend() {
        AddFriendDialogFragment()
            .apply { show(parentFragmentManager, "Add new friend") }
            .also { dismiss() }
    }

    private fun setupViews() {
        binding.friendsRecyclerView.adapter = adapter
        // No animator, so each toggle that resets the items redraws rows without change
        // animations.
        binding.friendsRecyclerView.itemAnimator = null

        binding.confirmButton.setOnClickListener(::onConfirmClicked)
        // Both this button and addNewFriendButton end up in openAddFriend.
        binding.addFriendButton.setOnClickListener(::onCancelClicked)
        binding.addNewFriendButton.setOnClickListener(::onDoneClicked)
    }

    private fun onConfirmClicked(v: View) {
        val results = Results(viewModel.getSelectedFriends().map { it.id() })
        // A listener must use the "selectFriend" request key and read the "selectFriends" bundle
        // key.
        setFragmentResult("selectFriend", bundleOf("selectFriends" to results))
        dismiss()
    }

    private fun onCancelClicked(v: View) = openAddFriend()
    private fun onDoneClicked(v: View) = openAddFriend()

    private fun handleUiState(state: SelectFriendState) {
        adapter.setItems(state.items())

        // Order matters: a single selection always shows the name, even above the limit; with 5
        // selected and a max count of 3, the limit text shows "3".
        val addFriendText = when {
            state.noneSelected() -> getString(StringResources.selectFriendsNone)
            state.singleSelected() -> getString(StringResources.selectFriendSingle, state.selectedFriend().name())
            state.selectedCount() > state.maxCount() -> getString(StringResources.selectFriendsLimit, state.maxCount().toString())
            else -> getString(StringResources.selectFriendsCount, state.selectedCount().toString())
        }

        binding.confirmButton.text = addFriendText
        binding.confirmButton.isEnabled = state.isConfirmEnabled()
    }

    private fun observeViewModel() {
        // Null values from either live data are skipped.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state -> state?.let(::handleUiState) }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { action -> action?.let(::handleAction) }
    }

    companion object

    /**
     * Parcels as a count followed by each id; ids [4, 9] are written as 2, 4, 9.
     */
    data class Results(
        val friendsId: List<Long>
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(friendsId.count())
            friendsId.forEach(out::writeLong)
        }

        class Creator : Parcelable.Creator<Results> {
            override fun createFromParcel(parcel: Parcel): Results {
                // Reads back in the same order writeToParcel wrote, so the count decides how many
                // longs are consumed.
                val count = parcel.readInt()
                val friendsId = ArrayList<Long>(count)

                repeat(count) {
                    friendsId += parcel.readLong()
                }

                return Results(friendsId)
            }

            override fun newArray(size: Int) = arrayOfNulls<Results>(size)
        }

        companion object {
            /**
             * A static field named CREATOR is where the platform looks up the creator when
             * unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Results> = Creator()
        }
    }
}
