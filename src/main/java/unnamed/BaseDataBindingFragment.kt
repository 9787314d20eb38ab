package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A screen bound with data binding: the subclass makes its view model in initViewModel and names
 * its layout and variables in createDataBindingConfig; the view is that layout, bound to them.
 */
abstract class BaseDataBindingFragment : Fragment() {
    @JvmField
    var binding: ViewDataBinding? = null

    abstract fun initViewModel()

    abstract fun createDataBindingConfig(): DataBindingConfig

    /**
     * The view model of the activity's scope: the screens of one flow (an address typed on one page,
     * the code resent from the next) share it.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = ViewModelProvider(requireActivity())[modelClass]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val config = createDataBindingConfig()
        val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, config.layoutId, container, false)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        viewBinding.setVariable(config.viewModelId, config.viewModel)
        for (i in 0 until config.bindingParams.size()) {
            viewBinding.setVariable(config.bindingParams.keyAt(i), config.bindingParams.valueAt(i))
        }
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        binding = null
    }
}
