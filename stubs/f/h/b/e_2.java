// Stand-in name: hands on to androidx.room.util.CursorUtil under the names the decompiled code calls,
// and finds the ViewModelStoreOwner behind a view's context.
package f.h.b;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.util.CursorUtil;

public final class e_2 {
    public static int y(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int x(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    public static ViewModelStoreOwner j0(Context context) {
        while (!(context instanceof ViewModelStoreOwner) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof ViewModelStoreOwner) {
            return (ViewModelStoreOwner) context;
        }
        throw new IllegalStateException("No ViewModelStoreOwner behind " + context);
    }
}
