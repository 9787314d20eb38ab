/*
 * Inflates the login layout through DataBindingUtil under the app theme. It checks that the
 * binding returned is the LoginFragmentBinding class, so the layout resolved through the app's
 * binding mapper.
 */
package eco.tachyon.android;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoginFragmentBinding;

/** A data-binding layout binds, through the app's mapper, to the class the mapper names. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    @Test
    public void loginLayoutBindsThroughTheAppsMapper() {
        // The theme wrapper lets theme attributes in the layout resolve without an activity.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_logins, null, false);
        // The binding's string form is the failure message, so a null or an unexpected class shows
        // what was actually returned.
        assertTrue(String.valueOf(binding), binding instanceof LoginFragmentBinding);
    }
}
