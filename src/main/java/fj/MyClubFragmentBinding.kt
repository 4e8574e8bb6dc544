/*
 * Inflates the my-club layout and resolves its eight views by id once, passing them to the private
 * constructor so the screen can read its header texts, refresh control and list as fields. A
 * missing id throws at inflate through the !!.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galtelio.ui.views.appBar.common.TitleAppBarView
import com.zenrotor.R

/** ViewBinding of layout galtelio_my_club, written by hand in the generated form. */
class MyClubFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: TitleAppBarView,
    @JvmField val myClubsTopContainer: View,
    @JvmField val rankView: TextView,
    @JvmField val descriptionView: TextView,
    @JvmField val playersView: TextView,
    @JvmField val playersLabel: TextView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val myClubsRecyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyClubFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_my_club, parent, attachToParent)
            // The arguments are matched to the constructor by position. rankView, descriptionView,
            // playersView and playersLabel are all TextView, so reordering those four still
            // compiles but fills the wrong fields.
            return MyClubFragmentBinding(
                view, view.findViewById(R.id.toolbar)!!, view.findViewById(R.id.myClubsTopContainer)!!, view.findViewById(R.id.rankView)!!,
                view.findViewById(R.id.descriptionView)!!, view.findViewById(R.id.playersView)!!, view.findViewById(R.id.playersLabel)!!,
                view.findViewById(R.id.swipeRefresh)!!, view.findViewById(R.id.myClubsRecyclerView)!!
            )
        }
    }
}
