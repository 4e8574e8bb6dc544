/*
 * Binds the club-selection layout to its close button, clubs list and all-tracked-shots button.
 * inflate passes attachToParent to the inflater directly. The views are looked up once and kept in
 * @JvmField fields, which Java reads without getters.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_select_club, written by hand in the generated form. */
class SelectClubFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val closeButton: View,
    @JvmField val clubsRecyclerView: RecyclerView,
    @JvmField val allTrackedShotButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectClubFragmentBinding {
            // When attachToParent is true and parent is not null, inflate returns the parent, so
            // lookups search the parent's tree and getRoot returns the parent.
            val view = inflater.inflate(R.layout.galtelio_select_club, parent, attachToParent)
            // Each !! throws if its id is missing from the searched tree.
            return SelectClubFragmentBinding(
                view, view.findViewById(R.id.closeButton)!!, view.findViewById(R.id.clubsRecyclerView)!!, view.findViewById(R.id.allTrackedShotButton)!!
            )
        }
    }
}
