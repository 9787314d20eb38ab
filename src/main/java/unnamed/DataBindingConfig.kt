package unnamed

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/** What a data-binding screen binds: its layout, its view model (under viewModelId) and further variables by id. */
class DataBindingConfig(val layoutId: Int, val viewModelId: Int, val viewModel: ViewModel) {
    val bindingParams = SparseArray<Any>()

    fun addBindingParam(variableId: Int, value: Any): DataBindingConfig {
        bindingParams.put(variableId, value)
        return this
    }
}
