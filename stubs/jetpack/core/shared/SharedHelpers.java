// Stand-in name: the app's dp-to-pixel helper, under the name the decompiled code calls.
package jetpack.core.shared;

import android.content.res.Resources;

public final class SharedHelpers {
    public static int toPixels(Number dp) {
        return (int) (dp.floatValue() * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
