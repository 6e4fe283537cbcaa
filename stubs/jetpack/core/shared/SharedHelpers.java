// Stand-in name: hands on to androidx.room.util.CursorUtil, plus the app's dp-to-pixel helper, under
// the name the decompiled code calls.
package jetpack.core.shared;

import android.content.res.Resources;
import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class SharedHelpers {
    public static int columnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int toPixels(Number dp) {
        return (int) (dp.floatValue() * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
