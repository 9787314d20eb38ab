/*
 * Shows a bottom-sheet dialog after a failed connection. onCreateView inflates a fixed-height
 * layout, and onActivityCreated styles the sheet and attaches clickable phrases to several text
 * views. Those phrases open the server chooser, send a feedback email, open protocol selection,
 * connect to the fastest server, or open the store page. Each one then triggers the close button's
 * listener. The errorMessage field may be replaced by a fixed text after two native-bridge checks,
 * and the resulting value feeds the reason line, the feedback email and the decision to show the
 * report section.
 */
package unnamed;

import app.bridge.BridgeDispatcher;
import app.bridge.NativeBridge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import eco.tachyon.android.MainActivity;
import eco.tachyon.android.R;
import eco.tachyon.android.ServerChooseActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConnectFailedDialog extends BottomSheetDialogFragment {
    /**
     * Read by the feedback handler only when it is tapped, so the email carries any replacement
     * text assigned later in onActivityCreated.
     */
    public String errorMessage;
    /**
     * Stays null when the dialog or its design_bottom_sheet container is missing, which is why the
     * peek height call is guarded.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        // getDialog() is null before the dialog exists; design_bottom_sheet is the container a
        // BottomSheetDialog places the content in.
        FrameLayout bottomSheet = dialog == null ? null : (FrameLayout)dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.drawable.bottom_sheet_dialog_background);
        }

        if (bottomSheet != null) {
            this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        }

        if (this.bottomSheetBehavior != null) {
            // Uses the same DensityUtils.gridScale height that onCreateView gives the content
            // view, so the collapsed sheet shows that whole height.
            this.bottomSheetBehavior.setPeekHeight(DensityUtils.gridScale);
        }

        View root = this.getView();
        TextView tvTitle = root == null ? null : (TextView)root.findViewById(
            ViewIds.tv_report_bug_title);
        // Enlarges only the "$200！" substring of the title, to 22dp because AbsoluteSizeSpan is
        // given dip = true.
        tvTitle.setText(CommonUtils.setSpans(tvTitle.getText(), "$200！", new AbsoluteSizeSpan(22, true)));
        root = this.getView();
        TextView tvServer = root == null ? null : (TextView)root.findViewById(
            ViewIds.tvOtherServer);
        // Without LinkMovementMethod, the ClickableSpan would be drawn but taps on it would not
        // reach onClick.
        tvServer.setMovementMethod(LinkMovementMethod.getInstance());
        tvServer.setText(CommonUtils.setSpans(tvServer.getText(), "other servers", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                View view = ConnectFailedDialog.this.getView();
                ((ImageView)(view == null ? null : view.findViewById(ViewIds.btnClose))).callOnClick();
                FragmentActivity lifecycleActivity = ConnectFailedDialog.this.getActivity();
                // Only a MainActivity host opens the chooser; with any other host the tap just
                // closes the sheet.
                MainActivity mainActivity = lifecycleActivity instanceof MainActivity ? (MainActivity)lifecycleActivity : null;
                if (mainActivity != null) {
                    HomeFragment homeFragment = mainActivity.homeFragment;
                    Objects.requireNonNull(homeFragment);
                    MainActivity hostActivity = homeFragment.getMainActivity();
                    if (hostActivity != null) {
                        homeFragment.startActivity(new Intent(hostActivity, ServerChooseActivity.class));
                    }
                }

            }
        }));
        root = this.getView();
        TextView tvFeedback = root == null ? null : (TextView)root.findViewById(
            ViewIds.tvFeedback);
        tvFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        tvFeedback.setText(CommonUtils.setSpans(tvFeedback.getText(), "feedback", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FragmentActivity lifecycleActivity = ConnectFailedDialog.this.getActivity();
                if (lifecycleActivity != null) {
                    // Passes errorMessage as it is at tap time, including any fixed text assigned
                    // by the checks below.
                    CommonUtils.sendFeedbackEmail(lifecycleActivity, ConnectFailedDialog.this.errorMessage, false);
                }

                View view = ConnectFailedDialog.this.getView();
                ((ImageView)(view == null ? null : view.findViewById(ViewIds.btnClose))).callOnClick();
            }
        }));
        root = this.getView();
        // Looks up the same ViewIds.tvOtherServer view as tvServer, so these spans are applied to
        // that view's current text.
        TextView tvProtocolLink = root == null ? null : (TextView)root.findViewById(ViewIds.tvOtherServer);
        tvProtocolLink.setMovementMethod(LinkMovementMethod.getInstance());
        // The inner call makes "Protocol Simulation" clickable, and the outer
        // ForegroundColorSpan(-1) colors it 0xFFFFFFFF, opaque white, in place of the link color.
        tvProtocolLink.setText(CommonUtils.setSpans(CommonUtils.setSpans(tvProtocolLink.getText(), "Protocol Simulation", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HomeFragment homeFragment = ((MainActivity)ConnectFailedDialog.this.requireActivity()).homeFragment;
                Objects.requireNonNull(homeFragment);
                homeFragment.showProtocolSelect();
                View view = ConnectFailedDialog.this.getView();
                ((ImageView)(view == null ? null : view.findViewById(ViewIds.btnClose))).callOnClick();
            }
        }), "Protocol Simulation", new ForegroundColorSpan(-1)));
        root = this.getView();
        TextView flag3 = root == null ? null : (TextView)root.findViewById(ViewIds.flag3);
        flag3.setMovementMethod(LinkMovementMethod.getInstance());
        flag3.setText(CommonUtils.setSpans(CommonUtils.setSpans(flag3.getText(), "The Fastest Server", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HomeFragment homeFragment = ((MainActivity)ConnectFailedDialog.this.requireActivity()).homeFragment;
                Objects.requireNonNull(homeFragment);
                // This is set before connect because the third argument reads fastNode.
                HomeState.fastNode = true;
                // The fastest server is selected before connect is called, so the connection uses
                // it.
                ServerRepository.setSelected(ServerRepository.getFastest());
                // The third argument is true only when fastNodeReady is set and isVip holds
                // exactly Boolean.FALSE; a null VIP value makes it false.
                VpnConnector.connect(homeFragment.requireActivity(), homeFragment.rewardPlacement,
                    homeFragment.fastNodeReady && HomeState.fastNode && Intrinsics.areEqual(UserState.isVip.getValue(), Boolean.FALSE),
                    false);
                View view = ConnectFailedDialog.this.getView();
                ((ImageView)(view == null ? null : view.findViewById(ViewIds.btnClose))).callOnClick();
            }
        }), "The Fastest Server", new ForegroundColorSpan(-1)));
        root = this.getView();
        TextView flag4 = root == null ? null : (TextView)root.findViewById(ViewIds.flag4);
        flag4.setMovementMethod(LinkMovementMethod.getInstance());
        flag4.setText(CommonUtils.setSpans(CommonUtils.setSpans(flag4.getText(), "here", new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Context context = widget.getContext();
                // Opens the store page for the app's own package, taking the context from the
                // tapped widget.
                CommonUtils.openMarketPage(context, context.getPackageName());
                View view = ConnectFailedDialog.this.getView();
                ((ImageView)(view == null ? null : view.findViewById(ViewIds.btnClose))).callOnClick();
            }
        }), "here", new ForegroundColorSpan(-1)));
        root = this.getView();
        ImageView btnCopyCode = root == null ? null : (ImageView)root.findViewById(
            ViewIds.btnCopyCode);
        btnCopyCode.setOnClickListener(new CopyCodeListener(this));
        root = this.getView();
        TextView tvReason = root == null ? null : (TextView)root.findViewById(ViewIds.flag1);
        // Builds a request from errorMessage with code 138 and reads its flag; release() comes
        // only after readFlag, because the bridge is no longer used after that.
        NativeBridge anotherVpnCheck = RequestFactory.createRequest(this.errorMessage, 138);
        boolean anotherVpn = anotherVpnCheck.readFlag();
        anotherVpnCheck.release();
        if (anotherVpn) {
            String message = "Disconnected,due to using another VPN service.";
            // Replacing errorMessage here changes what the report check below and the feedback
            // email see.
            this.errorMessage = message;
            tvReason.setText(tvReason.getText() + "(" + message + ").");
        } else {
            NativeBridge noServerCheck = RequestFactory.createRequest(this.errorMessage, 139);
            boolean noServer = noServerCheck.readFlag();
            noServerCheck.release();
            if (noServer) {
                this.errorMessage = "Failed to find avaliable server.";
                tvReason.setText(tvReason.getText() + "(" + this.errorMessage + ").");
            } else {
                // Appends the message in parentheses; for example, a reason text "Reason" with
                // errorMessage "timeout" becomes "Reason(timeout).".
                tvReason.setText(tvReason.getText() + "(" + this.errorMessage + ").");
            }
        }

        root = this.getView();
        TextView tvFlag3 = root == null ? null : (TextView)root.findViewById(ViewIds.flag3);
        // On an exact match, the whole flag3 text, including the "The Fastest Server" spans set
        // above, is replaced by plain text.
        if (Intrinsics.areEqual("tunConn==null", this.errorMessage)) {
            tvFlag3.setText("A bug in the system! Please restart your phone.");
        }

        root = this.getView();
        Button btnReport = root == null ? null : (Button)root.findViewById(ViewIds.btn_report);
        btnReport.setOnClickListener(new ReportListener(this));
        NativeBridge reportBridge = new NativeBridge();
        // Dispatch 107 fills reportBridge, and its flag is the first gate for the report section.
        BridgeDispatcher.r(107, reportBridge);
        boolean enabled = reportBridge.readFlag();
        reportBridge.release();
        // Show the report section unless the error message matches one of the excluded codes
        if (enabled) {
            // A null errorMessage also hides the section, and each of the three substring checks
            // is case-sensitive because ignoreCase is false. For example, a message containing
            // only the second code passes this step and stops at the next one.
            if (this.errorMessage != null && !StringsKt.contains(this.errorMessage, "fxuvb26qxp", false)) {
                enabled = true;
            } else {
                enabled = false;
            }

            if (enabled) {
                if (this.errorMessage != null && !StringsKt.contains(this.errorMessage, "83dns5s22q", false)) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                if (enabled) {
                    if (this.errorMessage != null && !StringsKt.contains(this.errorMessage, "vhv5jn3rnk", false)) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    if (enabled) {
                        root = this.getView();
                        // ivBg and ll_report become visible only when all four conditions pass;
                        // otherwise they keep their layout visibility.
                        CommonUtils.setVisible(root == null ? null : root.findViewById(ViewIds.ivBg));
                        root = this.getView();
                        CommonUtils.setVisible(root == null ? null : root.findViewById(ViewIds.ll_report));
                    }
                }
            }
        }

        root = this.getView();
        ImageView btnClose = root == null ? null : (ImageView)root.findViewById(
            ViewIds.btnClose);
        // Set last, and the span handlers above reach this listener through callOnClick on
        // btnClose.
        btnClose.setOnClickListener(new CloseListener(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.requireContext();
        // A BottomSheetDialog is what provides the design_bottom_sheet container that
        // onActivityCreated looks up.
        return new BottomSheetDialog(context, this.getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_connect_failed, container, false);
        // A width of -1 is MATCH_PARENT, and the height is fixed at gridScale to match the sheet's
        // peek height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, DensityUtils.gridScale);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissAllowingStateLoss does not throw when the host state has already been saved, as
        // it can be during teardown.
        this.dismissAllowingStateLoss();
    }

    public static final int STATE_NONE = 0;
}
