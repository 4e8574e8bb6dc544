package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import c9.ClubsComponent

/**
 * A screen on its ViewBinding, made by the given inflate; the binding lives with the view. A
 * DialogFragment: shown with show() it is a dialog (dismiss closes it), put in a container (a
 * navigation destination) it is a plain screen.
 */
abstract class BindingFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : DialogFragment() {

    private var viewBinding: B? = null

    /**
     * This throws NullPointerException outside the span from onCreateView to onDestroyView, when
     * no view exists.
     */
    val binding: B
        get() = viewBinding!!

    fun binding(): B = binding

    fun requireBinding(): B = binding

    /** Its ViewModels come from the part's graph, in the role of Hilt's factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ClubsComponent.viewModelFactory(super.defaultViewModelProviderFactory)

    /**
     * false is passed because the fragment manager adds the returned view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        // The binding is cleared before super, so a fragment that outlives its view does not keep
        // the old view tree alive.
        viewBinding = null
        super.onDestroyView()
    }
}
