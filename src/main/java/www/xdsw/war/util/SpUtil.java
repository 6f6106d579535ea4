/*
 * Keeps one process-wide holder of the app's private SharedPreferences, named after the package;
 * mSp stays null until init runs with a Context.
 */
package www.xdsw.war.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static final SpUtil sInstance = new SpUtil();
    private SharedPreferences mSp;

    public static SpUtil getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mSp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
