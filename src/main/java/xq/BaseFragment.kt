package xq

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import c9.PlayComponent
import cu.BindingFactory

/**
 * A screen over the binding that its factory makes, in the role of its Hilt base: it is injected
 * when attached and builds its ViewModels with the activity's factory.
 */
abstract class BaseFragment(private val bindingFactory: BindingFactory) : Fragment() {
    private var viewBinding: ViewBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws "No
     * view".
     */
    val binding: ViewBinding get() = checkNotNull(viewBinding) { "No view" }

    /**
     * ViewModels are built with the activity's factory, not the fragment's own.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so members are set before anything the base runs
        // from there.
        PlayComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * attach is false because the fragment manager adds the returned root to the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingFactory.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        // Cleared so the binding does not keep a destroyed view while the fragment stays in the
        // back stack.
        viewBinding = null
        super.onDestroyView()
    }
}
