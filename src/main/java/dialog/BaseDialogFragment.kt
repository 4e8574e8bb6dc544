package dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import bo.BaseViewModel
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import com.galtelio.scenes.game.round.select.views.gender.Gender
import com.galtelio.scenes.game.round.select.views.gender.GenderSelectionView
import com.zenrotor.R
import en.RoundTeeState
import java.lang.reflect.ParameterizedType
import le.CourseDetails
import sq.ToastUtil
import zd.Course

/**
 * The tee pick's dialog over its view binding B (made with B's static inflate): the course's tees,
 * those of the shown gender when the course has tees by gender (the gender tabs switch them; the
 * shown gender follows the picked tee), the picked one checked; confirm and cancel, and the
 * ViewModel's actions (an error is shown and ends the pick). Its ViewModels come from the activity's factory.
 */
abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment() {
    private var viewBinding: B? = null

    /**
     * Set only between onCreateView and onDestroyView; a read outside that throws "No view".
     */
    val binding: B get() = checkNotNull(viewBinding) { "No view" }

    var player: CourseDetails? = null
    var course: Course? = null
    var preselectedTee: Tee.Id? = null

    private var state: RoundTeeState? = null
    private var shownGender: Gender? = null

    abstract fun onConfirm()

    abstract fun onDismiss()

    abstract fun onTeeSelected(selectedTee: Tee.Id)

    abstract fun onFinish()

    /**
     * ViewModels are made with the activity's factory, not the fragment's own default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Works only when the subclass fixes B directly, as in X :
        // BaseDialogFragment<SelectTeeBinding>; a further generic level breaks this cast.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        // B must have a static inflate taking a primitive boolean, hence @JvmStatic on the
        // binding's companion.
        val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        // Passed false so the dialog, not the container, holds the view.
        return (inflate.invoke(null, inflater, container, false) as B).also { viewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must have confirmButton and cancelButton ids, or this throws.
        view.findViewById<View>(R.id.confirmButton)!!.setOnClickListener { onConfirm() }
        view.findViewById<View>(R.id.cancelButton)!!.setOnClickListener { onDismiss() }
        genderView().setOnMaleClickListener { showTees(Gender.MALE) }
        genderView().setOnFemaleClickListener { showTees(Gender.FEMALE) }
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    fun applyEvent(state: RoundTeeState) {
        this.state = state
        // Matches tees on value alone; null when the picked tee is not among the course's tees.
        val teeGender = state.course.teeStatistics.tees.firstOrNull { it.id.value == state.teeId.value }?.id?.gender
        // No gender in the state hides the tabs and lists every tee. Otherwise the picked tee's
        // gender wins, then the last shown gender, then the state's.
        showTees(if (state.gender == null) null else teeGender ?: shownGender ?: state.gender)
    }

    fun applyAction(action: BaseViewModel.Action) = when (action) {
        BaseViewModel.Action.Finish -> onFinish()
        BaseViewModel.Action.Dismiss -> dismiss()
        is BaseViewModel.Action.ShowError -> {
            // As the handicap pick's toast, an error ends the pick without a result.
            ToastUtil.show(requireActivity(), action.error.message)
            dismiss()
        }
    }

    private fun genderView() = binding.root.findViewById<GenderSelectionView>(R.id.genderView)!!

    private fun showTees(gender: Gender?) {
        // Does nothing until applyEvent has given a state, so tab taps before that are ignored.
        val state = state ?: return
        shownGender = gender
        genderView().visibility = if (gender == null) View.GONE else View.VISIBLE
        gender?.let { genderView().currentState = it }
        val list = binding.root.findViewById<RadioGroup>(R.id.teeListView)!!
        // The list is rebuilt on each call, so the check always follows the state's tee.
        list.removeAllViews()
        // Tees without a gender are listed under both tabs.
        state.course.teeStatistics.tees.filter { gender == null || it.id.gender == null || it.id.gender == gender }.forEach { tee ->
            list.addView(RadioButton(requireContext()).apply {
                text = tee.name
                setTextColor(Color.BLACK)
                isChecked = tee.id.value == state.teeId.value
                setOnClickListener { onTeeSelected(tee.id) }
            })
        }
    }
}
