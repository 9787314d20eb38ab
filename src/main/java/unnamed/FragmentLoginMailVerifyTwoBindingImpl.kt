/*
 * Data binding for a layout with an email EditText, a button and an included top bar, tied to a
 * LoginMailVerifyViewModel and a fragment handler. Setters and field-change callbacks set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits and updates
 * only the views they cover. The EditText is two-way: the email LiveData fills it and the inverse
 * listener writes typed text back. Button clicks go through ClickHandler to onClick.
 */
package unnamed

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import eco.tachyon.android.R

class FragmentLoginMailVerifyTwoBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View?, os: Array<Any?>) : FragmentLoginMailVerifyTwoBinding(bindingComponent, root, 2,
        os[2] as Button, os[1] as EditText, os[3] as IncludeTopBarBinding, os[6] as TextView, os[5] as TextView
        , os[4] as TextView), ClickHandler.ClickCallback {
    private val clickHandler: ClickHandler
    private val rootLayout: ConstraintLayout
    /**
     * The bits are 0x1 email LiveData, 0x2 top bar, 0x4 view model, 0x8 handler and 0x10 full
     * rebind. The starting value -1 has every bit set until invalidateAll in init replaces it.
     */
    private var dirtyFlags: Long = -1

    /**
     * Reads the EditText's text and stores it in viewModel.email; when the view model or its email
     * is null, nothing is written.
     */
    private val callback = object : InverseBindingListener {
        override fun onChange() {
            val s = TextViewBindingAdapter.getTextString(editText)
            this@FragmentLoginMailVerifyTwoBindingImpl.viewModel.let {
                val c = it?.email
                c?.value = s
            }
        }

    }

    /**
     * mapBindings gathers 7 views into os: 0 is the root, 1 the EditText, 2 the button, 3 the
     * included top bar, and 4 to 6 the text views listed in sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View?): this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds))

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray?

       init {
            // The include_top_bar layout sits at index 3 inside the root at index 0.
            sIncludes = ViewDataBinding.IncludedLayouts(7).apply {
                setIncludes(0, arrayOf("include_top_bar"), intArrayOf(3), intArrayOf(R.layout.include_top_bar))
            }
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.tv_title, 4)
                put(R.id.tv_input_tips, 5)
                put(R.id.tv_content, 6)
            }
        }
    }

    init {
        button.tag = null
        editText.tag = null
        setContainedBinding(includeTopBar)
        rootLayout = os[0] as ConstraintLayout
        rootLayout.tag = null
        root?.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Click id 1 comes back to onClick.
        clickHandler = ClickHandler(this, 1)
        invalidateAll()
    }

    /**
     * Reports pending work while this binding still has bits set or the included top bar has
     * pending bindings of its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (includeTopBar.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assignment replaces the bits rather than ORing them; 0x10 alone makes every
            // branch of executeBindings run.
            dirtyFlags = 0x10L
        }
        includeTopBar.invalidateAll()
        requestRebind()
    }

    /**
     * Local field 0 is the email LiveData registered in executeBindings, and 1 is the top bar, one
     * of the two local fields given to the superclass; any other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelEmail(`object` as MutableLiveData<String?>, fieldId)
            }
            1 -> {
                return onChangeTopBar(`object` as IncludeTopBarBinding, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelEmail(ViewModelEmail: MutableLiveData<String?>, fieldId: Int): Boolean {
        // Field id 0 means the whole object changed; any other field id is ignored and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeTopBar(topBar: IncludeTopBarBinding, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 6: view model, 1: click handler
        if (6 == variableId) {
            viewModel = variable as LoginMailVerifyViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            notifyPropertyChanged(6)
            requestRebind()
        } else if (1 == variableId) {
            // The handler is read at click time in onClick, so executeBindings has no branch for
            // bit 0x8.
            handler = variable as LoginMailVerifyTwoFragment.BindingHandler?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            notifyPropertyChanged(1)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        // The flags are copied and cleared under the lock, so changes made while binding set fresh
        // bits for the next pass.
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var handlerEmailToString: String? = null
        val viewModel = viewModel
        val viewModelEmail = if (viewModel != null) viewModel.email else null

        // 0x15 combines email (0x1), view model (0x4) and full rebind (0x10). Any of these means
        // the email source may have changed, so the registration is renewed and the value read
        // again.
        if (dirtyFlags and 0x15L != 0L) {
            updateLiveDataRegistration(0, viewModelEmail)
            if (viewModelEmail != null) {
                handlerEmailToString = viewModelEmail.value
            }
        }

        // Listeners are attached only on a full rebind, so a change to the email alone does not
        // attach them again.
        if (dirtyFlags and 0x10L != 0L) {
            button.setOnClickListener(clickHandler)
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, callback)
        }
        if (dirtyFlags and 0x15L != 0L) {
            TextViewBindingAdapter.setText(editText, handlerEmailToString)
        }
        ViewDataBinding.executeBindingsOn(includeTopBar)
    }

    /**
     * Passes the owner on to the included top bar, so its LiveData follows the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includeTopBar.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * The click id is not checked, and with no handler set the click does nothing.
     */
    override fun onClick(i: Int, view: View?) {
        handler?.let {
            CommonUtils.popAllBackStackExceptMain(it.fragment.activity as FragmentActivity)
        }

    }
}
