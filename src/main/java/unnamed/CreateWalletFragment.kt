/*
 * Runs a wallet-creation flow inside a bottom sheet whose pages are switched by a view flipper
 * driven by the view model's state value. onCreate reads the source argument, onCreateView
 * attaches the sheet behaviour, and onViewCreated wires the sheet, back handling, state observer
 * and every button, choosing a different button set when source is "from_sub". confirmWords sends
 * both passwords to the view model and, on an empty result, rebuilds the three word lists and the
 * alternative-word views from viewModel.response. showExportQrDialog overlays a QR image decoded
 * from that response, saveQrCode writes it to shared Pictures storage, and dismissSheet closes the
 * overlay first, then steps the state back or collapses the sheet.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.CustomBottomSheetBehavior
import eco.tachyon.android.R
import eco.tachyon.android.extensions.BaseFragment
import eco.tachyon.android.widgets.ContentWrapper
import eco.tachyon.android.widgets.CustomViewFlipper
import eco.tachyon.android.widgets.FlowLayout
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.launch

class CreateWalletFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so onViewCreated and dismissSheet must run after it; the cast
     * there throws ClassCastException if the behaviour on contentPanel is not a
     * CustomBottomSheetBehavior.
     */
    lateinit var bottomSheetBehavior: CustomBottomSheetBehavior<FrameLayout>
    val viewModel by viewModels<CreateWalletViewModel>()

    /**
     * Taken from the "param1" argument and only compared with "from_sub"; it stays null when the
     * fragment has no arguments.
     */
    var source: String? = null
    /**
     * Sent with confirmPassword to requestMnemonic; confirmPassword is re-read from the confirm
     * field just before each request.
     */
    var password = ""
    var confirmPassword = ""

    /**
     * The adapters keep these same list objects, so the lists are only cleared and refilled in
     * place and never reassigned.
     */
    val words = arrayListOf<WordBean>()
    val confirmWords = arrayListOf<WordBean>()
    /**
     * Index i here matches child i of the rvAlternativeWords FlowLayout, which
     * updateAlternativeWord depends on.
     */
    val alternativeWords = arrayListOf<WordBean>()

    companion object {
        // dismissSheet collapses the sheet only at this state; any other value is stepped down by
        // one instead.
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun CreateWalletFragment.saveQrCode() {
            viewLifecycleOwner.lifecycleScope.launch {
                val imageView = requireView().findViewById<ImageView>(R.id.ivQRCode)
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                val context = requireContext()
                val displayName =
                        Calendar.getInstance().time.fileTimestamp() + ".jpg"
                // From Android Q on, the image goes through MediaStore with IS_PENDING set to 1,
                // so other apps ignore the entry until the bytes are written and the flag is reset
                // to 0.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        put(
                                MediaStore.Images.Media.IS_PENDING, 1
                        )
                        put(
                                MediaStore.Images.Media.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + "/" + context.getString(context.applicationInfo.labelRes)
                        )
                    }
                    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val resolver: ContentResolver = context.contentResolver
                    val item = resolver.insert(collection, values)
                    item?.let {
                        val descriptor =  resolver.openFileDescriptor(item, "w", null)
                        if (descriptor != null) {
                            descriptor.use {
                                val fos = FileOutputStream(descriptor.fileDescriptor)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                fos.flush()
                                fos.close()
                            }
                            // Values are cleared so the update below changes only IS_PENDING and
                            // does not resend the name, type or path.
                            values.clear()
                            values.put(MediaStore.Images.Media.IS_PENDING, 0)
                            resolver.update(item, values, null, null)
                        }
                    } ?: return@launch // No entry was made: nothing is saved and no success shows.
                }else{
                    try {
                        // Before Q the JPEG is written straight into the same public folder;
                        // mkdirs creates it on first use.
                        val dir = File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                context.getString(context.applicationInfo.labelRes)
                        )
                        val file = File(dir, displayName)
                        file.parentFile?.mkdirs()
                        file.createNewFile()
                        val fos = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        fos.close()
                        // Without this scan the file exists on disk but gallery apps do not list
                        // it.
                        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
                    }catch (e: Exception){
                        e.printStackTrace()
                        // Nothing was saved, so no success is shown.
                        return@launch
                    }
                }
                context.showToast("Save successfully")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, source stays null and the non-"from_sub" buttons are wired.
        arguments?.let {
            source = it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_create_wallet, container, false)
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<FrameLayout>(R.id.contentPanel)) as CustomBottomSheetBehavior<FrameLayout>

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mask: View = requireView().findViewById(R.id.contentMask)
        // The callback is added before the state changes below, so it receives them.
        bottomSheetBehavior.addBottomSheetCallback(SheetMaskCallback(mask, this))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        bottomSheetBehavior.setHideable(true)
        // Posting defers this runnable until after the current pass on the UI thread, by which
        // time the sheet has been attached and measured.
        this.view?.post(ExpandSheetRunnable(bottomSheetBehavior))
        // Set after the initial state, so later downward drags hide the sheet instead of stopping
        // at collapsed.
        bottomSheetBehavior.skipCollapsed = true

        val activity = activity
        // The fragment itself is the lifecycle owner, so the callback is removed when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressedCallback(this))

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and is
        // added again on re-creation.
        viewModel.stateLiveData.observe(viewLifecycleOwner, StateObserver(this))

        requireView().findViewById<CustomViewFlipper>(R.id.vfContent).setPageChangeCallback(PageChangeListener(this))

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))

        requireView().findViewById<View>(R.id.contentMask).setOnClickListener(BottomSheetCloseListener(this))

        requireView().findViewById<Button>(R.id.btnNext1).setOnClickListener(NextClickListener(this))

        requireView().findViewById<Button>(R.id.btnRestore).setOnClickListener(RestoreClickListener(this)) // 恢复助记词

        // In the "from_sub" flow the backup page shows confirm and back-words buttons in place of
        // btnNext2.
        if ("from_sub" == source) {
            requireView().findViewById<View>(R.id.btn_confirm).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.btn_back_words).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.btnNext2).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener(ConfirmClickListener(this))
            requireView().findViewById<Button>(R.id.btn_back_words).setOnClickListener(BackWordsClickListener(this)) // 备份助记词的 返回按钮
        } else {
            requireView().findViewById<Button>(R.id.btnNext2).setOnClickListener(NextStepClickListener(this))
        }

        requireView().findViewById<Button>(R.id.btnNext3).setOnClickListener(NextThreeClickListener(this))

        requireView().findViewById<TextView>(R.id.tvExportQRHint).setOnClickListener(ExportQrClickListener(this))

        requireView().findViewById<TextView>(R.id.tvExportQRHint2).setOnClickListener(ExportQrClickListener(this))

        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener(DoneClickListener(this))

        // Only the confirm adapter gets an item click listener; the two adapters differ in their
        // second flag.
        val wordAdapter = WordBeanAdapter(true, true, confirmWords)
        val mnemonicWordAdapter = WordBeanAdapter(true, false, words)
        requireView().findViewById<RecyclerView>(R.id.rvWords).adapter = mnemonicWordAdapter
        requireView().findViewById<RecyclerView>(R.id.rvConfirmWords).adapter = wordAdapter

        wordAdapter.onItemClickListener = WordAdapterClickListener(this, wordAdapter)
    }

    fun updateAlternativeWord(i: Int) {
        // Index i must be within alternativeWords; child i exists only after confirmWords has
        // added one view per word in list order.
        val textView: TextView = requireView().findViewById<FlowLayout>(R.id.rvAlternativeWords).getChildAt(i) as TextView
        val wordBean = alternativeWords[i]
        textView.text = wordBean.word
        textView.isSelected = wordBean.isChecked
    }

    /**
     * Reads the confirm field, hides the keyboard, and asks the view model for a mnemonic; an
     * empty result string is treated as success, any other string is shown as the error text.
     */
    fun confirmWords() {
        confirmPassword = requireView().findViewById<EditText>(R.id.etConfirmPassword).text.toString()
        CommonUtils.hideKeyboardIfActive(requireView().findViewById<View>(R.id.etConfirmPassword))
        viewLifecycleOwner.lifecycleScope.launch {
            val asyncResult = viewModel.requestMnemonic(password, confirmPassword)
            if (asyncResult.isEmpty()) {
                CommonUtils.setInvisible(requireView().findViewById<View>(R.id.tvPasswordConfirmError))
                words.clear()
                confirmWords.clear()
                alternativeWords.clear()
                // If response is null, or its items or shuffledWords are null, the matching lists
                // stay empty after the clears above.
                viewModel.response?.let {
                    it.items?.forEach { word ->
                        words.add(WordBean(word, false))
                    }
                    it.shuffledWords?.forEach { word ->
                        alternativeWords.add(WordBean(word, false))
                    }
                }
                // The whole data set was replaced, so a full refresh is used rather than
                // item-level changes.
                requireView().findViewById<RecyclerView>(R.id.rvWords).adapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.rvConfirmWords).adapter?.notifyDataSetChanged()
                // Old word views are removed first so repeated confirmations neither duplicate
                // views nor break the index match with alternativeWords.
                requireView().findViewById<FlowLayout>(R.id.rvAlternativeWords).removeAllViews()
                alternativeWords.forEach {
                    // Inflating against the parent without attaching gives the view the parent's
                    // layout params before addView.
                    val textView = LayoutInflater.from(requireContext()).inflate(R.layout.item_mnemonic_word_wrap, requireView().findViewById<ViewGroup>(R.id.rvAlternativeWords), false) as TextView
                    textView.text = it.word
                    textView.isSelected = it.isChecked
                    requireView().findViewById<FlowLayout>(R.id.rvAlternativeWords).addView(textView)
                    textView.setOnClickListener(WordClickListener(it, this@CreateWalletFragment, textView))
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvPasswordConfirmError).text = asyncResult
                CommonUtils.setVisible(requireView().findViewById<View>(R.id.tvPasswordConfirmError))
            }
        }
    }

    /**
     * Adds a new dialog view to contentPanel on each call, anchored so that its bottom edge lines
     * up with the top of the clicked view.
     */
    fun showExportQrDialog(view: View) {
        val root = requireView().findViewById<ContentWrapper>(R.id.contentPanel)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_export_qr_code, root, false)
        // The cast holds only if contentPanel produces FrameLayout.LayoutParams for inflated
        // children.
        val params = inflate.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val location = rect.top
        requireView().findViewById<ContentWrapper>(R.id.contentPanel).getGlobalVisibleRect(rect)
        val panelBottom = rect.bottom
        // Both values are screen coordinates; for example a panel bottom of 1800 and an anchor top
        // of 1500 give a bottom margin of 300.
        val bottomMargin = panelBottom - location
        params.bottomMargin = bottomMargin

        root.addView(inflate)

        inflate.findViewById<ImageView>(R.id.btnClose).setOnClickListener(ExportQrCloseListener(this, inflate))

        viewModel.response?.let {
            var startIndex = 0
            // A data-URL prefix is stripped before decoding, and a string without it is decoded
            // whole.
            val base64 = if (it.extra.startsWith("data:image/png;base64,")) {
                startIndex = "data:image/png;base64,".length
                it.extra.substring(startIndex)
            } else {
                it.extra
            }
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, and bytes
            // that are not an image make decodeByteArray return null, which leaves the view empty.
            val decode = Base64.decode(base64, 0)
            val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            inflate.findViewById<ImageView>(R.id.ivQRCode).setImageBitmap(bitmap)
        }

        inflate.findViewById<TextView>(R.id.tvSave).setOnClickListener(SaveQrListener(this))
    }

    /**
     * If the QR overlay is present, it is removed and nothing else changes; otherwise the default
     * state collapses the sheet, and a higher state steps back by one, for example 2 becomes 1 for
     * the observer to handle; a null state does nothing.
     */
    fun dismissSheet() {
        val v = view?.findViewById<View>(R.id.llQrCode)
        if (v != null) {
            requireView().findViewById<ContentWrapper>(R.id.contentPanel).removeView(v)
        } else {
            if (viewModel.stateLiveData.value == DEFAULT_STATE) {
                view?.let { CommonUtils.hideKeyboardIfActive(it) }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                viewModel.stateLiveData.value?.let { viewModel.stateLiveData.value = it - 1 }
            }
        }
    }
}
