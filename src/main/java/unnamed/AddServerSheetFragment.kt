/*
 * Shows a bottom sheet for adding a server. onCreateView inflates the layout and takes the
 * behavior of its content panel. onViewCreated then sizes that panel, attaches the slide and state
 * callback, and wires the buttons. sheetBehavior is dereferenced with !!, so it is only valid
 * after onCreateView has run. Closing goes through hideSheet, which collapses the sheet. The state
 * callback then treats the collapse as a dismissal and pops the back stack. onActivityResult
 * copies a scan result into the server key field.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.CustomBottomSheetBehavior
import eco.tachyon.android.R

class AddServerSheetFragment : Fragment() {
    /**
     * Set in onCreateView and read in onViewCreated, hideSheet and the slide callback; any access
     * before inflation throws.
     */
    private var sheetBehavior: CustomBottomSheetBehavior<ConstraintLayout>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var contentPanel = requireView().findViewById<View>(ViewIds.contentPanel) as View
        var params = contentPanel.getLayoutParams()
        // The panel height is 80% of DensityUtils.heightScale, truncated to Int; for example, 2000
        // gives 1600.
        params.height = (DensityUtils.heightScale * .8).toInt()
        contentPanel.setLayoutParams(params)

        // This is safe to dereference because the fragment lifecycle calls onCreateView before
        // onViewCreated.
        sheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, slideOffset: Float) {
                // The view is looked up on each frame because the fragment view may already be
                // gone; then it is null and the step is skipped.
                var slideMask = this@AddServerSheetFragment.view?.findViewById<View>(ViewIds.contentMask)
                if (slideMask != null) {
                    CommonUtils.setVisible(slideMask)
                }
                slideMask = this@AddServerSheetFragment.view?.findViewById<View>(ViewIds.contentMask)
                if (slideMask != null) {
                    // BottomSheetBehavior reports slideOffset from 0 when collapsed to 1 when
                    // expanded, so the mask fades in as the sheet rises.
                    slideMask.alpha = slideOffset
                }
            }

            override fun onStateChanged(view: View, newState: Int) {
                Logger.log("onStateChanged:$newState")

                // Collapsed counts as closed. hideSheet and the back button both end up here,
                // where the mask is hidden and the back stack is popped unless state is saved.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    var contentMask = this@AddServerSheetFragment.view?.findViewById<View>(ViewIds.contentMask)
                    if (contentMask != null) {
                        CommonUtils.setGone(contentMask)
                    }
                    val activity = activity
                    if (activity != null) {
                        val manager = activity.supportFragmentManager
                        // popBackStack after onSaveInstanceState throws IllegalStateException, so
                        // the pop is skipped when state is already saved.
                        if (manager != null && !manager.isStateSaved) {
                            manager.popBackStack()
                        }
                    }
                }
            }
        })

        val btnGetServerKey = requireView().findViewById<View>(ViewIds.btnGetServerKey)as TextView
        // The label text is replaced by a version with an UnderlineSpan over its full string.
        btnGetServerKey.setText(
            CommonUtils.setSpans(
                btnGetServerKey.getText(),
                btnGetServerKey.getText().toString(),
                UnderlineSpan()
            )
        )

        // Starts collapsed. Setting the state it already has does not fire onStateChanged, so the
        // fragment is not popped here.
        sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        sheetBehavior!!.setHideable(true)

        requireView().findViewById<View>(ViewIds.btnAddServer)
            .setOnClickListener(AddServerClickListener(this))

        // The runnable runs on the UI thread after this method returns, once the view is attached.
        view.post(SheetPostRunnable(this))

        requireView().findViewById<View>(ViewIds.contentMask)
            .setOnClickListener(ContentMaskClickListener(this))

        requireView().findViewById<View>(ViewIds.btnClose).setOnClickListener(CloseClickListener(this))
        requireView().findViewById<View>(ViewIds.btnScanQrCode)
            .setOnClickListener(ScanQrCodeClickListener(this))

        requireView().findViewById<View>(ViewIds.openServerKeyBrowser)
            .setOnClickListener(OpenServerKeyBrowserClickListener(this))

        requireView().findViewById<View>(ViewIds.btnGetServerKey)
            .setOnClickListener(GetServerKeyClickListener(this))

        requireView().findViewById<EditText>(ViewIds.etFriendlyName).setOnEditorActionListener(
                FriendlyNameEditorActionListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_add_new_server, container, false)
        // The layout's contentPanel must use CustomBottomSheetBehavior, or this cast throws
        // ClassCastException.
        sheetBehavior = BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(ViewIds.contentPanel)) as CustomBottomSheetBehavior<ConstraintLayout>
        return view
    }

    fun hideSheet() {
        val closeButton = view?.findViewById<View>(ViewIds.btnClose)
        // The close button serves only as the view passed to the keyboard helper; if the fragment
        // view is null, this step is skipped.
        closeButton?.let { CommonUtils.hideKeyboard(it) }
        // Collapsing triggers onStateChanged, which hides the mask and pops the fragment.
        sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    companion object {
        const val NO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as lifecycle owner, the callback is only active while the fragment is
        // started. A back press then collapses the sheet instead of popping right away.
        requireActivity().onBackPressedDispatcher
            .addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    hideSheet()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the QR code scan
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            // A missing extra, or a result other than RESULT_OK, leaves the server key field as it
            // was.
            val content = data?.getStringExtra("EXTRA_DATA")
            if (content != null) {
                requireView().findViewById<EditText>(ViewIds.etServerKey)
                    .setText(content)
            }
        }
    }
}
