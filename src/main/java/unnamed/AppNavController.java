package unnamed;

import android.content.Context;

import androidx.navigation.NavController;

/**
 * NavController subclass that adds no behaviour and is built only from a Context.
 */
public class AppNavController extends NavController {
    public AppNavController(Context context) {
        super(context);
    }
}
