package base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import c9.ApplicationComponent
import c9.HomeComponent

/**
 * A tab's screen over the binding that inflate makes, in the role of its Hilt base: it is injected
 * when attached, and its ViewModels come from HomeComponent.
 */
abstract class BaseFragment<B : ViewBinding>(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B) : Fragment() {
    private var viewBinding: B? = null

    /**
     * Only valid between onCreateView and onDestroyView; outside that span it throws.
     */
    val binding: B get() = checkNotNull(viewBinding) { "No view" }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ApplicationComponent.viewModelFactory(HomeComponent.viewModels)

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so fields are set before any later lifecycle step reads
        // them.
        HomeComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * Never attached to container here; the fragment manager adds the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        // Cleared so the fragment keeps no views after they are destroyed.
        viewBinding = null
        super.onDestroyView()
    }
}
