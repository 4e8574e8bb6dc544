/*
 * Binds the club shot menu layout: inflate builds it, looks up its five buttons by id, and keeps
 * them with the root.
 */
package com.galtelio.scenes.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_club_shot_menu, written by hand in the generated form. */
class ClubShotMenuFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val closeButton: View,
    @JvmField val allTrackedShotButton: View,
    @JvmField val changeClubButton: View,
    @JvmField val deleteShotButton: View,
    @JvmField val endShotButton: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * There is no bind function, so a binding comes only from a fresh inflate.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ClubShotMenuFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_club_shot_menu, parent, attachToParent)
            // The lookups run in argument order, and !! throws NullPointerException at the first
            // id not found under view, with a message that does not name it.
            return ClubShotMenuFragmentBinding(
                view, view.findViewById(R.id.closeButton)!!, view.findViewById(R.id.allTrackedShotButton)!!,
                view.findViewById(R.id.changeClubButton)!!, view.findViewById(R.id.deleteShotButton)!!, view.findViewById(R.id.endShotButton)!!
            )
        }
    }
}
