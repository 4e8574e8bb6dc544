/*
 * Inflates the club type layout, looks up its app bar and list once, and hands them to the private
 * constructor so callers reach them as fields. If either id is missing from the layout, the !!
 * makes inflate throw a NullPointerException.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galtelio.ui.views.appBar.common.TitleAppBarView
import com.zenrotor.R

/** ViewBinding of layout galtelio_club_type, written by hand in the generated form. */
class ClubTypeFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val clubTypeAppbar: TitleAppBarView,
    @JvmField val clubTypeRecyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ClubTypeFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_club_type, parent, attachToParent)
            return ClubTypeFragmentBinding(
                view, view.findViewById(R.id.clubTypeAppbar)!!, view.findViewById(R.id.clubTypeRecyclerView)!!
            )
        }
    }
}
