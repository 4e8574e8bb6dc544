/*
 * Customizes a Material bottom navigation bar. Each item's default children are replaced by a
 * custom layout showing its title and icon, and item backgrounds are TransitionDrawables moved
 * between unselected and selected states. A framework selection reaches the wrapper set in
 * setOnItemSelectedListener. That wrapper runs every internal listener, including the animation
 * one added in init, then the caller's listener, whose result decides the selection. setUIState
 * applies backgrounds instantly at init and after state restore, while animateSelection runs them
 * over 200 ms on taps. No outline is provided, so the bar casts no elevation shadow.
 */
package com.galtelio.ui.views.bottomNavigation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.TransitionDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import at.BottomNavItemBinding
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import zs.R

@SuppressLint("RestrictedApi")
class GalteLioBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomNavigationView(context, attrs, defStyleAttr) {
    //region Variables and properties

    private val listeners = mutableListOf<NavigationBarView.OnItemSelectedListener>()
    /**
     * Assumes the first child is the menu view the superclass created, with menu items already
     * inflated by its constructor.
     */
    private val menuView = getChildAt(0) as BottomNavigationMenuView
    /**
     * One Animation instance is shared by all item icons.
     */
    private val selectAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_nav_select)

    //endregion Variables and properties

    //region Life cycle

    init {
        val childCount = menuView.childCount
        for (i in 0 until childCount) {
            val view = menuView.getChildAt(i) as BottomNavigationItemView

            view.setShifting(false)

            // Inflated without attaching and added only after removeAllViews, so the custom layout
            // becomes the item's sole child at index 0, which the later BottomNavItemBinding.bind
            // calls rely on.
            LayoutInflater.from(context).inflate(R.layout.bottom_nav_item, view, false).apply {
                // Throws if the inflated layout has no itemTitle.
                val itemTitle = findViewById<TextView>(R.id.itemTitle)!!

                itemTitle.text = view.itemData?.title

                // The icon is null when the item has none, leaving the title without a leading
                // drawable.
                val icon = view.itemData?.icon?.let { DrawableCompat.wrap(it) }
                itemTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)

                view.removeAllViews()
                view.addView(this)
            }
        }

        // Runs before the listener is installed, so the current selection's background is set
        // without animation.
        setUIState(selectedItemId)
        installItemSelectionListener()
        outlineProvider = EmptyOutlineProvider()
    }

    //endregion Life cycle

    //region Internal actions

    private fun installItemSelectionListener() {
        // Resolves to the overriding addOnItemSelectedListener, so this lambda goes into the
        // internal list and runs only through dispatchItemSelected.
        addOnItemSelectedListener { item ->
            handleItemClick(item)
        }
    }

    private fun handleItemClick(item: MenuItem): Boolean {
        // Called before the framework checks the new item, so isChecked still reflects the
        // previous selection. The false return is ignored by dispatchItemSelected.
        animateSelection(item.itemId)

        return false
    }

    private fun dispatchItemSelected(callerListener: NavigationBarView.OnItemSelectedListener?, item: MenuItem): Boolean {
        // Internal listener results are discarded, so only the caller's listener can reject a
        // selection.
        for (internalListener in listeners) {
            internalListener.onNavigationItemSelected(item)
        }

        return callerListener?.onNavigationItemSelected(item) ?: true
    }

    private fun animateSelection(selectedItemId: Int) {
        for (child in menuView.children) {
            val v = child as BottomNavigationItemView
            val viewBinding = BottomNavItemBinding.bind(v.getChildAt(0))

            // Example: A is checked and B is tapped. B is unchecked and matches, so its icon
            // animates and its background runs forward, while A is checked and differs, so it
            // reverses. Tapping A again matches neither branch and nothing changes.
            if (v.itemData?.isChecked == false && selectedItemId == v.id) {
                // Select the item
                viewBinding.icon.startAnimation(selectAnimation)
                val background = viewBinding.container.background as TransitionDrawable
                background.startTransition(200)
            } else if (v.itemData?.isChecked == true && selectedItemId != v.id) {
                // Deselect the item
                val background = viewBinding.container.background as TransitionDrawable
                background.reverseTransition(200)
            }
        }
    }

    private fun setUIState(selectedItemId: Int) {
        for (child in menuView.children) {
            val v = child as BottomNavigationItemView
            val viewBinding = BottomNavItemBinding.bind(v.getChildAt(0))

            if (selectedItemId == v.id) {
                // Select the item
                val background = viewBinding.container.background as TransitionDrawable
                // A duration of 0 jumps straight to the selected background.
                background.startTransition(0)
            } else if (v.itemData?.isChecked == true || (selectedItemId != R.id.keepItem && v.id == R.id.keepItem)) {
                // Deselect the item
                val background = viewBinding.container.background as TransitionDrawable
                // Resets an item that is checked but not selected, and resets keepItem whenever
                // another item is selected, even if keepItem is unchecked.
                background.reverseTransition(0)
            }
        }
    }

    //endregion Internal actions

    //region Actions

    fun addOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener) {
        // Listeners added here run only once setOnItemSelectedListener has been called, even with
        // null, because only that call installs the dispatching wrapper.
        listeners.add(listener)
    }

    //endregion Actions

    //region Event handling

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)

        // After the superclass restores selectedItemId, the backgrounds are resynced instantly to
        // match it.
        setUIState(selectedItemId)
    }

    /**
     * Each call replaces the previous wrapper, while the internal listener list is kept as is.
     */
    override fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener?) {
        // The caller's listener is wrapped so internal listeners, including the animation one,
        // still run; its return value alone decides whether selection proceeds, and a null
        // listener yields true.
        super.setOnItemSelectedListener { item ->
            dispatchItemSelected(listener, item)
        }
    }

    //endregion Event handling

    //region Helper classes

    private class EmptyOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Empty
        }
    }

    //endregion Helper classes
}
