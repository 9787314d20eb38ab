/*
 * Runs the wallet-restore screen: a bottom-sheet panel containing a page flipper, a three-column
 * grid of mnemonic word slots and several buttons. Each button is wired to a listener object that
 * is given this fragment. onCreateView inflates the layout and stores the sheet behavior, and
 * onViewCreated needs that behavior before it configures the sheet, builds fifteen blank word
 * slots and attaches the handlers. A result for request code 31 comes back through
 * onActivityResult, where the returned text is split on spaces and replaces the grid's data.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.CustomBottomSheetBehavior;

import eco.tachyon.android.R;
import eco.tachyon.android.extensions.BaseFragment;
import eco.tachyon.android.widgets.ContentWrapper;
import eco.tachyon.android.widgets.CustomViewFlipper;
import eco.tachyon.android.widgets.quickadapter.BaseQuickAdapter;
import eco.tachyon.android.widgets.quickadapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RestoreWalletFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;
    public String param1;

    public CustomBottomSheetBehavior bottomSheet;
    public BaseQuickAdapter<WordItem, BaseViewHolder> wordAdapter;
    public String pendingText = "";
    public String scanText = "";

    public RemoteApi.KeyValuePair mnemonicCheck;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String result;
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 31 with RESULT_OK (-1) is handled. A null intent or a missing EXTRA_DATA
        // string leaves the grid unchanged.
        if (requestCode == 31) {
            if (resultCode == -1) {
                if (data == null) {
                    result = null;
                } else {
                    result = data.getStringExtra("EXTRA_DATA");
                }
                if (result != null) {
                    // Splitting on single spaces keeps empty tokens, so "a  b" gives three slots
                    // with a blank one in the middle. The new list's size follows the word count,
                    // not the fifteen slots made in onViewCreated.
                    Iterable parsed = StringsKt.split(result, new String[]{" "}, false, 0);
                    ArrayList list = new ArrayList();
                    int index = INITIAL_INDEX;
                    for (Object item : parsed) {
                        int i = index + 1;
                        // Guards the running counter against wrapping past Integer.MAX_VALUE, in
                        // the style of Kotlin's indexed iteration.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        list.add(new WordItem((String) item, false, false));
                        index = i;
                    }
                    BaseQuickAdapter<WordItem, BaseViewHolder> orderAdapter = this.wordAdapter;
                    // getClass acts as a null check. The adapter exists only after onViewCreated
                    // has run.
                    orderAdapter.getClass();
                    // Replaces the adapter's data wholesale, then refreshes every row.
                    orderAdapter.setData(list);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When there are no arguments, param1 stays null.
        if (bundle != null) {
            this.param1 = bundle.getString("param1");
            bundle.getString("param2");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore_wallet, container, false);
        // The cast assumes contentPanel's behavior is a CustomBottomSheetBehavior and throws if it
        // is not. onViewCreated relies on this field being set here.
        this.bottomSheet = (CustomBottomSheetBehavior) BottomSheetBehavior.from((ContentWrapper) view.findViewById(ViewIds.contentPanel));
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        int i = 15;
        super.onViewCreated(view, savedInstanceState);
        View view2 = null;
        BottomSheetBehavior sheet = this.bottomSheet;
        Objects.requireNonNull(sheet);
        View root = getView();
        // The mask callback receives the contentMask view, or null when the root view is absent.
        sheet.addBottomSheetCallback(new SheetMaskCallback(root == null ? null : root.findViewById(ViewIds.contentMask), this));
        // State 4 is STATE_COLLAPSED. The sheet starts collapsed and is expanded by the posted
        // runnable.
        sheet.setState(4);
        sheet.setHideable(true);
        View view3 = getView();
        if (view3 != null) {
            // Posting moves the expansion to a later message on the UI thread instead of running
            // it inside onViewCreated.
            view3.post(new ExpandSheetRunnable(sheet));
        }
        CustomBottomSheetBehavior sheet2 = this.bottomSheet;
        Objects.requireNonNull(sheet2);
        // With skipCollapsed on a hideable sheet, dragging down from expanded hides the sheet
        // instead of stopping at the collapsed height.
        sheet2.setSkipCollapsed(true);
        ((RecyclerView) getView().findViewById(ViewIds.rvWords)).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) getView().findViewById(ViewIds.rvWords)).setItemAnimator(null);
        // Builds the blank slots: i runs from 14 down to 0 after each decrement, adding one item
        // per pass, which gives fifteen items, or five rows of three.
        ArrayList words = new ArrayList();
        do {
            i += -1;
            words.add(new WordItem("", false, false));
        } while (1 <= i);
        // The adapter starts with the blank list and is also given the RecyclerView.
        // onActivityResult later swaps in new data.
        this.wordAdapter = new MnemonicWordAdapter(words, (RecyclerView) getView().findViewById(ViewIds.rvWords));
        ((RecyclerView) getView().findViewById(ViewIds.rvWords)).setAdapter(this.wordAdapter);
        // Tying the callback to the view lifecycle means back presses reach it only while the view
        // is started, and it is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new RestoreBackCallback(this));
        getView().findViewById(ViewIds.contentMask).setOnClickListener(new MaskClickListener(this));
        ((Button) getView().findViewById(ViewIds.btnCreate)).setOnClickListener(new CreateClickListener(this));
        ((CustomViewFlipper) getView().findViewById(ViewIds.vfContent)).setPageChangeCallback(new RestorePageChangeCallback(this));
        ((ImageView) getView().findViewById(ViewIds.iv_back)).setOnClickListener(new BackClickListener(this));
        ((Button) getView().findViewById(ViewIds.btnNext)).setOnClickListener(new MnemonicConfirmListener(this));
        ((Button) getView().findViewById(ViewIds.btnNext1)).setOnClickListener(new NextOneClickListener(this));
        ((Button) getView().findViewById(ViewIds.btnNext2)).setOnClickListener(new NextTwoClickListener(this));
        ((Button) getView().findViewById(ViewIds.btnScanner)).setOnClickListener(new ScanClickListener(this));
        // tvQRCode gets its own ScanClickListener of the same kind as btnScanner's, so both react
        // the same way.
        View rootView = getView();
        if (rootView != null) {
            view2 = rootView.findViewById(ViewIds.tvQRCode);
        }
        ((TextView) view2).setOnClickListener(new ScanClickListener(this));
    }
}
