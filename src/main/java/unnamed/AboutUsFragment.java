/*
 * Shows the settings "about us" page. After the layout is inflated, it fills a version label with
 * "V" plus the app's version name, and fills a details label with a string read from a native
 * bridge request. It then shows the shared loading dialog and launches a coroutine on the main
 * dispatcher in the fragment's lifecycle scope. Last, it wires the back image to a click listener
 * that receives this fragment.
 */
package unnamed;

import app.bridge.NativeBridge;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import eco.tachyon.android.R;
import eco.tachyon.android.extensions.BaseFragment;
import eco.tachyon.android.widgets.LoadingDialog;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
      // Passes false for attach, so the fragment manager, not the inflater, adds the returned view
      // to the container.
      return inflater.inflate(R.layout.fragment_setting_about_us, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Here getView() returns the same view passed in as the view parameter, because onCreateView
      // has already returned it.
      View root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(ViewIds.tv_version))).setText(Intrinsics.stringPlus("V", CommonUtils.getAppVersionName(this.requireContext())));
      View detailsRoot = this.getView();
      TextView versionDetails = (TextView) (detailsRoot == null ? null : detailsRoot.findViewById(ViewIds.tv_version_details));
      NativeBridge bridge = RequestFactory.createRequest(111);
      // The string is read before finish() is called on the bridge, and only then shown in the
      // details label.
      String details = bridge.readString();
      bridge.finish();
      versionDetails.setText(details);
      // The dialog is shown before the coroutine starts, and this method never dismisses it.
      LoadingDialog loadingDialog = LoadingDialog.INSTANCE;
      Context context = this.requireContext();
      Objects.requireNonNull(loadingDialog);
      loadingDialog.showDialog(context);
      // The lifecycle scope cancels this coroutine when the fragment's lifecycle is destroyed, and
      // the main dispatcher lets its body touch views.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
              (scope, continuation) -> new SettingAboutUsInitCoroutine(this).invokeSuspend(continuation));
      View backRoot = this.getView();
      ((ImageView) (backRoot != null ? backRoot.findViewById(ViewIds.img_back) : null)).setOnClickListener(new BackClickListener(this));
   }

   public static final int ZERO = 0;
}
