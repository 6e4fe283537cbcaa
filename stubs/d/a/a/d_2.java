// Stand-in name: holds the app's preferences (widget id -> followed uid) that C() and y() read,
// under the names the decompiled code calls.
package d.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.cf.bzfs.FansApplication;

public final class d_2 {
    /** The app's preferences: each widget id maps to the uid it shows. */
    public static SharedPreferences C() {
        return FansApplication.getInstance().getSharedPreferences("fans_widgets", Context.MODE_PRIVATE);
    }

    public static String y(String key, String defaultValue) {
        return C().getString(key, defaultValue);
    }
}
