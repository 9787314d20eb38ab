/*
 * Binds a form with an email EditText, a button and an included top bar to a
 * LoginMailVerifyViewModel and a click proxy. Setters and LiveData changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits and updates only the
 * views they cover. The email text is two-way: the view model fills the field and inputCallback
 * writes edits back.
 */
package unnamed

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import eco.tachyon.android.R
import eco.tachyon.android.widgets.ContentWrapper

/**
 * The bindings array holds slots from mapBindings: 0 root ContentWrapper, 1 the ConstraintLayout
 * holding the include, 2 EditText, 3 Button, 4 included toolbar binding, 5 tv_content, 6
 * tv_input_tips.
 */
class ContentWrapperBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DialogFormBinding(
    bindingComponent,
    root,
    2,
    bindings[3] as Button?,
    bindings[2] as EditText?,
    bindings[4] as ToolbarBinding?,
    bindings[5] as TextView?,
    bindings[6] as TextView?
), ClickHandler.ClickCallback {

    // variables
    var inputCallback: InverseBindingListener = object : InverseBindingListener {
        // Runs as the text-changed listener attached in executeBindings; while the view model or
        // its email is null, edits are not stored anywhere.
        override fun onChange() {
            // Writes the edited text back to viewModel.email
            val callbackArg_0 = TextViewBindingAdapter.getTextString(editText)
            // localize variables for thread safety
            val viewModel = mViewModel
            if (viewModel != null) {
                // viewModel.email
                val viewModelEmail = viewModel.email
                if (viewModelEmail != null) {
                    viewModelEmail.value = callbackArg_0
                }
            }
        }
    }
    /**
     * Bits: 0x1 email LiveData changed, 0x2 include changed, 0x4 view model set, 0x8 click proxy
     * set, 0x10 full rebind; invalidateAll in init replaces the initial -1 with 0x10.
     */
    var mDirtyFlags = -1L

    val mboundView0: ContentWrapper

    val mboundView1: ConstraintLayout

    // OnClickListener
    val mCallback1: View.OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
    )

    init {
        button.setTag(null)
        editText.setTag(null)
        setContainedBinding(include)
        mboundView0 = bindings[0] as ContentWrapper
        mboundView0.setTag(null)
        mboundView1 = bindings[1] as ConstraintLayout
        mboundView1.setTag(null)
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        // listeners
        mCallback1 = ClickHandler(this, 1)
        // The first pass runs with 0x10, which attaches the click and text listeners.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        include.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included toolbar also counts, even when this binding's own flags are
        // clear.
        return if (include.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * Id 6 takes the view model and id 1 the click proxy; any other id returns false, telling the
     * caller the variable was not handled here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (6 == variableId) {
            setViewModel(variable as LoginMailVerifyViewModel?)
        } else if (1 == variableId) {
            setClickProxy(variable as VerifyEmailTwoFragment.ClickProxy?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    private fun setViewModel(ViewModel: LoginMailVerifyViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }

        notifyPropertyChanged(6)
        requestRebind()
    }

    private fun setClickProxy(ClickProxy: VerifyEmailTwoFragment.ClickProxy?) {
        this.mClickProxy = ClickProxy
        synchronized(this) {
            // No branch of executeBindings checks bit 0x8, because onClick reads mClickProxy at
            // click time.
            mDirtyFlags = mDirtyFlags or 8L
        }

        notifyPropertyChanged(1)
        requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        include.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local field 0 is the email LiveData registered in executeBindings(); field 1 is the include.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelEmail(fieldId)
            }
            1 -> {
                return onChangeInclude(fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelEmail(fieldId: Int): Boolean {
        // Only field id 0, the LiveData value itself, marks the binding dirty; other ids return
        // false.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeInclude(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var viewModelEmailGetValue: String? = null
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during this
            // pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        // 0x15 is 0x1 or 0x4 or 0x10; e.g. after init and then setViewModel the flags are 0x14,
        // and 0x14 and 0x15 is nonzero, so email is re-read.
        if ((dirtyFlags and 0x15L) != 0L) {
            // read viewModel.email
            val viewModelEmail = viewModel?.email
            // Moves the observer for local field 0 onto the current email LiveData, or drops it
            // when there is none.
            updateLiveDataRegistration(0, viewModelEmail)

            if (viewModelEmail != null) {
                // read viewModel.email.value
                viewModelEmailGetValue = viewModelEmail.value
            }
        }
        // Listeners are attached only on a full rebind, not on every email change.
        if ((dirtyFlags and 0x10L) != 0L) {
            button.setOnClickListener(mCallback1)

            TextViewBindingAdapter.setTextWatcher(
                editText, null, null,
                null, inputCallback
            )
        }
        if ((dirtyFlags and 0x15L) != 0L) {
            TextViewBindingAdapter.setText(editText, viewModelEmailGetValue)
        }
        ViewDataBinding.executeBindingsOn(include)
    }

    // Listener Stub Implementations
    override fun onClick(sourceId: Int, callbackArg_0: View) {
        // localize variables for thread safety
        // clickProxy
        val clickProxy = mClickProxy
        // With a null click proxy a click does nothing; otherwise it sets the shared refresh
        // signal and then pops two back-stack entries.
        if (clickProxy != null) {

            Preferences.refreshSignal.value = true
            val lifecycleActivity = clickProxy.fragment.activity as FragmentActivity
            CommonUtils.popBackStackTimes(lifecycleActivity, 2)
        }
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(7)

        private val sViewsWithIds: SparseIntArray

        init {
            // The include_top_normal_bar layout sits inside view slot 1 and takes binding slot 4.
            sIncludes.setIncludes(
                1, arrayOf("include_top_normal_bar"),
                intArrayOf(4),
                intArrayOf(R.layout.include_top_normal_bar)
            )
            sViewsWithIds = SparseIntArray()
            // These two text views have ids but no expressions; they fill slots 5 and 6.
            sViewsWithIds.put(R.id.tv_content, 5)
            sViewsWithIds.put(R.id.tv_input_tips, 6)
        }
    }
}
