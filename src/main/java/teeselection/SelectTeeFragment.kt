/*
 * Shows a single-choice dialog of a course's tees and posts the tapped tee back to whichever
 * fragment listens for the result. The dialog is built with an empty list and returned at once; a
 * coroutine then loads the tees off the main thread and fills that list, so rows appear only when
 * the load ends. The three fields come from the secondary constructor and are carried across
 * recreation through the saved-state bundle, because the system rebuilds the fragment with the
 * no-argument constructor.
 */
package teeselection

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sxs.models.helpers.Spring.SxsCourseSpringHelper
import zd.TeeStatistics

/**
 * The tee pick: the course's tees (its stats per tee type, from the phone app's back end), the
 * round's own checked; a pick is posted as a Tee.Id under "BasicTeeSelectionFragment".
 */
class SelectTeeFragment() : DialogFragment() {
    private var courseId = 0
    private var teeId: Tee.Id? = null
    private var holeCount = 18

    /**
     * Values set here would be lost on recreation without the save in onSaveInstanceState and the
     * restore in onCreate.
     */
    constructor(courseId: Int, teeId: Tee.Id?, holeCount: Int) : this() {
        this.courseId = courseId
        this.teeId = teeId
        this.holeCount = holeCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Runs only when a saved bundle exists; each read falls back to the field's current
            // value when its key is absent.
            courseId = it.getInt("SelectTeeFragment.courseId", courseId)
            @Suppress("DEPRECATION")
            teeId = it.get("SelectTeeFragment.teeId") as Tee.Id?
            holeCount = it.getInt("SelectTeeFragment.holeCount", holeCount)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onCreate, or a recreated dialog loads the wrong
        // course.
        outState.putAll(bundleOf("SelectTeeFragment.courseId" to courseId, "SelectTeeFragment.teeId" to teeId, "SelectTeeFragment.holeCount" to holeCount))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).setTitle(com.zenrotor.R.string.Ro_change_tees)
            .setItems(arrayOf<CharSequence>()) { _, _ -> }.create()
        lifecycleScope.launch {
            val tees = withContext(Dispatchers.IO) {
                // Any failure in loading the course or reading its stats gives an empty list, so
                // the dialog shows no rows instead of failing.
                runCatching { TeeStatistics.of(SxsCourseSpringHelper.getFromSpring(courseId).stats).tees }.getOrDefault(emptyList())
            }
            val names = tees.map { it.name }
            dialog.listView.adapter = android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, names)
            dialog.listView.choiceMode = android.widget.ListView.CHOICE_MODE_SINGLE
            // indexOfFirst gives -1 when no tee matches or teeId is null, and takeIf then skips
            // the check.
            tees.indexOfFirst { it.id.value == teeId?.value }.takeIf { it >= 0 }?.let { dialog.listView.setItemChecked(it, true) }
            dialog.listView.setOnItemClickListener { _, _, position, _ ->
                val picked = tees[position].id
                // The request key and the bundle key are the same string; the listener must read
                // the Tee.Id under it.
                setFragmentResult("BasicTeeSelectionFragment", bundleOf("BasicTeeSelectionFragment" to picked))
                dismiss()
            }
        }
        return dialog
    }
}
