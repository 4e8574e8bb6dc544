/*
 * Inflates the friend picker layout, whose root must be a LinearLayout, attaches it to the parent
 * itself when asked, and binds it. The list and the three buttons are looked up as properties
 * while the binding is constructed, so bind works the same way on a view that already exists.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout select_friend_fragment, written by hand in the generated form. */
class SelectFriendFragmentBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val friendsRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.friendsRecyclerView)!!
    val confirmButton: Button = rootView.findViewById<Button>(R.id.confirmButton)!!
    val addFriendButton: Button = rootView.findViewById<Button>(R.id.addFriendButton)!!
    val addNewFriendButton: Button = rootView.findViewById<Button>(R.id.addNewFriendButton)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectFriendFragmentBinding {
            // Attaching through addView rather than through inflate keeps root as the inflated
            // layout rather than the parent, which bind then casts to LinearLayout.
            val root = inflater.inflate(R.layout.select_friend_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): SelectFriendFragmentBinding = SelectFriendFragmentBinding(view as LinearLayout)
    }
}
