package unnamed;

import app.bridge.NativeBridge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import eco.tachyon.android.R;
import eco.tachyon.android.extensions.BaseFragment;
import eco.tachyon.android.widgets.LoadingDialog;

import java.util.Objects;

public final class AboutUsFragment extends BaseFragment {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         arguments.getString("param1");
         arguments.getString("param2");
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_setting_about_us, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View root = this.getView();
      View missingView = null;
      ((TextView) (root == null ? null : root.findViewById(ViewIds.tv_version))).setText(Preconditions.format("V", CommonUtils.getAppVersionName(this.requireContext())));
      View detailsRoot = this.getView();
      TextView versionDetails = (TextView) (detailsRoot == null ? null : detailsRoot.findViewById(ViewIds.tv_version_details));
      // The bridge is finished right after its single read, so it is not held beyond this method.
      NativeBridge bridge = LogBuilder.createBridge(111);
      String details = bridge.readString();
      bridge.finish();
      versionDetails.setText(details);
      LoadingDialog loadingDialog = LoadingDialog.INSTANCE;
      Context context = this.requireContext();
      Objects.requireNonNull(loadingDialog);
      // The container is clickable so it consumes touches that would otherwise reach views behind
      // the spinner.
      FrameLayout container = new FrameLayout(context);
      container.setClickable(true);
      View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
      // The spinner is fixed at 80dp square and centred in the container.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dpToPx(80), DensityUtils.dpToPx(80));
      // 17 is Gravity.CENTER
      params.gravity = 17;
      container.addView(loadingView, params);
      // The shared LoadingDialog is dismissed before a new dialog is stored in its static field,
      // so two loading dialogs are not left open.
      loadingDialog.dismiss();
      BaseDialog dialog = new BaseDialog(context, false);
      // Neither an outside touch nor Back can close this dialog. It ends only when code dismisses
      // it.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.setContentView(container);
      dialog.setOnDismissListener(LoadingDismissListener.INSTANCE);
      dialog.setOnCancelListener(LoadingCancelListener.INSTANCE);
      dialog.show();
      LoadingDialog.animator.start();
      LoadingDialog.dialog = dialog;
      // The init coroutine runs on the main dispatcher inside this fragment's lifecycle scope, so
      // it is tied to that lifecycle.
      Logger.launch(LifecycleScopes.getLifecycleScope(this), DispatcherHolder.MAIN, null, new SettingAboutUsInitCoroutine(this, null), 2, null);
      View backRoot = this.getView();
      ((ImageView) (backRoot != null ? backRoot.findViewById(ViewIds.img_back) : missingView)).setOnClickListener(new BackClickListener(this));
   }

   public static final int ZERO = 0;
}
