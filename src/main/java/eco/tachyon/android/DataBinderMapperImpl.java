/*
 * Maps data binding layouts to their binding classes for 24 layouts. A static SparseIntArray turns
 * each R.layout id into a local number from 1 to 24. getDataBinder switches on that number, checks
 * the root view's tag against "layout/<name>_0" and constructs the matching binding. It throws on
 * a missing or mismatched tag and returns null for layouts outside the table. getLayoutId goes the
 * other way, from a tag to a layout id through a resource lookup, and collectDependencies adds the
 * base adapters mapper so data binding consults it alongside this one.
 */
package eco.tachyon.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangePasswordBinding;
import unnamed.ContentWrapperBinding;
import unnamed.FragmentLoginForgetPasswordBindingImpl;
import unnamed.FragmentLoginInformationBindingImpl;
import unnamed.FragmentLoginMailVerifyOneBindingImpl;
import unnamed.FragmentLoginResetDoneBindingImpl;
import unnamed.FragmentSettingDeviceManageBindingImpl;
import unnamed.FragmentSettingHaveVerifiEmailBindingImpl;
import unnamed.FragmentSettingMeBindingImpl;
import unnamed.FragmentSettingPremiumRecordsDetailsBindingImpl;
import unnamed.FragmentSettingPremiumRecordsListBindingImpl;
import unnamed.FragmentSettingVerifiEmailOneBindingImpl;
import unnamed.FragmentSubscripMainBindingImpl;
import unnamed.FragmentSubscripOrderDetailsBindingImpl;
import unnamed.IncludePayCompleteBindingImpl;
import unnamed.IncludePayOrderBindingImpl;
import unnamed.IncludeTopBarBindingImpl;
import unnamed.IncludeTopNormalBarBindingImpl;
import unnamed.FragmentLoginMailVerifyTwoBindingImpl;
import unnamed.LayoutSubsripTabHeaderBindingImpl;
import unnamed.LayoutTabHeaderBindingImpl;
import unnamed.FragmentLoginCreateAccountBindingImpl;
import unnamed.LoginFragmentBinding;
import unnamed.ServerRecommendCityBinding;
import kotlin.jvm.internal.Intrinsics;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean the layout is not mapped here. Each value must match its put in the static block and
     * its case in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYLOGINS = 1;

    private static final int LAYOUT_FRAGMENTLOGINCREATEACCOUNT = 2;

    private static final int LAYOUT_FRAGMENTLOGINFORGETPASSWORD = 3;

    private static final int LAYOUT_FRAGMENTLOGININFORMATION = 4;

    private static final int LAYOUT_FRAGMENTLOGINMAILVERIFYONE = 5;

    private static final int LAYOUT_FRAGMENTLOGINMAILVERIFYTWO = 6;

    private static final int LAYOUT_FRAGMENTLOGINRESETDONE = 7;

    private static final int LAYOUT_FRAGMENTSERVERRECOMMANDCITY = 8;

    private static final int LAYOUT_FRAGMENTSETTINGCHANGEPASSWORD = 9;

    private static final int LAYOUT_FRAGMENTSETTINGDEVICEMANAGE = 10;

    private static final int LAYOUT_FRAGMENTSETTINGHAVEVERIFIEMAIL = 11;

    private static final int LAYOUT_FRAGMENTSETTINGME = 12;

    private static final int LAYOUT_FRAGMENTSETTINGPREMIUMRECORDSDETAILS = 13;

    private static final int LAYOUT_FRAGMENTSETTINGPREMIUMRECORDSLIST = 14;

    private static final int LAYOUT_FRAGMENTSETTINGVERIFIEMAILONE = 15;

    private static final int LAYOUT_FRAGMENTSETTINGVERIFIEMAILTWO = 16;

    private static final int LAYOUT_FRAGMENTSUBSCRIPMAIN = 17;

    private static final int LAYOUT_FRAGMENTSUBSCRIPORDERDETAILS = 18;

    private static final int LAYOUT_INCLUDEPAYCOMPLETE = 19;

    private static final int LAYOUT_INCLUDEPAYORDER = 20;

    private static final int LAYOUT_INCLUDETOPBAR = 21;

    private static final int LAYOUT_INCLUDETOPNORMALBAR = 22;

    private static final int LAYOUT_LAYOUTSUBSRIPTABHEADER = 23;

    private static final int LAYOUT_LAYOUTTABHEADER = 24;

    /**
     * Initial capacity 24, one slot per mapped layout.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

    static {
        // Adding a layout takes four matching edits: a new constant, a put here, a switch case in
        // getDataBinder, and the expected tag string inside that case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logins, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_create_account, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_forget_password, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_information, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_mail_verify_one, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_mail_verify_two, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_reset_done, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_server_recommand_city, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_change_password, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_device_manage, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_have_verifi_email, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_me, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_premium_records_details, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_premium_records_list, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_verifi_email_one, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_verifi_email_two, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscrip_main, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscrip_order_details, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_pay_complete, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_pay_order, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_bar, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_top_normal_bar, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subsrip_tab_header, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_header, 24);

    }

    /**
     * Builds a new one-element list on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Data binding merges the mappers listed here with this one, so layouts and ids from the
        // base adapters library also resolve.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Each case does two steps: compare the root tag with the layout's expected string, then
     * construct the binding on the view with the given component.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout id missing from the table gives 0, which skips the tag check and the switch and
        // falls through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root of each binding layout carries the tag "layout/<name>_0", and only that
            // exact string is accepted for the layout.
            final Object tag = view.getTag();
            if(tag == null) {
                // The null tag is rejected before the switch, so every case compares against a
                // real value.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // Case labels are the local numbers, not R.layout ids. The tag string and binding
                // class in a case must belong to the same layout as its constant.
                case  LAYOUT_ACTIVITYLOGINS: {
                    if("layout/activity_logins_0".equals(tag)) {
                        // activity_logins binds through LoginFragmentBinding, a class not named
                        // after the layout.
                        return new LoginFragmentBinding(bindingComponent, view);
                    }
                    // Worked case: a view tagged "layout/fragment_setting_me_0" passed with the id
                    // of activity_logins lands in case 1. It fails the equals check and throws
                    // with "Received: layout/fragment_setting_me_0" in the message.
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_logins is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGINCREATEACCOUNT: {
                    if("layout/fragment_login_create_account_0".equals(tag)) {
                        return new FragmentLoginCreateAccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_create_account is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGINFORGETPASSWORD: {
                    if("layout/fragment_login_forget_password_0".equals(tag)) {
                        return new FragmentLoginForgetPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_forget_password is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGININFORMATION: {
                    if("layout/fragment_login_information_0".equals(tag)) {
                        return new FragmentLoginInformationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_information is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGINMAILVERIFYONE: {
                    if("layout/fragment_login_mail_verify_one_0".equals(tag)) {
                        return new FragmentLoginMailVerifyOneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_mail_verify_one is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGINMAILVERIFYTWO: {
                    if("layout/fragment_login_mail_verify_two_0".equals(tag)) {
                        // fragment_login_mail_verify_two binds through FragmentLoginMailVerifyTwoBindingImpl, not a
                        // class named after the layout.
                        return new FragmentLoginMailVerifyTwoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_mail_verify_two is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTLOGINRESETDONE: {
                    if("layout/fragment_login_reset_done_0".equals(tag)) {
                        return new FragmentLoginResetDoneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_login_reset_done is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSERVERRECOMMANDCITY: {
                    if("layout/fragment_server_recommand_city_0".equals(tag)) {
                        // fragment_server_recommand_city binds through ServerRecommendCityBinding,
                        // whose spelling differs from the layout's.
                        return new ServerRecommendCityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_server_recommand_city is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGCHANGEPASSWORD: {
                    if("layout/fragment_setting_change_password_0".equals(tag)) {
                        // fragment_setting_change_password binds through ChangePasswordBinding.
                        return new ChangePasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_change_password is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGDEVICEMANAGE: {
                    if("layout/fragment_setting_device_manage_0".equals(tag)) {
                        return new FragmentSettingDeviceManageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_device_manage is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGHAVEVERIFIEMAIL: {
                    if("layout/fragment_setting_have_verifi_email_0".equals(tag)) {
                        return new FragmentSettingHaveVerifiEmailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_have_verifi_email is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGME: {
                    if("layout/fragment_setting_me_0".equals(tag)) {
                        return new FragmentSettingMeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_me is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGPREMIUMRECORDSDETAILS: {
                    if("layout/fragment_setting_premium_records_details_0".equals(tag)) {
                        return new FragmentSettingPremiumRecordsDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_premium_records_details is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGPREMIUMRECORDSLIST: {
                    if("layout/fragment_setting_premium_records_list_0".equals(tag)) {
                        return new FragmentSettingPremiumRecordsListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_premium_records_list is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGVERIFIEMAILONE: {
                    if("layout/fragment_setting_verifi_email_one_0".equals(tag)) {
                        return new FragmentSettingVerifiEmailOneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_verifi_email_one is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSETTINGVERIFIEMAILTWO: {
                    if("layout/fragment_setting_verifi_email_two_0".equals(tag)) {
                        // fragment_setting_verifi_email_two binds through ContentWrapperBinding,
                        // not a class named after the layout.
                        return new ContentWrapperBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_setting_verifi_email_two is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSUBSCRIPMAIN: {
                    if("layout/fragment_subscrip_main_0".equals(tag)) {
                        return new FragmentSubscripMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_subscrip_main is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTSUBSCRIPORDERDETAILS: {
                    if("layout/fragment_subscrip_order_details_0".equals(tag)) {
                        return new FragmentSubscripOrderDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_subscrip_order_details is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDEPAYCOMPLETE: {
                    if("layout/include_pay_complete_0".equals(tag)) {
                        return new IncludePayCompleteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for include_pay_complete is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDEPAYORDER: {
                    if("layout/include_pay_order_0".equals(tag)) {
                        return new IncludePayOrderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for include_pay_order is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDETOPBAR: {
                    if("layout/include_top_bar_0".equals(tag)) {
                        return new IncludeTopBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for include_top_bar is invalid. Received: ", tag));
                }
                case  LAYOUT_INCLUDETOPNORMALBAR: {
                    if("layout/include_top_normal_bar_0".equals(tag)) {
                        return new IncludeTopNormalBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for include_top_normal_bar is invalid. Received: ", tag));
                }
                case  LAYOUT_LAYOUTSUBSRIPTABHEADER: {
                    if("layout/layout_subsrip_tab_header_0".equals(tag)) {
                        return new LayoutSubsripTabHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for layout_subsrip_tab_header is invalid. Received: ", tag));
                }
                case  LAYOUT_LAYOUTTABHEADER: {
                    if("layout/layout_tab_header_0".equals(tag)) {
                        return new LayoutTabHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for layout_tab_header is invalid. Received: ", tag));
                }
            }
        }
        // Null tells the caller that this mapper does not handle the layout.
        return null;
    }

    // No layout here binds multiple root views; this only checks that the first view is tagged
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array has no root to inspect, so it returns before the lookup.
        if(view == null || view.length == 0) {
            return null;
        }
        // Unmapped layouts skip the tag check entirely, just as in the single-view overload.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, so this overload never returns a binding, even
        // for a mapped layout.
        return null;
    }

    /**
     * The layout of a root tag "layout/<name>_0", when it is one this mapper binds; 0 otherwise.
     */
    @Override
    public int getLayoutId(String tag) {
        // Rejects a null tag, a tag without the "layout/" prefix or "_0" suffix, and a null
        // App.context, which the resource lookup below needs.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0") || App.context == null) {
            return 0;
        }
        // substring(7, length - 2) strips the 7-character "layout/" and the 2-character "_0", so
        // "layout/include_top_bar_0" gives "include_top_bar". Passing both checks means the tag
        // has at least 9 characters, so the indices never cross. getIdentifier returns 0 for a
        // name with no layout.
        int layoutId = App.context.getResources().getIdentifier(tag.substring(7, tag.length() - 2), "layout", App.context.getPackageName());
        // A real layout that this mapper does not bind still yields 0, because its lookup entry is
        // 0.
        return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    }

    /**
     * The bindings here take their variables by number (1 the screen's click handler, 6 its view
     * model) and keep no names for them.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
