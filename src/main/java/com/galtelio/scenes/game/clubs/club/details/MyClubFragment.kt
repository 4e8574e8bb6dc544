/*
 * Shows one club's details and its list of shots, and wires the toolbar, a swipe-to-delete list
 * and pull-to-refresh to MyClubViewModel. Data arrives through two LiveData streams: state
 * snapshots go to bindClub, which fills the toolbar, counters and adapter list, and one-shot
 * events go to handleEvent, which opens dialogs, navigates to the edit screen, refreshes single
 * rows or sends a ClubsChanged result back to the previous screen. onViewCreated sets up the
 * toolbar, then the list, then the observers, and only then shows the loading state. It also
 * listens for results from the edit screen, forwarding them as ClubsChanged and either leaving
 * this screen or reloading membership.
 */
package com.galtelio.scenes.game.clubs.club.details

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galtelio.scenes.game.clubs.club.edit.EditMyClubFragment
import fj.MyClubFragmentBinding
import gq.showConfirmation
import gr.slide
import hr.SlideAnimation
import kotlin.time.Duration.Companion.milliseconds
import oj.ClubsAdapter
import pj.ClubEvent
import pj.ClubUiState
import qq.show
import rh.IconResources
import rh.PluralResources
import rh.StringResources
import vq.setLoading
import vq.showFor
import wq.attach
import xq.results
import xq.sendResult

class MyClubFragment:
    ClubDetailsFragment<MyClubFragmentBinding>(MyClubFragmentBinding::inflate) {

    companion object {
        /**
         * clubIdKey names the placeholder in routeTemplate, and route fills the same path with a
         * concrete id, so route(42) gives "myClub/42".
         */
        val clubIdKey = "clubId"
        val routeTemplate = "myClub/{$clubIdKey}"

        fun route(clubId: Long): String = "myClub/$clubId"
    }

    private val viewModel: MyClubViewModel by viewModels()

    /**
     * Lazy, so the adapter is built on first use. Each row's refresh action calls
     * viewModel.refreshClub.
     */
    private val adapter: ClubsAdapter by lazy {
        ClubsAdapter(viewModel::refreshClub)
    }

    /**
     * A marker result with no payload, sent under the key "clubsChanged". writeToParcel writes one
     * int and createFromParcel reads it back, then returns the same singleton, so unparceling
     * always yields this object.
     */
    data object ClubsChanged: Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClubsChanged> =
            object : Parcelable.Creator<ClubsChanged> {
                override fun createFromParcel(parcel: Parcel): ClubsChanged {
                    parcel.readInt()
                    return ClubsChanged
                }

                override fun newArray(size: Int): Array<ClubsChanged?>  =
                    arrayOfNulls(size)
            }
    }

    private fun handleEvent(f: ClubEvent) {
        // Each branch does its work inside the event's execute block.
        when (f) {
            is ClubEvent.ShowDialog -> {
                f.execute {
                    show(f.title, f, f)
                }
            }
            is ClubEvent.OpenEdit -> {
                f.execute {
                    val route = EditMyClubFragment.buildEditRoute(f.club.id)
                    findNavController().navigate(route)
                }
            }
            is ClubEvent.NotifyItemChanged -> {
                f.execute {
                    // The row is found by item id in the adapter's current list, not by a stored
                    // position, so it follows the list as it is now.
                    val index = adapter.currentList.indexOfFirst { it.id == f.itemId }
                    adapter.notifyItemChanged(index)
                }
            }
            is ClubEvent.ShowRefresh -> {
                f.execute {
                    binding.swipeRefresh.isRefreshing = true
                }
            }
            is ClubEvent.ClubsChangedEvent -> {
                f.execute {
                    sendResult(ClubsChanged, "clubsChanged")
                }
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            backButton.setOnClickListener { onBackClick(it) }
            // The action container, not actionButton, receives clicks; the subtitle is shown here
            // so bindClub can fill it with the member count.
            this.actionContainer.visibility = View.VISIBLE
            actionContainer.setOnClickListener { onActionClick(it) }
            actionButton.visibility = View.GONE
            subtitleTextView.visibility = View.VISIBLE

        }
    }

    private fun onBackClick(b: View) {
        requireActivity().onBackPressed()
    }

    private fun onActionClick(b: View) {
        // The toolbar action reloads the whole club.
        viewModel.loadClub()
    }

    private fun setupRecyclerView() {
        binding.apply {
            myClubsRecyclerView.adapter = adapter
            myClubsRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // attach reports the scroll direction. Scrolling down slides the top container down,
            // and scrolling up slides it up.
            myClubsRecyclerView.attach { scrollingDown ->
                if (scrollingDown) {
                    binding.myClubsTopContainer.slide(SlideAnimation.Direction.DOWN)
                }
                else {
                    binding.myClubsTopContainer.slide(SlideAnimation.Direction.UP)
                }
            }

            // Swiping a shot to the right asks to confirm its deletion.
            val callback =
                object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                    // Drag directions are 0 in the callback constructor, so rows cannot be
                    // reordered, and only right swipes reach onSwiped.
                    override fun onMove(
                        rv: RecyclerView,
                        vh: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder,
                    ): Boolean = false

                    override fun onSwiped(vh: RecyclerView.ViewHolder, dir: Int) {
                        // Position and item are read before the dialog opens, so both dialog
                        // callbacks act on the row that was swiped.
                        val pos = vh.bindingAdapterPosition
                        val item = adapter.currentList[pos]

                        showConfirmation {
                            it.setIcon(IconResources.DELETE)
                            it.setTitle(getString(StringResources.DELETE_SHOT_TITLE))
                            it.setMessage(getString(StringResources.DELETE_SHOT_MESSAGE))
                            it.setConfirmText(getString(StringResources.DELETE_SHOT_CONFIRM))

                            it.onConfirm {
                                it.dismiss()
                                viewModel.deleteShot(item.id)
                                // The loading state stays until the view model publishes a new
                                // state without the deleted shot.
                                this@MyClubFragment.setLoading()
                            }

                            it.onCancel {
                                it.dismiss()
                                // ItemTouchHelper leaves a swiped row off-screen. Rebinding it at
                                // pos brings it back into place.
                                adapter.notifyItemChanged(pos)
                            }
                        }
                    }
                }

            ItemTouchHelper(callback).attachToRecyclerView(binding.myClubsRecyclerView)

            swipeRefresh.setOnRefreshListener { onRefresh() }
            myClubsRecyclerView.attach { scrollingDown ->
                if (scrollingDown) {
                    binding.myClubsTopContainer.slide(SlideAnimation.Direction.DOWN)
                }
                else {
                    binding.myClubsTopContainer.slide(SlideAnimation.Direction.UP)
                }
            }
        }
    }

    private fun onRefresh() {
        // Pull-to-refresh passes true, while an edit result calls updateMembership with no
        // argument.
        viewModel.updateMembership(true)
    }

    private fun bindClub(state: ClubUiState) {
        binding.apply {
            toolbar.titleTextView.text = state.name
            toolbar.subtitleTextView.text =
                resources.getQuantityString(PluralResources.CLUB_MEMBERS, state.memberCount, state.memberCount)
            rankView.text = state.shotCount.toString()
            descriptionView.text = state.subtitle
            playersView.text = state.totalCount.toString()
            playersLabel.text = state.subtitle
            adapter.submitList(state.items)
            // Clears the spinner that ShowRefresh or a pull gesture started once the new list has
            // been submitted.
            swipeRefresh.isRefreshing = false
        }
    }

    private fun scheduleRefresh() {
        showFor(1.milliseconds)
        binding.swipeRefresh.isRefreshing = false
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. Null
        // values are skipped, and both streams end with scheduleRefresh.
        viewModel.stateLiveData().observe(viewLifecycleOwner) { state ->
            state?.also {
                bindClub(it)
                scheduleRefresh()
            }
        }
        viewModel.actions().observe(viewLifecycleOwner) { event ->
            event?.also {
                handleEvent(it)
                scheduleRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        // Called after the observers are registered, so the loading state is visible until the
        // first state arrives.
        setLoading()

        // If results returns null, nothing is observed. Every edit result first tells the previous
        // screen that clubs changed.
        results<EditMyClubFragment.Results>()?.observe(viewLifecycleOwner) { result ->
            sendResult(ClubsChanged, "clubsChanged")
            when (result) {
                is EditMyClubFragment.Results.ClubDeleted -> {
                    // Posting defers the back navigation until the current result callback has
                    // returned.
                    requireView().post { requireActivity().onBackPressed()  }
                }
                is EditMyClubFragment.Results.ClubEdited -> {
                    viewModel.updateMembership()
                }
            }
        }
    }
}
