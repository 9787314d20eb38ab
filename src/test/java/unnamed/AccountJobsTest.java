/*
 * Robolectric tests that drive the account screens through the real main activity and its fragment
 * stack, from the Settings tab through login, sign-up, mail verification, password reset and
 * change, devices and sign-out. Each test sets up state with the AccountSteps helpers, then clicks
 * views and calls AppSteps.settle() before any assertion reads the result. Results are checked on
 * the screen (texts, visibility, toasts, dialogs, back stack), in Preferences, and on the core
 * side through NativeCore and RemoteApi calls. The shared LiveData state is reset after every test
 * so that one test's signed-in user cannot show up in the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AccountSteps.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge.core.NativeCore;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eco.tachyon.android.AppSteps;
import eco.tachyon.android.MainActivity;
import eco.tachyon.android.databinding.FragmentLoginForgetPasswordBinding;
import eco.tachyon.android.databinding.FragmentLoginResetDoneBinding;

/** Issue 8, the account jobs A1-A11, from the app's start on the stand-in core. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void tearDown() {
        // This clears the values of Preferences.userInfo, Preferences.loginState,
        // LoginState.events, SubscribeState.changed and WalletState.selected after closing the
        // screens; without it a later test would start with an earlier user or wallet.
        AccountSteps.tearDown();
    }

    @Test
    public void a1_logInShowsTheAccountInSettings() {
        // The account exists only in the core and the app is still signed out, so the Settings
        // header starts at the "Log In" text.
        createAccount("alice01", "secret123");
        MainActivity main = settingsTab();
        TextView header = main.findViewById(ViewIds.tv_account);
        assertEquals("Log In", header.getText().toString());

        logIn(main, "alice01", "secret123");
        // A successful login pops the login page, leaving no back stack entries, and the header
        // switches from "Log In" to the account name.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("alice01", header.getText().toString());
        // A new account has no membership, so the tips line offers the upgrade.
        assertEquals("Go Premium", ((TextView) main.findViewById(ViewIds.tv_Login_tips)).getText().toString());
    }

    @Test
    public void a1_badInputIsFlaggedAndAWrongPasswordRefused() {
        createAccount("alice01", "secret123");
        MainActivity main = settingsTab();
        // The two-letter name is flagged inline, while the password has an acceptable shape.
        LoginFragmentBinding login = logIn(main, "al", "secret123");
        assertEquals(View.VISIBLE, login.tvAccountError.getVisibility());

        login.etAccount.setText("alice01");
        // Eight digits and no letter fail the password rule quoted below, and the now valid name
        // clears the account error, so only the password error shows.
        login.etPassword.setText("12345678");
        login.btSubmit.performClick();
        AppSteps.settle();
        assertEquals(View.GONE, login.tvAccountError.getVisibility());
        assertEquals(View.VISIBLE, login.tvPasswordError.getVisibility());
        assertEquals("The password is 8 to 20 letters and digits, with at least one of each.", login.tvPasswordError.getText().toString());

        // A well-formed but wrong password gets past the inline checks: the core refuses it with a
        // toast, the inline error hides, and the login page stays on top.
        login.etPassword.setText("secret999");
        login.btSubmit.performClick();
        AppSteps.settle();
        assertEquals("Incorrect password.", toast());
        assertEquals(View.GONE, login.tvPasswordError.getVisibility());
        assertTrue(top(main) instanceof LoginFragment);
        // An empty stored user id shows that nothing from the failed login was saved.
        assertEquals("", Preferences.getString("user_id"));
    }

    @Test
    public void a2_signUpNeedsTheTermsAndGoesOnToTheEmail() {
        MainActivity main = settingsTab();
        LoginFragmentBinding login = (LoginFragmentBinding) open(main, new LoginFragment()).binding;
        // The top bar's right-hand action on the login page leads to the sign-up page.
        login.includeTopBar.tvBarRight.performClick();
        AppSteps.settle();
        LoginCreateAccountFragment signUp = (LoginCreateAccountFragment) top(main);
        FragmentLoginCreateAccountBinding form = (FragmentLoginCreateAccountBinding) signUp.binding;
        form.accountEditText.setText("bob0001");
        form.passwordEditText.setText("secret123");
        // With both fields filled but the terms box unchecked, the button stays disabled; ticking
        // cb_terms enables it.
        AppSteps.settle();
        assertFalse(form.loginButton.isEnabled());
        signUp.requireView().findViewById(eco.tachyon.android.R.id.cb_terms).performClick();
        AppSteps.settle();
        assertTrue(form.loginButton.isEnabled());

        // Signing up also signs in: a user id is stored, the header shows the new name, and the
        // flow continues to the mail verification page.
        form.loginButton.performClick();
        AppSteps.settle();
        assertTrue(top(main) instanceof LoginMailVerifyFragment);
        assertFalse(Preferences.getString("user_id").isEmpty());
        assertEquals("bob0001", ((TextView) main.findViewById(ViewIds.tv_account)).getText().toString());
    }

    @Test
    public void a2_aTakenNameIsRefused() {
        createAccount("bob0001", "secret123");
        MainActivity main = settingsTab();
        LoginCreateAccountFragment signUp = open(main, new LoginCreateAccountFragment());
        FragmentLoginCreateAccountBinding form = (FragmentLoginCreateAccountBinding) signUp.binding;
        // The hyphenated name is caught by the inline account error.
        form.accountEditText.setText("bob-1");
        form.passwordEditText.setText("secret123");
        signUp.requireView().findViewById(eco.tachyon.android.R.id.cb_terms).performClick();
        form.loginButton.performClick();
        AppSteps.settle();
        assertEquals(View.VISIBLE, form.accountErrorText.getVisibility());

        // This name has the right shape, so the inline error hides, but it already exists in the
        // core, so the refusal comes back as a toast and the sign-up page stays open.
        form.accountEditText.setText("bob0001");
        form.loginButton.performClick();
        AppSteps.settle();
        assertEquals(View.GONE, form.accountErrorText.getVisibility());
        assertEquals("This account name is already taken.", toast());
        assertTrue(top(main) instanceof LoginCreateAccountFragment);
    }

    @Test
    public void a3_signUpMailIsSentResendLockedFor60sAndSkipOpensThePlans() {
        MainActivity main = loggedIn("carol01", "secret123");
        FragmentLoginMailVerifyOneBinding mail = (FragmentLoginMailVerifyOneBinding) open(main, new LoginMailVerifyFragment()).binding;
        // An address with nothing after the "@" is refused with the literal "NoValidEmailAdress"
        // toast, and the core's mailbox for that address stays empty.
        mail.editEmail.setText("carol@");
        mail.btnConfirm.performClick();
        AppSteps.settle();
        assertEquals("NoValidEmailAdress", toast());
        assertEquals("", NativeCore.mail("carol@"));

        mail.editEmail.setText("carol@example.online");
        mail.btnConfirm.performClick();
        AppSteps.settle();
        // The first mail is kept so that it can later be compared with the resent one.
        String first = NativeCore.mail("carol@example.online");
        assertTrue(first.contains("verification code"));
        LoginMailVerifyTwoFragment code = (LoginMailVerifyTwoFragment) top(main);
        TextView countDown = ((FragmentLoginMailVerifyTwoBinding) code.binding).tvCountDown;
        // link returns null while the phrase carries no clickable span, so null here means the
        // resend is still locked.
        assertNull("locked at first", link(countDown, "send it again."));
        // The main looper's clock moves on 50 s and then 12 s more, 62 s in all, past the 60 s
        // lock; the span must exist by then, or onClick would fail on null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNull("still locked after 50 s", link(countDown, "send it again."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        link(countDown, "send it again.").onClick(countDown);
        AppSteps.settle();
        assertEquals(main.getString(eco.tachyon.android.R.string.str_sent_success), toast());
        // The resent mail differs from the first one, and the link is locked again for a new
        // round.
        assertNotEquals(first, NativeCore.mail("carol@example.online"));
        assertNull("locked again", link(countDown, "send it again."));

        ((FragmentLoginMailVerifyTwoBinding) code.binding).includeTopBar.tvBarRight.performClick();
        // Skipping from the code page starts PlanActivity and finishes the main activity.
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(PlanActivity.class.getName(), plans.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void a3_settingsVariantSendsTheCodeAndReturnsToTheUserPage() {
        MainActivity main = loggedIn("dave001", "secret123");
        FragmentSettingMeBinding me = (FragmentSettingMeBinding) open(main, new UserInfoFragment()).binding;
        // A fresh account reads "Unverified", and tapping that label opens the first email step.
        assertEquals("Unverified", me.tvVerified.getText().toString());
        me.tvVerified.performClick();
        AppSteps.settle();
        FragmentSettingVerifiEmailOneBinding one = (FragmentSettingVerifiEmailOneBinding) ((VerifiedEmailOneFragment) top(main)).binding;
        one.editEmail.setText("dave@example.com");
        one.toolbar.action.performClick();
        AppSteps.settle();
        // The code is the first run of digits in the mail: every non-digit run becomes a space,
        // and the string is trimmed and split, so "your code 482913." yields "482913".
        String code = NativeCore.mail("dave@example.com").replaceAll("\\D+", " ").trim().split(" ")[0];
        assertTrue(top(main) instanceof VerifyEmailTwoFragment);
        DialogFormBinding two = (DialogFormBinding) ((VerifyEmailTwoFragment) top(main)).binding;
        // On the second step the resend link also starts locked.
        assertNull(link(two.textinput, "send it again."));

        // The code is confirmed in the core first; the button then returns to the user page, whose
        // binding, taken before leaving it, now reads "Verified".
        assertTrue(NativeCore.verifyEmail("dave@example.com", code));
        two.button.performClick();
        AppSteps.settle();
        assertTrue(top(main) instanceof UserInfoFragment);
        assertEquals("Verified", me.tvVerified.getText().toString());
    }

    @Test
    public void a4_forgotPasswordSendsTheResetMail() {
        MainActivity main = loggedIn("erin001", "secret123");
        // A password reset needs an address linked to the account, so this test verifies one first
        // with the helper below.
        verifyEmail(main, "erin@example.com");
        LoginFragmentBinding login = (LoginFragmentBinding) open(main, new LoginFragment()).binding;
        login.tvForgetPassword.performClick();
        AppSteps.settle();
        ForgetPasswordFragment forget = (ForgetPasswordFragment) top(main);
        FragmentLoginForgetPasswordBinding form = (FragmentLoginForgetPasswordBinding) forget.binding;
        // Three inputs take three branches: an address whose domain has no dot gets the
        // invalid-address toast, an unknown address gets the not-linked toast, and the linked one
        // gets a reset mail and the reset-done page.
        form.editEmail.setText("erin@example");
        form.btnConfirm.performClick();
        AppSteps.settle();
        assertEquals("NoValidEmailAdress", toast());

        form.editEmail.setText("nobody@example.com");
        form.btnConfirm.performClick();
        AppSteps.settle();
        assertEquals("This e-mail is not linked to any account.", toast());

        form.editEmail.setText("erin@example.com");
        form.btnConfirm.performClick();
        AppSteps.settle();
        assertTrue(NativeCore.mail("erin@example.com").contains("reset code"));
        ResetDoneFragment done = (ResetDoneFragment) top(main);
        // The resend link on the reset-done page starts locked, as it does on the sign-up code
        // page.
        assertNull(link(((FragmentLoginResetDoneBinding) done.binding).resendHint, "send it again."));
    }

    @Test
    public void a5_anAccountNameIsLookedUpForItsEmail() {
        MainActivity main = loggedIn("fred001", "secret123");
        verifyEmail(main, "fred@example.com");
        ForgetPasswordFragment forget = open(main, new ForgetPasswordFragment());
        FragmentLoginForgetPasswordBinding form = (FragmentLoginForgetPasswordBinding) forget.binding;
        // The same field accepts an account name: an unknown name gets "does not exist", and a
        // known one sends the reset mail to that account's verified address.
        form.editEmail.setText("nobody1");
        form.btnConfirm.performClick();
        AppSteps.settle();
        assertEquals("This account does not exist.", toast());

        form.editEmail.setText("fred001");
        form.btnConfirm.performClick();
        AppSteps.settle();
        assertTrue(NativeCore.mail("fred@example.com").contains("reset code"));
        assertTrue(top(main) instanceof ResetDoneFragment);
    }

    @Test
    public void a6_changePasswordChecksTheFormAndChangesIt() {
        MainActivity main = loggedIn("gina001", "secret123");
        FragmentSettingMeBinding me = (FragmentSettingMeBinding) open(main, new UserInfoFragment()).binding;
        me.changePassword.performClick();
        AppSteps.settle();
        ChangePasswordScreen screen = (ChangePasswordScreen) top(main);
        ChangePasswordBinding form = (ChangePasswordBinding) screen.binding;
        // Mismatched confirmation is refused with a toast; logging in from a second device id with
        // the old password shows that it did not change.
        form.currentPasswordInput.setText("secret123");
        form.newPasswordInput.setText("better456");
        form.confirmPasswordInput.setText("better457");
        form.submitButton.performClick();
        AppSteps.settle();
        assertEquals("the two passwords you entered were inconsistent", toast());
        assertTrue(NativeCore.logInElsewhere("gina001", "secret123", "dev-2", "Pixel"));

        // A five-letter new password with no digit shows the inline error.
        form.newPasswordInput.setText("short");
        form.submitButton.performClick();
        AppSteps.settle();
        assertEquals(View.VISIBLE, form.newPasswordError.getVisibility());

        // With a wrong current password and matching valid new ones, the inline error hides and
        // the core's refusal arrives as a toast.
        form.currentPasswordInput.setText("wrong1234");
        form.newPasswordInput.setText("better456");
        form.confirmPasswordInput.setText("better456");
        form.submitButton.performClick();
        AppSteps.settle();
        assertEquals(View.GONE, form.newPasswordError.getVisibility());
        assertEquals("The current password is incorrect.", toast());

        // With the right current password the change goes through, the page returns to the user
        // page, and the new password works from a third device id.
        form.currentPasswordInput.setText("secret123");
        form.submitButton.performClick();
        AppSteps.settle();
        assertEquals("Password changed", toast());
        assertTrue(top(main) instanceof UserInfoFragment);
        assertTrue(NativeCore.logInElsewhere("gina001", "better456", "dev-3", "Pixel"));
    }

    @Test
    public void a7_devicesAreListedAndAnotherOneRemoved() {
        MainActivity main = loggedIn("hank001", "secret123");
        // A login from a second device gives the account two devices, so the list has two rows.
        assertTrue(NativeCore.logInElsewhere("hank001", "secret123", "dev-2", "Tablet X"));
        DeviceManageFragment devices = open(main, new DeviceManageFragment());
        RecyclerView list = ((FragmentSettingDeviceManageBinding) devices.binding).deviceList;
        // Without this layout pass no row has a view holder yet, and row() would fail with "no
        // row".
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The other device comes first; this device is last and is marked "(this device)", and
        // delete buttons are hidden outside edit mode.
        assertEquals("Tablet X", rowText(list, 0, eco.tachyon.android.R.id.tv_title));
        assertTrue(rowText(list, 1, eco.tachyon.android.R.id.tv_title).endsWith("(this device)"));
        assertEquals(View.GONE, row(list, 0).findViewById(eco.tachyon.android.R.id.tv_delete).getVisibility());

        TextView edit = ((FragmentSettingDeviceManageBinding) devices.binding).toolbar.action;
        // The toolbar action switches to edit mode and reads "Done", and delete appears for the
        // other device but never for this device's row.
        edit.performClick();
        layout(list);
        assertEquals("Done", edit.getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(eco.tachyon.android.R.id.tv_delete).getVisibility());
        // Deleting the other device leaves one row.
        row(list, 0).findViewById(eco.tachyon.android.R.id.tv_delete).performClick();
        AppSteps.settle();
        assertEquals(1, list.getAdapter().getItemCount());

        // A pull lists the account's devices again.
        assertTrue(NativeCore.logInElsewhere("hank001", "secret123", "dev-3", "Laptop Y"));
        ((FragmentSettingDeviceManageBinding) devices.binding).swipeRefresh.setRefreshState(true);
        // After the pull, the list is laid out again so that the new rows get views; the device
        // added last is listed first.
        AppSteps.settle();
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Laptop Y", rowText(list, 0, eco.tachyon.android.R.id.tv_title));
    }

    @Test
    public void a8_signOutFromTheUserPage() {
        MainActivity main = loggedIn("iris001", "secret123");
        FragmentSettingMeBinding me = (FragmentSettingMeBinding) open(main, new UserInfoFragment()).binding;
        // With no email linked, the user page shows the account name in its email field.
        assertEquals("iris001", me.tvEmail.getText().toString());
        // Signing out clears the back stack, the header, and the stored user id and cached user,
        // and the core no longer takes this device's session as valid.
        me.logOut.performClick();
        AppSteps.settle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Log In", ((TextView) main.findViewById(ViewIds.tv_account)).getText().toString());
        assertEquals("", Preferences.getString("user_id"));
        assertEquals("", Preferences.getString("cache_user"));
        assertFalse(RemoteApi.fetchUserInfo(CommonUtils.buildDeviceInfo()).valid);
    }

    @Test
    public void a9_aDeviceLoggedOutElsewhereIsForcedToLogIn() {
        MainActivity main = loggedIn("jack001", "secret123");
        // This device's id is the target of the removal request written into the packet below.
        String me = CommonUtils.buildDeviceInfo().deviceId;
        assertTrue(NativeCore.logInElsewhere("jack001", "secret123", "dev-2", "Phone B"));
        // The other device removes this one from its device page (55).
        RemoteApi.DeviceInfo other = CommonUtils.buildDeviceInfo();
        // The packet holds a device record and then the id to remove; it is dispatched with code
        // 55 and then finished.
        app.bridge.NativeBridge packet = new app.bridge.NativeBridge();
        RemoteApi.writeDeviceInfo(packet, other);
        packet.writeString(me);
        app.bridge.BridgeDispatcher.r(55, packet);
        packet.finish();

        // Opening the device page makes a request that finds this session gone: the dialog shows,
        // and the user id is already cleared before it is dismissed.
        open(main, new DeviceManageFragment());
        assertTrue(dialogText().contains("This device has been logged out. Please login again."));
        assertEquals("", Preferences.getString("user_id"));
        // Confirming the dialog leaves one back stack entry, with the login page as the last
        // fragment and the header back at "Log In".
        clickDialog("OK");
        AppSteps.settle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(main.getSupportFragmentManager().getFragments().size() - 1) instanceof LoginFragment);
        assertEquals("Log In", ((TextView) main.findViewById(ViewIds.tv_account)).getText().toString());
    }

    @Test
    public void a10_theLoginIntroductionPagesAndSkip() {
        MainActivity main = settingsTab();
        // Tapping the avatar while signed out opens the introduction pager, with three pages and
        // one indicator per page.
        main.findViewById(eco.tachyon.android.R.id.img_head).performClick();
        AppSteps.settle();
        LoginInformationFragment intro = (LoginInformationFragment) top(main);
        FragmentLoginInformationBinding binding = (FragmentLoginInformationBinding) intro.binding;
        ViewPager2 pager = binding.viewPager;
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, binding.indicatorContainer.getChildCount());
        // The pager jumps to the last page without animation; skip then opens the login page as
        // the single back stack entry.
        pager.setCurrentItem(2, false);
        AppSteps.settle();
        binding.titleBar.tvBarRight.performClick();
        AppSteps.settle();
        assertTrue(top(main) instanceof LoginFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void a11_userAndMembershipStateFollowTheAccount() {
        MainActivity main = loggedIn("kate001", "secret123");
        FragmentSettingMeBinding me = (FragmentSettingMeBinding) open(main, new UserInfoFragment()).binding;
        // A fresh account shows unverified, a free account and the upgrade offer.
        assertEquals("Unverified", me.tvVerified.getText().toString());
        assertEquals("Free Account", me.tvEndTime.getText().toString());
        assertEquals("Go Premium", ((TextView) main.findViewById(ViewIds.tv_Login_tips)).getText().toString());
    }

    /** Verifies the address through the user page (129) and the mail's link; back at the main screen. */
    static void verifyEmail(MainActivity main, String email) {
        // The user page is opened first, so the email pages sit above it on the back stack.
        open(main, new UserInfoFragment());
        FragmentSettingVerifiEmailOneBinding one = (FragmentSettingVerifiEmailOneBinding) open(main, new VerifiedEmailOneFragment()).binding;
        one.editEmail.setText(email);
        one.toolbar.action.performClick();
        AppSteps.settle();
        // The code is taken from the mail in the same way as in the settings variant above and
        // confirmed in the core, without tapping the second step's button.
        String code = NativeCore.mail(email).replaceAll("\\D+", " ").trim().split(" ")[0];
        assertTrue(NativeCore.verifyEmail(email, code));
        // Popping every screen returns to the main screen, so the caller's next open() starts from
        // the Settings tab.
        CommonUtils.INSTANCE.popAllBackStack(main);
        AppSteps.settle();
    }
}
