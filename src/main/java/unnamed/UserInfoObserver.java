/*
 * Renders a user's account details into a UserInfoFragment when new RemoteApi.UserInfo arrives,
 * and ignores null values. It stores the email on the fragment. A non-empty email sets the view
 * model's verified text to "Verified" in white; an empty one sets "Unverified" in yellow. The
 * end-time label then depends on membership: a Vip from Apple shows "Subscribing", any other Vip
 * shows the formatted expiry date, and everything else shows "Free Account".
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import eco.tachyon.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoObserver implements Observer {
	
	public UserInfoObserver(UserInfoFragment userInfoFragment) {
		this.fragment = userInfoFragment;
	}

	@Override
	public void onChanged(Object obj) {
        RemoteApi.UserInfo it = (RemoteApi.UserInfo) obj;
		if (it != null) {
            Logger.debug("TY_LOG=====", Intrinsics.stringPlus("email===", it.email));
            // The email is stored before the length check below, so a null email reaches length(),
            // which throws NullPointerException.
            this.fragment.email = it.email;
            View view;
            if (this.fragment.email.length() > 0) {
                // Any null link in the view model, LiveData, UiState and field chain skips the
                // text update, but the colour below is still set.
                UserViewModel userViewModel = this.fragment.viewModel;
                if (userViewModel != null) {
                    MutableLiveData<UiState> mutableLiveData = userViewModel.uiState;
                    if (mutableLiveData != null) {
                        UiState uiState = mutableLiveData.getValue();
                        if (uiState != null) {
                            ObservableField<String> mutableField = uiState.verified;
                            if (mutableField != null) {
                                mutableField.set("Verified");
                            }
                        }
                    }
                }
                // Needs the fragment's view to exist; without it the TextView reference is null
                // when setTextColor is called.
                view = fragment.getView();
                ((TextView) (view == null ? null : view.findViewById(ViewIds.tv_verified))).setTextColor(
                        this.fragment.getResources().getColor(R.color.white));
            } else {
                UserViewModel userViewModel2 = this.fragment.viewModel;
                if (userViewModel2 != null) {
                    MutableLiveData<UiState> mutableLiveData2 = userViewModel2.uiState;
                    if (mutableLiveData2 != null) {
                        UiState uiState2 = mutableLiveData2.getValue();
                        if (uiState2 != null) {
                            ObservableField<String> mutableField2 = uiState2.verified;
                            if (mutableField2 != null) {
                                mutableField2.set("Unverified");
                            }
                        }
                    }
                }
                view = fragment.getView();
                ((TextView) (view == null ? null : view.findViewById(ViewIds.tv_verified))).setTextColor(
                        this.fragment.getResources().getColor(R.color.yellow));
            }
            RemoteApi.UserInfo userInfo = it;
            // areEqual is null-safe, so a null memberType or source simply takes the non-matching
            // branch.
            if (Intrinsics.areEqual(userInfo.memberType, "Vip")) {
                if (Intrinsics.areEqual(userInfo.source, "Apple")) {
                    view = fragment.getView();
                    ((TextView) (view != null ? view.findViewById(ViewIds.tv_end_time) : null)).setText("Subscribing");
                } else {
                    // The pattern yyyy-MM-dd gives a four-digit year, then a two-digit month and a
                    // two-digit day, separated by hyphens.
                    view = this.fragment.getView();
                    ((TextView) (view != null ? view.findViewById(ViewIds.tv_end_time) : null)).setText(DateFormatter.format(userInfo.expireDate, "yyyy-MM-dd"));
                }
            } else {
                view = fragment.getView();
                ((TextView) (view != null ? view.findViewById(ViewIds.tv_end_time) : null)).setText("Free Account");
            }
        }
	}

    public final UserInfoFragment fragment;
}
